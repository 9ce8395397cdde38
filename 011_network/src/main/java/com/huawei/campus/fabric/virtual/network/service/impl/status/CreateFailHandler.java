/*
 * Supplies DEPLOY_FAILED as the status for the inherited handler logic to use when a create
 * operation fails.
 */
package com.huawei.campus.fabric.virtual.network.service.impl.status;

import com.huawei.campus.fabric.virtual.network.service.api.status.AbstractStatusHandler;
import com.huawei.campus.fabricservice.virtualnetwork.yaml.dto.StatusType;

/**
 * Handler for create fail
 *
 */
public class CreateFailHandler extends AbstractStatusHandler {
    /**
     * The base handler asks for this value; a create failure maps to DEPLOY_FAILED.
     */
    @Override
    protected StatusType getStatusType() {
        return StatusType.DEPLOY_FAILED;
    }
}
