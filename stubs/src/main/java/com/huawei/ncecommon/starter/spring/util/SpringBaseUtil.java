package com.huawei.ncecommon.starter.spring.util;

import com.huawei.campus.core.utils.spring.SpringBeanFactory;

/**
 * Stand-in for the platform starter's static bean lookup, backed by the live Spring context
 */
public final class SpringBaseUtil {
    private SpringBaseUtil() {
    }

    public static <T> T getBean(Class<T> type) {
        return SpringBeanFactory.getBean(type);
    }
}
