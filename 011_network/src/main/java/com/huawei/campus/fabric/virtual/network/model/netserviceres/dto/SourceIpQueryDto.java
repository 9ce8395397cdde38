package com.huawei.campus.fabric.virtual.network.model.netserviceres.dto;

import lombok.Data;
import java.util.List;

@Data
public class SourceIpQueryDto {
    private String fabricId;

    private Integer limit;

    private Integer pageNum;

    private String queryValue;

    private String resId;

    private List<ResDeviceSourceIpDto> sourceIps;

    private String tenantId;

    private Long totalRecords;
}
