/*
 * Same string-to-constant mapping as the plain MAC format enum, minus "hex". Only four values
 * parse, and getValue returns the parsed string.
 */
package com.huawei.ap.apssid.model.basic.option82;

import com.huawei.ncecommon.exceptionconvert.exception.common.ValidatorException;

/**
 * 描述：AP MAC-SSID地址格式
 *
 */
public enum EApMacSsidFormat {
    NORMAL("normal"),
    COMPACT("compact"),
    COLON("colon"),
    ASCII("ascii");
    private final String value;

    /**
     * 从字符串解析
     *
     * @param type 类型
     */
    public static EApMacSsidFormat paserFromString(String type) throws ValidatorException {
        // "hex" is deliberately absent here, so it falls to the default and is rejected. Matching
        // is case-sensitive, and null throws NullPointerException.
        switch (type) {
            case "normal":
                return NORMAL;
            case "compact":
                return COMPACT;
            case "colon":
                return COLON;
            case "ascii":
                return ASCII;
            default:
                // Shares the format-invalid message key with the MAC format enum.
                throw new ValidatorException("core.validator.network.ssid.option82.format.invalid.0304010046");
        }
    }

    EApMacSsidFormat(String value) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }
}
