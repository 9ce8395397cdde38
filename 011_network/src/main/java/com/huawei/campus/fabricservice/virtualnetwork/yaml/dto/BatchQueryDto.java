package com.huawei.campus.fabricservice.virtualnetwork.yaml.dto;

import lombok.Data;

@Data
public class BatchQueryDto {
    private Object fabricId;

    private String keyword;

    private Object pageIndex;

    private Object pageNum;

    private String sort;

    private String vnId;
}
