package com.huawei.campus.fabric.device.vn.info.northbound.dto;

import lombok.Data;

@Data
public class VNInfoDto {
    private String vnId;

    private String vnName;
}
