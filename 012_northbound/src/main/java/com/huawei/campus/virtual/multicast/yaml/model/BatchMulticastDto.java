/*
 * One multicast list row, keyed mulicastId in JSON, naming its subnet and IGMP snooping template.
 */
package com.huawei.campus.virtual.multicast.yaml.model;

import java.io.Serializable;

import lombok.Data;

@Data
public class BatchMulticastDto implements Serializable {
    private String igmpSnoopingId;

    private String igmpSnoopingName;

    private String mulicastId;

    private String subnetId;

    private String subnetName;
}
