/*
 * Request APDU wrapper for external authentication; BaseReqAPDU parses the bytes, and
 * checkAPDUState always reports false.
 */
package kr.co.s1.mobilecard.s1mobilecard.apdu.request;

import kr.co.s1.mobilecard.s1mobilecard.apdu.BaseReqAPDU;

public class ReqExternalAuth extends BaseReqAPDU {

	public ReqExternalAuth(byte[] reqAPDU, int reqType) {
		super(reqAPDU, reqType);
	}

	@Override
	public boolean checkAPDUState() {
		return false;
	}

}
