/*
 * A loopback NAS for the tests that builds Access-Requests, sends them over UDP and verifies each
 * reply against the request it answers. request starts a Request carrying a User-Name, and attr,
 * password, chap, eap and signed append further attributes. send builds the packet, stamping the
 * next identifier and remembering the packet and its authenticator. That lets resend repeat it and
 * receive check the Response Authenticator. Reply then exposes the code, single attribute values
 * and the joined EAP-Message.
 */
package com.huawei.secospace.radius.server.authcommon;

import java.io.ByteArrayOutputStream;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.util.Arrays;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

/**
 * A NAS for the tests: builds Access-Requests (RFC 2865), sends them over UDP on loopback and reads
 * the replies.
 */
final class RadiusClient implements AutoCloseable {
    /**
     * These are the Access-Accept (2) and Access-Reject (3) codes of RFC 2865.
     */
    static final int ACCEPT = 2;

    static final int REJECT = 3;

    private final DatagramSocket socket;

    private final int serverPort;

    private final byte[] secret;

    private final SecureRandom random = new SecureRandom();

    /**
     * The identifier goes up on every build and is cut to one byte, so it wraps after 256
     * requests.
     */
    private int identifier;

    /**
     * This holds the Request Authenticator of the most recent build. receive needs it, so only a
     * reply to the last request sent can be verified.
     */
    private byte[] lastAuthenticator;

    RadiusClient(int serverPort, String secret) throws Exception {
        this.socket = new DatagramSocket(0, InetAddress.getLoopbackAddress());
        // The five-second timeout makes a test that expects no reply see SocketTimeoutException
        // instead of blocking.
        this.socket.setSoTimeout(5000);
        this.serverPort = serverPort;
        this.secret = secret.getBytes(StandardCharsets.UTF_8);
    }

    /** An Access-Request under construction. */
    final class Request {
        private final ByteArrayOutputStream attrs = new ByteArrayOutputStream();

        /**
         * Random per request; it also seeds the User-Password hiding.
         */
        private final byte[] authenticator = new byte[16];

        Request() {
            random.nextBytes(authenticator);
        }

        /**
         * The length byte counts the two header bytes, so a 5-byte value is written with length 7.
         */
        Request attr(int type, byte[] value) {
            attrs.write(type);
            attrs.write(value.length + 2);
            attrs.writeBytes(value);
            return this;
        }

        Request attr(int type, String value) {
            return attr(type, value.getBytes(StandardCharsets.UTF_8));
        }

        /** User-Password hidden with the shared secret and the request authenticator. */
        Request password(String password) throws Exception {
            // The password is zero-padded to a multiple of 16, and to at least 16: 5 characters
            // become 16 bytes and 20 become 32.
            byte[] plain = Arrays.copyOf(password.getBytes(StandardCharsets.UTF_8),
                Math.max(16, (password.length() + 15) / 16 * 16));
            byte[] hidden = new byte[plain.length];
            byte[] previous = authenticator;
            // Each 16-byte block is XORed with MD5(secret + previous). previous is the
            // authenticator for the first block and the preceding hidden block after that (RFC
            // 2865 5.2).
            for (int i = 0; i < plain.length; i += 16) {
                MessageDigest md5 = MessageDigest.getInstance("MD5");
                md5.update(secret);
                md5.update(previous);
                byte[] b = md5.digest();
                for (int j = 0; j < 16; j++) {
                    hidden[i + j] = (byte) (plain[i + j] ^ b[j]);
                }
                previous = Arrays.copyOfRange(hidden, i, i + 16);
            }
            return attr(2, hidden);
        }

        /** An EAP-Message, split into attributes (79) of at most 253 bytes. */
        Request eap(byte[] message) {
            // A 600-byte message becomes three attributes of 253, 253 and 94 bytes.
            for (int i = 0; i < message.length; i += 253) {
                attr(79, Arrays.copyOfRange(message, i, Math.min(message.length, i + 253)));
            }
            return this;
        }

        /** CHAP-Password (3) and CHAP-Challenge (60) for the password (RFC 2865 5.3). */
        Request chap(String password) throws Exception {
            byte[] challenge = new byte[16];
            random.nextBytes(challenge);
            MessageDigest md5 = MessageDigest.getInstance("MD5");
            // The CHAP response is MD5 over the identifier 7, the password and the challenge. The
            // same 7 then leads the CHAP-Password value.
            md5.update((byte) 7);
            md5.update(password.getBytes(StandardCharsets.UTF_8));
            byte[] response = md5.digest(challenge);
            byte[] value = new byte[17];
            value[0] = 7;
            System.arraycopy(response, 0, value, 1, 16);
            return attr(3, value).attr(60, challenge);
        }

        /** A Message-Authenticator (80), filled in by build (RFC 3579 3.2). */
        Request signed() {
            // The zeroed 16 bytes are the placeholder that build computes the HMAC over, before it
            // overwrites them.
            signed = true;
            return attr(80, new byte[16]);
        }

        private boolean signed;

        byte[] build() throws Exception {
            byte[] body = attrs.toByteArray();
            // The 20-byte header holds code 1 (Access-Request), the identifier, the big-endian
            // total length and the authenticator.
            byte[] packet = new byte[20 + body.length];
            packet[0] = 1;
            packet[1] = (byte) identifier++;
            packet[2] = (byte) (packet.length >> 8);
            packet[3] = (byte) packet.length;
            System.arraycopy(authenticator, 0, packet, 4, 16);
            System.arraycopy(body, 0, packet, 20, body.length);
            if (signed) {
                Mac hmac = Mac.getInstance("HmacMD5");
                hmac.init(new SecretKeySpec(secret, "HmacMD5"));
                // The HMAC-MD5 is taken over the whole packet while the Message-Authenticator is
                // still zero. The walk below then writes it into each attribute of type 80.
                byte[] sum = hmac.doFinal(packet);
                for (int i = 20; i < packet.length; i += packet[i + 1] & 0xFF) {
                    if (packet[i] == 80) {
                        System.arraycopy(sum, 0, packet, i + 2, 16);
                    }
                }
            }
            // A second build before receive would replace this copy, and the earlier request's
            // reply would then fail verification.
            lastAuthenticator = authenticator.clone();
            return packet;
        }
    }

    Request request(String userName) {
        return new Request().attr(1, userName);
    }

    private byte[] lastPacket;

    void send(Request request) throws Exception {
        // The built bytes are kept so resend repeats them unchanged, with the same identifier and
        // authenticator, as a retransmission does.
        lastPacket = request.build();
        resend();
    }

    /** The last packet again, byte for byte, as a NAS retransmits it. */
    void resend() throws Exception {
        socket.send(new DatagramPacket(lastPacket, lastPacket.length, InetAddress.getLoopbackAddress(), serverPort));
    }

    /** The next reply; its Response Authenticator is checked against the last request. */
    Reply receive() throws Exception {
        // The buffer is 4096 bytes, the RADIUS maximum, and the data is trimmed to the length
        // actually received.
        DatagramPacket packet = new DatagramPacket(new byte[4096], 4096);
        socket.receive(packet);
        byte[] data = Arrays.copyOf(packet.getData(), packet.getLength());
        MessageDigest md5 = MessageDigest.getInstance("MD5");
        // The expected value is MD5(code, identifier, length, request authenticator, attributes,
        // secret). A mismatch throws IllegalStateException, so a caller never gets an unverified
        // reply.
        md5.update(data, 0, 4);
        md5.update(lastAuthenticator);
        md5.update(data, 20, data.length - 20);
        md5.update(secret);
        if (!Arrays.equals(md5.digest(), Arrays.copyOfRange(data, 4, 20))) {
            throw new IllegalStateException("reply authenticator does not match");
        }
        return new Reply(data);
    }

    @Override
    public void close() {
        socket.close();
    }

    /** A reply packet: its code and attributes. */
    static final class Reply {
        final int code;

        private final byte[] data;

        Reply(byte[] data) {
            // The code is read as an unsigned byte.
            code = data[0] & 0xFF;
            this.data = data;
        }

        /** The value of the first attribute of this type, or null. */
        byte[] attr(int type) {
            // Attributes are walked by their length bytes from offset 20, stopping when fewer than
            // two bytes remain.
            for (int i = 20; i + 1 < data.length; i += data[i + 1] & 0xFF) {
                if ((data[i] & 0xFF) == type) {
                    return Arrays.copyOfRange(data, i + 2, i + (data[i + 1] & 0xFF));
                }
            }
            return null;
        }

        /** The EAP-Message attributes (79) joined. */
        byte[] eap() {
            ByteArrayOutputStream eap = new ByteArrayOutputStream();
            for (int i = 20; i + 1 < data.length; i += data[i + 1] & 0xFF) {
                // Fragment values are appended in packet order, which undoes the split that
                // Request.eap makes.
                if (data[i] == 79) {
                    eap.write(data, i + 2, (data[i + 1] & 0xFF) - 2);
                }
            }
            return eap.toByteArray();
        }
    }
}
