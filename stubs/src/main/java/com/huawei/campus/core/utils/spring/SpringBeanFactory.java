// Stand-in for the platform's static bean lookup, backed by the live Spring context (set by net.campusctl.platform.PlatformConfig).
package com.huawei.campus.core.utils.spring;

import org.springframework.beans.BeansException;
import org.springframework.context.ApplicationContext;

public class SpringBeanFactory {
    private static volatile ApplicationContext context;

    public static void setContext(ApplicationContext applicationContext) {
        context = applicationContext;
    }

    public static ApplicationContext getContext() {
        return context;
    }

    public static <T> T getBean(Class<T> type) {
        try {
            return context == null ? null : context.getBean(type);
        } catch (BeansException e) {
            return null;
        }
    }

    public static Object getBean(String name) {
        try {
            return context == null ? null : context.getBean(name);
        } catch (BeansException e) {
            return null;
        }
    }
}
