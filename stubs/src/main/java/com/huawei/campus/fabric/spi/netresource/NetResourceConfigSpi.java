// Stand-in for the resource-template service's client: a tenant's pool templates, kept in memory.
package com.huawei.campus.fabric.spi.netresource;

import com.huawei.campus.southboundservice.netresourceconfig.client.model.NetResourceTemplates;
import com.huawei.ncecommon.exceptionconvert.exception.BaseException;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class NetResourceConfigSpi {
    private static final Map<String, NetResourceTemplates> TEMPLATES = new ConcurrentHashMap<>();

    private NetResourceConfigSpi() {
    }

    /** Sets a tenant's templates of one resource type. */
    public static void putTemplates(String tenantId, int resType, NetResourceTemplates templates) {
        TEMPLATES.put(tenantId + "/" + resType, templates);
    }

    public static NetResourceTemplates queryResPoolTemplates(String tenantId, int resType) throws BaseException {
        return TEMPLATES.getOrDefault(tenantId + "/" + resType, new NetResourceTemplates());
    }
}
