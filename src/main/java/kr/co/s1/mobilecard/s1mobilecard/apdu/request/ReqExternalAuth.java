package kr.co.s1.mobilecard.s1mobilecard.apdu.request;

import kr.co.s1.mobilecard.s1mobilecard.apdu.BaseReqAPDU;

public class ReqExternalAuth extends BaseReqAPDU {

	public ReqExternalAuth(byte[] reqAPDU, int nDgree) {
		super(reqAPDU, nDgree);
	}

	/**
	 * Fixed at false. Session order is checked in ResAPDU.checkAPDUState.
	 */
	@Override
	public boolean checkAPDUState() {
		return false;
	}

}
