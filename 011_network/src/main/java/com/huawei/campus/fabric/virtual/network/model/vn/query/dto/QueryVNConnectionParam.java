/*
 * Connection fields used as filters, IPv4 and IPv6 CIDR lists for the local and peer sides, plus
 * paging, ordering and search values and the total record count.
 */
package com.huawei.campus.fabric.virtual.network.model.vn.query.dto;

import java.io.Serializable;

import lombok.Data;
import java.util.List;

@Data
public class QueryVNConnectionParam implements Serializable {
    private String defaultAction;

    private String description;

    private String fabricId;

    private Integer limit;

    private List<String> localCidr;

    private List<String> localIPv6Cidr;

    private String name;

    private String orderValue;

    private Integer pageNum;

    private List<String> peerCidr;

    private List<String> peerIPv6Cidr;

    private String queryValue;

    private Integer totalRecords;
}
