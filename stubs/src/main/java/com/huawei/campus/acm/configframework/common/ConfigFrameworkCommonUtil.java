// Stand-in for the config framework host that runs the device-config handlers.
package com.huawei.campus.acm.configframework.common;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

public class ConfigFrameworkCommonUtil {
    private static final ConfigFrameworkCommonUtil INSTANCE = new ConfigFrameworkCommonUtil();



    public static ConfigFrameworkCommonUtil getInstance() {
        return INSTANCE;
    }

    public <R> R getSpecialNorthboundObject(Class<?> arg0, String arg1) {
        return null;
    }

    public <R> R generateMassageId(List<String> arg0) {
        return null;
    }

    public <R> R lockTemplate(String arg0, String arg1) {
        return null;
    }

    public <R> R generateMassageId(ArrayList<String> arg0) {
        return null;
    }

    public <R> R setToList(Set<String> arg0) {
        return null;
    }

    /** A new message id (UUID) per device id, for an RPC sent to those devices. */
    public java.util.Map<String, String> generateMassageIdForRPC(List<String> deviceIds) {
        java.util.Map<String, String> ids = new java.util.HashMap<>();
        for (String deviceId : deviceIds) {
            ids.put(deviceId, java.util.UUID.randomUUID().toString());
        }
        return ids;
    }
}
