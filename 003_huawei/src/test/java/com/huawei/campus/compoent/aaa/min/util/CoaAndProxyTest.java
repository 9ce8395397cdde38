/*
 * Tests CoA attribute building and RADIUS proxy helpers against raw byte layouts. Small helpers
 * turn generated vendor-specific attributes into "vendor/type:value" strings. The CoA tests put
 * profiles into the process-wide device profile cache, each under its own id, and compare the
 * resulting attribute lists and an epoch-seconds timestamp. The proxy tests assemble attribute and
 * packet bytes by hand and recompute the expected MD5 hiding or HMAC-MD5 signature independently
 * of the code under test.
 */
package com.huawei.campus.compoent.aaa.min.util;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.huawei.campus.accesscommon.cbb.util.cache.CacheServerUtils;
import com.huawei.campus.compoent.aaa.min.entity.CoaTypeAttrEntity;
import com.huawei.campus.compoent.aaa.min.entity.DevProfileCacheEntity;
import com.huawei.campus.compoent.aaa.min.entity.RadiusAttrEntity;
import com.huawei.campuscontroller.base.cache.RadiusAuthCache;
import com.huawei.campuscontroller.request.RadiusRequest;
import com.huawei.secospace.component.policycenter.domain.AcmDeviceEntity;
import com.huawei.secospace.radius.common.RadiusAttribute;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

import org.junit.jupiter.api.Test;

/**
 * CoA/DM attributes come from the device's profile (with session values filled in) or the vendor's built-in set;
 * the proxy re-signs relayed requests and re-encrypts MS-MPPE keys from the back server's secret to the NAS's
 * secret (RFC 2548).
 */
class CoaAndProxyTest {
    /**
     * Reads the vendor type at byte 6 and the value from byte 8 on, matching the layout of type,
     * length, four-byte vendor id, vendor type and vendor length; masking with 0xFF keeps types
     * above 127 positive.
     */
    private static String vsa(RadiusAttribute attr) {
        byte[] b = attr.getAttributeByte();
        return attr.getVendorAttributeVendorID() + "/" + (b[6] & 0xFF) + ":"
            + new String(b, 8, b.length - 8, StandardCharsets.UTF_8);
    }

    private static List<String> vsas(List<RadiusAttribute> attrs) {
        List<String> out = new ArrayList<>();
        attrs.forEach(attr -> out.add(vsa(attr)));
        return out;
    }

    /**
     * Every helper attribute gets type 1. The timestamp test changes it to 0 and then expects a
     * four-byte integer value.
     */
    private static RadiusAttrEntity attr(int vendor, int number, String value) {
        RadiusAttrEntity attr = new RadiusAttrEntity();
        attr.setVenderId(vendor);
        attr.setNumber(number);
        attr.setType(1);
        attr.setValue(value);
        return attr;
    }

    @Test
    void coaAttributesFollowProfileOrVendorDefaults() {
        RadiusAuthCache session = new RadiusAuthCache("00-11-22-33-44-55", null, false);
        session.setSessionId("sess-9");
        AcmDeviceEntity device = new AcmDeviceEntity();
        device.setDeviceVendorSeries("Cisco WLC");
        // The device has no profile id, so the generator falls back to the vendor series' built-in
        // reauthentication set: here two vendor 9 attributes, both of type 1.
        assertEquals(List.of("9/1:subscriber:command=reauthenticate", "9/1:subscriber:reauthenticate-type=last"),
            vsas(CoaPacketHelper.CoaGenerator.getGenerator(device, session).buildReAuthAttrs()));

        CoaTypeAttrEntity reauth = new CoaTypeAttrEntity();
        reauth.setType("ReAuth");
        // "sessionId" is replaced by the session's id and a literal such as "user-command=1" is
        // sent unchanged. The "terminalIp" attribute is expected to be dropped for this session.
        reauth.setRadiusAttrs(List.of(attr(2011, 44, "sessionId"), attr(2011, 45, "terminalIp"),
            attr(2011, 238, "user-command=1")));
        DevProfileCacheEntity profile = new DevProfileCacheEntity();
        profile.setId("prof-1");
        profile.setRadiusAttributes(List.of(reauth));
        // The profile is stored under the same string as the device's profile id, which is how
        // getGenerator finds it.
        CacheServerUtils.<String, DevProfileCacheEntity>getCache("ac_campus_accesscfg_devprofile").put("prof-1", profile);
        device.setDeviceVendorSeries("Huawei NAC");
        device.setDevProfileId("prof-1");
        CoaPacketHelper.CoaGenerator huawei = CoaPacketHelper.CoaGenerator.getGenerator(device, session);
        assertEquals(List.of("2011/44:sess-9", "2011/238:user-command=1"), vsas(huawei.buildReAuthAttrs()));
        // The profile defines only ReAuth, yet shutdown still yields a command attribute, so types
        // missing from the profile come from the vendor set; query-session yields nothing.
        assertEquals(List.of("2011/238:user-command=3"), vsas(huawei.buildShutDownAttrs()));
        assertTrue(huawei.buildQuerySessionAttrs().isEmpty());

        device.setDeviceVendorSeries("unknown");
        // An unrecognised vendor series gives no generator at all, so callers must check for null
        // before building attributes.
        assertNull(CoaPacketHelper.CoaGenerator.getGenerator(device, session));
    }

    @Test
    void eventTimestampIsSentInEpochSeconds() {
        RadiusAttrEntity stamp = attr(9999, 55, "event-timeStamp");
        stamp.setType(0);
        CoaTypeAttrEntity reauth = new CoaTypeAttrEntity();
        reauth.setType("ReAuth");
        reauth.setRadiusAttrs(List.of(stamp));
        DevProfileCacheEntity profile = new DevProfileCacheEntity();
        profile.setId("prof-stamp");
        profile.setRadiusAttributes(List.of(reauth));
        CacheServerUtils.<String, DevProfileCacheEntity>getCache("ac_campus_accesscfg_devprofile")
            .put("prof-stamp", profile);
        AcmDeviceEntity device = new AcmDeviceEntity();
        device.setDeviceVendorSeries("Huawei NAC");
        device.setDevProfileId("prof-stamp");
        // Both bounds are taken in whole seconds, before and after the call, so the check still
        // holds if the clock moves to the next second in between.
        long before = System.currentTimeMillis() / 1000L;
        List<RadiusAttribute> attrs = CoaPacketHelper.CoaGenerator.getGenerator(device,
            new RadiusAuthCache("00-11-22-33-44-56", null, false)).buildReAuthAttrs();
        byte[] b = attrs.get(0).getAttributeByte();
        // Type 55 with length 6 means two header bytes followed by a four-byte value.
        assertEquals(List.of(55, 6), List.of((int) b[0], (int) b[1]));
        // Rebuilds the big-endian unsigned value. The first byte is widened with 0xFFL so that a
        // top byte above 127 can't make the result negative.
        long sent = ((b[2] & 0xFFL) << 24) | ((b[3] & 0xFF) << 16) | ((b[4] & 0xFF) << 8) | (b[5] & 0xFF);
        assertTrue(sent >= before && sent <= System.currentTimeMillis() / 1000L, String.valueOf(sent));
    }

    private static byte[] md5(byte[]... parts) throws Exception {
        MessageDigest md5 = MessageDigest.getInstance("MD5");
        for (byte[] part : parts) {
            md5.update(part);
        }
        return md5.digest();
    }

    /** RFC 2548 section 2.4.2 hiding of a 48-byte key block. */
    private static byte[] hide(byte[] plain, byte[] secret, byte[] auth, byte[] salt) throws Exception {
        // The input length must be a multiple of 16, because each pass reads a full 16-byte block.
        byte[] out = new byte[plain.length];
        // The first block is keyed by MD5(secret + authenticator + salt) and each later block by
        // MD5(secret + previous output block). For 48 bytes that is three blocks: the second is
        // keyed from output bytes 0 to 15 and the third from bytes 16 to 31.
        byte[] b = md5(secret, auth, salt);
        for (int i = 0; i < plain.length; i += 16) {
            if (i > 0) {
                b = md5(secret, Arrays.copyOfRange(out, i - 16, i));
            }
            for (int j = 0; j < 16; j++) {
                out[i + j] = (byte) (plain[i + j] ^ b[j]);
            }
        }
        return out;
    }

    @Test
    void proxyReEncryptsMppeKeysForTheNas() throws Exception {
        byte[] proxySecret = "back-server".getBytes(StandardCharsets.US_ASCII);
        byte[] nasSecret = "nas-secret".getBytes(StandardCharsets.US_ASCII);
        byte[] auth = md5("authenticator".getBytes(StandardCharsets.US_ASCII));
        // The first salt byte has its top bit set, as RFC 2548 requires.
        byte[] salt = {(byte) 0x81, 0x23};
        byte[] key = new byte[48];
        // i*7+1 gives each byte a distinct value, so a misplaced block would change the
        // ciphertext.
        for (int i = 0; i < key.length; i++) {
            key[i] = (byte) (i * 7 + 1);
        }
        // 58 bytes = 2 header + 4 vendor id + 2 vendor header + 2 salt + 48 hidden key, and the
        // vendor length of 52 covers the last three parts. Byte 4 = 1 and byte 5 = 0x37 encode
        // 311, since 311 = 0x137.
        byte[] fromServer = new byte[58];
        fromServer[0] = 26;
        fromServer[1] = 58;
        fromServer[5] = (byte) 311;
        fromServer[4] = 1;
        fromServer[6] = 16;
        fromServer[7] = 52;
        System.arraycopy(salt, 0, fromServer, 8, 2);
        System.arraycopy(hide(key, proxySecret, auth, salt), 0, fromServer, 10, 48);

        // The server's secret is used to undo the hiding and the NAS's secret to redo it, with the
        // same authenticator on both sides.
        RadiusAttribute toNas = ProxyHandlerHelper.createMSMppeKeyAttributeForProxy((byte) 16, proxySecret, nasSecret,
            auth, new RadiusAttribute(fromServer, 0, (byte) 58));
        byte[] sent = toNas.getAttributeByte();
        assertEquals(311, toNas.getVendorAttributeVendorID());
        // Bytes 6 to 9 (vendor type, vendor length and salt) are expected to pass through
        // unchanged.
        assertArrayEquals(Arrays.copyOfRange(fromServer, 6, 10), Arrays.copyOfRange(sent, 6, 10));
        // Matching a fresh hiding of the same key under the NAS secret shows that the key was
        // recovered correctly and re-hidden with the original salt.
        assertArrayEquals(hide(key, nasSecret, auth, salt), Arrays.copyOfRange(sent, 10, 58));
        assertTrue(ProxyHandlerHelper.isMPPEAttribute(311, 17));
    }

    @Test
    void relayedRequestDropsStateAndIsSignedWithTheServerSecret() throws Exception {
        byte[] auth = md5("relay".getBytes(StandardCharsets.US_ASCII));
        // 51 bytes: a 20-byte header, a 7-byte User-Name (type 1), a 6-byte State (type 24) and an
        // 18-byte Message-Authenticator (type 80) whose 16 value bytes stay zero.
        byte[] in = new byte[20 + 7 + 6 + 18];
        // Code 1 is Access-Request and byte 1 is the identifier 42; the length fits in byte 3, so
        // byte 2 stays 0.
        in[0] = 1;
        in[1] = 42;
        in[3] = (byte) in.length;
        System.arraycopy(auth, 0, in, 4, 16);
        System.arraycopy(new byte[] {1, 7, 'a', 'l', 'i', 'c', 'e', 24, 6, 9, 9, 9, 9, 80, 18}, 0, in, 20, 15);
        RadiusRequest request = new RadiusRequest();
        request.setRecvByte(in);
        request.setRecvAttributeList(request.buildRadiusAttributes());
        request.setResponseCode((byte) 1);
        request.setCheckMessageAuthenticator(true);
        byte[] secret = "back-server".getBytes(StandardCharsets.US_ASCII);

        // The send list is built first, then signed, then serialised. Signing before the State
        // attribute is removed would sign a different packet.
        ProxyHandlerHelper.initRequestSendAttrList(request);
        ProxyHandlerHelper.modifyMessageAuthenticator(request, secret, (byte) 1);
        byte[] out = ProxyHandlerHelper.buildSendMsgByRadiusRequest(request);
        // 6 bytes shorter than the input, which is exactly the State attribute.
        assertEquals(20 + 7 + 18, out.length);
        assertEquals(42, out[1]);
        // Byte 27 = 20 + 7, so the attribute right after User-Name is now the authenticator; the
        // order is otherwise kept.
        assertEquals(80, out[27]);
        byte[] zeroed = out.clone();
        // The signature is computed over the packet with the authenticator's value bytes set to
        // zero. Those bytes are 29 to 44, just past the authenticator's two header bytes at 27 and
        // 28.
        Arrays.fill(zeroed, 29, 45, (byte) 0);
        Mac hmac = Mac.getInstance("HmacMD5");
        hmac.init(new SecretKeySpec(secret, "HmacMD5"));
        assertArrayEquals(hmac.doFinal(zeroed), Arrays.copyOfRange(out, 29, 45));
    }
}
