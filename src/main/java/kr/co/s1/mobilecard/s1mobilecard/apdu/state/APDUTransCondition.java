/*
 * Holds the mutable state of one card transaction: three flags, the external-auth result, a
 * session key, a contract number and two random values, all starting false or null and read and
 * written through plain accessors that do no checks.
 */
package kr.co.s1.mobilecard.s1mobilecard.apdu.state;

/**
 * The fields are package-private, so classes in this package, such as S1StateMachine, can also
 * read and write them directly, bypassing the accessors.
 */
public class APDUTransCondition {
    boolean isCr = false;
    boolean isTr = false;
    boolean isSk = false;
    /**
     * The String values get no format check here; null means the value has not been set yet.
     */
    String sessionKey = null;
    boolean isSuccessExternalAuth = false;
    String contractNo = null;

    String terminalCardRandom = null;
    String cardRandom = null;

    public boolean isCr() {
        return isCr;
    }

    public void setIsCr(boolean isCr) {
        this.isCr = isCr;
    }

    public boolean isTr() {
        return isTr;
    }

    public void setIsTr(boolean isTr) {
        this.isTr = isTr;
    }

    public boolean isSk() {
        return isSk;
    }

    public void setIsSk(boolean isSk) {
        this.isSk = isSk;
    }

    public String getSessionKey() {
        return sessionKey;
    }

    public void setSessionKey(String sessionKey) {
        this.sessionKey = sessionKey;
    }

    public boolean isSuccessExternalAuth() {
        return isSuccessExternalAuth;
    }

    public void setIsSuccessExternalAuth(boolean isSuccessExternalAuth) {
        this.isSuccessExternalAuth = isSuccessExternalAuth;
    }

    public String getTerminalCardRandom() {
        return terminalCardRandom;
    }

    public void setTerminalCardRandom(String terminalCardRandom) {
        this.terminalCardRandom = terminalCardRandom;
    }

    public String getCardRandom() {
        return cardRandom;
    }

    public void setCardRandom(String cardRandom) {
        this.cardRandom = cardRandom;
    }

    public String getContractNo() {
        return contractNo;
    }

    public void setContractNo(String contractNo) {
        this.contractNo = contractNo;
    }
}
