// Stand-in for the config framework host that runs the device-config handlers.
package com.huawei.campus.cfgframework.devicetemplate;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

public class DeviceTemplateSpi {
    /** tenant + device template id to the bound device ids. */
    private static final Map<String, Set<String>> BINDINGS = new ConcurrentHashMap<>();

    public static void bindDeviceTemplate(String tenantId, String templateId, List<String> deviceIds) {
        BINDINGS.computeIfAbsent(tenantId + ";" + templateId, k -> ConcurrentHashMap.newKeySet()).addAll(deviceIds);
    }

    public static void unbindDeviceTemplate(String tenantId, String templateId, List<String> deviceIds) {
        Set<String> bound = BINDINGS.get(tenantId + ";" + templateId);
        if (bound != null) {
            bound.removeAll(deviceIds);
        }
    }

    public static List<String> getBindDeviceIdsByTemplateId(String tenantId, String templateId) {
        return new ArrayList<>(BINDINGS.getOrDefault(tenantId + ";" + templateId, Collections.emptySet()));
    }
}
