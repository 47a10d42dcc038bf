/*
 * Defines the four-byte command headers (CLA, INS, P1, P2) for the card commands, plus one-byte
 * codes for life-cycle, algorithm and SFI settings.
 */
package kr.co.s1.mobilecard.s1mobilecard.apdu.set;

public class S1HeaderSet {
    /**
     * CLA 00, INS A4 with P1 04 is the ISO 7816-4 SELECT by DF name; the other headers use class
     * byte 90 or 94 with P1 P2 of 00 00.
     */
    public static final byte[] APDU_SELECT_FILE             = {(byte) 0x00, (byte) 0xA4, (byte) 0x04, (byte) 0x00};
    public static final byte[] APDU_INIT_TRANS              = {(byte) 0x90, (byte) 0x52, (byte) 0x00, (byte) 0x00};
    public static final byte[] APDU_INTERNAL_AUTH           = {(byte) 0x94, (byte) 0x82, (byte) 0x00, (byte) 0x00};
    public static final byte[] APDU_EXTERNAL_AUTH           = {(byte) 0x94, (byte) 0x84, (byte) 0x00, (byte) 0x00};
    public static final byte[] APDU_COMPLETE_TRANSACTION    = {(byte) 0x94, (byte) 0x54, (byte) 0x00, (byte) 0x00};
    public static final byte[] APDU_READ_DATA               = {(byte) 0x94, (byte) 0xB3, (byte) 0x00, (byte) 0x00};

    public static final byte[] CARD_LYFE_CYCLE_USING        = {(byte) 0x04};
    public static final byte[] CARD_LYFE_CYCLE_EXPIRED      = {(byte) 0x08};
    /**
     * The algorithm codes 01, 02 and 04 each occupy a distinct bit.
     */
    public static final byte[] CARD_ALGORITHM_SEED128       = {(byte) 0x01};
    public static final byte[] CARD_ALGORITHM_AES128        = {(byte) 0x02};
    public static final byte[] CARD_ALGORITHM_AES256        = {(byte) 0x04};
    public static final byte[] SFI_TYPE_OFF                 = {(byte) 0x01};
    public static final byte[] SFI_TYPE_NO                  = {(byte) 0x02};
    public static final byte[] SFI_MAX_OFF                  = {(byte) 0x6e};
    public static final byte[] SFI_MAX_RECORD_NO            = {(byte) 0x07};

}
