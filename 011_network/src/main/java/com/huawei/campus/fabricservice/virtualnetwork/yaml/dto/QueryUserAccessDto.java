package com.huawei.campus.fabricservice.virtualnetwork.yaml.dto;

import lombok.Data;

@Data
public class QueryUserAccessDto {
    private String keyword;

    private Object pageIndex;

    private Object pageNum;

    private String vnId;
}
