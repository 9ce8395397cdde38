// Stand-in for a platform service or model of the host that the device-config handlers call.
package com.huawei.campus.cfgservice.util.cipher;

import com.huawei.ncecommon.exceptionconvert.exception.common.BusinessException;

import com.huawei.bsp.encrypt.cbb.KeyType;

import com.huawei.bsp.encrypt.cbb.CipherManager;

import com.huawei.bsp.encrypt.cbb.CipherException;

public class CipherUtil {

    private static final String DOMAIN = "cfgservice";

    /**
     * Plain text of a stored secret, through the platform cipher.
     */
    public static char[] decrypt(char[] cipherText) throws BusinessException {
        try {
            return CipherManager.getInstance().decrypt(cipherText, KeyType.SHARE, DOMAIN);
        } catch (CipherException e) {
            throw new BusinessException("decrypt failed", e);
        }
    }

    /**
     * A secret sealed for storage, through the platform cipher.
     */
    public static char[] encrypt(char[] plainText) throws BusinessException {
        try {
            return CipherManager.getInstance().encrypt(plainText, KeyType.SHARE, DOMAIN);
        } catch (CipherException e) {
            throw new BusinessException("encrypt failed", e);
        }
    }

    public static void clearArray(char[] chars) {
        if (chars != null) {
            java.util.Arrays.fill(chars, (char) 0);
        }
    }
}
