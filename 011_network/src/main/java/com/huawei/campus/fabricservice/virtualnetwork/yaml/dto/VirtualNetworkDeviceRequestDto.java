/*
 * Request for one vnId's devices within a tenant, with a keyWord filter and boxed paging numbers.
 */
package com.huawei.campus.fabricservice.virtualnetwork.yaml.dto;

import java.io.Serializable;

import lombok.Data;

@Data
public class VirtualNetworkDeviceRequestDto implements Serializable {
    private String keyWord;

    private Integer pageIndex;

    private Integer pageSize;

    private String tenantId;

    private String vnId;
}
