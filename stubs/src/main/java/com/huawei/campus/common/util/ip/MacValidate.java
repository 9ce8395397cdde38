// Stand-in for the platform's MAC helper: writes a MAC address with the given separator.
package com.huawei.campus.common.util.ip;

public final class MacValidate {
    private MacValidate() {
    }

    /** "-" gives xxxx-xxxx-xxxx, any other separator xx?xx?xx?xx?xx?xx; a value that is not a MAC stays as it is. */
    public static String transferMacFormat(String mac, String separator) {
        if (mac == null) {
            return null;
        }
        String hex = mac.replaceAll("[^0-9a-fA-F]", "").toLowerCase();
        if (hex.length() != 12) {
            return mac;
        }
        int group = "-".equals(separator) ? 4 : 2;
        StringBuilder out = new StringBuilder();
        for (int i = 0; i < hex.length(); i += group) {
            if (i > 0) {
                out.append(separator);
            }
            out.append(hex, i, i + group);
        }
        return out.toString();
    }

    /** True for a MAC written as xxxx-xxxx-xxxx (hex digits). */
    public static boolean validateStandardMacAddress(String mac) {
        return mac != null && mac.matches("^[0-9a-fA-F]{4}(-[0-9a-fA-F]{4}){2}$");
    }
}
