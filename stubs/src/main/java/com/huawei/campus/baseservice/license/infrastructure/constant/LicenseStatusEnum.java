// Stand-in for the licence service's status codes of a tenant's licence resource that stop its use.
package com.huawei.campus.baseservice.license.infrastructure.constant;

/**
 * The stored status codes of a tenant's licence resource that stop its use: disabled (2, as the disable strategy
 * sets it) and frozen (8).
 */
public enum LicenseStatusEnum {
    DISABLED(2), FROZEN(8);

    private final int status;

    LicenseStatusEnum(int status) {
        this.status = status;
    }

    public int getStatus() {
        return status;
    }
}
