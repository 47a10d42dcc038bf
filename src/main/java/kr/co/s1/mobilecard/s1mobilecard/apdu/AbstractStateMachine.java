/*
 * Holds the APDU layout constants shared by request and response classes, plus a last and a
 * current command state. Subclasses read and write these states through the getters and setters
 * and report a check through checkAPDUState.
 */
package kr.co.s1.mobilecard.s1mobilecard.apdu;

public abstract class AbstractStateMachine {
	public static final int CMD_NONE = -1;

	/**
	 * Chosen in BaseReqAPDU: TYPE1 is header only, TYPE2 adds a trailing Le, TYPE3 adds Lc and
	 * data, and TYPE4 adds Lc, data and a trailing Le.
	 */
	public static final int APDU_TYPE1 = 0;
	public static final int APDU_TYPE2 = 1;
	public static final int APDU_TYPE3 = 2;
	public static final int APDU_TYPE4 = 3;

	//Maximun APDU size
	protected static final short MAXAPDU_SIZE = 256;

	protected static final byte OFFSET_CLA = 0;
	protected static final byte OFFSET_INS = 1;
	protected static final byte OFFSET_P1 = 2;
	protected static final byte OFFSET_P2 = 3;
	protected static final byte OFFSET_LC = 4;
	protected static final byte OFFSET_DATA = 5;
	protected static final byte OFFSET_LE = 6;
	
	/**
	 * Both states stay at CMD_NONE (-1) until a setter is called.
	 */
	private int lastCommandState = CMD_NONE;
	private int curCommandState = CMD_NONE;
	
	/**
	 * @return the lastCommandState
	 */
	public int getLastCommandState() {
		return lastCommandState;
	}
	/**
	 * @param lastCommandState the lastCommandState to set
	 */
	public void setLastCommandState(int lastCommandState) {
		this.lastCommandState = lastCommandState;
	}
	/**
	 * @return the curCommandState
	 */
	public int getCurCommandState() {
		return curCommandState;
	}
	/**
	 * @param curCommandState the curCommandState to set
	 */
	public void setCurCommandState(int curCommandState) {
		this.curCommandState = curCommandState;
	}
	
	public abstract boolean checkAPDUState();
}
