/*
 * Request APDU wrapper for internal authentication; BaseReqAPDU parses the bytes, and
 * checkAPDUState always reports false.
 */
package kr.co.s1.mobilecard.s1mobilecard.apdu.request;

import kr.co.s1.mobilecard.s1mobilecard.apdu.BaseReqAPDU;

public class ReqInternalAuth extends BaseReqAPDU {

	public ReqInternalAuth(byte[] reqAPDU, int reqType) {
		super(reqAPDU, reqType);
	}

	@Override
	public boolean checkAPDUState() {
		return false;
	}

}
