/*
 * Reports whether a device is still in use, with an optional exception stating why it cannot be
 * changed.
 */
package com.huawei.campus.fabric.fabricmanager.model.service.common;

import com.huawei.ncecommon.exceptionconvert.exception.BaseException;

/**
 * Fabric设备是否引用判断结果
 *
 */
public class FabricDeviceUsedResult {
    private boolean inUse;
    /**
     * Expected to be null when inUse is false; nothing here enforces that pairing.
     */
    private BaseException reason;

    public boolean isInUse() {
        return inUse;
    }

    public void setInUse(boolean inUse) {
        this.inUse = inUse;
    }

    public BaseException getReason() {
        return reason;
    }

    public void setReason(BaseException reason) {
        this.reason = reason;
    }

    @Override
    public String toString() {
        return "FabricDeviceUsedResult [inUse=" + inUse + ", reason=" + reason + "] ";
    }
}
