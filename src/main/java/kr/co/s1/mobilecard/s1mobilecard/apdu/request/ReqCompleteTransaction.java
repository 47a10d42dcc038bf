/*
 * Request APDU wrapper for completing a transaction; BaseReqAPDU parses the bytes, and
 * checkAPDUState always reports false.
 */
package kr.co.s1.mobilecard.s1mobilecard.apdu.request;

import kr.co.s1.mobilecard.s1mobilecard.apdu.BaseReqAPDU;

public class ReqCompleteTransaction extends BaseReqAPDU {

	public ReqCompleteTransaction(byte[] reqAPDU, int reqType) {
		super(reqAPDU, reqType);
	}

	@Override
	public boolean checkAPDUState() {
		return false;
	}

}
