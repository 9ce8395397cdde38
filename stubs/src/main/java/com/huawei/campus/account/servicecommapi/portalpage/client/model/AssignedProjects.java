// Stand-in for a platform service or model of the host that the device-config handlers call.
package com.huawei.campus.account.servicecommapi.portalpage.client.model;

/** The projects a caller may manage: all, or those listed. */
@lombok.Data
public class AssignedProjects {
    private Boolean all;

    private java.util.List<String> projectIdList;
}
