// Stand-in for a platform service or model of the host that the device-config handlers call.
package com.huawei.campus.cfgservice.spi.parameter;

import com.huawei.campus.cfgservice.spi.parameter.model.ParameterConfigEntity;
import com.huawei.ncecommon.exceptionconvert.exception.common.BusinessException;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/** The tenants' parameters by type, kept here. */
public class IParameterConfigApi {
    private static final IParameterConfigApi INSTANCE = new IParameterConfigApi();

    private final Map<String, List<ParameterConfigEntity>> params = new ConcurrentHashMap<>();

    public static IParameterConfigApi getInstance() {
        return INSTANCE;
    }

    /** Sets the parameters of a tenant and type. */
    public void putParameters(String tenantId, String type, List<ParameterConfigEntity> entities) {
        params.put(tenantId + "/" + type, new ArrayList<>(entities));
    }

    /** The parameters of a tenant and type; key and value filters are applied when given. */
    public List<ParameterConfigEntity> getParamterConfigApi(String tenantId, String type, String key, String value)
        throws BusinessException {
        List<ParameterConfigEntity> found = new ArrayList<>();
        for (ParameterConfigEntity entity : params.getOrDefault(tenantId + "/" + type, new ArrayList<>())) {
            if ((key == null || key.equals(entity.getParameterKey()))
                && (value == null || value.equals(entity.getParameterValue()))) {
                found.add(entity);
            }
        }
        return found;
    }
}
