package com.huawei.campus.virtual.multicast.yaml.model;

import lombok.Data;

@Data
public class BatchQueryDto {
    private String keyword;

    private Integer pageIndex;

    private Integer pageNum;

    private String sort;

    private String vnId;
}
