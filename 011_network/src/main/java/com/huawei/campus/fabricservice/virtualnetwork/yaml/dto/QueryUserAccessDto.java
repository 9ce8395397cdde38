/*
 * Serializable keyword, vnId and two boxed Integer paging fields, pageIndex and pageNum, which
 * stay null when unset.
 */
package com.huawei.campus.fabricservice.virtualnetwork.yaml.dto;

import java.io.Serializable;

import lombok.Data;

@Data
public class QueryUserAccessDto implements Serializable {
    private String keyword;

    private Integer pageIndex;

    private Integer pageNum;

    private String vnId;
}
