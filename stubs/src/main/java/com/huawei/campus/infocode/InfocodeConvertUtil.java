// Stand-in for the platform's info-code converter: a device-side error code becomes a public info code key.
package com.huawei.campus.infocode;

public final class InfocodeConvertUtil {
    private static final InfocodeConvertUtil INSTANCE = new InfocodeConvertUtil();

    private InfocodeConvertUtil() {
    }

    public static InfocodeConvertUtil getInstance() {
        return INSTANCE;
    }

    public String getErrorCode(String errorCode) {
        return errorCode == null ? "publicinfocode.internal.err.0x00c80018" : errorCode;
    }
}
