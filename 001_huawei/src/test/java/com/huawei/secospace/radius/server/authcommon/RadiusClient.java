package com.huawei.secospace.radius.server.authcommon;

import java.io.ByteArrayOutputStream;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

/**
 * A NAS for the tests: builds Access-Requests (RFC 2865/2869), sends them over UDP on loopback and
 * reads the replies.
 */
final class RadiusClient implements AutoCloseable {
    static final int ACCEPT = 2;

    static final int REJECT = 3;

    static final int CHALLENGE = 11;

    private final DatagramSocket socket;

    private final int serverPort;

    private final byte[] secret;

    private final SecureRandom random = new SecureRandom();

    private int identifier;

    private byte[] lastAuthenticator;

    RadiusClient(int serverPort, String secret) throws Exception {
        this.socket = new DatagramSocket(0, InetAddress.getLoopbackAddress());
        this.socket.setSoTimeout(5000);
        this.serverPort = serverPort;
        this.secret = secret.getBytes(StandardCharsets.UTF_8);
    }

    /** An Access-Request under construction. */
    final class Request {
        private final ByteArrayOutputStream attrs = new ByteArrayOutputStream();

        private final byte[] authenticator = new byte[16];

        private boolean messageAuthenticator;

        Request() {
            random.nextBytes(authenticator);
        }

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
            byte[] plain = Arrays.copyOf(password.getBytes(StandardCharsets.UTF_8),
                Math.max(16, (password.length() + 15) / 16 * 16));
            byte[] hidden = new byte[plain.length];
            byte[] previous = authenticator;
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

        /** CHAP-Password for the password, with the request authenticator as the challenge. */
        Request chap(String password) throws Exception {
            byte chapId = (byte) random.nextInt(256);
            MessageDigest md5 = MessageDigest.getInstance("MD5");
            md5.update(chapId);
            md5.update(password.getBytes(StandardCharsets.UTF_8));
            md5.update(authenticator);
            byte[] value = new byte[17];
            value[0] = chapId;
            System.arraycopy(md5.digest(), 0, value, 1, 16);
            return attr(3, value);
        }

        /** EAP-Message attributes carrying the packet, split at 253 bytes, plus Message-Authenticator. */
        Request eap(byte[] eapPacket) {
            for (int i = 0; i < eapPacket.length; i += 253) {
                attr(79, Arrays.copyOfRange(eapPacket, i, Math.min(eapPacket.length, i + 253)));
            }
            messageAuthenticator = true;
            return this;
        }

        byte[] build() throws Exception {
            if (messageAuthenticator) {
                attr(80, new byte[16]);
            }
            byte[] body = attrs.toByteArray();
            byte[] packet = new byte[20 + body.length];
            packet[0] = 1;
            packet[1] = (byte) identifier++;
            packet[2] = (byte) (packet.length >> 8);
            packet[3] = (byte) packet.length;
            System.arraycopy(authenticator, 0, packet, 4, 16);
            System.arraycopy(body, 0, packet, 20, body.length);
            if (messageAuthenticator) {
                Mac mac = Mac.getInstance("HmacMD5");
                mac.init(new SecretKeySpec(secret, "HmacMD5"));
                System.arraycopy(mac.doFinal(packet), 0, packet, packet.length - 16, 16);
            }
            lastAuthenticator = authenticator.clone();
            return packet;
        }
    }

    Request request(String userName) {
        return new Request().attr(1, userName);
    }

    void send(Request request) throws Exception {
        byte[] packet = request.build();
        socket.send(new DatagramPacket(packet, packet.length, InetAddress.getLoopbackAddress(), serverPort));
    }

    /** The next reply; its Response Authenticator is checked against the last request. */
    Reply receive() throws Exception {
        DatagramPacket packet = new DatagramPacket(new byte[4096], 4096);
        socket.receive(packet);
        byte[] data = Arrays.copyOf(packet.getData(), packet.getLength());
        MessageDigest md5 = MessageDigest.getInstance("MD5");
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

        final List<byte[]> attributes = new ArrayList<>();

        final List<Integer> types = new ArrayList<>();

        Reply(byte[] data) {
            code = data[0] & 0xFF;
            for (int i = 20; i + 2 <= data.length; i += data[i + 1] & 0xFF) {
                types.add(data[i] & 0xFF);
                attributes.add(Arrays.copyOfRange(data, i + 2, i + (data[i + 1] & 0xFF)));
            }
        }

        byte[] attr(int type) {
            int index = types.indexOf(type);
            return index < 0 ? null : attributes.get(index);
        }

        /** All EAP-Message attributes joined. */
        byte[] eap() {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            for (int i = 0; i < types.size(); i++) {
                if (types.get(i) == 79) {
                    out.writeBytes(attributes.get(i));
                }
            }
            return out.toByteArray();
        }
    }
}
