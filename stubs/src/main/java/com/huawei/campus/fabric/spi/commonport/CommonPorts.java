// Stand-in for the platform's well-known ports (setting portal.port, default 50200).
package com.huawei.campus.fabric.spi.commonport;

public final class CommonPorts {
    private static final CommonPorts INSTANCE = new CommonPorts();

    private CommonPorts() {
    }

    public static CommonPorts getInstance() {
        return INSTANCE;
    }

    public int getPortalPort() {
        return Integer.getInteger("portal.port", 50200);
    }

    public int getRadiusMasterAuthPort() {
        return Integer.getInteger("radius.auth.port", 1812);
    }

    public int getRadiusMasterAccoutPort() {
        return Integer.getInteger("radius.acct.port", 1813);
    }
}
