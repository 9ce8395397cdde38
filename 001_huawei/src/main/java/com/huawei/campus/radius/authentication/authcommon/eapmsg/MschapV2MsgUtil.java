/*
 * Builds challenge-response and authenticator values from byte arrays using the JDK's SHA-1 and
 * DES. challengeResponse pads a password hash to 21 bytes, splits it into three 7-byte keys,
 * widens each with addParity, and encrypts the same challenge with each key through desEncrypt.
 * getDigest runs two chained SHA-1 passes and mixes in the result of challengeHash. All methods
 * are static. Caught crypto failures are logged and show up as empty arrays or null instead of
 * exceptions. getWindowsErrorCodeFromReturnErrorCode is unrelated to the rest: it only reorders
 * the hex digits of an error code.
 */
package com.huawei.campus.radius.authentication.authcommon.eapmsg;

import java.security.InvalidKeyException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.spec.InvalidKeySpecException;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public final class MschapV2MsgUtil {
    private static final Logger log = LoggerFactory.getLogger(MschapV2MsgUtil.class);

    /**
     * The constants from here through 0X68 supply the bytes of the two fixed arrays in getDigest.
     */
    private static final int RFC2759_0X4D = 0x4D;

    private static final int RFC2759_0X61 = 0x61;

    private static final int RFC2759_0X67 = 0x67;

    private static final int RFC2759_0X69 = 0x69;

    private static final int RFC2759_0X63 = 0x63;

    private static final int RFC2759_0X20 = 0x20;

    private static final int RFC2759_0X73 = 0x73;

    private static final int RFC2759_0X65 = 0x65;

    private static final int RFC2759_0X72 = 0x72;

    private static final int RFC2759_0X76 = 0x76;

    private static final int RFC2759_0X74 = 0x74;

    private static final int RFC2759_0X6F = 0x6f;

    private static final int RFC2759_0X6C = 0x6c;

    private static final int RFC2759_0X6E = 0x6e;

    private static final int RFC2759_0X50 = 0x50;

    private static final int RFC2759_0X64 = 0x64;

    private static final int RFC2759_0X6D = 0x6d;

    private static final int RFC2759_0X6B = 0x6b;

    private static final int RFC2759_0X68 = 0x68;

    private static final int RFC2759_0XFF = 0xff;

    private static final int RFC2759_NUM2 = 2;

    private static final int RFC2759_NUM6 = 6;

    private static final int RFC2759_NUM7 = 7;

    private static final int RFC2759_NUM8 = 8;

    private static final int RFC2759_NUM14 = 14;

    private static final int RFC2759_NUM16 = 16;

    private static final int RFC2759_NUM21 = 21;

    private static final int RFC2759_NUM24 = 24;

    private static final int RFC2759_NUM56 = 56;

    /**
     * Substring bounds for getWindowsErrorCodeFromReturnErrorCode: hex digits 0-1 and hex digits
     * 2-3.
     */
    private static final int ERROR_CODE_START_LENGTH = 0;

    private static final int ERROR_CODE_SPLIT_LENGTH = 2;

    private static final int ERROR_CODE_END_LENGTH = 4;

    private MschapV2MsgUtil() {
    }

    /**
     * Expands a 7-byte key into an 8-byte DES key with a parity bit per byte */
    public static byte[] addParity(byte[] in) {
        byte[] result = new byte[8];
        int resultIx = 1;
        int bitCount = 0;
        // Input bits are read from the least significant bit of in[6] up to the most significant
        // bit of in[0], so in must hold at least 7 bytes. Output positions start at 1 because bit
        // 0 of each output byte is kept for the parity bit.
        for (int i = 0; i < RFC2759_NUM56; i++) {
            boolean bit = ((in[RFC2759_NUM6 - (i / 8)] & (1 << (i % 8))) > 0);
            if (bit) {
                result[RFC2759_NUM7 - (resultIx / 8)] |= ((1 << (resultIx % 8)) & RFC2759_0XFF);
                bitCount++;
            }
            // After every 7 data bits the current output byte is full. If it has an even number of
            // set bits, bit 0 is set, so every byte ends up with an odd count. For example, seven
            // zero bits give 0x01 and seven one bits give 0xFE. The extra increment skips bit 0 of
            // the next byte.
            if ((i + 1) % 7 == 0) {
                if (bitCount % 2 == 0) {
                    result[RFC2759_NUM7 - (resultIx / 8)] |= 1;
                }
                resultIx++;
                bitCount = 0;
            }
            resultIx++;
        }
        return result;
    }

    /**
     * Computes the authenticator response digest from the password hash hash, NT response and challenges */
    public static byte[] getDigest(byte[] passwdHashHash, byte[] ntResponse, byte[] peerChallenge,
            byte[] localChallenge, byte[] userName) {
        byte[] magic1 = {RFC2759_0X4D, RFC2759_0X61, RFC2759_0X67, RFC2759_0X69, RFC2759_0X63, RFC2759_0X20,
                RFC2759_0X73, RFC2759_0X65, RFC2759_0X72, RFC2759_0X76, RFC2759_0X65, RFC2759_0X72, RFC2759_0X20,
                RFC2759_0X74, RFC2759_0X6F, RFC2759_0X20, RFC2759_0X63, RFC2759_0X6C, RFC2759_0X69, RFC2759_0X65,
                RFC2759_0X6E, RFC2759_0X74, RFC2759_0X20, RFC2759_0X73, RFC2759_0X69, RFC2759_0X67, RFC2759_0X6E,
                RFC2759_0X69, RFC2759_0X6E, RFC2759_0X67, RFC2759_0X20, RFC2759_0X63, RFC2759_0X6F, RFC2759_0X6E,
                RFC2759_0X73, RFC2759_0X74, RFC2759_0X61, RFC2759_0X6E, RFC2759_0X74};

        byte[] magic2 = {RFC2759_0X50, RFC2759_0X61, RFC2759_0X64, RFC2759_0X20, RFC2759_0X74, RFC2759_0X6F,
                RFC2759_0X20, RFC2759_0X6D, RFC2759_0X61, RFC2759_0X6B, RFC2759_0X65, RFC2759_0X20, RFC2759_0X69,
                RFC2759_0X74, RFC2759_0X20, RFC2759_0X64, RFC2759_0X6F, RFC2759_0X20, RFC2759_0X6D, RFC2759_0X6F,
                RFC2759_0X72, RFC2759_0X65, RFC2759_0X20, RFC2759_0X74, RFC2759_0X68, RFC2759_0X61, RFC2759_0X6E,
                RFC2759_0X20, RFC2759_0X6F, RFC2759_0X6E, RFC2759_0X65, RFC2759_0X20, RFC2759_0X69, RFC2759_0X74,
                RFC2759_0X65, RFC2759_0X72, RFC2759_0X61, RFC2759_0X74, RFC2759_0X69, RFC2759_0X6F, RFC2759_0X6E};
        byte[] digest = null;

        // The first pass hashes passwdHashHash, ntResponse and magic1. The second hashes that
        // 20-byte digest, the 8-byte challengeHash result and magic2, and gives the 20-byte return
        // value. If the SHA-1 lookup fails in the first pass, null is returned.
        try {
            MessageDigest sha1 = MessageDigest.getInstance("SHA-1");
            sha1.update(passwdHashHash);
            sha1.update(ntResponse);
            sha1.update(magic1);
            digest = sha1.digest();

            byte[] challenge = challengeHash(peerChallenge, localChallenge, userName);

            sha1 = MessageDigest.getInstance("SHA-1");
            sha1.update(digest);
            sha1.update(challenge);
            sha1.update(magic2);
            digest = sha1.digest();
        } catch (NoSuchAlgorithmException e) {
            log.error("", e);
        }

        return digest;
    }

    /**
     * Swaps the two low bytes of the hex form of the error code */
    public static int getWindowsErrorCodeFromReturnErrorCode(int radiusErrorCode) {
        try {
            // Example: 0x1234 becomes "1234", is reordered to "3412", and 0x3412 is returned. Only
            // the first four hex digits are used, so 0x12345 also gives 0x3412. Values below
            // 0x1000 have fewer than four digits and come back unchanged.
            String hexCode = Integer.toHexString(radiusErrorCode);
            if (hexCode.length() < ERROR_CODE_END_LENGTH) {
                return radiusErrorCode;
            }
            String str1 = hexCode.substring(ERROR_CODE_SPLIT_LENGTH, ERROR_CODE_END_LENGTH);
            String str2 = hexCode.substring(ERROR_CODE_START_LENGTH, ERROR_CODE_SPLIT_LENGTH);
            StringBuilder builder = new StringBuilder();
            builder.append(str1).append(str2);
            return Integer.valueOf(builder.toString(), RFC2759_NUM16);
        } catch (NumberFormatException e) {
            return radiusErrorCode;
        }
    }

    /**
     * First 8 bytes of the SHA-1 over peer challenge, authenticator challenge and user name */
    public static byte[] challengeHash(byte[] peerChallenge, byte[] authChallange, byte[] userName) {
        try {
            MessageDigest sha1 = MessageDigest.getInstance("SHA-1");
            sha1.update(peerChallenge);
            sha1.update(authChallange);
            sha1.update(userName);

            byte[] temp = sha1.digest();
            byte[] result = new byte[8];
            // SHA-1 yields 20 bytes and only the leading 8 are kept. The empty array below is
            // returned only when the SHA-1 lookup fails.
            System.arraycopy(temp, 0, result, 0, 8);
            return result;
        } catch (NoSuchAlgorithmException e) {
            log.error("", e);
        }
        return new byte[0];
    }

    /**
     * Pads the password hash to 21 bytes and DES-encrypts the challenge with each 7-byte part */
    public static byte[] challengeResponse(byte[] challenge, byte[] passwdHash) {
        byte[] zPasswdHash = new byte[RFC2759_NUM21];
        for (int i = 0; i < RFC2759_NUM21; i++) {
            zPasswdHash[i] = 0;
        }

        // passwdHash may be at most 21 bytes. Shorter input stays zero-padded, so a 16-byte hash
        // leaves the last 5 bytes of the third 7-byte key at zero.
        System.arraycopy(passwdHash, 0, zPasswdHash, 0, passwdHash.length);

        byte[] temp = new byte[RFC2759_NUM7];
        byte[] result = new byte[RFC2759_NUM24];

        byte[] tempResult = null;
        // Each 7-byte slice becomes an 8-byte DES key. The first 8 bytes of each encryption fill
        // result[0..7], [8..15] and [16..23] in turn. If desEncrypt returns an empty array, that
        // 8-byte slot stays zero.
        System.arraycopy(zPasswdHash, 0, temp, 0, temp.length);
        tempResult = desEncrypt(challenge, addParity(temp));
        if (0 != tempResult.length) {
            System.arraycopy(tempResult, 0, result, 0, RFC2759_NUM8);
        }

        System.arraycopy(zPasswdHash, RFC2759_NUM7, temp, 0, temp.length);
        tempResult = desEncrypt(challenge, addParity(temp));
        if (0 != tempResult.length) {
            System.arraycopy(tempResult, 0, result, RFC2759_NUM8, RFC2759_NUM8);

        }

        System.arraycopy(zPasswdHash, RFC2759_NUM14, temp, 0, temp.length);
        tempResult = desEncrypt(challenge, addParity(temp));
        if (0 != tempResult.length) {
            System.arraycopy(tempResult, 0, result, RFC2759_NUM16, RFC2759_NUM8);
        }

        return result;
    }

    /**
     * Encrypts text with the "DES" transformation, using the provider's default mode and padding.
     * DESKeySpec takes the first 8 bytes of key and throws on fewer, and that exception is caught
     * below. Any caught crypto exception is logged and yields an empty array, which
     * challengeResponse checks for.
     */
    public static byte[] desEncrypt(byte[] text, byte[] key) {
        try {
            DESKeySpec dks = new DESKeySpec(key);
            SecretKeyFactory keyFactory = SecretKeyFactory.getInstance("DES");
            SecretKey enkey = keyFactory.generateSecret(dks);
            Cipher encryptCipher = Cipher.getInstance("DES");
            encryptCipher.init(Cipher.ENCRYPT_MODE, enkey);
            return encryptCipher.doFinal(text);
        } catch (InvalidKeyException | NoSuchAlgorithmException | InvalidKeySpecException | NoSuchPaddingException
                | IllegalBlockSizeException | BadPaddingException e) {
            log.error("desEncrypt error");
        }
        return new byte[0];
    }
}
