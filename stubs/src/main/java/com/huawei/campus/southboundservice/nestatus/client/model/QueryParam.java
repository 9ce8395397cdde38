// Stand-in for the NE status service's client model: paging of a query and the total found.
package com.huawei.campus.southboundservice.nestatus.client.model;

import lombok.Data;

@Data
public class QueryParam {
    private String pattern;

    private Integer pageNum;

    private Integer limit;

    private int total;
}
