// Stand-in for the tag service's model: a tag of a site, which devices carry (DeviceEntity tag ids).
package com.huawei.campus.cfgservice.spi.tag.model;

import lombok.Data;

@Data
public class TagEntity {
    private String id;

    private String name;

    private String siteId;
}
