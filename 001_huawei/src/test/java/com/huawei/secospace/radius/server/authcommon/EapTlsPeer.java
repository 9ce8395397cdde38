package com.huawei.secospace.radius.server.authcommon;

import java.io.ByteArrayOutputStream;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.security.KeyStore;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.security.cert.X509Certificate;
import java.util.Arrays;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLEngine;
import javax.net.ssl.SSLEngineResult;
import javax.net.ssl.SSLEngineResult.HandshakeStatus;
import javax.net.ssl.TrustManagerFactory;

import org.bouncycastle.jce.provider.BouncyCastleProvider;

/**
 * The supplicant side of EAP-TLS and PEAP (RFC 5216, PEAPv0) for the tests: a JSSE client engine
 * whose records travel in EAP-Responses of the given type, with the fragments of the server's
 * Requests acknowledged; and the MS-CHAPv2 response (RFC 2759) for phase 2.
 */
final class EapTlsPeer {
    /** Sends one EAP-Response of the given type with the State of the last Challenge; returns the reply. */
    interface Sender {
        RadiusClient.Reply send(byte[] state, int id, int type, byte[] data) throws Exception;
    }

    private final SSLEngine engine;

    private final Sender sender;

    private final int type;

    private byte[] state;

    private int id;

    RadiusClient.Reply last;

    /** A client trusting the CA, presenting the key store's entry when one is given. */
    EapTlsPeer(Sender sender, int type, X509Certificate ca, KeyStore client, char[] pass, RadiusClient.Reply start)
        throws Exception {
        KeyStore trust = KeyStore.getInstance("PKCS12");
        trust.load(null, null);
        trust.setCertificateEntry("ca", ca);
        TrustManagerFactory tmf = TrustManagerFactory.getInstance("PKIX");
        tmf.init(trust);
        KeyManagerFactory kmf = KeyManagerFactory.getInstance("SunX509");
        kmf.init(client, pass);
        SSLContext context = SSLContext.getInstance("TLSv1.2");
        context.init(client == null ? null : kmf.getKeyManagers(), tmf.getTrustManagers(), null);
        engine = context.createSSLEngine();
        engine.setUseClientMode(true);
        engine.setEnabledProtocols(new String[] {"TLSv1.2"});
        this.sender = sender;
        this.type = type;
        take(start);
    }

    private void take(RadiusClient.Reply reply) {
        last = reply;
        state = reply.attr(24);
        id = reply.eap()[1];
    }

    /**
     * Runs the handshake; with an acknowledgement of the server's Finished (PEAP, EAP-TLS), returns
     * the application data or the result the server answers it with.
     */
    byte[] handshake(boolean ack) throws Exception {
        engine.beginHandshake();
        ByteArrayOutputStream plain = new ByteArrayOutputStream();
        byte[] out = feed(new byte[0], plain);
        while (engine.getHandshakeStatus() != HandshakeStatus.NOT_HANDSHAKING && last.eap()[0] == 1) {
            out = feed(round(out), plain);
        }
        if (ack && last.eap()[0] == 1) {
            feed(round(new byte[0]), plain);
        }
        return plain.toByteArray();
    }

    /** The subject of the certificate the server presented. */
    String serverName() throws Exception {
        return engine.getSession().getPeerPrincipal().getName();
    }

    /** A Diameter AVP (RFC 5281 10.1) with the mandatory flag, padded to 4 bytes. */
    static byte[] avp(int code, byte[] data) {
        return ByteBuffer.allocate((11 + data.length) & ~3).putInt(code).putInt(0x40 << 24 | 8 + data.length)
            .put(data).array();
    }

    /** Sends application data in one round and returns the server's answer, decrypted. */
    byte[] send(byte[] data) throws Exception {
        ByteBuffer net = ByteBuffer.allocate(1 << 15);
        engine.wrap(ByteBuffer.wrap(data), net);
        ByteArrayOutputStream plain = new ByteArrayOutputStream();
        feed(round(Arrays.copyOf(net.array(), net.position())), plain);
        return plain.toByteArray();
    }

    /** Unwraps what came in, and wraps what the engine has to say. */
    private byte[] feed(byte[] in, ByteArrayOutputStream plain) throws Exception {
        ByteBuffer src = ByteBuffer.wrap(in);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        while (true) {
            HandshakeStatus status = engine.getHandshakeStatus();
            if (status == HandshakeStatus.NEED_TASK) {
                engine.getDelegatedTask().run();
            } else if (status == HandshakeStatus.NEED_WRAP) {
                ByteBuffer net = ByteBuffer.allocate(1 << 15);
                engine.wrap(ByteBuffer.allocate(0), net);
                out.write(net.array(), 0, net.position());
            } else if (src.hasRemaining()) {
                ByteBuffer app = ByteBuffer.allocate(1 << 15);
                if (engine.unwrap(src, app).getStatus() != SSLEngineResult.Status.OK) {
                    break;
                }
                plain.write(app.array(), 0, app.position());
            } else {
                break;
            }
        }
        return out.toByteArray();
    }

    /** One message each way: ours with its length (or an empty acknowledgement), the server's reassembled. */
    private byte[] round(byte[] tls) throws Exception {
        byte[] data = new byte[] {0};
        if (tls.length > 0) {
            data = ByteBuffer.allocate(5 + tls.length).put((byte) 0x80).putInt(tls.length).put(tls).array();
        }
        ByteArrayOutputStream in = new ByteArrayOutputStream();
        while (true) {
            take(sender.send(state, id, type, data));
            byte[] eap = last.eap();
            if (eap[0] != 1) {
                return in.toByteArray();
            }
            int offset = (eap[5] & 0x80) != 0 ? 10 : 6;
            in.write(eap, offset, eap.length - offset);
            if ((eap[5] & 0x40) == 0) {
                return in.toByteArray();
            }
            data = new byte[] {0};
        }
    }

    /** The MS-CHAPv2 Response (opcode 2) to the server's Challenge, without the EAP header (PEAPv0). */
    static byte[] mschapv2Response(byte[] challenge, String user, String password) throws Exception {
        byte[] peer = new byte[16];
        new SecureRandom().nextBytes(peer);
        MessageDigest sha1 = MessageDigest.getInstance("SHA-1");
        sha1.update(peer);
        sha1.update(challenge, 6, 16);
        byte[] hash = Arrays.copyOf(sha1.digest(user.getBytes(StandardCharsets.UTF_8)), 8);
        byte[] pwHash = Arrays.copyOf(MessageDigest.getInstance("MD4", new BouncyCastleProvider())
            .digest(password.getBytes(StandardCharsets.UTF_16LE)), 21);
        byte[] name = user.getBytes(StandardCharsets.UTF_8);
        ByteBuffer out = ByteBuffer.allocate(55 + name.length).put((byte) 26).put((byte) 2).put(challenge[2])
            .putShort((short) (54 + name.length)).put((byte) 49).put(peer).put(new byte[8]);
        for (int i = 0; i < 21; i += 7) {
            long key = 0;
            for (int j = i; j < i + 7; j++) {
                key = key << 8 | (pwHash[j] & 0xFF);
            }
            byte[] des = new byte[8];
            for (int j = 0; j < 8; j++) {
                des[j] = (byte) ((key >> (49 - 7 * j) & 0x7F) << 1);
            }
            Cipher cipher = Cipher.getInstance("DES/ECB/NoPadding");
            cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(des, "DES"));
            out.put(cipher.doFinal(hash));
        }
        return out.put((byte) 0).put(name).array();
    }
}
