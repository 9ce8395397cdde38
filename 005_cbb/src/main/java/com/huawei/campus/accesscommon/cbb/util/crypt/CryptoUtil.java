/*
 * Encrypts and decrypts strings through CipherManager using a shared key type and a fixed key
 * name, so values encrypted here can be decrypted here. Empty input is never passed to the cipher.
 */
package com.huawei.campus.accesscommon.cbb.util.crypt;

import com.huawei.bsp.encrypt.cbb.CipherException;
import com.huawei.bsp.encrypt.cbb.CipherManager;
import com.huawei.bsp.encrypt.cbb.KeyType;
import com.huawei.ncecommon.exceptionconvert.util.StringUtil;

/**
 * 加解密工具类
 */
public final class CryptoUtil {
    private final static String COMMON_SHARED = "common_shared";

    private CryptoUtil() {
    }

    /**
     * 解密
     *
     * @param src 加密后的字符串
     * @return 解密后的字符串
     * @throws CipherException 异常
     */
    public static char[] decrypt(String src) throws CipherException {
        // Only non-empty text reaches the cipher; empty or null input yields a zero-length char
        // array rather than an exception.
        if (!StringUtil.isStringEmpty(src)) {
            return CipherManager.getInstance()
                    .decrypt(src.toCharArray(), KeyType.SHARE, COMMON_SHARED);
        }
        return new char[0];
    }

    /**
     * 加密
     *
     * @param src 待加密字符串
     * @return 加密后的字符串
     * @throws CipherException 异常
     */
    public static String encrypt(String src) throws CipherException {
        // Encrypted output is returned as a String built from the cipher's char array.
        if (!StringUtil.isStringEmpty(src)) {
            return String.valueOf(CipherManager.getInstance()
                    .encrypt(src.toCharArray(), KeyType.SHARE, COMMON_SHARED));
        }
        // Empty or null input is returned unchanged, so null stays null.
        return src;
    }
}
