/*
 * Query parameters: device, fabric and tenant ids, a keyword, sort text, boxed paging numbers and
 * a list of vnIds; Lombok @Data generates accessors.
 */
package com.huawei.campus.fabricservice.virtualnetwork.yaml.dto;

import java.io.Serializable;

import lombok.Data;
import java.util.List;

@Data
public class QueryMulticastInfoDto implements Serializable {
    private String deviceId;

    private String fabricId;

    private String keyword;

    private Integer pageIndex;

    private Integer pageSize;

    private String sort;

    private String tenantId;

    private List<String> vnIds;
}
