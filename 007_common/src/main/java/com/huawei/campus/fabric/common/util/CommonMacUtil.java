/*
 * Accepts a MAC address only if it is non-blank, not all zeros, matches the colon pattern and has
 * a unicast first octet.
 */
package com.huawei.campus.fabric.common.util;

import com.huawei.campus.fabric.common.util.pattern.PatternConstants;
import com.huawei.ncecommon.exceptionconvert.util.StringUtil;

import java.math.BigInteger;

/**
 * macUtil
 *
 */
public final class CommonMacUtil {
    private static final int HEX = 16;

    private static final int EVEN = 2;

    private CommonMacUtil() {
    }

    /**
     * mac 地址校验
     *
     * @param macAddress mac地址
     * @return boolean
     */
    public static boolean isValidMacAddress(String macAddress) {
        if (StringUtil.isTrimStrEmpty(macAddress)) {
            return false;
        }

        // 是否全0
        if ("00:00:00:00:00:00".equals(macAddress)) {
            return false;
        }

        // 单播校验
        if (!PatternConstants.MAC_COLON.matcher(macAddress).matches()) {
            return false;
        }
        // The pattern check above runs first, so this hex parse of the first octet only sees
        // matched input. An even octet has its group bit clear, so "02:..." passes and "01:..."
        // fails.
        BigInteger bigInteger = new BigInteger(macAddress.split(":")[0], HEX);
        return bigInteger.intValue() % EVEN == 0;
    }
}
