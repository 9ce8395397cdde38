/*
 * Wraps CipherManager's V2 encrypt and decrypt with KeyType.LOCAL and the "common_local" key name,
 * and returns null for empty input or on a CipherException.
 */
package com.huawei.campus.acm.branchlicensemgr.service.utils;

import com.huawei.bsp.encrypt.cbb.CipherException;
import com.huawei.bsp.encrypt.cbb.CipherManager;
import com.huawei.bsp.encrypt.cbb.KeyType;
import com.huawei.ncecommon.exceptionconvert.util.StringUtil;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 秘钥工具类，负责解密和加密
 */
public final class CipherUtil {
    private static final Logger log = LoggerFactory.getLogger(CipherUtil.class);

    private CipherUtil() {
    }

    /**
     * 解密方法，过程若发生异常返回null
     *
     * @param plaintext 待解密的文字
     * @return 明文
     */
    public static String decrypt(String plaintext) {
        // Null or empty input and a decrypt failure both give null, so callers cannot tell them
        // apart.
        if (StringUtil.isNotEmpty(plaintext)) {
            try {
                return String.valueOf(CipherManager.getInstance().decryptV2(plaintext.toCharArray(),
                        KeyType.LOCAL, "common_local"));
            } catch (CipherException e) {
                log.error("decrypt DataProcessException for CipherException.");
            }
        }
        return null;
    }

    /**
     * 加密方法，过程若发生异常返回null
     *
     * @param plaintext 待加密的文字
     * @return 密文
     */
    public static String encrypt(String plaintext) {
        // Same contract as decrypt: empty input or a CipherException gives null instead of
        // ciphertext.
        if (StringUtil.isNotEmpty(plaintext)) {
            try {
                return String.valueOf(CipherManager.getInstance().encryptV2(plaintext.toCharArray(),
                        KeyType.LOCAL, "common_local"));
            } catch (CipherException e) {
                log.error("decrypt DataProcessException for CipherException.");
            }
        }
        return null;
    }


}
