package com.huawei.campus.fabricservice.virtualnetwork.yaml.dto;

import lombok.Data;
import java.util.List;

@Data
public class MulticastInfoOutputDto {
    private List<MulticastInfoDto> igmpSnoopings;

    private Object pageIndex;

    private Object pageSize;

    private Integer totalRecords;
}
