// Stand-in for the platform cipher service: AES-256-GCM, one key per key type and domain, derived from the root
// secret in the setting cipher.root.key (system property, env CIPHER_ROOT_KEY, or configuration/cipher.properties).
package com.huawei.bsp.encrypt.cbb;

import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.nio.CharBuffer;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.security.GeneralSecurityException;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.util.Arrays;
import java.util.Base64;
import java.util.Properties;

import javax.crypto.Cipher;
import javax.crypto.spec.GCMParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class CipherManager {
    private static final CipherManager INSTANCE = new CipherManager();

    private static final int IV_LENGTH = 12;

    private final SecureRandom random = new SecureRandom();

    public static CipherManager getInstance() {
        return INSTANCE;
    }

    public char[] encrypt(char[] plain, KeyType keyType, String domain) throws CipherException {
        if (plain == null) {
            throw new CipherException("nothing to encrypt");
        }
        byte[] data = toBytes(plain);
        try {
            byte[] iv = new byte[IV_LENGTH];
            random.nextBytes(iv);
            Cipher cipher = Cipher.getInstance("AES/GCM/NoPadding");
            cipher.init(Cipher.ENCRYPT_MODE, key(keyType, domain), new GCMParameterSpec(128, iv));
            byte[] sealed = cipher.doFinal(data);
            byte[] out = ByteBuffer.allocate(iv.length + sealed.length).put(iv).put(sealed).array();
            return Base64.getEncoder().encodeToString(out).toCharArray();
        } catch (GeneralSecurityException e) {
            throw new CipherException("encrypt failed", e);
        } finally {
            Arrays.fill(data, (byte) 0);
        }
    }

    public char[] decrypt(char[] encrypted, KeyType keyType, String domain) throws CipherException {
        if (encrypted == null) {
            throw new CipherException("nothing to decrypt");
        }
        try {
            byte[] in = Base64.getDecoder().decode(new String(encrypted));
            if (in.length <= IV_LENGTH) {
                throw new CipherException("cipher text too short");
            }
            Cipher cipher = Cipher.getInstance("AES/GCM/NoPadding");
            cipher.init(Cipher.DECRYPT_MODE, key(keyType, domain), new GCMParameterSpec(128, in, 0, IV_LENGTH));
            byte[] plain = cipher.doFinal(in, IV_LENGTH, in.length - IV_LENGTH);
            CharBuffer chars = StandardCharsets.UTF_8.decode(ByteBuffer.wrap(plain));
            Arrays.fill(plain, (byte) 0);
            char[] result = new char[chars.remaining()];
            chars.get(result);
            return result;
        } catch (GeneralSecurityException | IllegalArgumentException e) {
            throw new CipherException("decrypt failed", e);
        }
    }

    public char[] encryptV2(char[] plain, KeyType keyType, String domain) throws CipherException {
        return encrypt(plain, keyType, domain);
    }

    public char[] decryptV2(char[] encrypted, KeyType keyType, String domain) throws CipherException {
        return decrypt(encrypted, keyType, domain);
    }

    private static byte[] toBytes(char[] chars) {
        ByteBuffer buffer = StandardCharsets.UTF_8.encode(CharBuffer.wrap(chars));
        byte[] bytes = new byte[buffer.remaining()];
        buffer.get(bytes);
        return bytes;
    }

    private static SecretKeySpec key(KeyType keyType, String domain) throws CipherException {
        String root = rootSecret();
        try {
            MessageDigest digest = MessageDigest.getInstance("SHA-256");
            byte[] key = digest.digest((root + "/" + keyType + "/" + domain).getBytes(StandardCharsets.UTF_8));
            return new SecretKeySpec(key, "AES");
        } catch (GeneralSecurityException e) {
            throw new CipherException("key derivation failed", e);
        }
    }

    private static String rootSecret() throws CipherException {
        String value = System.getProperty("cipher.root.key", System.getenv("CIPHER_ROOT_KEY"));
        if (value == null) {
            Path file = Paths.get(System.getProperty("user.dir"), "configuration", "cipher.properties");
            if (Files.isRegularFile(file)) {
                Properties props = new Properties();
                try (InputStream in = Files.newInputStream(file)) {
                    props.load(in);
                } catch (IOException e) {
                    throw new CipherException("cannot read " + file, e);
                }
                value = props.getProperty("cipher.root.key");
            }
        }
        if (value == null || value.isEmpty()) {
            throw new CipherException("no setting cipher.root.key");
        }
        return value;
    }
}
