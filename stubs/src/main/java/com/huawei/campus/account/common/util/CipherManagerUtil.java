package com.huawei.campus.account.common.util;

import com.huawei.bsp.encrypt.cbb.CipherException;
import com.huawei.bsp.encrypt.cbb.CipherManager;
import com.huawei.bsp.encrypt.cbb.KeyType;
import com.huawei.ncecommon.exceptionconvert.exception.common.BusinessException;

import java.util.Arrays;

/**
 * Stand-in for the account service's cipher helper: the platform cipher with the local key of domain "common_local"
 */
public final class CipherManagerUtil {
    private static final String DOMAIN = "common_local";

    private CipherManagerUtil() {
    }

    public static char[] encrypt(char[] plain) throws BusinessException {
        try {
            return CipherManager.getInstance().encryptV2(plain, KeyType.LOCAL, DOMAIN);
        } catch (CipherException e) {
            throw new BusinessException("publicinfocode.encrypt.failed");
        }
    }

    public static char[] decrypt(char[] encrypted) throws BusinessException {
        try {
            return CipherManager.getInstance().decryptV2(encrypted, KeyType.LOCAL, DOMAIN);
        } catch (CipherException e) {
            throw new BusinessException("publicinfocode.decrypt.failed");
        }
    }

    public static String decryptString(String encrypted) throws BusinessException {
        return encrypted == null ? null : String.valueOf(decrypt(encrypted.toCharArray()));
    }

    public static void clearCharArray(char[] chars) {
        if (chars != null) {
            Arrays.fill(chars, '\0');
        }
    }
}
