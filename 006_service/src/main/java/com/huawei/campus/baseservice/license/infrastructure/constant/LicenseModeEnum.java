package com.huawei.campus.baseservice.license.infrastructure.constant;

import com.huawei.campus.acm.branchlicensemgr.dao.entity.LicenseModeEntity;

/**
 * 许可模式判断.
 */
public enum LicenseModeEnum {
    ;

    /**
     * 分支订阅且不拆分.
     *
     * @param entity 许可模式
     * @return 是否
     */
    public static boolean isBranchSubscription(LicenseModeEntity entity) {
        return entity != null && "branch".equals(entity.getVersionSelect())
            && "subscription".equals(entity.getLicenseMode()) && !entity.isSplitFlag();
    }

    /**
     * 按租户订阅: 云化版本, 或拆分到租户的分支订阅.
     *
     * @param entity 许可模式
     * @return 是否
     */
    public static boolean isTenantSubscription(LicenseModeEntity entity) {
        return entity != null && "subscription".equals(entity.getLicenseMode())
            && ("cloud".equals(entity.getVersionSelect()) || entity.isSplitFlag());
    }
}
