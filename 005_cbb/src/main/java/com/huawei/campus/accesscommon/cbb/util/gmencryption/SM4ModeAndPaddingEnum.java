package com.huawei.campus.accesscommon.cbb.util.gmencryption;

/**
 * SM4 cipher transformations (mode and padding) used with SM4Helper.
 */
public enum SM4ModeAndPaddingEnum {
    SM4_ECB_PKCS5_PADDING("SM4/ECB/PKCS5Padding"),
    SM4_CBC_ISO7816_4PADDING("SM4/CBC/ISO7816-4Padding");

    private final String name;

    SM4ModeAndPaddingEnum(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
