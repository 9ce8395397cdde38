// Stand-in for the platform's IPv4 validator.
package com.huawei.enterprise.naas.core.util.validate;

public final class IpV4Validate {
    private IpV4Validate() {
    }

    /** Whether the address (or the address part of a CIDR) is in class A, B or C. */
    public static boolean validateAddressClassIsABC(String address) {
        if (address == null) {
            return false;
        }
        String first = address.split("/")[0].split("\\.")[0].trim();
        if (!first.matches("\\d{1,3}")) {
            return false;
        }
        int value = Integer.parseInt(first);
        return value >= 1 && value <= 223;
    }

    /** Prefix length of a dotted mask such as 255.255.255.0. */
    public static int getMaskAddressLength(String mask) {
        return Long.bitCount(toLong(mask));
    }

    /** Whether the two subnets (address and dotted mask each) share an address. */
    public static boolean overlapIp(String address, String mask, String otherAddress, String otherMask) {
        long common = toLong(mask) & toLong(otherMask);
        return (toLong(address) & common) == (toLong(otherAddress) & common);
    }

    /** Network address of the address under the dotted mask. */
    public static String subnetAddress(String address, String mask) {
        return toIp(toLong(address) & toLong(mask));
    }

    /** Broadcast address of the address under the dotted mask. */
    public static String broadcastAddress(String address, String mask) {
        return toIp((toLong(address) & toLong(mask)) | (~toLong(mask) & 0xFFFFFFFFL));
    }

    private static long toLong(String ip) {
        long value = 0;
        for (String part : ip.trim().split("\\.")) {
            value = (value << 8) | Integer.parseInt(part);
        }
        return value;
    }

    private static String toIp(long value) {
        return ((value >> 24) & 0xFF) + "." + ((value >> 16) & 0xFF) + "." + ((value >> 8) & 0xFF) + "." + (value & 0xFF);
    }

    /** The dotted IPv4 address in canonical form (leading zeros dropped), or null when it is not one. */
    public static String validateAddressFormate(String address) {
        if (address == null || !address.matches("^\\d{1,3}(\\.\\d{1,3}){3}$")) {
            return null;
        }
        StringBuilder result = new StringBuilder();
        for (String part : address.split("\\.")) {
            int value = Integer.parseInt(part);
            if (value > 255) {
                return null;
            }
            result.append(result.length() == 0 ? "" : ".").append(value);
        }
        return result.toString();
    }
}
