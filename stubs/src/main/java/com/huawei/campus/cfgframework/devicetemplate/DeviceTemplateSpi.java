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

    /** tenant + device template id to the template. */
    private static final Map<String, com.huawei.campus.devicetemplate.client.model.DeviceTemp> TEMPLATES =
        new ConcurrentHashMap<>();

    public static void putDeviceTemp(com.huawei.campus.devicetemplate.client.model.DeviceTemp template) {
        TEMPLATES.put(template.getTenantId() + ";" + template.getId(), template);
    }

    public static com.huawei.campus.devicetemplate.client.model.DeviceTemp getDeviceTempByTempId(String tenantId,
        String templateId) throws com.huawei.ncecommon.exceptionconvert.exception.common.BusinessException {
        return TEMPLATES.get(tenantId + ";" + templateId);
    }

    /** The template the device is bound to in the tenant, null when none. */
    public static com.huawei.campus.devicetemplate.client.model.DeviceTemp getDeviceTempByDeviceId(String deviceId,
        String tenantId, Object unused) {
        for (Map.Entry<String, Set<String>> binding : BINDINGS.entrySet()) {
            if (binding.getKey().startsWith(tenantId + ";") && binding.getValue().contains(deviceId)) {
                return TEMPLATES.get(binding.getKey());
            }
        }
        return null;
    }

    /** The template the device is bound to, null when none. */
    public static com.huawei.campus.devicetemplate.client.model.DeviceTemp getDeviceTemplateByDeviceId(String deviceId) {
        for (Map.Entry<String, Set<String>> binding : BINDINGS.entrySet()) {
            if (binding.getValue().contains(deviceId)) {
                return TEMPLATES.get(binding.getKey());
            }
        }
        return null;
    }
}
