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
    public static char[] decrypt(char[] arg0) throws BusinessException {
        try {
            return CipherManager.getInstance().decrypt(arg0, KeyType.SHARE, DOMAIN);
        } catch (CipherException e) {
            throw new BusinessException("decrypt failed", e);
        }
    }

    /**
     * A secret sealed for storage, through the platform cipher.
     */
    public static char[] encrypt(char[] arg0) throws BusinessException {
        try {
            return CipherManager.getInstance().encrypt(arg0, KeyType.SHARE, DOMAIN);
        } catch (CipherException e) {
            throw new BusinessException("encrypt failed", e);
        }
    }

    public static void clearArray(char[] arg0) {
        if (arg0 != null) {
            java.util.Arrays.fill(arg0, (char) 0);
        }
    }
}
