// Stand-in for a platform service or model of the host that the device-config handlers call.
package com.huawei.campus.cfgservice.spi.profile.softgre.model;

/** A SoftGRE profile. */
@lombok.Data
public class SoftgreInfo {
    private String id;

    private String name;

    private String tenantId;

    private String destinationIp;

    private Boolean keepAliveEnable;

    private Integer period;

    private Integer retryTimes;

    private Integer untaggedVlan;
}
