// Stand-in for a platform service or model of the host that the device-config handlers call.
package com.huawei.campus.acm.net.config.state.entity.common;

public class NetConfigStateOperation {

    public static final String DELETE = "DELETE";

    public static final String UPDATE = "UPDATE";

    public static final String CREATE = "CREATE";
}
