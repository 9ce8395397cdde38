// Stand-in for a platform service or model of the host that the device-config handlers call.
package com.huawei.campus.networkresource.client.model;

@lombok.Data
public class QueryDevicesInput {
    private java.util.List<String> tenantId;

    private String siteId;

    private String deviceType;

    private Integer pageIndex;

    private Integer pageSize;

    private Integer queryRoleType;

    private java.util.List<String> deviceRoles;

    private String keyWord;
}
