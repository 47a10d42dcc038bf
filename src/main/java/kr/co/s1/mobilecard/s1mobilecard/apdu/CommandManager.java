/*
 * Owns one ResAPDU built with the caller's Context and six request objects. Each request object is
 * built once in the constructor from a fixed S1HeaderSet header as type 1, so only CLA, INS, P1
 * and P2 are parsed. getAuthenticationValue checks the card number, asks the ResAPDU for command
 * bytes, and packs those bytes with its error_code into a CommandResult. setResAPDU swaps the
 * handler, and setResApdu forwards to whichever handler is set.
 */
package kr.co.s1.mobilecard.s1mobilecard.apdu;

import android.content.Context;

import kr.co.s1.mobilecard.s1mobilecard.JniS1Pass;
import kr.co.s1.mobilecard.s1mobilecard.Logger;
import kr.co.s1.mobilecard.s1mobilecard.apdu.request.ReqCompleteTransaction;
import kr.co.s1.mobilecard.s1mobilecard.apdu.request.ReqExternalAuth;
import kr.co.s1.mobilecard.s1mobilecard.apdu.request.ReqInitTrans;
import kr.co.s1.mobilecard.s1mobilecard.apdu.request.ReqInternalAuth;
import kr.co.s1.mobilecard.s1mobilecard.apdu.request.ReqReadData;
import kr.co.s1.mobilecard.s1mobilecard.apdu.request.ReqSelectFile;
import kr.co.s1.mobilecard.s1mobilecard.apdu.response.ResAPDU;
import kr.co.s1.mobilecard.s1mobilecard.apdu.set.S1HeaderSet;

public class CommandManager {

    private ResAPDU resAPDU = null;
    private ReqSelectFile reqSelectFile = null;
    private ReqInitTrans reqInitTrans = null;
    private ReqInternalAuth reqInternalAuth = null;
    private ReqExternalAuth reqExternalAuth = null;
    private ReqCompleteTransaction reqCompleteTransaction = null;
    private ReqReadData reqReadData = null;

    protected Context context;

    public void setResApdu(byte[] resApdu,
                           String strSiteKey,
                           String strCardNum,
                           int    nDgree)
    {
        // Forwards to the current handler; if setResAPDU was given null, this call throws
        // NullPointerException.
        resAPDU.setResApdu(resApdu,strSiteKey,strCardNum,nDgree);
    }

    public CommandResult getAuthenticationValue(byte[] resApdu,
                                                String strSiteKey,
                                                String strCardNum,
                                                int    nDgree )
    {
        CommandResult result = new CommandResult();
        // card number must be exactly 13 characters
        if (strCardNum.length() != 13) {
            // Returns early with code 11 and a null APDU, so makeCommandAPDU is never reached for
            // a 12-character number; a null strCardNum throws at the length check instead.
            result.setresponseApdu(null);
            result.setResult(11);
            return result;
        }

        // error_code is read after makeCommandAPDU runs, so any value that call stores there is
        // what the caller receives.
        byte[] pAuthentication = resAPDU.makeCommandAPDU(resApdu, strSiteKey, strCardNum, nDgree);
        result.setresponseApdu(pAuthentication);
        result.setResult(resAPDU.error_code);
        return result;
    }

    public int loadKeyFile(String strKeyFile)
    {
        // A new JniS1Pass is made on every call, and its result is returned unchanged.
        JniS1Pass jni = new JniS1Pass();
        Logger.e("JHP", "++ loadKeyFile strKeyFile : " + strKeyFile);
        return jni.loadKeyFile(strKeyFile);
    }

    public void setResAPDU(ResAPDU resAPDU)
    {
        this.resAPDU = resAPDU;
    }

    public CommandManager(Context context) {

        this.context = context;

		// The request objects parsed here are handed out by the getters as shared instances.
		resAPDU = new ResAPDU(context);
        reqSelectFile = new ReqSelectFile(S1HeaderSet.APDU_SELECT_FILE, AbstractStateMachine.APDU_TYPE1);
        reqInitTrans = new ReqInitTrans(S1HeaderSet.APDU_INIT_TRANS, AbstractStateMachine.APDU_TYPE1);
        reqInternalAuth = new ReqInternalAuth(S1HeaderSet.APDU_INTERNAL_AUTH, AbstractStateMachine.APDU_TYPE1);
        reqExternalAuth = new ReqExternalAuth(S1HeaderSet.APDU_EXTERNAL_AUTH, AbstractStateMachine.APDU_TYPE1);
        reqCompleteTransaction = new ReqCompleteTransaction(S1HeaderSet.APDU_COMPLETE_TRANSACTION, AbstractStateMachine.APDU_TYPE1);
        reqReadData = new ReqReadData(S1HeaderSet.APDU_READ_DATA, AbstractStateMachine.APDU_TYPE1);
    }

    public ReqSelectFile getReqSelectFile() {
        return reqSelectFile;
    }

    public ReqInitTrans getReqInitTrans() {
        return reqInitTrans;
    }

    public ReqInternalAuth getReqInternalAuth() {
        return reqInternalAuth;
    }

    public ReqExternalAuth getReqExternalAuth() {
        return reqExternalAuth;
    }

    public ReqCompleteTransaction getReqCompleteTransaction() {
        return reqCompleteTransaction;
    }

    public ReqReadData getReqReadData() {
        return reqReadData;
    }
}
