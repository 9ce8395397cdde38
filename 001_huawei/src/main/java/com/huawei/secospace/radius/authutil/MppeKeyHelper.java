/*
 * Derives key material for EAP-based RADIUS authentication and encrypts MPPE keys for transport.
 * The PRF methods run the TLS-style P_hash expansion over HMAC. The chain value A(1) is
 * HMAC(secret, label || seed), each output block is HMAC(secret, A(i) || label || seed), and
 * A(i+1) is HMAC(secret, A(i)). The four Mac instances and their output lengths are static shared
 * state. init creates them lazily the first time a method finds its own Mac null, and every call
 * rekeys the Mac it uses, so each use runs under a lock: the MD5/SHA-1 path holds the class
 * monitor and the SHA-256/SHA-384 paths hold LOCK. makeMppeTunnelPassword does not touch this
 * state and uses a new MessageDigest on each call.
 */
package com.huawei.secospace.radius.authutil;

import java.security.InvalidKeyException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

import javax.crypto.Mac;
import javax.crypto.ShortBufferException;
import javax.crypto.spec.SecretKeySpec;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Compute  keys for mppe
 */
public final class MppeKeyHelper {
    /**
     * TlsMppeKeyLength
     */
    public static final int TLS_MPPE_KEY_LENGTH = 32;
    /**
     * TlsKeyLabel
     */
    public static final String TLS_MPPE_KEY_LABEL = "client EAP encryption";

    /**
     * PeapKeyLabel
     */
    public static final String PEAP_MPPE_KEY_LABEL = "client EAP encryption";

    /**
     * TtlsKeyLabel
     */
    public static final String TTLS_MPPE_KEY_LABEL = "ttls keying material";

    /**
     * radius NUM_2
     */
    private static final int NUM_2 = 2;
    /**
     * Length of the substitute key used when a PRF caller passes a null or empty secret, because
     * SecretKeySpec rejects empty key material.
     */
    private static final int NUM_8 = 8;

    /**
     * Monitor for computePRFOfTlsv1Dot2SHA256, computePRFOfTlsv12 and computePRFOfTlsv1Dot2;
     * computePRF locks the class instead.
     */
    private static final Object LOCK = new Object();

    private static final Logger LOG = LoggerFactory.getLogger(MppeKeyHelper.class);

    /**
     * Shared HMAC engines, rekeyed by each PRF call with a key taken from that call's secret, so
     * their state only means something inside the lock held by the calling method.
     */
    private static Mac mACMD5 = null;

    private static Mac mACSHA1 = null;

    private static Mac mACSHA256 = null;

    private static Mac mACSHA384 = null;

    /**
     * Output sizes in bytes cached by init from getMacLength: 16 for HmacMD5, 20 for HmacSHA1, 32
     * for HmacSHA256 and 48 for HmacSHA384. The PRF loops step through the output array in these
     * block sizes.
     */
    private static int mACMD5Length = 0;

    private static int mACSHA1Length = 0;

    private static int mACSHA256Length = 0;

    private static int mACSHA384Length = 0;

    private MppeKeyHelper() {

    }

    /**
     * Creates all four Mac instances and records their lengths, replacing any existing ones; each
     * PRF method calls it only when the Mac it needs is still null.
     */
    private static synchronized void init() {
        try {
            mACMD5 = Mac.getInstance("HmacMD5");

            mACSHA1 = Mac.getInstance("HmacSHA1");

            mACSHA256 = Mac.getInstance("HmacSHA256");

            mACSHA384 = Mac.getInstance("HmacSHA384");

        } catch (NoSuchAlgorithmException e) {
            LOG.error("There is no provider of HmacSHA1 or HmacMD5 {}", "algorithms installed in the system");
        }
        mACMD5Length = mACMD5.getMacLength();
        mACSHA1Length = mACSHA1.getMacLength();
        mACSHA256Length = mACSHA256.getMacLength();
        mACSHA384Length = mACSHA384.getMacLength();
    }

    /**
     * Computes the TLS 1.0 pseudo-random function: P_MD5 over the first half
     * of the secret XORed with P_SHA1 over the second half.
     *
     * @param resultLength Length of return array.
     * @param secret       the shared secret
     * @param label        the label
     * @param seed         the seed
     * @return the computed key material, or an empty array on error
     */
    public static synchronized byte[] computePRF(final int resultLength,
                                                 final byte[] secret,
                                                 final byte[] label,
                                                 final byte[] seed) {
        // The caller chooses the output size: 0 yields an empty array, and a negative size throws
        // NegativeArraySizeException, which the catch below does not handle.
        final byte[] out = new byte[resultLength];
        if (null == mACSHA1) {
            init();
        }
        try {
            // Keys MD5 with the first half of the secret and SHA-1 with the second half before
            // either chain starts.
            initMD5MacOrShaMac(secret);
            int pos = 0;
            // A(1) = HMAC_MD5(label || seed); update followed by doFinal(seed) feeds both parts
            // into one MAC.
            mACMD5.update(label);
            byte[] hash = mACMD5.doFinal(seed);
            while (pos < out.length) {
                mACMD5.update(hash);
                mACMD5.update(label);
                mACMD5.update(seed);
                // The last, possibly partial block goes through a temporary array so that only
                // out.length - pos bytes are copied. For 40 bytes, blocks land at 0 and 16, and
                // the third copies 8 bytes at 32. Full blocks are written straight into out.
                if (pos + mACMD5Length >= out.length) {
                    System.arraycopy(mACMD5.doFinal(), 0, out, pos, out.length - pos);
                    break;
                } else {
                    mACMD5.doFinal(out, pos);
                }
                pos += mACMD5Length;
                // doFinal resets the Mac while keeping its key, so this computes A(i+1) =
                // HMAC(A(i)) for the next block.
                hash = mACMD5.doFinal(hash);
            }

            // Second pass: the P_SHA1 blocks are XORed over the MD5 output instead of overwriting
            // it, and changeOut advances pos by up to 20 bytes per block.
            pos = 0;
            if (mACSHA1 != null) {
                mACSHA1.update(label);
                hash = mACSHA1.doFinal(seed);
                while (pos < out.length) {
                    mACSHA1.update(hash);
                    mACSHA1.update(label);
                    byte[] sha1hash = mACSHA1.doFinal(seed);
                    pos = changeOut(out, pos, sha1hash);
                    hash = mACSHA1.doFinal(hash);
                }
            }
            return out;
        } catch (final InvalidKeyException | ShortBufferException | IllegalStateException e) {
            LOG.error("computePRF error,{}", e);
        }
        // Callers cannot tell this failure result from a successful zero-length request, because
        // both are empty arrays.
        return new byte[0];
    }

    /**
     * XORs one SHA-1 block into out starting at pos, stops at the end of the array, and returns
     * the next write position. With a 30-byte out and pos 20, only 10 bytes are XORed and 30 is
     * returned, which ends the caller's loop.
     */
    private static int changeOut(byte[] out, int pos, byte[] sha1hash) {
        int curPos = pos;
        for (int i = 0; i < mACSHA1Length; i++) {
            if (curPos < out.length) {
                out[curPos++] ^= sha1hash[i];
            } else {
                break;
            }
        }
        return curPos;
    }


    /**
     * Splits the secret for the TLS 1.0 PRF so that each half has ceil(n/2) bytes, and for odd n
     * the halves share the middle byte. For n=5, length is 2 and offset is 1, so MD5 is keyed with
     * bytes 0-2 and SHA-1 with bytes 2-4.
     */
    private static void initMD5MacOrShaMac(byte[] secret) throws InvalidKeyException {
        final SecretKeySpec hashKeyMd5;
        final SecretKeySpec hashKeySha1;
        final byte[] secretParam = secret;
        if (secretParam != null && secretParam.length != 0) {
            final int length = secretParam.length >> 1;
            final int offset = secretParam.length & 1;
            hashKeyMd5 = new SecretKeySpec(secretParam, 0, length + offset, "HmacMD5");
            hashKeySha1 = new SecretKeySpec(secretParam, length, length + offset, "HmacSHA1");
        } else {
            // On this path both MACs are keyed with the same substitute array.
            secret = new byte[NUM_8];
            hashKeyMd5 = new SecretKeySpec(secret, "HmacMD5");
            hashKeySha1 = new SecretKeySpec(secret, "HmacSHA1");
        }
        mACMD5.init(hashKeyMd5);
        if (null != mACSHA1) {
            mACSHA1.init(hashKeySha1);
        }
    }

    /**
     * compute SHA256
     *
     * @param resultlength resultlength
     * @param secret       secret
     * @param label        label
     * @param seed         seed
     * @return 摘要
     */
    public static byte[] computePRFOfTlsv1Dot2SHA256(final int resultlength,
                                                     byte[] secret,
                                                     final byte[] label,
                                                     final byte[] seed) {
        // getBytes takes no lock itself, so the shared SHA-256 Mac is guarded only because both of
        // its callers enter LOCK first.
        synchronized (LOCK) {
            return getBytes(resultlength, secret, label, seed);
        }
    }

    /**
     * Runs P_SHA256 with the same block loop as the MD5 pass of computePRF, but returns as soon as
     * the final block is copied. For resultlength 32, the single block takes the copy path, since
     * 0 + 32 >= 32.
     */
    private static byte[] getBytes(int resultlength, byte[] secret, byte[] label, byte[] seed) {
        final byte[] out = new byte[resultlength];
        if (null == mACSHA256) {
            init();
        }
        try {
            final byte[] secretParam = secret;
            // secretParam keeps the caller's reference, while secret is replaced only locally for
            // key construction.
            if (secretParam == null || secretParam.length == 0) {
                secret = new byte[NUM_8];
            }
            final SecretKeySpec hashKeySha256 = new SecretKeySpec(secret, "HmacSHA256");
            mACSHA256.init(hashKeySha256);
            int pos = 0;
            mACSHA256.update(label);
            byte[] hash = mACSHA256.doFinal(seed);

            while (pos < out.length) {
                mACSHA256.update(hash);
                mACSHA256.update(label);
                mACSHA256.update(seed);
                if (pos + mACSHA256Length >= out.length) {
                    System.arraycopy(mACSHA256.doFinal(), 0, out, pos, out.length - pos);
                    return out;
                } else {
                    mACSHA256.doFinal(out, pos);
                }
                pos += mACSHA256Length;
                hash = mACSHA256.doFinal(hash);
            }

            return out;
        } catch (InvalidKeyException | ShortBufferException | IllegalStateException e) {
            LOG.error("", e);
        }
        return new byte[0];
    }

    /**
     * computePRFOfTlsv1Dot2 sha384
     *
     * @param resultlength resultlength
     * @param secret       secret
     * @param label        label
     * @param seed         seed
     * @return 摘要
     */
    public static byte[] computePRFOfTlsv1Dot2(final int resultlength,
                                               byte[] secret,
                                               final byte[] label,
                                               final byte[] seed) {
        synchronized (LOCK) {
            byte[] out = new byte[resultlength];
            if (null == mACSHA384) {
                init();
            }
            try {
                final byte[] secretParam = secret;
                if (secretParam == null || secretParam.length == 0) {
                    secret = new byte[NUM_8];
                }
                final SecretKeySpec hashKeySha384 = new SecretKeySpec(secret, "HmacSHA384");
                mACSHA384.init(hashKeySha384);
                int pos = 0;
                mACSHA384.update(label);
                byte[] hash = mACSHA384.doFinal(seed);
                // A(1) is computed here and the block loop runs in updateSha384Mac. For
                // resultlength 64, there is one full 48-byte block at 0 and a 16-byte tail at 48.
                updateSha384Mac(label, seed, out, pos, hash);
                return out;
            } catch (InvalidKeyException | ShortBufferException | IllegalStateException e) {
                LOG.error("", e);
            }
            return new byte[0];
        }
    }

    /**
     * Fills out from pos with HMAC_SHA384(A(i) || label || seed) blocks, starting from the chain
     * value passed as hash. mACSHA384 must already be keyed, and ShortBufferException propagates
     * to the caller's catch.
     */
    private static void updateSha384Mac(byte[] label, byte[] seed, byte[] out, int pos, byte[] hash)
            throws ShortBufferException {
        byte[] curHash = hash;
        int curPos = pos;
        while (curPos < out.length) {
            mACSHA384.update(curHash);
            mACSHA384.update(label);
            mACSHA384.update(seed);
            if (curPos + mACSHA384Length >= out.length) {
                System.arraycopy(mACSHA384.doFinal(), 0, out, curPos, out.length - curPos);
                return;
            } else {
                mACSHA384.doFinal(out, curPos);
            }
            curPos += mACSHA384Length;
            curHash = mACSHA384.doFinal(curHash);
        }
    }

    /**
     * computePRFOfTlsv12 sha256
     *
     * @param resultlength resultlength
     * @param secret       secret
     * @param label        label
     * @param seed         seed
     * @return 摘要
     */
    public static byte[] computePRFOfTlsv12(final int resultlength,
                                                         byte[] secret,
                                                         final byte[] label,
                                                         final byte[] seed) {
        // Performs the same P_SHA256 computation as computePRFOfTlsv1Dot2SHA256, through getBytes
        // under LOCK.
        synchronized (LOCK) {
            return getBytes(resultlength, secret, label, seed);
        }
    }

    /*Mppe key Encryption*/

    /**
     * Make mppe tunnel password byte [ ].
     *
     * @param key           key
     * @param sharedsSecret sharedsSecret
     * @param crypt         crypt
     * @param reqAuth       reqAuth
     * @return the encryption key
     */
    public static byte[] makeMppeTunnelPassword(final byte[] key,
                                                final byte[] sharedsSecret,
                                                final byte[] crypt,
                                                final byte[] reqAuth) {
        if (key == null
                || sharedsSecret == null
                || crypt == null
                || reqAuth == null) {
            LOG.error("makeMppeTunnelPassword: input param null.");
            return new byte[0];
        }
        // The plaintext block is the key length byte followed by the key, zero-padded to 48 bytes
        // (three 16-byte MD5 blocks). A key longer than 47 bytes makes arraycopy throw.
        final byte[] newkey = new byte[48];
        newkey[0] = ((byte) key.length);
        System.arraycopy(key, 0, newkey, 1, key.length);
        final byte[] out = new byte[48];
        try {
            // Each round XORs MD5(sharedsSecret || previous) into the next 16 plaintext bytes.
            // Round one uses reqAuth || crypt as the previous value, and rounds two and three use
            // the ciphertext block just produced, so the blocks must be computed in order.
            final MessageDigest md5 = MessageDigest.getInstance("MD5");
            md5.reset();
            md5.update(sharedsSecret);
            md5.update(reqAuth);
            md5.update(crypt);
            byte[] tmp = md5.digest();
            for (int j = 0; j < tmp.length; j++) {
                out[j] = ((byte) (tmp[j] ^ newkey[j]));
            }
            md5.reset();
            md5.update(sharedsSecret);
            // Chains on the first ciphertext block, out[0..15].
            md5.update(out, 0, tmp.length);
            tmp = md5.digest();
            for (int j = 0; j < tmp.length; j++) {
                out[(tmp.length + j)] = ((byte) (tmp[j]
                        ^ newkey[(tmp.length + j)]));
            }
            md5.reset();
            md5.update(sharedsSecret);
            // Chains on the second ciphertext block, out[16..31].
            md5.update(out, tmp.length, tmp.length);
            tmp = md5.digest();
            for (int j = 0; j < tmp.length; j++) {
                out[(NUM_2 * tmp.length + j)] = ((byte) (tmp[j]
                        ^ newkey[(NUM_2 * tmp.length + j)]));
            }
            return out;
        } catch (NoSuchAlgorithmException e) {
            LOG.error("", e);
        }
        return new byte[0];
    }

}
