/*
 * Numbers the six card commands 0 to 5 in the order their headers appear in S1HeaderSet, and
 * supplies a state check that returns false in every case.
 */
package kr.co.s1.mobilecard.s1mobilecard.apdu.state;

import kr.co.s1.mobilecard.s1mobilecard.apdu.AbstractStateMachine;

public class S1StateMachine extends AbstractStateMachine {

    public static final int CMD_SELECT_FILE = 0x00;
    public static final int CMD_INIT_TRANS = 0x01;
    public static final int CMD_INTERNAL_AUTH = 0x02;
    public static final int CMD_EXTERNAL_AUTH = 0x03;
    public static final int CMD_COMPLETE_TRANSACTION = 0x04;
    public static final int CMD_READ_DATA = 0x05;

    @Override
    public boolean checkAPDUState() {
        return false;
    }
}
