// Stand-in for the platform's IP constants: the private IPv4 ranges that virtual networks draw subnets from.
package com.huawei.campus.common.util.ip;

public final class Ipv4Constants {
    public static final String IPV4_A_BEGIN = "10.0.0.0";

    public static final String IPV4_A_END = "10.255.255.255";

    public static final String IPV4_B_BEGIN = "172.16.0.0";

    public static final String IPV4_B_END = "172.31.255.255";

    private Ipv4Constants() {
    }
}
