package com.huawei.campus.fabricservice.virtualnetwork.yaml.dto;

import lombok.Data;
import java.util.List;

@Data
public class VlanPoolDtos {
    private Object pageIndex;

    private Object pageSize;

    private Integer totalRecords;

    private List<VlanPoolDto> vlanpools;
}
