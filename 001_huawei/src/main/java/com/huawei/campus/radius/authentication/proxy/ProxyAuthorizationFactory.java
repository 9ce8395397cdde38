/*
 * Maps a relay template's forward type to an authorization strategy class and creates a new
 * strategy object on each call: 1 is ForwardingAuthorization, 2 is OverlayAuthorization and 3 is
 * ConditionAuthorization.
 */
package com.huawei.campus.radius.authentication.proxy;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 根据类型创建处理对象
 *
 */
public final class ProxyAuthorizationFactory {
    private static final Logger LOGGER = LoggerFactory.getLogger(ProxyAuthorizationFactory.class);

    private static ProxyAuthorizationFactory proxyAuthorFactory = new ProxyAuthorizationFactory();

    /**
     * Filled only in the static block; the keys are forward types.
     */
    private static Map<Integer, Class<? extends ProxyAuthorizationStrategy>> map =
        new ConcurrentHashMap<Integer, Class<? extends ProxyAuthorizationStrategy>>();

    static {
        map.put(1, ForwardingAuthorization.class);
        map.put(OverlayAuthorization.OVERLAY_TYPE, OverlayAuthorization.class);
        map.put(3, ConditionAuthorization.class);
    }

    private ProxyAuthorizationFactory() {
    }

    /**
     * get instance
     * 
     * @return ProxyAuthorizationFactory
     */
    public static ProxyAuthorizationFactory getInstance() {
        return proxyAuthorFactory;
    }

    /**
     * get proxy auth strategy
     *
     * @param type strategy type
     * @return strategy
     */
    public ProxyAuthorizationStrategy getProxyAuthorizationStrategy(int type) {
        Class<? extends ProxyAuthorizationStrategy> classStrategy = map.get(type);
        try {
            // Reflection needs an accessible no-argument constructor in the strategy class. On
            // InstantiationException or IllegalAccessException the error is logged and null is
            // returned.
            return classStrategy.newInstance();
        } catch (InstantiationException e) {
            LOGGER.error("InstantiationException error type is {} e is {} .", type, e);
        } catch (IllegalAccessException e) {
            LOGGER.error("IllegalAccessException error type is {} e is {} .", type, e);
        }
        LOGGER.error("type is {}", type);
        return null;
    }

}
