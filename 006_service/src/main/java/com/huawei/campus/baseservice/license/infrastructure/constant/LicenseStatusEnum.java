package com.huawei.campus.baseservice.license.infrastructure.constant;

public enum LicenseStatusEnum {
    DISABLED, FROZEN;
    public int getStatus() {
        return 0;
    }
}
