// Stand-in for the network-resource service's client model: the number allocated, errcode "0" on success.
package com.huawei.campus.netresource.serviceapi.client.model;

import lombok.Data;

@Data
public class AllocateNumResourceResult {
    private String errcode;

    private Integer value;
}
