package com.huawei.campus.virtual.multicast.yaml.model;

import lombok.Data;

@Data
public class BatchMulticastDto {
    private String igmpSnoopingId;

    private String igmpSnoopingName;

    private String mulicastId;

    private String subnetId;

    private String subnetName;
}
