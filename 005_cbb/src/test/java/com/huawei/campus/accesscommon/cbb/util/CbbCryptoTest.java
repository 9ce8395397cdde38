/*
 * Round-trip tests of the encryption helpers. CryptoUtil seals and opens text, and SM4Helper
 * encrypts and decrypts in ECB and CBC modes. A key the helper does not accept raises
 * BusinessException.
 */
package com.huawei.campus.accesscommon.cbb.util;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import com.huawei.campus.accesscommon.cbb.util.crypt.CryptoUtil;
import com.huawei.campus.accesscommon.cbb.util.gmencryption.SM4Helper;
import com.huawei.campus.accesscommon.cbb.util.gmencryption.SM4ModeAndPaddingEnum;
import com.huawei.ncecommon.exceptionconvert.exception.common.BusinessException;

import org.junit.jupiter.api.Test;

class CbbCryptoTest {
    @Test
    void cryptoUtilRoundTripsThroughTheCipherService() throws Exception {
        // The sealed text must differ from the input and must open back to the same characters.
        String sealed = CryptoUtil.encrypt("shared-secret");
        assertNotEquals("shared-secret", sealed);
        assertArrayEquals("shared-secret".toCharArray(), CryptoUtil.decrypt(sealed));
        // Empty sealed text opens to an empty array rather than null or an exception.
        assertEquals(0, CryptoUtil.decrypt("").length);
    }

    @Test
    void sm4EcbAndCbcRoundTrip() throws Exception {
        // ECB uses a 16-character key and no IV, so null is passed for it.
        String ecb = SM4Helper.encrypt("radius", "0123456789abcdef", SM4ModeAndPaddingEnum.SM4_ECB_PKCS5_PADDING, null);
        assertEquals("radius", SM4Helper.decrypt(ecb, "0123456789abcdef",
            SM4ModeAndPaddingEnum.SM4_ECB_PKCS5_PADDING, null));
        String key = "00112233445566778899aabbccddeeff";
        // CBC takes a 32-character hex string, passed here both as key and as IV.
        String cbc = SM4Helper.encrypt("radius", key, SM4ModeAndPaddingEnum.SM4_CBC_ISO7816_4PADDING, key);
        assertNotEquals(ecb, cbc);
        assertEquals("radius", SM4Helper.decrypt(cbc, key, SM4ModeAndPaddingEnum.SM4_CBC_ISO7816_4PADDING, key));
        // The 5-character key "short" is refused with BusinessException.
        assertThrows(BusinessException.class,
            () -> SM4Helper.encrypt("x", "short", SM4ModeAndPaddingEnum.SM4_ECB_PKCS5_PADDING, null));
    }
}
