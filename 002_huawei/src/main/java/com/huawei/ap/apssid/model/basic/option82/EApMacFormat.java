/*
 * Maps the five accepted AP MAC format strings to constants and back through getValue. Each
 * constant's value equals the string its parser accepts.
 */
package com.huawei.ap.apssid.model.basic.option82;

import com.huawei.ncecommon.exceptionconvert.exception.common.ValidatorException;

/**
 * 描述：AP MAC地址格式
 *
 */
public enum EApMacFormat {
    NORMAL("normal"),
    COMPACT("compact"),
    HEX("hex"),
    COLON("colon"),
    ASCII("ascii");
    private final String value;

    /**
     * 从字符串解析
     *
     * @param type 类型
     */
    public static EApMacFormat paserFromString(String type) throws ValidatorException {
        // Matching is exact and case-sensitive, so "HEX" is rejected. A null type throws
        // NullPointerException from the string switch before the default branch is reached.
        switch (type) {
            case "normal":
                return NORMAL;
            case "compact":
                return COMPACT;
            case "hex":
                return HEX;
            case "colon":
                return COLON;
            case "ascii":
                return ASCII;
            default:
                // Any other text raises ValidatorException carrying the format-invalid message
                // key.
                throw new ValidatorException("core.validator.network.ssid.option82.format.invalid.0304010046");
        }
    }

    EApMacFormat(String value) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }
}
