// Stand-in for the platform's IPv6 address type.
package com.huawei.campus.common.util.ip;

public enum Ipv6Type {
    UNSPECIFIED, LOOPBACK, MULTICAST, LINK_LOCAL, UNIQUE_LOCAL, GLOBAL_UNICAST, INVALID
}
