// Stand-in for the profile service's service-scheme (escape) client: the schemes it holds per tenant, kept in memory.
package com.huawei.campus.fabric.spi.servicescheme;

import com.huawei.campus.profile.client.model.EscapeTemplate;
import com.huawei.ncecommon.exceptionconvert.exception.BaseException;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class ServiceSchemeSpi {
    static final Map<String, EscapeTemplate> SCHEMES = new ConcurrentHashMap<>();

    private ServiceSchemeSpi() {
    }

    public static EscapeTemplate getServiceSchemeById(String tenantId, String id) throws BaseException {
        return id == null ? null : SCHEMES.get(tenantId + "/" + id);
    }
}
