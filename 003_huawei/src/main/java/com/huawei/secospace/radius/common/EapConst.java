/*
 * Holds byte offsets, code and type values, flag bits and size limits used to read and build EAP
 * packets and the TLS-based, MSCHAPv2 and MD5 payloads they carry. Every offset counts from the
 * first byte of the EAP packet, so type-specific fields sit after the fixed code, identifier and
 * two-byte length header. Two byte arrays stay private and are handed out only as copies through
 * the getters.
 */
package com.huawei.secospace.radius.common;

public final class EapConst {

    /**
     * Code, identifier and a two-byte length fill bytes 0 to 3, so the payload starts at 4.
     * Request and response packets put the type there, with type data from 5.
     */
    public static final int EAP_CODE_INDEX = 0;
    public static final int EAP_IDENTIFIER_INDEX = 1;
    public static final int EAP_LENGTH_INDEX = 2;
    public static final int EAP_DATA_INDEX = 4;
    
    public static final int EAP_TYPE_INDEX = 4;
    public static final int EAP_TYPE_DATA_INDEX = 5;
    public static final int EAP_IDENTITY_DATA_INDEX = 5;

    public static final int EAP_HEAD_SIZE_WITH_TYPE = 5;
    public static final int EAP_HEAD_SIZE_WITHOUT_TYPE = 4;

    // PEAP INFO
    public static final int PEAP_FLAG_INDEX = 5;
    /**
     * The PEAP flag byte sits at 5. When the length flag is set, a four-byte total length follows
     * at 6, so the data moves from offset 6 to 10.
     */
    public static final int PEAP_START_LENGTH = 6;
    public static final int PEAP_LENGTH_INDEX = 6;
    public static final int PEAP_DATA_INDEX_WITH_LENGTH = 10;
    public static final int PEAP_DATA_INDEX_WITHOUT_LENGTH = 6;
    /**
     * These bits are tested against the flag byte and can be combined. For example, 0x80 | 0x40
     * marks a first fragment that carries the length and has more to follow.
     */
    public static final byte PEAP_FLAG_PEAP_START = 0x20;
    public static final byte PEAP_FLAG_LANGTH_FLAG = (byte) 0x80;
    public static final byte PEAP_FLAG_MORE_FLAG = 0x40;
    public static final byte PEAP_VERSION_0 = 0x00;

    // TTLS INFO
    public static final int TTLS_FLAG_INDEX = 5;
    public static final int TTLS_DATA_INDEX_WITHOUT_LENGTH = 6;

    /**
     * EapMsgLengthPro falls back on these values when its properties give no length.
     */
    public static final int MAX_EAP_VALUE_LENGTH = 1100;
    public static final int MAX_EAP_TLS_VALUE_LENGTH = 1000;
    public static final byte EAP_MD5_CHALLENGE_LENGTH_INDEX = 5;

    public static final byte EAP_CODE_REQUEST = 1;
    public static final byte EAP_CODE_RESPONSE = 2;
    public static final byte EAP_CODE_SUCCESS = 3;
    public static final byte EAP_CODE_FAILURE = 4;

    public static final byte EAP_TYPE_IDENTITY = 1;
    public static final byte EAP_TYPE_NAK = 3;
    public static final byte EAP_TYPE_MD5_CHALLENGE = 4;
    public static final byte EAP_TYPE_GTC = 6;
    public static final byte EAP_TYPE_TLS = 13;
    public static final byte EAP_TYPE_TTLS = 21;
    public static final byte EAP_TYPE_PEAP = 25;
    public static final byte EAP_TYPE_MSCHAPV2 = 26;
    public static final byte EAP_TYPE_EAP_TLV = 33;

    public static final byte EAP_TYPE_SPECIALTLS = 110;
    public static final byte EAP_TYPE_SPECIALPEAP = 111;

    // MSCHAPV2 INFO
    public static final int MSCHAPV2_OPCODE_INDEX = 5;
    public static final int MSCHAPV2_MSID_INDEX = 6;
    public static final int MSCHAPV2_LENGTH_INDEX = 7;
    
    public static final byte MSCHAPV2_OPCODE_CHALLENGE = 1;
    public static final byte MSCHAPV2_OPCODE_SUCCESS = 3;
    public static final byte MSCHAPV2_OPCODE_FAILURE = 4;
    /**
     * In a challenge, the one-byte value size at 9 is followed by 16 challenge bytes from 10. In a
     * response, the peer challenge and 8 reserved bytes end at 34, where the 24-byte NT response
     * starts. After one flags byte, the name begins at 59.
     */
    public static final int MSCHAPV2_LOCAL_CHALLENGE_INDEX = 10;
    public static final int MSCHAPV2_PEER_CHALLENGE_INDEX = 10;
    public static final int MSCHAPV2_CHALLENGE_LENGTH = 16;
    public static final int MSCHAPV2_CHALLENGE_USERNAME_INDEX = 59;

    public static final int MSCHAPV2_HEAD_LENGTH = 4;
    public static final int MSCHAPV2_VALUE_SIZE_LENGTH = 1;
    public static final int MSCHAPV2_VALUE_SIZE_INDEX = 9;
    public static final int MSCHAPV2_NT_RESPONSE_INDEX = 34;
    public static final int MSCHAPV2_NT_RESPONSE_LENGTH = 24;
    
    public static final String ERROR_AUTHENTICATION_FAILURE_MESSAGE = "E=691 R=0";
    public static final String ERROR_ACCOUNT_DISABLE_MESSAGE = "E=647 R=0";

    // TLS INFO
    public static final int EAP_TLS_START_LENGTH = 6;
    public static final int EAP_TLS_FLAG_INDEX = 5;
    public static final byte EAP_TLS_FLAG_START = 0x20;
    public static final byte EAP_TLS_FLAG_LENGTH = (byte) 0x80;
    public static final byte EAP_TLS_FLAG_MORE = 0x40;
    public static final int EAP_TLS_DATA_INDEX_WITH_LENGTH = 10;
    public static final int EAP_TLS_DATA_INDEX_WITHOUT_LENGTH = 6;
    public static final int EAP_TLS_LENGTH_INDEX = 6;

    // MD5-CHALLENGE INFO
    public static final byte EAP_MD5_CHALLENGE_SIZE = 16;
    public static final byte EAP_MD5_CHALLENGE_VALUE_INDEX = 6;

    private static final int NUM_0X80 = 0x80;
    private static final int NUM_0X03 = 0x03;
    private static final int NUM_0X02 = 0x02;
    
    
    private EapConst() {

    }
    
    private static byte[] eapTlvResultSuccessValue = { (byte) NUM_0X80, (byte) NUM_0X03, 0x00, (byte) NUM_0X02, 0x00,
            0x01 };

    private static byte[] eapTlvResultFailureValue = { (byte) NUM_0X80, (byte) NUM_0X03, 0x00, (byte) NUM_0X02, 0x00,
            0x02 };

    /**
     * @return a copy of the EAP-TLV result success value
     */
    public static byte[] getEapTlvSuccessValue() {
        // Returns a fresh clone on each call, so a caller that edits the result cannot change what
        // later callers get.
        return eapTlvResultSuccessValue == null ? null : eapTlvResultSuccessValue.clone();
    }

    /**
     * @return a copy of the EAP-TLV result failure value
     */
    public static byte[] getEapTlvFailureValue() {
        return eapTlvResultFailureValue == null ? null : eapTlvResultFailureValue.clone();
    }
}
