/*
 * Builds the response to one incoming command APDU for the mobile card and gates it through a
 * small session state machine. makeCommandAPDU stores the raw bytes with the site key, card number
 * and degree, then asks checkAPDUState whether the last and current command pair may proceed. A
 * select-file command goes to makeResponseSelectFile and every other command goes to
 * aptnerMakeResponse. Both builders pad a personal-info hex string and pass it, with the raw APDU
 * and site key, to the native JniS1Pass, then copy its error into error_code. checkIns maps the
 * INS byte onto a command state and assigns commandManager.
 */
package kr.co.s1.mobilecard.s1mobilecard.apdu.response;

import android.content.Context;

import java.util.Arrays;

import kr.co.s1.mobilecard.s1mobilecard.ByteUtil;
import kr.co.s1.mobilecard.s1mobilecard.JniS1Pass;
import kr.co.s1.mobilecard.s1mobilecard.Logger;
import kr.co.s1.mobilecard.s1mobilecard.apdu.AbstractResAPDU;
import kr.co.s1.mobilecard.s1mobilecard.apdu.CommandManager;
import kr.co.s1.mobilecard.s1mobilecard.apdu.CryptUtils;
import kr.co.s1.mobilecard.s1mobilecard.apdu.request.ReqInitTrans;
import kr.co.s1.mobilecard.s1mobilecard.apdu.request.ReqSelectFile;
import kr.co.s1.mobilecard.s1mobilecard.apdu.set.S1ErrorSet;
import kr.co.s1.mobilecard.s1mobilecard.apdu.state.APDUTransCondition;
import kr.co.s1.mobilecard.s1mobilecard.apdu.state.S1StateMachine;

public class ResAPDU extends AbstractResAPDU {
    /**
     * Session flags read by checkAPDUState; while this is null the guarded transitions fail, and
     * sessionFlagClear sets it back to null.
     */
    APDUTransCondition apduTransCondition;
    /**
     * checkIns assigns a new instance on each call. makeResponseSelectFile and
     * makeResponseInitTrans read its request templates, so checkIns must run before them.
     */
    CommandManager commandManager;
    private String TAG = this.getClass().getSimpleName();


    /**
     * Starts with no session flags, so every guarded transition is refused until
     * apduTransCondition is set.
     */
    public ResAPDU() {
        apduTransCondition = null;
    }

    public ResAPDU(Context mContext) {
        super(mContext);
    }

    @Override
    public void setResApdu(byte[] resApdu, String strSiteKey, String strCardNum, int nDgree) {
        super.setResApdu(resApdu, strSiteKey, strCardNum, nDgree);
    }

    @Override
    public synchronized byte[] makeCommandAPDU(byte[] resApdu, String strSiteKey, String strCardNum, int nDgree) {//APDU 명령을 수행하기위한 command를 만들어주는 함수
        Logger.i(TAG, ">> makeCommandAPDU");


        // The parameters must be stored first, because the state check and both builders read
        // resApdu, strSiteKey, strCardNum and nDgree from the fields.
        setResApdu(resApdu, strSiteKey, strCardNum, nDgree);

        // A refused transition has already cleared the session inside checkAPDUState, so the
        // caller gets a fixed error status and the next command starts from CMD_NONE.
        if (checkAPDUState() == false)//apdu 상태 체크
        {
            return S1ErrorSet.ERROR_CONDITION_NOT_SATISFIED;
        }

        // Every command except select file goes to the generic builder, including CMD_NONE for an
        // unrecognised INS.
        if (cmd != S1StateMachine.CMD_SELECT_FILE) {
            return aptnerMakeResponse();
        } else {
            return makeResponseSelectFile();
        }
    }

    @Override
    protected void checkIns() {
        // Only the single INS byte decides the command; P1 and P2 are compared later, and only in
        // the select-file and init-trans builders.
        byte[] ins = new byte[1];
        System.arraycopy(resApdu, OFFSET_INS, ins, 0, 1);
        commandManager = new CommandManager(context);

        Logger.i("kong", "commandManager.getReqSelectFile() : " + commandManager.getReqSelectFile());
        Logger.i("kong", "commandManager.getReqSelectFile().getIns() : " + commandManager.getReqSelectFile().getIns());

        // Templates are compared in this order and the first match wins. When none matches, cmd
        // becomes CMD_NONE while the current command state keeps its earlier value.
        if (Arrays.equals(commandManager.getReqSelectFile().getIns(), ins)) {
            setCurCommandState(S1StateMachine.CMD_SELECT_FILE);
            cmd = S1StateMachine.CMD_SELECT_FILE;
        }
        else if (Arrays.equals(commandManager.getReqInitTrans().getIns(), ins)) {
            setCurCommandState(S1StateMachine.CMD_INIT_TRANS);
            cmd = S1StateMachine.CMD_INIT_TRANS;
        } else if (Arrays.equals(commandManager.getReqInternalAuth().getIns(), ins)) {
            setCurCommandState(S1StateMachine.CMD_INTERNAL_AUTH);
            cmd = S1StateMachine.CMD_INTERNAL_AUTH;
        } else if (Arrays.equals(commandManager.getReqExternalAuth().getIns(), ins)) {
            setCurCommandState(S1StateMachine.CMD_EXTERNAL_AUTH);
            cmd = S1StateMachine.CMD_EXTERNAL_AUTH;
        } else if (Arrays.equals(commandManager.getReqCompleteTransaction().getIns(), ins)) {
            setCurCommandState(S1StateMachine.CMD_COMPLETE_TRANSACTION);
            cmd = S1StateMachine.CMD_COMPLETE_TRANSACTION;
        } else
            cmd = CMD_NONE;
    }

    private byte[] makeResponseSelectFile() {
        Logger.d(TAG, ">> makeResponseSelectFile");

        String personData;
        byte[] retAPDU;
        // APDU_TYPE3 tells BaseReqAPDU how to split the bytes into fields, which are then compared
        // with the template's fields.
        ReqSelectFile selectReq = new ReqSelectFile(resApdu, APDU_TYPE3);
        Logger.d(TAG, "++selectReq parsing:" + selectReq.toString());

        //resApdu로 들어온 P1, P2 가 일치해야 함
        if (!Arrays.equals(commandManager.getReqSelectFile().getP1(), selectReq.getP1())) {
            Logger.e(TAG, "++ ERROR_WRONG_P1_OR_P2");
            return S1ErrorSet.ERROR_WRONG_P1_OR_P2;
        } else if (!Arrays.equals(commandManager.getReqSelectFile().getP2(), selectReq.getP2())) {
            Logger.e(TAG, "++ ERROR_WRONG_P1_OR_P2");
            return S1ErrorSet.ERROR_WRONG_P1_OR_P2;
        } else {
            JniS1Pass jniS1Pass = new JniS1Pass();

            personData = makePersonalInfo();

            Logger.e("[JHP]", "SelectFile personData:" + personData);

            // The personal info is padded before the native call, the same step every builder here
            // takes.
            personData = CryptUtils.add80Padding(personData);

            retAPDU = jniS1Pass.makeCommandAPDU(resApdu, strSiteKey, personData);

            error_code = jniS1Pass.getError();

            // Recording select file as the last command lets checkAPDUState judge the next command
            // against it.
            setLastCommandState(S1StateMachine.CMD_SELECT_FILE);

            return retAPDU;
        }
    }

    /**
     * Runs the same P1 and P2 checks and native call as makeResponseSelectFile, but it neither
     * copies the native error into error_code nor records a last command state.
     */
    private byte[] makeResponseInitTrans() {
        Logger.d(TAG, " >> makeResponseInitTrans");

        String personData;
        byte[] retAPDU;
        ReqInitTrans initTransReq = new ReqInitTrans(resApdu, APDU_TYPE3);
        Logger.d(TAG, "++ReqInitTrans parsing:" + initTransReq.toString());

        if (!Arrays.equals(commandManager.getReqInitTrans().getP1(), initTransReq.getP1())) {
            Logger.e(TAG, "++ ERROR_WRONG_P1_OR_P2");
            return S1ErrorSet.ERROR_WRONG_P1_OR_P2;
        } else if (!Arrays.equals(commandManager.getReqInitTrans().getP2(), initTransReq.getP2())) {
            Logger.e(TAG, "++ ERROR_WRONG_P1_OR_P2");
            return S1ErrorSet.ERROR_WRONG_P1_OR_P2;
        } else {

            JniS1Pass jniS1Pass = new JniS1Pass();

            personData = makePersonalInfo();

            Logger.e("[JHP]", "InitTrans personData:" + personData);

            personData = CryptUtils.add80Padding(personData);

            retAPDU = jniS1Pass.makeCommandAPDU(resApdu, strSiteKey, personData);

            return retAPDU;
        }
    }

    private byte[] aptnerMakeResponse() {//resApdu 에 대한 응답 APDU를 만들어주는 함수.

        String personData;
        byte[] retAPDU = null;//만들어줄 apdu 의 값을 담아줄 byte형식의 값.


        // The personal info does not depend on the command, so every command sends the same
        // payload and only resApdu differs in the native call.
        personData = makePersonalInfo();
        Logger.e("[JHP]", "personData:" + personData);

        personData = CryptUtils.add80Padding(personData);


        JniS1Pass jniS1Pass = new JniS1Pass();
        Logger.e("[JHP]", "personData2:" + personData);
        Logger.e("[JHP]", "personData2length:" + personData.length());

        retAPDU = jniS1Pass.makeCommandAPDU(resApdu, strSiteKey, personData);
        Logger.e("[JHP]", "retAPDU:" + ByteUtil.changeString(retAPDU));

        Logger.e("[JHP]", "jniS1PassgetError:" + jniS1Pass.getError());

        // error_code is read after the call, so callers see the status of this build.
        error_code = jniS1Pass.getError();

        // Moving the current state into the last state advances the session. For example, after an
        // INIT_TRANS response, the next INTERNAL_AUTH command is checked as the INIT_TRANS to
        // INTERNAL_AUTH transition.
        setLastCommandState(getCurCommandState());

        return retAPDU;
    }

    private String makePersonalInfo() {
        Logger.d(TAG, " >> makePersonalInfo");

        // "9999999916" + 카드번호 길이(hex) + 카드번호 ASCII 코드(hex) + nDgree(hex)
        String resultPersonalInfo = "9999999916" + ByteUtil.int2Hex(strCardNum.getBytes().length) + ByteUtil.toHexString(strCardNum.getBytes()) + ByteUtil.int2Hex(nDgree);

        Logger.d(TAG, "makePersonalInfo resultPersonalInfo : " + resultPersonalInfo);

        return resultPersonalInfo;

    }

    @Override
    public boolean checkAPDUState() {// 이전 커맨드 상태와 현재 커맨드 상태로 진행 가능 여부 검사
        Logger.d(TAG, " >> checkAPDUState");

        // A finished transaction resets both states to CMD_NONE, so none of the guarded pairs
        // below can match and the next command is allowed.
        if (S1StateMachine.CMD_COMPLETE_TRANSACTION == getLastCommandState())
        {
            sessionFlagClear();
        }

        // Pairs are last state, then current state, and any pair not listed here passes.
        // INIT_TRANS then INTERNAL_AUTH needs only a non-null condition. INTERNAL_AUTH then
        // EXTERNAL_AUTH also needs cr, tr and sk set. EXTERNAL_AUTH then COMPLETE_TRANSACTION adds
        // a successful external auth.
        if (S1StateMachine.CMD_INIT_TRANS == getLastCommandState() && S1StateMachine.CMD_INTERNAL_AUTH == getCurCommandState())
        {
            if (null == apduTransCondition)//apdu 상태가 null 일 경우 sessionFlagClear() 진행한다.
            {
                sessionFlagClear();//세션상태를 클리어 해줌. 거부해줌.
                return false;
            }
        } else if (S1StateMachine.CMD_INTERNAL_AUTH == getLastCommandState() && S1StateMachine.CMD_EXTERNAL_AUTH == getCurCommandState()) {
            if (null == apduTransCondition) {
                sessionFlagClear();//세션상태 클리어(거부)
                return false;
            } else {
                if (false == apduTransCondition.isCr() || false == apduTransCondition.isTr() || false == apduTransCondition.isSk()) {
                    sessionFlagClear();//세션상태 클리어(거부)
                    return false;
                }
            }
        } else if (S1StateMachine.CMD_EXTERNAL_AUTH == getLastCommandState() && S1StateMachine.CMD_COMPLETE_TRANSACTION == getCurCommandState()) {
            if (null == apduTransCondition) {
                sessionFlagClear();//세션상태 클리어(거부)
                return false;
            } else {
                if (false == apduTransCondition.isCr() || false == apduTransCondition.isTr() || false == apduTransCondition.isSk() || false == apduTransCondition.isSuccessExternalAuth()) {
                    sessionFlagClear();
                    return false;
                }
            }
        }
        return true;
    }

    private void sessionFlagClear() {//apduTransCondition null 처리와 세션 상태 클리어.
        Logger.d(TAG, " >> sessionFlagClear");

        // Dropping the condition object and both states restarts the chain, so each guarded
        // transition is refused until new flags are attached.
        apduTransCondition = null;
        setCurCommandState(CMD_NONE);
        setLastCommandState(CMD_NONE);
    }

}
