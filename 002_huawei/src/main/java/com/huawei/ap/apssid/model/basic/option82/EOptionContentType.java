/*
 * Maps the seven hyphenated Option82 content-type strings to constants, and getValue returns the
 * same string. An unknown string fails with a content-type-specific message key, distinct from the
 * format enums' key.
 */
package com.huawei.ap.apssid.model.basic.option82;

import com.huawei.ncecommon.exceptionconvert.exception.common.ValidatorException;

/**
 * 描述：选项内容类型
 *
 */
public enum EOptionContentType {
    AP_MAC("ap-mac"),
    AP_MAC_SSID("ap-mac-ssid"),
    AP_LOCATION("ap-location"),
    AP_LOCATION_SSID("ap-location-ssid"),
    AP_NAME("ap-name"),
    AP_NAME_SSID("ap-name-ssid"),
    USER_DEFINED("user-defined");
    private final String value;

    /**
     * 从字符串解析
     *
     * @param type 类型
     */
    public static EOptionContentType paserFromString(String type) throws ValidatorException {
        // Matches only lowercase hyphenated forms, so "ap_mac" or "AP-MAC" is rejected. A null
        // type throws NullPointerException rather than ValidatorException.
        switch (type) {
            case "ap-mac":
                return AP_MAC;
            case "ap-mac-ssid":
                return AP_MAC_SSID;
            case "ap-location":
                return AP_LOCATION;
            case "ap-location-ssid":
                return AP_LOCATION_SSID;
            case "ap-name":
                return AP_NAME;
            case "ap-name-ssid":
                return AP_NAME_SSID;
            case "user-defined":
                return USER_DEFINED;
            default:
                // Unknown types raise ValidatorException with the content-type-invalid message
                // key.
                throw new ValidatorException("core.validator.network.ssid.option82.content.type.invalid.0304010045");
        }
    }

    EOptionContentType(String value) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }
}
