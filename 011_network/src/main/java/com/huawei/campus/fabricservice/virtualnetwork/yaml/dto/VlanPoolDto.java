/*
 * One pool record with id, name, fabric, tenant and network ids and names, plus six boxed Boolean
 * switches that stay null when unset.
 */
package com.huawei.campus.fabricservice.virtualnetwork.yaml.dto;

import java.io.Serializable;

import lombok.Data;

@Data
public class VlanPoolDto implements Serializable {
    private Boolean daiEnable;

    private Boolean dhcpSnoopingEnable;

    private String fabricId;

    private String id;

    private Boolean ipsgEnable;

    private Boolean mdnsSnoopingEnable;

    private String name;

    private Boolean ndSnoopingEnable;

    private String tenantId;

    private Boolean vlanReauthEnable;

    private String vnId;

    private String vnName;
}
