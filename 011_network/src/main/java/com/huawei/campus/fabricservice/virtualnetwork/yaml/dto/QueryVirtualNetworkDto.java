/*
 * Query bean with fabricId, keyword, order and paging; three fields are typed Object rather than
 * an enum, so no type check applies when they are set.
 */
package com.huawei.campus.fabricservice.virtualnetwork.yaml.dto;

import java.io.Serializable;

import lombok.Data;

@Data
public class QueryVirtualNetworkDto implements Serializable {
    private Boolean enableVlanNet;

    private String fabricId;

    private Object fillDefaultVN;

    private String keyword;

    private String order;

    private Integer pageIndex;

    private Integer pageSize;

    private Object userGwLocation;

    private Object vnType;
}
