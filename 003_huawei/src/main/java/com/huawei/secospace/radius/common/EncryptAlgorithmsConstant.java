/*
 * Collects standard Java algorithm names for digests, ciphers and MACs in one place, and cannot be
 * instantiated because its only constructor is private.
 */
package com.huawei.secospace.radius.common;

public final class EncryptAlgorithmsConstant {
    public static final String ENCRYPT_ALGORITHM_MD5 = "MD5";

    public static final String ENCRYPT_ALGORITHM_DES = "DES";

    public static final String ENCRYPT_ALGORITHM_HMAC_MD5 = "HmacMD5";

    public static final String ENCRYPT_ALGORITHM_HMAC_SH1 = "HmacSHA1";
    
    public static final String ENCRYPT_ALGORITHM_HMAC_SHA256 = "HmacSHA256";
    
    public static final String ENCRYPT_ALGORITHM_HMAC_SHA384 = "HmacSHA384";
    
    private EncryptAlgorithmsConstant() {
    }

}
