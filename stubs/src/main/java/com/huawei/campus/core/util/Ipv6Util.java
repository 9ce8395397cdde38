// Stand-in for the platform's IPv6 helper.
package com.huawei.campus.core.util;

import java.net.InetAddress;
import java.net.UnknownHostException;

public final class Ipv6Util {
    private Ipv6Util() {
    }

    /** Prefix address of a Framed-IPv6-Prefix value in hex (reserved byte, length byte, prefix). */
    public static String getPrefix(String hex) {
        if (hex == null || hex.length() < 4) {
            return "";
        }
        byte[] addr = new byte[16];
        for (int i = 0; i < 16 && 4 + 2 * i + 2 <= hex.length(); i++) {
            addr[i] = (byte) Integer.parseInt(hex.substring(4 + 2 * i, 6 + 2 * i), 16);
        }
        try {
            return InetAddress.getByAddress(addr).getHostAddress();
        } catch (UnknownHostException e) {
            return "";
        }
    }
}
