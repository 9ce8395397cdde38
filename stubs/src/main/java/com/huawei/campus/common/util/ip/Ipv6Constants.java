// Stand-in for the platform's IP constants: the IPv6 ranges that virtual networks draw subnets from.
package com.huawei.campus.common.util.ip;

public final class Ipv6Constants {
    public static final String FULL_FFFF_IPV6 = "ffff";

    /** the IPv4 private ranges mapped into IPv6 */
    public static final String IPV6_IPV4_A_BEGIN = "::ffff:a00:0";

    public static final String IPV6_IPV4_A_END = "::ffff:aff:ffff";

    public static final String IPV6_IPV4_B_BEGIN = "::ffff:ac10:0";

    public static final String IPV6_IPV4_B_END = "::ffff:ac1f:ffff";

    /** global unicast */
    public static final String IPV6_BEGIN = "2000::";

    public static final String IPV6_END = "3fff:ffff:ffff:ffff:ffff:ffff:ffff:ffff";

    public static final String IPV6_FBFF_BEGIN = "fbff::";

    public static final String IPV6_FBFF_END = "fbff:ffff:ffff:ffff:ffff:ffff:ffff:ffff";

    /** unique local up to the link-local range */
    public static final String IPV6_FD_BEGIN = "fd00::";

    public static final String IPV6_FE7F_END = "fe7f:ffff:ffff:ffff:ffff:ffff:ffff:ffff";

    public static final String IPV6_FE90_BEGIN = "fe90::";

    public static final String IPV6_FE90_END = "fe90:ffff:ffff:ffff:ffff:ffff:ffff:ffff";

    private Ipv6Constants() {
    }
}
