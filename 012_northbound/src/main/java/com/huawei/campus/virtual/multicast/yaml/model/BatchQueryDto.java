/*
 * List query body for one virtual network: keyword, sort, and the page given by pageIndex and
 * pageNum.
 */
package com.huawei.campus.virtual.multicast.yaml.model;

import java.io.Serializable;

import lombok.Data;

@Data
public class BatchQueryDto implements Serializable {
    private String keyword;

    private Integer pageIndex;

    private Integer pageNum;

    private String sort;

    private String vnId;
}
