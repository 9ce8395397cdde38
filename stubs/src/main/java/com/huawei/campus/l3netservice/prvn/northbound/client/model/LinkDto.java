// Stand-in for the L3 provisioning service's client model: a link to delete.
package com.huawei.campus.l3netservice.prvn.northbound.client.model;

import lombok.Data;

import java.util.List;

@Data
public class LinkDto {
    private String siteId;

    private ResourceDto resource;

    private List<LinkPortDto> linkPorts;
}
