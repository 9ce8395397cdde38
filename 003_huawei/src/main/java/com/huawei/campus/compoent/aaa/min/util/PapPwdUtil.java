/*
 * Hides and recovers RADIUS PAP passwords by XORing 16-byte blocks with MD5 digests. Each digest
 * covers the shared key followed by the request authenticator for the first block, and the
 * preceding ciphertext block for every later one. encodePapPassword zero-pads the password to a
 * multiple of 16 before hiding it, and decodePapPassword strips trailing zero bytes after
 * recovery. The two methods take key and authenticator in opposite argument orders.
 */
package com.huawei.campus.compoent.aaa.min.util;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Arrays;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * radius-server - PapPwdUtil类
 *
 */
public final class PapPwdUtil {
    private static final Logger log = LoggerFactory.getLogger(PapPwdUtil.class);

    private static final int NUM_16 = 16;

    private PapPwdUtil() {
    }

    public static byte[] decodePapPassword(byte[] encryptedPass, byte[] authenticator, byte[] key)
            throws NoSuchAlgorithmException {
        // Null input and input shorter than one block both give an empty array.
        if (encryptedPass == null) {
            return new byte[0];
        }
        if (encryptedPass.length < 16) {
            log.error("recv wrong length pap-password msg.");
            return new byte[0];
        }

        byte[] pn = new byte[encryptedPass.length];
        MessageDigest md5;
        md5 = java.security.MessageDigest.getInstance("MD5");
        md5.reset();
        md5.update(key);
        md5.update(authenticator);
        byte[] bn = md5.digest();
        // The first block is XORed with MD5(key + authenticator).
        for (int i = 0; i < 16; i++) {
            pn[i] = (byte) (encryptedPass[i] ^ bn[i]);
        }
        // Each later block uses MD5(key + previous ciphertext block). The bound on j handles a
        // final partial block: 20 input bytes yield one full block and a 4-byte tail.
        for (int i = 16; i < encryptedPass.length; i += 16) {
            md5.reset();
            md5.update(key);
            md5.update(encryptedPass, i - 16, 16);
            bn = md5.digest();
            for (int j = 0; j < 16 && i + j < encryptedPass.length; j++) {
                pn[i + j] = (byte) (encryptedPass[i + j] ^ bn[j]);
            }
        }
        // 只考虑pwdLen >= 0的情况
        int len = pn.length;
        if (0 == len) {
            return new byte[0];
        }
        // Trailing zeros are treated as padding and removed, which also drops any zero bytes the
        // password itself ended with.
        while (len > 0 && pn[len - 1] == 0) {
            len--;
        }
        byte[] decpassword = new byte[len];
        System.arraycopy(pn, 0, decpassword, 0, len);
        return decpassword;
    }

    public static byte[] encodePapPassword(byte[] pwd, byte[] key, byte[] authenticator)
            throws NoSuchAlgorithmException {
        int length = 0;
        // Rounds the length up to whole blocks: 5 bytes become 16, 16 stay 16, 17 become 32, and
        // an empty password gives an empty result. Arrays.copyOf fills the added bytes with zeros.
        if (pwd.length % 16 != 0) {
            length = (pwd.length / 16 + 1) * 16;
        } else {
            length = pwd.length;
        }
        byte[] pwdBytes = Arrays.copyOf(pwd, length);
        MessageDigest md5 = MessageDigest.getInstance("MD5");
        byte[] lastBlock = new byte[16];
        // 每次从数组中取16个字节
        for (int i = 0; i < pwdBytes.length; i += 16) {
            md5.reset();
            md5.update(key);
            md5.update(i == 0 ? authenticator : lastBlock);
            byte[] bn = md5.digest();
            for (int j = 0; j < 16; j++) {
                pwdBytes[i + j] = (byte) (bn[j] ^ pwdBytes[i + j]);
            }
            // lastBlock receives the ciphertext just produced, which chains into the next block's
            // digest.
            System.arraycopy(pwdBytes, i, lastBlock, 0, 16);
        }
        return pwdBytes;
    }
}
