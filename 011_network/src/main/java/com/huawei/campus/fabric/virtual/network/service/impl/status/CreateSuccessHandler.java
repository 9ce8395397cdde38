/*
 * Supplies DEPLOYED as the status for the inherited handler logic to use when a create operation
 * succeeds.
 */
package com.huawei.campus.fabric.virtual.network.service.impl.status;

import com.huawei.campus.fabric.virtual.network.service.api.status.AbstractStatusHandler;
import com.huawei.campus.fabricservice.virtualnetwork.yaml.dto.StatusType;

/**
 * Handler for create success
 *
 */
public class CreateSuccessHandler extends AbstractStatusHandler {
    /**
     * The base handler asks for this value; a create success maps to DEPLOYED.
     */
    @Override
    protected StatusType getStatusType() {
        return StatusType.DEPLOYED;
    }
}
