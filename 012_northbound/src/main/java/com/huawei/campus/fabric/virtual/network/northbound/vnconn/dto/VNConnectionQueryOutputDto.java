package com.huawei.campus.fabric.virtual.network.northbound.vnconn.dto;

import lombok.Data;
import java.util.List;

@Data
public class VNConnectionQueryOutputDto {
    private Object pageIndex;

    private Object pageSize;

    private Integer totalRecords;

    private List<VNConnectionDto> vnconnections;
}
