// Stand-in for the L3 provisioning service's client model: the underlay route interconnection of a fabric.
package com.huawei.campus.l3netservice.prvn.northbound.client.model;

import lombok.Data;

import java.util.List;

@Data
public class IntrcnntDto {
    private List<String> siteIds;

    private List<String> deviceIds;

    private ResourceDto resource;

    private List<OspfDto> ospfdtos;
}
