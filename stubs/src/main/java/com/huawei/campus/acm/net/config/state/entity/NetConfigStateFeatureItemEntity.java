// Stand-in for the host's network config-state service model.
package com.huawei.campus.acm.net.config.state.entity;

import lombok.Data;

@Data
public class NetConfigStateFeatureItemEntity {
    private String instanceId;
    private String operation;
    private String updateTime;
    private String errMessage;
}
