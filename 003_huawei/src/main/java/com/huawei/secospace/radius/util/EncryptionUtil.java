/*
 * Provides static helpers that hash, protect and encode strings: an uppercase MD5 hex digest,
 * decryption of stored secrets through CipherManager, a SHA-256 or HMAC-SHA256 hex digest chosen
 * by a switch value, and SM4 encryption in ECB or CBC mode chosen by another switch value. The
 * SHA-256 and SM4 paths first pass the supplied encrypted key through decrypt and treat an empty
 * result as failure. Most failures are logged and turned into an empty string rather than thrown,
 * but sm4 throws ValidationException when its key is missing or cannot be decrypted.
 */
package com.huawei.secospace.radius.util;

import com.huawei.bsp.encrypt.cbb.CipherException;
import com.huawei.bsp.encrypt.cbb.CipherManager;
import com.huawei.bsp.encrypt.cbb.KeyType;
import com.huawei.campus.accesscommon.cbb.util.gmencryption.SM4Helper;
import com.huawei.campus.accesscommon.cbb.util.gmencryption.SM4ModeAndPaddingEnum;
import com.huawei.campus.core.utils.EncodeForLog;
import com.huawei.ncecommon.exceptionconvert.exception.BaseException;
import com.huawei.ncecommon.exceptionconvert.util.StringUtil;

import java.io.UnsupportedEncodingException;
import java.nio.charset.StandardCharsets;
import java.security.InvalidKeyException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Arrays;
import java.util.Locale;
import java.util.Optional;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;
import javax.validation.ValidationException;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 摘要加密工具类。
 */
public final class EncryptionUtil {
    private static final Logger LOG = LoggerFactory.getLogger(EncryptionUtil.class);

    private static final int NUMBER_2 = 2;

    private static final int NUM_256 = 256;

    private static final int NUM_16 = 16;

    private static final int NUMBER_4 = 4;

    /**
     * Low-nibble mask; together with NUMBER_4 it splits one byte into two hex digits.
     */
    private static final int NUMBER_0XF = 15;

    /**
     * Lowercase digits indexed by nibble value; byteArrToHex uppercases the whole result
     * afterwards.
     */
    private static final char[] HEXCHARARR = { '0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'a', 'b', 'c', 'd',
        'e', 'f' };

    /**
     * Values of the sm4 switch argument that select ECB or CBC mode; any other value turns
     * encryption off.
     */
    private static final int SM4_ECB = 4;

    private static final int SM4_CBC = 5;

    private EncryptionUtil() {
    }

    /**
     * Hex-encodes the MD5 digest of the UTF-8 bytes of pwd in uppercase, two characters per byte,
     * giving 32 characters. When an exception is caught, the finally block still returns whatever
     * was appended, which is empty if the digest or the encoding is unavailable.
     */
    private static String encryptPwd(String pwd) {
        String ret;
        StringBuilder sb = new StringBuilder();
        try {
            MessageDigest md = MessageDigest.getInstance("md5");

            md.reset();// 加密之前重置
            byte[] mess = pwd.getBytes("UTF-8");
            byte[] hash = md.digest(mess);// 加密
            int temp;
            for (byte ha : hash) {
                temp = ha;
                // Maps a signed byte into 0..255, so -1 becomes 255 and is written as FF.
                if (temp < 0) {
                    temp = NUM_256 + temp;
                }// if负数转化成正数
                // Values below 16 give a single hex digit, so a leading zero keeps the width at
                // two: 10 becomes 0A.
                if (temp < NUM_16) {
                    sb.append('0');// 不足两位时补0
                }
                sb.append(Integer.toString(temp, NUM_16).toUpperCase(Locale.getDefault()));
            }

        } catch (UnsupportedEncodingException e) {
            LOG.error("UnsupportedEncoding error.");
        } catch (NumberFormatException e) {
            LOG.error("NumberFormat error.");
        } catch (NoSuchAlgorithmException e) {
            LOG.error("Algorithm error.");
        } finally {
            ret = sb.toString();
        }
        return ret;
    }

    /**
     * md5加密
     *
     * @param source 需要加密值
     * @return 加密后值
     */
    public static String md5Encypt(String source) {
        // Null and empty input return an empty string without any hashing.
        if (null == source || "".equals(source)) {
            return "";
        } else {
            return encryptPwd(source);
        }
    }

    /**
     * 解密
     *
     * @param encrypted - 待解密的内容
     * @return 解密结果
     */
    public static char[] decrypt(char[] encrypted) {
        try {
            // Decrypts with the LOCAL key type and the common_local key name; a CipherException is
            // logged and yields a zero-length array, which sha256 and sm4 treat as a key that
            // cannot be decrypted.
            CipherManager cipherManager = CipherManager.getInstance();
            return cipherManager.decryptV2(encrypted, KeyType.LOCAL, "common_local");
        } catch (CipherException e) {
            LOG.error("CipherException.");
        }
        return new char[0];
    }

    /**
     * sha256加密
     *
     * @param encryptionKey sha256加密口令
     * @param key           sha256加密字段
     * @param encryption    sha256加密开关：默认不开启：0，开启：1
     * @return sha256加密后结果
     */
    public static String sha256(String encryptionKey, String key, Integer encryption) {
        // Only the value 1 enables hashing; null or any other value returns an empty string.
        if (encryption != null && encryption == 1) {
            // 开启加密
            char[] decryptionKey =
                StringUtil.isStringEmpty(encryptionKey) ? null : EncryptionUtil.decrypt(encryptionKey.toCharArray());
            try {
                // 结果
                String bytes;
                // An empty encryptionKey leaves decryptionKey null and selects a plain SHA-256
                // digest of key. A key that decrypts to nothing returns an empty string. Otherwise
                // the result is an HMAC-SHA256 keyed with the decrypted text.
                if (null == decryptionKey) {
                    // 无口令时直接计算SHA-256摘要
                    MessageDigest sha256 = MessageDigest.getInstance("SHA-256");
                    sha256.update(key.getBytes(StandardCharsets.UTF_8));
                    return byteArrToHex(sha256.digest());
                } else if (decryptionKey.length == 0) {
                    LOG.error("SHA-256 encryption key cannot be decrypted.");
                    return "";
                } else {
                    bytes = EncryptionUtil.getSha256(key, decryptionKey);
                    if (bytes != null) {
                        return bytes;
                    }
                    // Reached only when getSha256 returned null after an InvalidKeyException;
                    // clears the decrypted characters before the empty result is returned.
                    Arrays.fill(decryptionKey, (char) 0);
                }

            } catch (NoSuchAlgorithmException e) {
                LOG.error("Algorithm error.");
            }
            return "";
        } else {
            return "";
        }
    }

    /**
     * Computes HMAC-SHA256 over the UTF-8 bytes of key, using the UTF-8 bytes of the decrypted
     * characters as the secret. It returns 64 uppercase hex characters, or null on an
     * InvalidKeyException. A NoSuchAlgorithmException is passed to the caller.
     */
    private static String getSha256(String key, char[] decryptionKey) throws NoSuchAlgorithmException {
        byte[] bytes = null;
        try {
            LOG.info("start to get sha-256.");
            Mac sha256HMAC = Mac.getInstance("HmacSHA256");
            SecretKeySpec secretKey =
                new SecretKeySpec(String.valueOf(decryptionKey).getBytes(StandardCharsets.UTF_8), "HmacSHA256");
            sha256HMAC.init(secretKey);
            bytes = sha256HMAC.doFinal(key.getBytes(StandardCharsets.UTF_8));
            return byteArrToHex(bytes);
        } catch (InvalidKeyException e) {
            LOG.error("Invalid Key Exception {}", EncodeForLog.encodeForLog(e));
        } finally {
            // Overwrites the raw MAC bytes after use; the hex string was built before this runs,
            // so the returned value is unaffected.
            if (Optional.ofNullable(bytes).isPresent()) {
                Arrays.fill(bytes, (byte) 0x80);
            }
        }
        return null;
    }

    /**
     * 字节数组转换为十六进制数
     *
     * @param btArr 待转换数组
     * @return 结果
     */
    private static String byteArrToHex(byte[] btArr) {
        // 转换为16进制
        char[] strArr = new char[btArr.length * 2];
        int num = 0;
        for (byte bt : btArr) {
            // Each byte fills two slots. For byte 0xAB (-85), the unsigned shift and mask give 0xA
            // and the mask alone gives 0xB, producing ab, which becomes AB after uppercasing.
            strArr[num++] = HEXCHARARR[(bt >>> NUMBER_4) & NUMBER_0XF];
            strArr[num++] = HEXCHARARR[bt & NUMBER_0XF];
        }
        return new String(strArr).toUpperCase(Locale.ENGLISH);
    }

    /**
     * sm4加密
     *
     * @param encryptionKey sm4加密口令
     * @param encryption    sm4加密开关：默认不开启：0，ECB模式：4，CBC模式：5
     * @param key           sm4加密字段
     * @return sm4加密后结果
     */
    public static String sm4(String encryptionKey, Integer encryption, String key) {
        try {
            // The null check runs first, so a null Integer is never unboxed; values other than 4
            // and 5 mean encryption is off.
            if (encryption == null || (encryption != SM4_ECB && encryption != SM4_CBC)) {
                // 未开启加密
                return "";
            }
            // ValidationException is not a BaseException, so this check and the next one leave the
            // method as exceptions instead of returning an empty string.
            if (StringUtil.isStringEmpty(encryptionKey)) {
                throw new ValidationException("SM4 encryption key is null.");
            }
            // A failed decryption gives a zero-length array, which becomes an empty string here.
            String enKey = String.valueOf(EncryptionUtil.decrypt(encryptionKey.toCharArray()));
            if (enKey.isEmpty()) {
                throw new ValidationException("SM4 encryption key cannot be decrypted.");
            }
            String encryptRet;
            if (encryption == SM4_ECB) {
                // ECB uses PKCS5 padding and passes null as the fourth argument; CBC uses ISO
                // 7816-4 padding and passes the decrypted key as the fourth argument.
                encryptRet = SM4Helper.encrypt(key, enKey, SM4ModeAndPaddingEnum.SM4_ECB_PKCS5_PADDING, null);
            } else {
                encryptRet =
                    SM4Helper.encrypt(key, enKey, SM4ModeAndPaddingEnum.SM4_CBC_ISO7816_4PADDING, enKey);
            }
            return encryptRet;
        } catch (BaseException e) {
            // Errors reported by SM4Helper are logged, and the method returns an empty string.
            LOG.error("SM4 Invalid Key Exception {}", EncodeForLog.encodeForLog(e));
        }
        return "";
    }
}
