// Stand-in for the host's network config-state service model.
package com.huawei.campus.acm.net.config.state.entity;

import java.util.List;

import lombok.Data;

@Data
public class NetConfigStateDeviceFeatureEntity {
    private String deviceId;
    private String deviceName;
    private String deviceType;
    private String esn;
    private String messageId;
    private String configState;
    /** Id of the service this device feature belongs to. */
    private String serviceIdList;
    private List<NetConfigStateFeatureItemEntity> featureItems;
}
