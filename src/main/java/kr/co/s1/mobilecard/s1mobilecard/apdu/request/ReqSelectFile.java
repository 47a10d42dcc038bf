/*
 * ResAPDU parses a select-file command into this wrapper to compare P1 and P2; checkAPDUState
 * always reports false.
 */
package kr.co.s1.mobilecard.s1mobilecard.apdu.request;

import kr.co.s1.mobilecard.s1mobilecard.apdu.BaseReqAPDU;

public class ReqSelectFile extends BaseReqAPDU {

	public ReqSelectFile(byte[] reqAPDU, int reqType) {
		super(reqAPDU, reqType);
	}

	@Override
	public boolean checkAPDUState() {
		return false;
	}
}
