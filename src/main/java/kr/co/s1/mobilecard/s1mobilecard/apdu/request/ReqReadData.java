/*
 * Request APDU wrapper for reading data; BaseReqAPDU parses the bytes, and checkAPDUState always
 * reports false here.
 */
package kr.co.s1.mobilecard.s1mobilecard.apdu.request;

import kr.co.s1.mobilecard.s1mobilecard.apdu.BaseReqAPDU;

public class ReqReadData extends BaseReqAPDU {

	public ReqReadData(byte[] reqAPDU, int reqType) {
		super(reqAPDU, reqType);
	}

	@Override
	public boolean checkAPDUState() {
		return false;
	}

}
