// Stand-in for the LDAP client library (com.huawei.campus.ldap) that parts 003 and 001 call: the hashed bind password of a common LDAP server.
package com.huawei.campus.ldap.util;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Base64;

import org.apache.commons.codec.binary.Hex;

/**
 * The password a common LDAP server with hashed passwords is bound with: the password digested
 * with the configured mode ("0" MD5, "1" SHA-1), encoded as the configured type (0 hex string,
 * 1 Base64) and prefixed with the configured password key (such as "{SHA}").
 */
public final class CommonLdapCryptoUtil {
    private CommonLdapCryptoUtil() {
    }

    /**
     * @param encryptionModeType "0" MD5, "1" SHA-1
     * @param password           the password the user gave
     * @param passwordKey        the prefix put before the encoded digest; may be empty
     * @param encodeType         0 hex string, 1 Base64
     * @return the password to bind with; the given password when the mode is unknown
     */
    public static byte[] getThePasswordForCommonLdap(String encryptionModeType, byte[] password, String passwordKey,
        Integer encodeType) {
        String algorithm;
        if ("0".equals(encryptionModeType)) {
            algorithm = "MD5";
        } else if ("1".equals(encryptionModeType)) {
            algorithm = "SHA-1";
        } else {
            return password;
        }
        byte[] digest;
        try {
            digest = MessageDigest.getInstance(algorithm).digest(password);
        } catch (NoSuchAlgorithmException e) {
            return password;
        }
        String encoded = Integer.valueOf(1).equals(encodeType) ? Base64.getEncoder().encodeToString(digest)
            : Hex.encodeHexString(digest);
        String prefix = passwordKey == null ? "" : passwordKey;
        return (prefix + encoded).getBytes(StandardCharsets.UTF_8);
    }
}
