// Stand-in for the NE fabric service's client model: which loopback to read from a device.
package com.huawei.campus.southboundservice.nefabric.client.model;

import lombok.Data;

@Data
public class GetLoopbackParam {
    private String neId;

    private String neType;

    private String loopbackName;
}
