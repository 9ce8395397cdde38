// Stand-in for a platform service or model of the host that the device-config handlers call.
package com.huawei.campus.cfgservice.util.constants;

public class InitLoginUserConstants {

    public static final String CONTROLLER_USERNAME = "CONTROLLER_USERNAME";

    public static final String ACCAMPUS_AND_DOMAIN = "ACCAMPUS_AND_DOMAIN";

    public static final String ADMIN_USERNAME = "ADMIN_USERNAME";

    public static final short RANDOM = 1;
}
