// Stand-in for the host's network config-state service model.
package com.huawei.campus.acm.net.configstate.model;

import com.huawei.campus.acm.net.config.state.entity.NetConfigStateDeviceFeatureEntity;
import com.huawei.campus.acm.net.config.state.entity.NetConfigStateServiceEntity;

import java.util.ArrayList;
import java.util.List;

import lombok.Data;

@Data
public class NetConfigStateQueryResult {
    private List<NetConfigStateServiceEntity> serviceStateList = new ArrayList<>();
    private List<NetConfigStateDeviceFeatureEntity> deviceStateList = new ArrayList<>();
}
