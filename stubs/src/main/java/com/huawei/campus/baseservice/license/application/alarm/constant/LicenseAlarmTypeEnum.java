// Stand-in for the licence service's licence alarm types.
package com.huawei.campus.baseservice.license.application.alarm.constant;

public enum LicenseAlarmTypeEnum {
    BRANCH_LICENSE_DISABLED, BRANCH_LICENSE_REVOKED, BRANCH_LICENSE_EXPIRING, LICENSE_USAGE_THRESHOLD, SUBSCRIBE_LICENSE_DISABLED, SUBSCRIBE_LICENSE_ARREARS, SUBSCRIBE_LICENSE_EXPIRING;
}
