package com.huawei.campus.fabricservice.virtualnetwork.yaml.dto;

import lombok.Data;
import java.util.List;

@Data
public class VlanPoolIdsDto {
    private String fabricId;

    private List<String> ids;

    private String tenantId;
}
