// Stand-in for the parameter-config service: an in-memory store of settings by tenant, service type and key.
package com.huawei.campus.baseservice.radiusserver.spi.util;

import com.huawei.campus.paramterconfig.client.model.ParamterConfigApiOutput;
import com.huawei.campus.paramterconfig.client.model.ParamterConfigDto;

import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.concurrent.ConcurrentHashMap;

public final class ParamterconfigApiUtil {
    private static final Map<String, ParamterConfigDto> STORE = new ConcurrentHashMap<>();

    private ParamterconfigApiUtil() {
    }

    /** Settings of a tenant, filtered by service type and key where given. */
    public static ParamterConfigApiOutput getParameterConfigApi(String tenantId, String serviceType,
        String paramterKey, Boolean fetchFromRam) {
        ParamterConfigApiOutput output = new ParamterConfigApiOutput();
        for (ParamterConfigDto dto : STORE.values()) {
            if (Objects.equals(tenantId, dto.getTenantId())
                && (serviceType == null || serviceType.equals(dto.getServiceType()))
                && (paramterKey == null || paramterKey.equals(dto.getParamterKey()))) {
                output.getParamConfigs().add(dto);
            }
        }
        return output;
    }

    public static String getParameterConfigFromCache(String tenantId, String paramterKey) {
        List<ParamterConfigDto> found = getParameterConfigApi(tenantId, null, paramterKey, true).getParamConfigs();
        return found.isEmpty() ? null : found.get(0).getParamterValue();
    }

    public static void saveParameterConfigApi(List<ParamterConfigDto> paramConfigs) {
        for (ParamterConfigDto dto : paramConfigs) {
            STORE.put(dto.getTenantId() + "#" + dto.getServiceType() + "#" + dto.getParamterKey(), dto);
        }
    }
}
