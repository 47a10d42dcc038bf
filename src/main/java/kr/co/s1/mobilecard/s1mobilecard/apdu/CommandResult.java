/*
 * Carries a result code (default 1) and response APDU bytes (default null) from CommandManager
 * back to its caller.
 */
package kr.co.s1.mobilecard.s1mobilecard.apdu;

public class CommandResult {
	private int nResult = 1;
	private byte[] resAPDU = null;
 	
	public CommandResult() {
		
	}
	
	public void setResult(int nResult) {
		this.nResult = nResult; 
	}
	
	public int getResult() {
		return this.nResult;
	}
	
	public void setresponseApdu(byte[] responseApdu) {
		this.resAPDU = responseApdu;
	}
	
	public byte[] responseApdu() {
		return resAPDU;
	}
}
