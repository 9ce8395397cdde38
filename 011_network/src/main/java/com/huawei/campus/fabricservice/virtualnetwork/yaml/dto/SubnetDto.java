package com.huawei.campus.fabricservice.virtualnetwork.yaml.dto;

import lombok.Data;
import java.util.List;

@Data
public class SubnetDto {
    private List<SegmentDto> segments;

    private String subnetId;

    private ObjInfo virtualNetwork;
}
