// Stand-in for a platform service or model of the host that the device-config handlers call.
package com.huawei.campus.cfgservice.spi.usergroup.model;

@lombok.Data
public class UserGroupInfoEntity {
    private String id;

    private String bsid;

    private String name;

    private Integer dataSource;
}
