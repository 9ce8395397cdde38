package com.huawei.campus.fabricservice.virtualnetwork.yaml.dto;

import lombok.Data;

@Data
public class DeleteFailedResultDto {
    private String data;

    private String errcode;

    private String errmsg;
}
