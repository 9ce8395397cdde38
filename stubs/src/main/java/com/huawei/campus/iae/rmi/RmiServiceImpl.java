package com.huawei.campus.iae.rmi;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.springframework.stereotype.Component;

/**
 * Stand-in for the RMI export of this node's services to the auth-engine components: keeps each registered service
 */
@Component
public class RmiServiceImpl {
    private final Map<Class<?>, Object> services = new ConcurrentHashMap<>();

    public <T> void registerService(Class<T> type, T service) {
        services.put(type, service);
    }

    <T> T getService(Class<T> type) {
        return type.cast(services.get(type));
    }
}
