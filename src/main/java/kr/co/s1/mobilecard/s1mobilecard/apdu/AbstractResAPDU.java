/*
 * Base for response handlers. setResApdu stores the response bytes, site key, card number and
 * degree in protected fields, runs the subclass's checkIns hook, then sets error_code. Subclasses
 * implement makeCommandAPDU to build the next command from the same kind of inputs.
 */
package kr.co.s1.mobilecard.s1mobilecard.apdu;

import android.content.Context;

public abstract class AbstractResAPDU extends AbstractStateMachine {

    protected int cmd;
    protected int error_code;

    public void setResApdu(byte[] resApdu,
                           String strSiteKey,
                           String strCardNum,
                           int    nDgree)
    {
        this.resApdu = resApdu;
        this.strSiteKey = strSiteKey;
        this.strCardNum = strCardNum;
        this.nDgree = nDgree;

        checkIns();
        // Assigned after checkIns returns, so any error_code that checkIns writes is replaced by
        // 1.
        error_code = 1;
    }

    public void setKeyFile(String strKeyFile) {
        this.strKeyFile = strKeyFile;
    }

    protected abstract void checkIns();

    public abstract byte[] makeCommandAPDU(byte[] resApdu,
                                           String strSiteKey,
                                           String strCardNum,
                                           int    nDgree);

    public AbstractResAPDU()
    {}


    protected byte[] resApdu;
    protected Context context;
    protected String strSiteKey;
    protected String strCardNum;
    protected String strKeyFile;
    protected int    nDgree;

    public AbstractResAPDU(Context context)
    {
        this.context = context;
    }

    /**
     * The base version returns null; only a subclass that overrides it yields command bytes.
     */
    public byte[] createCommandAPDU() {
        return null;
    }

    public int getCmd() {
        return cmd;
    }
    public void setCmd(int type) {
        this.cmd = type;
    }



}
