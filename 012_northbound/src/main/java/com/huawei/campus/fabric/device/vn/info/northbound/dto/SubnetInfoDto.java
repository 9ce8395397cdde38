package com.huawei.campus.fabric.device.vn.info.northbound.dto;

import lombok.Data;

@Data
public class SubnetInfoDto {
    private String bd;

    private String subnet;

    private String subnetId;

    private String subnetName;

    private String vlan;

    private String vnId;

    private String vnName;

    private String vni;
}
