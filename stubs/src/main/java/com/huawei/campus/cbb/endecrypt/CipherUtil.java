// Stand-in for the common building block's string cipher: hands on to the platform cipher (local key).
package com.huawei.campus.cbb.endecrypt;

import com.huawei.bsp.encrypt.cbb.CipherException;
import com.huawei.bsp.encrypt.cbb.CipherManager;
import com.huawei.bsp.encrypt.cbb.KeyType;

public final class CipherUtil {
    private static final String DOMAIN = "common_local";

    private CipherUtil() {
    }

    public static String encrypt(String plain) throws CipherException {
        return plain == null ? null : new String(CipherManager.getInstance().encrypt(plain.toCharArray(), KeyType.LOCAL, DOMAIN));
    }

    public static String decrypt(String encrypted) throws CipherException {
        return encrypted == null ? null
            : new String(CipherManager.getInstance().decrypt(encrypted.toCharArray(), KeyType.LOCAL, DOMAIN));
    }
}
