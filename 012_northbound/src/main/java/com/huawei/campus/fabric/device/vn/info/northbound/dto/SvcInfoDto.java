package com.huawei.campus.fabric.device.vn.info.northbound.dto;

import lombok.Data;

@Data
public class SvcInfoDto {
    private String segmentName;

    private String svcId;

    private String svcName;
}
