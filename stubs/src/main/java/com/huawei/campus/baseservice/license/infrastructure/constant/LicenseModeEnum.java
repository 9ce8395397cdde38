// Stand-in for the licence service's licence-mode checks: reads the mode the licence manager gives it.
package com.huawei.campus.baseservice.license.infrastructure.constant;

import org.apache.commons.beanutils.PropertyUtils;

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
    public static boolean isBranchSubscription(Object entity) {
        return entity != null && "branch".equals(get(entity, "versionSelect"))
            && "subscription".equals(get(entity, "licenseMode")) && !Boolean.TRUE.equals(get(entity, "splitFlag"));
    }

    /**
     * 按租户订阅: 云化版本, 或拆分到租户的分支订阅.
     *
     * @param entity 许可模式
     * @return 是否
     */
    public static boolean isTenantSubscription(Object entity) {
        return entity != null && "subscription".equals(get(entity, "licenseMode"))
            && ("cloud".equals(get(entity, "versionSelect")) || Boolean.TRUE.equals(get(entity, "splitFlag")));
    }

    private static Object get(Object entity, String property) {
        try {
            return PropertyUtils.getProperty(entity, property);
        } catch (ReflectiveOperationException e) {
            throw new IllegalArgumentException("no licence mode property " + property, e);
        }
    }
}
