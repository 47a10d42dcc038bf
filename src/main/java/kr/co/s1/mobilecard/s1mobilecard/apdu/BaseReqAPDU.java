/*
 * Splits a raw command APDU into CLA, INS, P1 and P2 and, depending on the request type given to
 * the constructor, Lc, data and Le. The constructor stores the array and dispatches once through
 * makeTypeReqAPDU. After that the fields are read or replaced through the getters and setters, and
 * toString renders each one as text through ByteUtil.
 */
package kr.co.s1.mobilecard.s1mobilecard.apdu;

import java.util.Arrays;

import kr.co.s1.mobilecard.s1mobilecard.ByteUtil;

public class BaseReqAPDU extends AbstractStateMachine {

	/**
	 * The four header fields start as one-byte arrays so the makeType methods can copy into them;
	 * lc, data and le stay null unless a type fills them.
	 */
	private byte[] cla = new byte[1];
	private byte[] ins = new byte[1];
	private byte[] p1 = new byte[1];
	private byte[] p2 = new byte[1];
	private byte[] lc;
	private byte[] data;
	private byte[] le;
	
	private byte[] requestAPDU;

	@Deprecated
	private boolean preCondition = false;
	
	public BaseReqAPDU(byte[] requestAPDU, int reqType) {
		this.requestAPDU = requestAPDU;
		makeTypeReqAPDU(reqType);
	}

	public byte[] getLc() {
		return lc;
	}
	public void setLc(byte[] lc) {
		this.lc = lc;
	}
	public byte[] getData() {
		return data;
	}
	public void setData(byte[] data) {
		this.data = data;
	}
	public byte[] getLe() {
		return le;
	}
	public void setLe(byte[] le) {
		this.le = le;
	}

	private void makeTypeReqAPDU(int reqType) {

		// An unknown reqType matches no case, which leaves zeroed header bytes and null lc, data
		// and le.
		switch (reqType) {
		case APDU_TYPE1:
			makeType1();
			break;
		case APDU_TYPE2:
			makeType2();
			break;
		case APDU_TYPE3:
			makeType3();
			break;
		case APDU_TYPE4:
			makeType4();
			break;
		}
	}

	public void setCla(byte[] cla) {
		this.cla = cla;
	}
	
	public void setIns(byte[] ins) {
		this.ins = ins;
	}

	public void setP1(byte[] p1) {
		this.p1 = p1;
	}

	public void setP2(byte[] p2) {
		this.p2 = p2;
	}

	public byte[] getCla() {
		return cla;
	}

	public byte[] getIns() {
		return ins;
	}

	public byte[] getP1() {
		return p1;
	}

	public byte[] getP2() {
		return p2;
	}
	

	@Override
	public String toString() {
		String strToString = "{" +
			"this.cla:" + ByteUtil.changeString(this.cla) +
			", this.ins:" + ByteUtil.changeString(this.ins) +
			", this.p1:" + ByteUtil.changeString(this.p1) +
			", this.p2:" + ByteUtil.changeString(this.p2) +
			", this.lc:" + ByteUtil.changeString(this.lc) +
			", this.data:" + ByteUtil.changeString(this.data) +
			", this.le:" + ByteUtil.changeString(this.le) +
			"}";

		return strToString;
	}

	private void makeType1() {
		System.arraycopy(requestAPDU, OFFSET_CLA, cla, 0, 1);
		System.arraycopy(requestAPDU, OFFSET_INS, ins, 0, 1);
		System.arraycopy(requestAPDU, OFFSET_P1, p1, 0, 1);
		System.arraycopy(requestAPDU, OFFSET_P2, p2, 0, 1);
	}

	private void makeType2() {
		System.arraycopy(requestAPDU, OFFSET_CLA, cla, 0, 1);
		System.arraycopy(requestAPDU, OFFSET_INS, ins, 0, 1);
		System.arraycopy(requestAPDU, OFFSET_P1, p1, 0, 1);
		System.arraycopy(requestAPDU, OFFSET_P2, p2, 0, 1);
		le = new byte[1];
		// Le is taken from the final byte of the array, so for a 5-byte type 2 APDU it comes from
		// index 4.
		System.arraycopy(requestAPDU, this.requestAPDU.length - 1, le, 0, 1);
	}

	private void makeType3() {
		System.arraycopy(requestAPDU, OFFSET_CLA, cla, 0, 1);
		System.arraycopy(requestAPDU, OFFSET_INS, ins, 0, 1);
		System.arraycopy(requestAPDU, OFFSET_P1, p1, 0, 1);
		System.arraycopy(requestAPDU, OFFSET_P2, p2, 0, 1);
		lc = new byte[1];
		System.arraycopy(requestAPDU, OFFSET_LC, lc, 0, 1);
		// The data length comes from ByteUtil.toInt on Lc; if that gives 16, then 16 bytes are
		// copied starting at offset 5. When Lc is 0x00 the copy is skipped and data is an empty
		// array.
		data =  new byte[ByteUtil.toInt(lc[0])];
		if(!Arrays.equals(lc, new byte[] { 0x00 }))
			System.arraycopy(requestAPDU, OFFSET_DATA, data, 0, ByteUtil.toInt(lc[0]));
	}

	private void makeType4() {
		System.arraycopy(requestAPDU, OFFSET_CLA, cla, 0, 1);
		System.arraycopy(requestAPDU, OFFSET_INS, ins, 0, 1);
		System.arraycopy(requestAPDU, OFFSET_P1, p1, 0, 1);
		System.arraycopy(requestAPDU, OFFSET_P2, p2, 0, 1);
		lc = new byte[1];
		le = new byte[1];
		System.arraycopy(requestAPDU, OFFSET_LC, lc, 0, 1);
		// Unlike type 3, a zero Lc here leaves data null rather than empty; Le is still read from
		// the last byte.
		if(!Arrays.equals(lc, new byte[] { 0x00 })) {
			data = new byte[ByteUtil.toInt(lc[0])];
			System.arraycopy(requestAPDU, OFFSET_DATA, data, 0, ByteUtil.toInt(lc[0]));
		}
		System.arraycopy(requestAPDU, this.requestAPDU.length - 1, le, 0, 1);
	}


	/*
	 * @see kr.co.s1.mobilecard.s1mobilecard.apdu.AbstractStateMachine#checkAPDUState()
	 */
	@Override
	public boolean checkAPDUState() {
		// Requests always report false.
		return false;
	}
}
