/*
 * Builds raw RADIUS packets byte by byte and checks the request classes against hashes worked out
 * independently: the accounting Request Authenticator, the Response Authenticator, the
 * Message-Authenticator and PAP password hiding. received() is the shared entry point; it sets the
 * raw bytes and the secret, then parses attributes from those bytes.
 */
package com.huawei.campuscontroller.request;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.huawei.campus.compoent.aaa.min.util.PapPwdUtil;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Arrays;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

import org.junit.jupiter.api.Test;

/**
 * RADIUS packets built here (RFC 2865/2866/3579) are parsed, verified and answered by 003's request classes.
 */
class RadiusPacketTest {
    private static final byte[] SECRET = "s3cret".getBytes(StandardCharsets.US_ASCII);

    /**
     * The header is code, identifier 7, a two-byte big-endian length and the 16-byte
     * authenticator. The length is 20 plus all attributes, e.g. 20 + 7 (User-Name alice) + 6
     * (Acct-Status-Type) = 33.
     */
    private static byte[] packet(int code, byte[] authenticator, byte[]... attributes) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.write(code);
        out.write(7);
        int length = 20 + Arrays.stream(attributes).mapToInt(a -> a.length).sum();
        out.write(length >> 8);
        out.write(length & 0xFF);
        out.writeBytes(authenticator);
        for (byte[] attribute : attributes) {
            out.writeBytes(attribute);
        }
        return out.toByteArray();
    }

    /**
     * Writes type, then total length counting these two bytes; the single length byte limits a
     * value to 253 bytes.
     */
    private static byte[] attribute(int type, byte[] value) {
        byte[] attr = new byte[value.length + 2];
        attr[0] = (byte) type;
        attr[1] = (byte) attr.length;
        System.arraycopy(value, 0, attr, 2, value.length);
        return attr;
    }

    private static byte[] md5(byte[]... parts) throws Exception {
        MessageDigest md5 = MessageDigest.getInstance("MD5");
        for (byte[] part : parts) {
            md5.update(part);
        }
        return md5.digest();
    }

    private static RequestBase received(RequestBase request, byte[] bytes) {
        request.setRecvByte(bytes);
        request.setPsk(SECRET);
        request.setRecvAttributeList(request.buildRadiusAttributes());
        return request;
    }

    @Test
    void accountingRequestIsVerifiedAndAnswered() throws Exception {
        byte[] userName = attribute(1, "alice".getBytes(StandardCharsets.UTF_8));
        byte[] statusType = attribute(40, new byte[] {0, 0, 0, 1});
        // Per RFC 2866, the Request Authenticator is MD5 of the packet with 16 zero bytes in its
        // place, followed by the secret. The signed packet then carries that digest.
        byte[] unsigned = packet(4, new byte[16], userName, statusType);
        byte[] requestAuth = md5(unsigned, SECRET);
        byte[] signed = packet(4, requestAuth, userName, statusType);

        RequestBase request = received(new RequestBase(), signed);
        assertEquals("alice", RequestBaseUtil.getAttributeStringValue(request.getSingleRecvAttributeByType((byte) 1)));
        assertTrue(RequestBaseUtil.accPacketVerify(request));
        byte[] tampered = signed.clone();
        // The last byte is the low byte of Acct-Status-Type, so the value 1 becomes 2 and the
        // digest no longer matches.
        tampered[tampered.length - 1] = 2;
        assertFalse(RequestBaseUtil.accPacketVerify(received(new RequestBase(), tampered)));

        // Code 5 is Accounting-Response; the reply keeps the request's identifier 7.
        request.setResponseCode((byte) 5);
        request.setSendAttributeList(new ArrayList<>());
        RequestBaseUtil.buildRadiusResponse(request);
        byte[] reply = request.getSendByte();
        assertEquals(5, reply[0]);
        assertEquals(7, reply[1]);
        // The Response Authenticator is MD5 of code, identifier and length, then the request
        // authenticator, the reply attributes and the secret. With no attributes the reply is 20
        // bytes long and the attribute slice is empty.
        byte[] expected = md5(Arrays.copyOfRange(reply, 0, 4), requestAuth, Arrays.copyOfRange(reply, 20, reply.length),
            SECRET);
        assertArrayEquals(expected, Arrays.copyOfRange(reply, 4, 20));
    }

    @Test
    void messageAuthenticatorIsHmacMd5OfThePacket() throws Exception {
        byte[] auth = md5("request".getBytes(StandardCharsets.US_ASCII));
        byte[] userName = attribute(1, "bob".getBytes(StandardCharsets.UTF_8));
        // Per RFC 3579, the HMAC-MD5 keyed with the secret is taken over the packet whose
        // Message-Authenticator (80) value is 16 zero bytes. The packet sent then carries the
        // result.
        byte[] zeroed = packet(1, auth, userName, attribute(80, new byte[16]));
        Mac hmac = Mac.getInstance("HmacMD5");
        hmac.init(new SecretKeySpec(SECRET, "HmacMD5"));
        byte[] messageAuth = hmac.doFinal(zeroed);

        RadiusRequest request = new RadiusRequest();
        received(request, packet(1, auth, userName, attribute(80, messageAuth)));
        assertArrayEquals(messageAuth, RequestByteUtil.calcRequestMessageAuthenticator(request));
        // A different secret must give a different value, which shows the secret is part of the
        // key.
        request.setPsk("other".getBytes(StandardCharsets.US_ASCII));
        assertFalse(Arrays.equals(messageAuth, RequestByteUtil.calcRequestMessageAuthenticator(request)));
    }

    @Test
    void papPasswordIsHiddenAsRfc2865Says() throws Exception {
        byte[] auth = md5("pap".getBytes(StandardCharsets.US_ASCII));
        // The password is 19 bytes, padded with zeros to 32, which is two 16-byte blocks.
        byte[] password = "a-password-of-20-ch".getBytes(StandardCharsets.US_ASCII);
        byte[] hidden = PapPwdUtil.encodePapPassword(password, SECRET, auth);
        assertEquals(32, hidden.length);
        // The first block is the password XOR MD5(secret + Request Authenticator); the second
        // block chains on the first ciphertext and is not checked here.
        byte[] b1 = md5(SECRET, auth);
        for (int i = 0; i < 16; i++) {
            assertEquals((byte) (password[i] ^ b1[i]), hidden[i]);
        }
        byte[] clear = PapPwdUtil.decodePapPassword(hidden, auth, SECRET);
        // trim removes the zero padding that decoding leaves at the end.
        assertEquals("a-password-of-20-ch", new String(clear, StandardCharsets.US_ASCII).trim());
        // Eight bytes is not a multiple of 16, and such input decodes to an empty array.
        assertEquals(0, PapPwdUtil.decodePapPassword(new byte[8], auth, SECRET).length);
    }
}
