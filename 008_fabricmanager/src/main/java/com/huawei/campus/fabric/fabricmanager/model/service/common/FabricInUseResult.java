/*
 * Reports whether a fabric is still in use, which service uses it, and an exception giving the
 * reason.
 */
package com.huawei.campus.fabric.fabricmanager.model.service.common;

import com.huawei.ncecommon.exceptionconvert.exception.BaseException;

/**
 * Fabric是否引用判断结果
 *
 */
public class FabricInUseResult {
    private boolean inUse;

    /**
     * Names the service that holds the reference. It stays null unless a caller sets it.
     */
    private String serviceName;

    private BaseException reason;

    public String getServiceName() {
        return serviceName;
    }

    public void setServiceName(String serviceName) {
        this.serviceName = serviceName;
    }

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
        return "FabricInUseResult [inUse=" + inUse
                + ", serviceName=" + serviceName
                + ", reason=" + reason + "]";
    }
}
