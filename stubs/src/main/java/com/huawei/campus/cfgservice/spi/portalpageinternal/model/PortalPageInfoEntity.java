// Stand-in for a platform service or model of the host that the device-config handlers call.
package com.huawei.campus.cfgservice.spi.portalpageinternal.model;

/** A portal page and whether the caller may use it. */
@lombok.Data
public class PortalPageInfoEntity {
    private String id;

    private String name;

    private String tenantId;

    private Boolean hasPermission;

    private boolean httpFlag;

    private String guestPolicyId;

    public String getPageName() {
        return name;
    }

    public boolean getHttpFlag() {
        return httpFlag;
    }
}
