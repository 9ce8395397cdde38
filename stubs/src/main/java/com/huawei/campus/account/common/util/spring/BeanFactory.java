// Stand-in for a service's static bean lookup, backed by the live Spring context.
package com.huawei.campus.account.common.util.spring;

import com.huawei.campus.core.utils.spring.SpringBeanFactory;

public class BeanFactory {
    public static <T> T getBean(Class<T> type) {
        return SpringBeanFactory.getBean(type);
    }

    public static Object getBean(String name) {
        return SpringBeanFactory.getBean(name);
    }
}
