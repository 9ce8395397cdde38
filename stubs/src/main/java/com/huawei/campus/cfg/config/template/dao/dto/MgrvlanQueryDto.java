// Stand-in for a platform service or model of the host that the device-config handlers call.
package com.huawei.campus.cfg.config.template.dao.dto;

/** A page of the management VLAN list: the site, optional filters, and the paging. */
@lombok.Data
public class MgrvlanQueryDto {
    private String siteId;

    private String key;

    private String type;

    private Integer status;

    private int index;

    private int size;
}
