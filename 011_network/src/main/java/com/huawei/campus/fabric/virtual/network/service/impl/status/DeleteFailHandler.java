/*
 * Supplies DELETE_FAILED as the status for the inherited handler logic to use when a delete
 * operation fails.
 */
package com.huawei.campus.fabric.virtual.network.service.impl.status;

import com.huawei.campus.fabric.virtual.network.service.api.status.AbstractStatusHandler;
import com.huawei.campus.fabricservice.virtualnetwork.yaml.dto.StatusType;

/**
 * Handler for delete fail
 *
 */
public class DeleteFailHandler extends AbstractStatusHandler {
    /**
     * The base handler asks for this value; a delete failure maps to DELETE_FAILED.
     */
    @Override
    protected StatusType getStatusType() {
        return StatusType.DELETE_FAILED;
    }
}
