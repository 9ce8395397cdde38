/*
 * Gives each service type a fixed integer code and resolves codes back to constants through a map
 * that is built once, when the enum class initialises. forValue returns null for a code that has
 * no constant, for example 8.
 */
package com.huawei.campus.fabric.fabricmanager.model.topo.common;

import com.google.common.collect.ImmutableMap;

import java.util.Map;

public enum ServiceType {
    ACCESS_MANAGER(0),
    ROUTE_MONITORING(1),
    EXTERNAL_GATEWAY(2),
    NETWORK_SERVICE_RESOURCE(3),
    VIRTUAL_NETWORK(4),

    SECURITY_ACCESS(5),

    VIRTUAL_NETWORK_INTERWORK(6),

    L2_MULTICAST(7);

    ServiceType(int v) {
        this.value = v;
    }

    public static ServiceType forValue(int v) {
        return VALUE_MAP.get(v);
    }

    public int getIntValue() {
        return value;
    }

    int value;

    private static final Map<Integer, ServiceType> VALUE_MAP;

    static {
        // The static block runs after every constant exists, so values() is complete here; if two
        // constants shared a code, build() would throw.
        ImmutableMap.Builder<Integer, ServiceType> builder = ImmutableMap.builder();
        for (ServiceType enumItem : ServiceType.values()) {
            builder.put(enumItem.value, enumItem);
        }
        VALUE_MAP = builder.build();
    }
}
