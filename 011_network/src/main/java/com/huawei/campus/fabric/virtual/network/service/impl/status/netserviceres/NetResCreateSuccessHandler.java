/*
 * Tells the inherited network-resource handler logic to act for DEPLOYED;
 * NetServerResStatusCollector registers it under that status for resources and devices.
 */
package com.huawei.campus.fabric.virtual.network.service.impl.status.netserviceres;

import com.huawei.campus.fabric.virtual.network.service.api.status.netserviceres.AbstractNetResStatusHandler;
import com.huawei.campus.fabricservice.virtualnetwork.yaml.dto.StatusType;

/**
 * NetResCreateSuccessHandler
 *
 */
public class NetResCreateSuccessHandler extends AbstractNetResStatusHandler {
    @Override
    protected StatusType getStatusType() {
        return StatusType.DEPLOYED;
    }
}
