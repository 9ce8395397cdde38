/*
 * Turns a stored cipher text into plain text through the shared crypto utility, and returns the
 * input itself when decryption fails.
 */
package com.huawei.campus.tacacs.utils;

import com.huawei.bsp.encrypt.cbb.CipherException;
import com.huawei.campus.accesscommon.cbb.util.crypt.CryptoUtil;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Cipher Util
 *
 */
public final class CipherUtil {
    private static final Logger log = LoggerFactory.getLogger(CipherUtil.class);

    private CipherUtil() {
    }

    /**
     * 获得加密密钥的明文
     *
     * @param cipherText 密文
     * @return 字符串
     */
    public static String getPlainTxt(char[] cipherText) {
        try {
            return String.valueOf(CryptoUtil.decrypt(String.valueOf(cipherText)));
        } catch (CipherException e) {
            log.error("Failed to get plain txt.");
            // On a CipherException the caller gets back the same characters that were passed in,
            // logged only as an error.
            return new String(cipherText);
        }
    }
}
