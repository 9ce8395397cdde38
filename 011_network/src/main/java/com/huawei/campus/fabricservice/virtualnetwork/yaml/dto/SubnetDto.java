/*
 * Carries a subnetId, an ObjInfo for the virtual network and a list of SegmentDto entries.
 */
package com.huawei.campus.fabricservice.virtualnetwork.yaml.dto;

import java.io.Serializable;

import lombok.Data;
import java.util.List;

@Data
public class SubnetDto implements Serializable {
    private List<SegmentDto> segments;

    private String subnetId;

    private ObjInfo virtualNetwork;
}
