/*
 * Filter, sort and paging values for a batch query within a fabric or VN.
 */
package com.huawei.campus.fabricservice.virtualnetwork.yaml.dto;

import java.io.Serializable;

import lombok.Data;

@Data
public class BatchQueryDto implements Serializable {
    private String fabricId;

    private String keyword;

    private Integer pageIndex;

    private Integer pageNum;

    private String sort;

    private String vnId;
}
