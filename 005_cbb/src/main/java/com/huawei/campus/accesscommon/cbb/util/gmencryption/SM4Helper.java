/*
 * Encrypts and decrypts text with SM4 through the BouncyCastle provider. encrypt turns UTF-8 text
 * into Base64 ciphertext, and decrypt reverses that. Both pass through one shared cipher routine,
 * with the mode and padding taken from the enum. Keys and IVs are given as strings and converted
 * by one shared key parser. When no IV is supplied, the cipher is initialised without one. Every
 * cryptographic failure is rethrown as a BusinessException whose message names the failing stage.
 */
package com.huawei.campus.accesscommon.cbb.util.gmencryption;

import com.huawei.enterprise.naas.core.util.Base64Util;
import com.huawei.ncecommon.exceptionconvert.exception.common.BusinessException;
import com.huawei.ncecommon.exceptionconvert.util.StringUtil;

import java.nio.charset.StandardCharsets;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.security.NoSuchProviderException;
import java.security.Security;
import java.util.regex.Pattern;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import org.bouncycastle.jce.provider.BouncyCastleProvider;
import org.bouncycastle.pqc.math.linearalgebra.ByteUtils;

/**
 * SM4算法加解密实现
 *
 */
public final class SM4Helper {

    private static final int SECRET_KEY_ECB_LENGTH = 16;

    private static final int SECRET_KEY_CBC_LENGTH = 32;

    /**
     * Matches runs of whitespace, including tabs and line breaks, so they can be removed from the
     * Base64 output.
     */
    private static final Pattern PATTERN = Pattern.compile("\\s*|\t|\r|\n");

    static {
        // Registers BouncyCastle once, when the class loads, so the "BC" provider name passed to
        // Cipher.getInstance can be resolved.
        Security.addProvider(new BouncyCastleProvider());
    }

    private SM4Helper() {
        // empty
    }

    /**
     * SM4加密原文
     *
     * @param plainText           原文
     * @param secretKey           密钥
     * @param sm4ModeAndPaddingEnum      模式与填充
     * @param secretIvKey         SM4密钥向量
     * @return 密文
     */
    public static String encrypt(final String plainText, final String secretKey,
                                 SM4ModeAndPaddingEnum sm4ModeAndPaddingEnum,final String secretIvKey) throws BusinessException {
        // Plaintext is encoded as UTF-8 before encryption. The IV string goes through the same key
        // parser, so it must also be null, 16 characters or 32 hex digits.
        String cipherText = Base64Util.byteArrayToBase64(sm4(plainText.getBytes(StandardCharsets.UTF_8),
                getKeyBytes(secretKey), sm4ModeAndPaddingEnum, getKeyBytes(secretIvKey), Cipher.ENCRYPT_MODE));
        // Strips any whitespace from the encoded result so the ciphertext is a single unbroken
        // Base64 string.
        if (!StringUtil.isTrimStrEmpty(cipherText)) {
            cipherText = PATTERN.matcher(cipherText).replaceAll("");
        }
        return cipherText;
    }

    /**
     * SM4解密密文
     *
     * @param cipherText          密文
     * @param secretKey           密钥
     * @param sm4ModeAndPaddingEnum      模式与填充
     * @param secretIvKey         SM4密钥向量
     * @return 原文
     */
    public static String decrypt(String cipherText, String secretKey,
                                 SM4ModeAndPaddingEnum sm4ModeAndPaddingEnum,final String secretIvKey) throws BusinessException {
        // Base64 is decoded first, then the decrypted bytes are read back as UTF-8 text.
        final char[] chars = getChars(sm4(Base64Util.base64ToByteArray(cipherText), getKeyBytes(secretKey),
                sm4ModeAndPaddingEnum, getKeyBytes(secretIvKey), Cipher.DECRYPT_MODE));
        return String.valueOf(chars);
    }

    private static byte[] sm4(byte[] inBytes, byte[] key, SM4ModeAndPaddingEnum sm4ModeAndPaddingEnum,
                              byte[] ivBytes, int cipherMode) throws BusinessException {
        try {
            IvParameterSpec ivParameterSpec = null;
            // A null IV string becomes the one-byte array {0}, so a length of 1 or less means "no
            // IV" and the cipher is initialised with the key alone.
            if (ivBytes.length > 1) {
                ivParameterSpec = new IvParameterSpec(ivBytes);
            }

            SecretKeySpec sm4Key = new SecretKeySpec(key, "SM4");
            Cipher cipher = Cipher.getInstance(sm4ModeAndPaddingEnum.getName(), "BC");
            if (ivParameterSpec == null) {
                cipher.init(cipherMode, sm4Key);
            } else {
                cipher.init(cipherMode, sm4Key, ivParameterSpec);
            }
            byte[] data = cipher.doFinal(inBytes);
            return data;
        } catch (NoSuchPaddingException | NoSuchAlgorithmException | NoSuchProviderException exception) {
            throw new BusinessException("Cipher getInstance error!", exception);
        } catch (InvalidKeyException | InvalidAlgorithmParameterException exception) {
            throw new BusinessException("Cipher init error!", exception);
        } catch (BadPaddingException | IllegalBlockSizeException exception) {
            throw new BusinessException("Cipher doFinal error!", exception);
        }
    }

    private static char[] getChars(final byte[] bytes) {
        final String bytesStrTemp = new String(bytes, StandardCharsets.UTF_8);
        return bytesStrTemp.toCharArray();
    }

    /**
     * Turns a key string into bytes. A 16-character string is used as its UTF-8 bytes. A
     * 32-character string is hex-decoded, for example "00112233445566778899aabbccddeeff" becomes
     * 16 bytes. Null gives the marker {0}, and any other length is rejected.
     */
    private static byte[] getKeyBytes(final String secretKey) throws BusinessException {
        if (secretKey == null) {
            return new byte[]{0};
        }
        byte[] key;
        if (secretKey.length() == SECRET_KEY_ECB_LENGTH) {
            key = secretKey.getBytes(StandardCharsets.UTF_8);
        } else if (secretKey.length() == SECRET_KEY_CBC_LENGTH) {
            key = ByteUtils.fromHexString(secretKey);
        } else {
            throw new BusinessException("SM4 key error!");
        }
        return key;
    }
}
