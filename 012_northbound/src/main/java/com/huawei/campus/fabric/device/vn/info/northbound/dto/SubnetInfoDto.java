/*
 * Flat subnet row: ids and names for the subnet and network; bd, vlan and vni are strings here,
 * not numbers.
 */
package com.huawei.campus.fabric.device.vn.info.northbound.dto;

import java.io.Serializable;

import lombok.Data;

@Data
public class SubnetInfoDto implements Serializable {
    private String bd;

    private String subnet;

    private String subnetId;

    private String subnetName;

    private String vlan;

    private String vnId;

    private String vnName;

    private String vni;
}
