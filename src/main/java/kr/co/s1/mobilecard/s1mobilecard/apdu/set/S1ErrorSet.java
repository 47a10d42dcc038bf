/*
 * Holds the two-byte status words, SW1 then SW2, that a command response can end with, each as its
 * own byte array.
 */
package kr.co.s1.mobilecard.s1mobilecard.apdu.set;

public class S1ErrorSet {
    /**
     * 9000 is the ISO/IEC 7816-4 normal-completion word and the others fall in the 6xxx error
     * range; the arrays are shared, so writing into one changes it for every user.
     */
    public static final byte[] ERROR_SUCCESS                    = {(byte) 0x90, (byte) 0x00};
    public static final byte[] ERROR_WRONG_P1_OR_P2             = {(byte) 0x6a, (byte) 0x86};
    /**
     * Entries marked deprecated are still public fields, but new code should not choose them as
     * responses.
     */
    @Deprecated
    public static final byte[] ERROR_WRONG_LC                   = {(byte) 0x6a, (byte) 0x87};
    @Deprecated
    public static final byte[] ERROR_WRONG_LENGTH               = {(byte) 0x67, (byte) 0x00};
    public static final byte[] ERROR_WRONG_SM_DATA              = {(byte) 0x69, (byte) 0x88};
    public static final byte[] ERROR_SECURITY_NOT_SATISFIED     = {(byte) 0x69, (byte) 0x82};
    @Deprecated
    public static final byte[] ERROR_CARD_BLOCK                 = {(byte) 0x69, (byte) 0x83};
    @Deprecated
    public static final byte[] ERROR_PIN_BLOCK                  = {(byte) 0x69, (byte) 0x84};
    public static final byte[] ERROR_CONDITION_NOT_SATISFIED    = {(byte) 0x69, (byte) 0x85};
    @Deprecated
    public static final byte[] ERROR_FILE_NOT_EXSIST            = {(byte) 0x6a, (byte) 0x82};
    public static final byte[] ERROR_INS_NOT_SUPPORTED          = {(byte) 0x6d, (byte) 0x00};
    @Deprecated
    public static final byte[] ERROR_CLA_NOT_SUPPORTED          = {(byte) 0x6e, (byte) 0x00};
    public static final byte[] ERROR_NOT_SUMMIT_CONTRACT        = {(byte) 0x6a, (byte) 0x81};
    @Deprecated
    public static final byte[] ERROR_NOT_USED_LIFECYCLE         = {(byte) 0x60, (byte) 0x00};

}
