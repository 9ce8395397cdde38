// Stand-in for the L3 provisioning service's client model: the resource pools to allocate from.
package com.huawei.campus.l3netservice.prvn.northbound.client.model;

import lombok.Data;

@Data
public class ResourceDto {
    private String ipKey;

    private String ipOid;

    private String vlanKey;

    private String loopbackKey;

    private String loopbackOid;
}
