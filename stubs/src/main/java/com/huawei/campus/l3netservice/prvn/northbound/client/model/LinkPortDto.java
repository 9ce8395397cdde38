// Stand-in for the L3 provisioning service's client model: the two ports of a link.
package com.huawei.campus.l3netservice.prvn.northbound.client.model;

import lombok.Data;

@Data
public class LinkPortDto {
    private String linkId;

    private String leftNodeId;

    private String leftPortName;

    private String rightNodeId;

    private String rightPortName;
}
