package com.huawei.campus.fabric.device.vn.info.northbound.dto;

import lombok.Data;

@Data
public class IfRelatedVNParamDto {
    private String deviceId;

    private Object fabricId;

    private String ifId;

    private String vnId;
}
