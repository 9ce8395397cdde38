/*
 * Builds MSCHAPv2-style EAP request messages over the inherited buffer and computes the
 * password-derived values the exchange needs. ntPasswordHash hashes the password's UTF-16LE bytes
 * with MD4, and hashing that result again gives the value that generateAuthenticatorPasswdHashHash
 * returns. The NT response combines a challenge hash of the peer challenge, authenticator
 * challenge and user name with the password hash through MschapV2MsgUtil. That hash comes either
 * from a clear password or, in the LDAP path, from a stored hash given as hex text. The accessors
 * read and write fixed offsets 5 to 9, so the buffer must reach the offset each one uses.
 */
package com.huawei.secospace.radius.server.authcommon;

import com.huawei.campus.core.corecommon.MD4;
import com.huawei.campus.radius.authentication.authcommon.eapmsg.MschapV2MsgUtil;
import com.huawei.campuscontroller.request.RadiusRequestBaseStaticHandler;
import com.huawei.campuscontroller.session.EapMessage;
import com.huawei.ncecommon.exceptionconvert.util.StringUtil;

import java.io.UnsupportedEncodingException;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class EapMschapv2Message extends EapMessage {

    private static final Logger LOG = LoggerFactory.getLogger(EapMschapv2Message.class);

    private static final int NUM_40 = 40;

    private static final int NUM_2 = 2;

    private static final int NUM_4 = 4;

    private static final int NUM_0X0F = 0x0F;

    private static final int NUM_20 = 20;

    private static final int NUM_42 = 42;

    private static final int NUM_10 = 10;

    private static final int NUM_11 = 11;

    private static final int NUM_12 = 12;

    private static final int NUM_13 = 13;

    private static final int NUM_14 = 14;

    private static final int NUM_15 = 15;

    private static final int NUM_16 = 16;

    private static final int NUM_128 = 128;

    private static final int NUM_256 = 256;

    public EapMschapv2Message() {
    }

    /**
     * Wraps the buffer returned by msg.getMessage(), so the offset accessors below read it as
     * MSCHAPv2 fields.
     */
    public EapMschapv2Message(EapMessage msg) {
        this.message = msg.getMessage();
    }

    /**
     * Returns the MD4 of the MD4 of the password's UTF-16LE bytes. An empty array signals failure,
     * both when encoding fails and when the first hash is empty.
     */
    public static byte[] generateAuthenticatorPasswdHashHash(String passwd) {
        byte[] passwdHash = ntPasswordHash(passwd);
        if (null == passwdHash || 0 == passwdHash.length) {
            LOG.error("passwdHash is null");
            return new byte[] {};
        }
        byte[] passwdHashHash = hashNtPasswordHash(passwdHash);
        return passwdHashHash;
    }

    /**
     * Produces 42 bytes: the text "S=" followed by 40 upper-case hex digits of the 20-byte digest
     * from MschapV2MsgUtil.getDigest. Each digest byte is split into two nibbles; for example,
     * 0xA3 becomes 10 and 3, written as 'A' and '3'. When the digest is null, the nibble array
     * stays zero and the result is "S=" followed by forty '0' characters.
     */
    public static byte[] ntResponseByteToStringByte(byte[] passwdHashHash, byte[] ntResponse, byte[] peerChallenge,
        byte[] authenticatorChallenge, byte[] trimUserName) {

        byte[] digest = MschapV2MsgUtil.getDigest(passwdHashHash, ntResponse, peerChallenge, authenticatorChallenge, trimUserName);
        byte[] byte40 = new byte[NUM_40];

        if (digest != null) {
            for (int i = 0; i < NUM_20; i++) {
                // The high nibble comes first, then the low one. The mask after the shift drops
                // the sign-extension bits of negative bytes, so 0xF0 yields 15 and not -1.
                byte40[NUM_2 * i] = (byte) ((digest[i] >> NUM_4) & NUM_0X0F);
                byte40[NUM_2 * i + 1] = (byte) (digest[i] & NUM_0X0F);
            }
        }
        byte[] result = new byte[NUM_42];
        result[0] = 'S';
        result[1] = '=';

        for (int i = 0; i < NUM_40; i++) {
            switch (byte40[i]) {
                case NUM_10:
                    result[i + NUM_2] = 'A';
                    break;
                case NUM_11:
                    result[i + NUM_2] = 'B';
                    break;
                case NUM_12:
                    result[i + NUM_2] = 'C';
                    break;
                case NUM_13:
                    result[i + NUM_2] = 'D';
                    break;
                case NUM_14:
                    result[i + NUM_2] = 'E';
                    break;
                case NUM_15:
                    result[i + NUM_2] = 'F';
                    break;
                default:
                    // Nibbles 0 to 9 become ASCII digits by adding 0x30, so 3 becomes '3'.
                    result[i + NUM_2] = (byte) (0x30 + byte40[i]);
                    break;
            }
        }
        return result;
    }

    /**
     * Returns null, not an empty array, when the password hash is empty, so callers must check for
     * null.
     */
    public static byte[] generateNTResponse(byte[] authChallenge, byte[] peerChallenge, byte[] trimUserName,
            String passwd) {
        byte[] passwdHash = ntPasswordHash(passwd);
        byte[] result = null;
        if (null == passwdHash || 0 >= passwdHash.length) {
            LOG.error("passwdHash is null");
        } else {
            byte[] challengeHash = MschapV2MsgUtil.challengeHash(peerChallenge, authChallenge, trimUserName);
            result = MschapV2MsgUtil.challengeResponse(challengeHash, passwdHash);
        }

        return result;
    }

    public static byte[] ntPasswordHash(String passwd) {
        byte[] unicodePasswd;
        try {
            // UTF-16LE is a charset every Java runtime must provide, so the catch branch and the
            // empty-array return after it are reached only if the name were rejected.
            unicodePasswd = passwd.getBytes("UTF-16LE");
            MD4 md4 = new MD4();
            return md4.mdfour(unicodePasswd);
        } catch (UnsupportedEncodingException e) {
            LOG.error("", e);
        }
        return new byte[] {};
    }

    /**
     * Applies MD4 to an existing hash; this is the second hashing step used by
     * generateAuthenticatorPasswdHashHash.
     */
    public static byte[] hashNtPasswordHash(byte[] passwdHash) {
        MD4 md4 = new MD4();
        return md4.mdfour(passwdHash);
    }

    //EAP头(4) + 类型(1) + opcode(1) + mschapv2id(1) + mslength(2) + valueSize(1) + challenge + name
    public static EapMschapv2Message buildMschapv2Challenge(byte identifier, byte[] challenge, byte[] name,
            byte mschapID) {
        // Ten header bytes as laid out above, then challenge and name. For a 16-byte challenge and
        // a 5-byte name, the buffer is 31 bytes and the MS length written below is 26.
        byte[] value = new byte[10 + challenge.length + name.length];
        EapMschapv2Message msg = new EapMschapv2Message();
        msg.message = value;

        msg.setEapCode((byte) 1);
        msg.setEapIdentifier(identifier);
        msg.setEapType((byte) 26);

        msg.setEapLength(value.length);
        msg.setOpCode((byte) 1);
        msg.setMschapv2Id(mschapID);

        msg.setMSLength(value.length - 5);  //去掉EAP头(4)和类型(1)

        msg.setValueSize((byte) 0x10);

        // The challenge starts right after the value-size byte at offset 10. The name follows it
        // directly with no separator or length of its own, so its extent comes only from the
        // overall lengths.
        msg.setSpecificValue(10, challenge);
        msg.setSpecificValue(10 + challenge.length, name);

        return msg;
    }

    //EAP头(4) + 类型(1) + opcode(1) + mschapv2id(1) + mslength(2) + input
    public static EapMschapv2Message buildMschapv2ResultRequest(byte identifier, byte opcode, byte[] input,
            byte mschapID) {
        // Same header as the challenge without the value-size byte, so input starts at offset 9. A
        // 42-byte input, such as the string from ntResponseByteToStringByte, gives a 51-byte
        // buffer and an MS length of 46.
        byte[] value = new byte[9 + input.length];
        EapMschapv2Message msg = new EapMschapv2Message();
        msg.message = value;

        msg.setEapCode((byte) 1);
        msg.setEapIdentifier(identifier);
        msg.setEapType((byte) 26);

        msg.setEapLength(value.length);
        msg.setOpCode(opcode);
        msg.setMschapv2Id(mschapID);

        msg.setMSLength(value.length - 5);  //去掉EAP头(4)和类型(1)

        msg.setSpecificValue(9, input);

        return msg;
    }

    public byte getOpCode() {
        return message[5];
    }

    public void setOpCode(byte code) {
        this.message[5] = code;
    }

    public byte getMschapv2Id() {
        return message[6];
    }

    public void setMschapv2Id(byte id) {
        this.message[6] = id;
    }

    public int getMSLength() {
        // Two-byte field at offsets 7 and 8, read through RadiusRequestBaseStaticHandler.getShort.
        return RadiusRequestBaseStaticHandler.getShort(message, 7);
    }

    public void setMSLength(int length) {
        RadiusRequestBaseStaticHandler.setShort(message, 7, length);
    }

    public int getValueSize() {
        // Masked to 0..255, so a byte of 0x80 reads as 128 rather than -128.
        return this.message[9] & 0xFF;
    }

    public void setValueSize(byte length) {
        this.message[9] = length;
    }

    /**
     * Same response computation as generateNTResponse, but ldapPwd is taken as the hex text of an
     * already computed password hash, so no MD4 is applied here. Blank input or an empty decoded
     * hash gives an empty array.
     */
    public static byte[] generateNTResponseForLdapPwdMD4Encryption(byte[] authChallenge, byte[] peerChallenge,
            byte[] trimUserName, String ldapPwd) {
        if (StringUtil.isTrimStrEmpty(ldapPwd)) {
            return new byte[] {};
        }

        byte[] passwdHash = getPwdMD4Encryption(ldapPwd);
        if (0 == passwdHash.length) {
            LOG.error("passwdHash is null");
            return new byte[] {};
        }

        byte[] challengeHash = MschapV2MsgUtil.challengeHash(peerChallenge, authChallenge, trimUserName);

        return MschapV2MsgUtil.challengeResponse(challengeHash, passwdHash);
    }

    /**
     * Decodes hex text at two characters per byte. For example, "a1ff" gives {"a1","ff"}, then
     * {161, 255}, then the bytes -95 and -1.
     */
    public static byte[] getPwdMD4Encryption(String passwdHash) {
        byte[] result;
        // 将字符串转化为字符数组
        String[] passwdMD4Str = getArrByMD4Str(passwdHash);
        // 将字符数组转化为int数组
        int[] passwdMd4OutputInt = getIntArrByStrArr(passwdMD4Str);
        // 将int数组转化为Byte数组
        result = getHashMD4ByIntArr(passwdMd4OutputInt);
        return result;
    }

    /**
     * @param str 用户密码
     * @return 字符串数组
     */
    private static String[] getArrByMD4Str(String str) {
        // With an odd length, the last entry holds a single character, so "abc" gives {"ab","c"}
        // and its last byte becomes 12.
        int i;
        int index = str.length() / 2;
        if (index * 2 < str.length()) {
            index++;
        }
        String[] strs = new String[index];
        int j = 0;
        for (i = 0; i < str.length(); i++) {
            // Even positions start a new entry; odd positions complete it and move j to the next
            // slot.
            if (i % 2 == 0) {
                strs[j] = String.valueOf(str.charAt(i));
            } else {
                strs[j] = strs[j] + str.charAt(i);
                j++;
            }
        }
        return strs;
    }

    /**
     * @param strs 字符串数组
     * @return int数组
     */
    private static int[] getIntArrByStrArr(String[] strs) {
        int len = strs.length;
        int[] intArr = new int[len];
        // Each entry must be one or two hex digits. Anything else makes Integer.parseInt throw
        // NumberFormatException, which nothing in this class catches.
        for (int i = 0; i < len; i++) {
            // 表示在16进制下
            intArr[i] = Integer.parseInt(strs[i], 16);
        }
        return intArr;
    }

    /**
     * @param intArr int数组
     * @return byte数组
     */
    private static byte[] getHashMD4ByIntArr(int[] intArr) {
        int i;
        byte[] hashMD4 = new byte[intArr.length];
        for (i = 0; i < intArr.length; i++) {
            // Values above 128 are moved into the signed range, so 255 becomes -1. The plain cast
            // in the else branch wraps 128 to -128 the same way.
            if (intArr[i] > NUM_128) {
                hashMD4[i] = (byte) (intArr[i] - NUM_256);
            } else {
                hashMD4[i] = (byte) (intArr[i]);
            }
        }
        return hashMD4;
    }
}
