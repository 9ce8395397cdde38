// Stand-in for a platform service or model of the host that the device-config handlers call.
package com.huawei.campus.cfgservice.util.constants;

public class CommonConstants {

    public static final String PATTERN_CIDR_IPV4_ADVANCED = "PATTERN_CIDR_IPV4_ADVANCED";

    public static final String THREAD_NUM = "THREAD_NUM";

    public static final String LINE_SEPARATOR = System.lineSeparator();
}
