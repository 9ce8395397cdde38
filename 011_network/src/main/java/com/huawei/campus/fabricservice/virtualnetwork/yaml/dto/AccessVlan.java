/*
 * Access VLAN binding of a virtual network: subnet, VLAN pool, VPN instance and VLAN, with untyped
 * Object lists of subnets and VLANs.
 */
package com.huawei.campus.fabricservice.virtualnetwork.yaml.dto;

import java.io.Serializable;

import lombok.Data;
import java.util.ArrayList;

@Data
public class AccessVlan implements Serializable {
    private ArrayList<Object> subnetList;

    private String subnetName;

    private String uuid;

    private Integer vlan;

    private ArrayList<Object> vlanList;

    private String vlanPoolName;

    private String vnetName;

    private String vpnInstance;
}
