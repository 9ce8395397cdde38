// Stand-in for a platform service or model of the host that the device-config handlers call.
package com.huawei.campus.cfgservice.spi.profile.softgre;

import com.huawei.campus.cfgservice.spi.profile.softgre.model.SoftgreInfo;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/** The SoftGRE profiles of the tenants, kept here. */
public class IProfileSoftgreApi {
    private static final IProfileSoftgreApi INSTANCE = new IProfileSoftgreApi();

    private final Map<String, SoftgreInfo> profiles = new ConcurrentHashMap<>();

    public static IProfileSoftgreApi getInstance() {
        return INSTANCE;
    }

    /** Keeps a profile as the profile service would hold it. */
    public void putSoftgre(SoftgreInfo info) {
        profiles.put(info.getTenantId() + "/" + info.getId(), info);
    }

    public SoftgreInfo getDetailById(String tenantId, String id)
        throws com.huawei.ncecommon.exceptionconvert.exception.common.BusinessException {
        return profiles.get(tenantId + "/" + id);
    }
}
