package com.huawei.campus.fabric.virtual.network.model.vn.query.dto;

import lombok.Data;

@Data
public class QuerySvcInfoDto {
    private String segmentName;

    private String svcId;

    private String svcName;
}
