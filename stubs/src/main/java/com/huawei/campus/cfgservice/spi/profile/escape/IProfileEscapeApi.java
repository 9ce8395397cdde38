// Stand-in for a platform service or model of the host that the device-config handlers call.
package com.huawei.campus.cfgservice.spi.profile.escape;

import com.huawei.campus.cfgservice.spi.profile.escape.model.EscapeInfo;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/** The escape profiles, kept here. */
public class IProfileEscapeApi {
    private static final IProfileEscapeApi INSTANCE = new IProfileEscapeApi();

    private final Map<String, EscapeInfo> profiles = new ConcurrentHashMap<>();

    public static IProfileEscapeApi getInstance() {
        return INSTANCE;
    }

    /** Keeps a profile as the profile service would hold it. */
    public void putEscape(EscapeInfo info) {
        profiles.put(info.getId(), info);
    }

    public EscapeInfo getDetailById(String id) throws com.huawei.ncecommon.exceptionconvert.exception.BaseException {
        return profiles.get(id);
    }
}
