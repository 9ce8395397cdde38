/*
 * Create and update body of a multicast: its virtual network, subnet and IGMP snooping template by
 * id and name, plus querier devices and multicast sources.
 */
package com.huawei.campus.virtual.multicast.yaml.model;

import java.io.Serializable;

import lombok.Data;
import java.util.List;

@Data
public class MulticastDto implements Serializable {
    private String id;

    private List<String> ids;

    private List<DeviceInfo> igmpQuerierDevices;

    private String igmpSnoopingId;

    private String igmpSnoopingName;

    private List<MulticastSourceInfo> multicastSourceInfos;

    private String subnetId;

    private String subnetName;

    private String vnId;
}
