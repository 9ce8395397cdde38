// Stand-in for the config framework host that runs the device-config handlers.
package com.huawei.campus.acm.configtemplate.service.util;

public class ConfigTemplateCommonStringUtil {
    private static final int SEED = 131;

    /**
     * The BKDR hash of the characters, kept non-negative.
     */
    public static int bkdrHash(char[] chars) {
        int hash = 0;
        for (char c : chars) {
            hash = hash * SEED + c;
        }
        return hash & 0x7FFFFFFF;
    }
}
