// Stand-in for the config resource service's table of tenant global parameters; kept in memory.
package com.huawei.campus.acm.configresource.service.api;

import com.huawei.campus.acm.configresource.service.entity.basecfg.GlobalParamEntity;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.springframework.stereotype.Component;

@Component
public class GlobalParamDaoImpl implements IGlobalParamDao {
    private final Map<String, GlobalParamEntity> params = new ConcurrentHashMap<>();

    /** The tenant's global parameters (the start's data or a test gives them). */
    public void putGlobalParam(String tenantId, GlobalParamEntity param) {
        params.put(tenantId, param);
    }

    @Override
    public GlobalParamEntity getGlobalParam(String tenantId) {
        return tenantId == null ? null : params.get(tenantId);
    }
}
