// Stand-in for the platform's shared constants.
package com.huawei.campus.common.util.constants;

import com.google.gson.Gson;

public final class GeneralConstants {
    public static final Gson GSON = new Gson();

    public static final String IP_ADDR_LOCAL = "0.0.0.0";

    public static final String IP_ADDR_BROADCAST = "255.255.255.255";

    private GeneralConstants() {
    }

    public static final String IP_ADDR_ANY = "any";
}
