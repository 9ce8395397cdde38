// Stand-in for a platform service or model of the host that the device-config handlers call.
package com.huawei.campus.tenantcommon.util;

public class ProjectType {

    public static final String SITE = "SITE";
}
