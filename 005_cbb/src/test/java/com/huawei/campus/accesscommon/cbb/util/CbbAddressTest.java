/*
 * Tests the address helpers with fixed inputs: IPv4 and IPv6 range parsing and matching, MAC
 * normalisation and mask checks, TLS version conversion, and the local controller address.
 */
package com.huawei.campus.accesscommon.cbb.util;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.huawei.campus.accesscommon.cbb.util.ip.AbstractIpRange;
import com.huawei.campus.accesscommon.cbb.util.ip.AbstractIpv6Range;
import com.huawei.campus.accesscommon.cbb.util.ip.Ipv4RangeUtil;
import com.huawei.campus.accesscommon.cbb.util.ip.Ipv6RangeUtil;
import com.huawei.campus.accesscommon.cbb.util.mac.MacUtil;
import com.huawei.campus.accesscommon.cbb.util.properties.ControllerIpUtil;
import com.huawei.campus.accesscommon.cbb.util.string.TlsVersionConvertUtils;
import com.huawei.ncecommon.exceptionconvert.exception.common.ValidatorException;

import org.junit.jupiter.api.Test;

import java.util.List;

class CbbAddressTest {
    @Test
    void ipv4AndIpv6RangesMatchAddresses() throws Exception {
        List<AbstractIpRange> ranges = Ipv4RangeUtil.ipWildToIpRanges("10.1.1.77/24;192.168.0.5-192.168.0.9");
        assertEquals("10.1.1.0", ranges.get(0).getBeginIp());
        assertEquals("10.1.1.255", ranges.get(0).getEndIp());
        // The range end is inclusive: .9 matches, .10 does not.
        assertTrue(Ipv4RangeUtil.isInRange("192.168.0.9", ranges));
        assertFalse(Ipv4RangeUtil.isInRange("192.168.0.10", ranges));
        // A range whose begin is above its end is rejected with ValidatorException.
        assertThrows(ValidatorException.class, () -> Ipv4RangeUtil.ipRangeToIpRange("10.0.0.9-10.0.0.1"));

        // A /120 prefix clears the low 8 bits, so ::1234 gives begin ::1200 and end ::12ff.
        List<AbstractIpv6Range> v6 = Ipv6RangeUtil.ipv6WildToIpRanges("2001:db8::1234/120");
        assertEquals("2001:db8::1200", v6.get(0).getBeginIpv6());
        assertTrue(Ipv6RangeUtil.isInRangev6("2001:db8::12ff", v6));
        assertFalse(Ipv6RangeUtil.isInRangev6("2001:db8::1300", v6));
    }

    @Test
    void macFormsAreNormalised() throws Exception {
        // The dots are stripped before the call, so the method gets 12 plain hex digits and
        // returns them as dash-separated upper-case pairs.
        assertEquals("AA-BB-CC-00-11-22", MacUtil.transferToMacUpperCase("aabb.cc00.1122".replace(".", "")));
        assertEquals("aa-bb-cc-00-11-22", MacUtil.transMac("AABB-CC00-1122"));
        // The six octets read as one 48-bit number.
        assertEquals(0xaabbcc001122L, MacUtil.macStringToLong("aa:bb:cc:00:11:22"));
        assertFalse(MacUtil.isMacValid("aa:bb:cc:00:11"));
        // ffff-ffff-ff00 is a contiguous run of one bits, so it is a legal mask and comes back as
        // 12 digits. The next mask has ones after zeros and gives null.
        assertEquals("ffffffffff00", MacUtil.legalMacMask("ffff-ffff-ff00"));
        assertNull(MacUtil.legalMacMask("ffff-00ff-ff00"));
    }

    @Test
    void tlsVersionFlagsGiveProtocols() {
        // The expected protocol lists for these flag values are fixed by the assertions, both as
        // comma-joined text and as arrays.
        assertEquals("TLSv1.1,TLSv1.2", TlsVersionConvertUtils.getTlsProtocol(3));
        assertArrayEquals(new String[] {"TLSv1.2"}, TlsVersionConvertUtils.getProtocols(9));
        assertArrayEquals(new String[] {"TLSv1.1", "TLSv1.3"}, TlsVersionConvertUtils.getProtocols("1,3,7"));
    }

    @Test
    void controllerAddressComesFromIpProperties() {
        // The test environment's IP properties are expected to give the loopback address.
        assertEquals("127.0.0.1", ControllerIpUtil.getLocalControllerAddress());
        assertTrue(ControllerIpUtil.getLocalInetAddress().isLoopbackAddress());
    }
}
