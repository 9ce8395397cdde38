/*
 * One access port's auth mode, port VLAN, tagged VLAN list and voice VLAN, together with their
 * VLAN types.
 */
package com.huawei.campus.fabricservice.virtualnetwork.yaml.dto;

import java.io.Serializable;

import lombok.Data;
import java.util.List;

@Data
public class AccessPortDto implements Serializable {
    private String authMode;

    private String name;

    private Integer pVlan;

    private List<Integer> tagVlans;

    private VlanType vlanType;

    private VlanType voiceType;

    private Integer voiceVlan;
}
