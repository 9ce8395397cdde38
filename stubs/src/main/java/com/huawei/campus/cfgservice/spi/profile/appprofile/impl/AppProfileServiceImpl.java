// Stand-in for a platform service or model of the host that the device-config handlers call.
package com.huawei.campus.cfgservice.spi.profile.appprofile.impl;

import com.huawei.campus.cfgservice.spi.profile.appprofile.model.FlowQueueProfileDto;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/** The profile service's flow-queue profiles, by tenant, as created in it. */
public class AppProfileServiceImpl {
    private static final AppProfileServiceImpl INSTANCE = new AppProfileServiceImpl();

    private final Map<String, FlowQueueProfileDto> flowQueueProfiles = new ConcurrentHashMap<>();

    public static AppProfileServiceImpl getINSTANCE() {
        return INSTANCE;
    }

    /** A flow-queue profile created for a tenant. */
    public void putFlowQueueProfile(String tenantId, FlowQueueProfileDto profile) {
        flowQueueProfiles.put(tenantId + "/" + profile.getId(), profile);
    }

    /** The tenant's flow-queue profiles of the ids, in the ids' order. */
    public List<FlowQueueProfileDto> getFlowQueueProfilesByIds(String tenantId, List<String> ids) {
        List<FlowQueueProfileDto> found = new ArrayList<>();
        for (String id : ids == null ? new ArrayList<String>() : ids) {
            FlowQueueProfileDto profile = flowQueueProfiles.get(tenantId + "/" + id);
            if (profile != null) {
                found.add(profile);
            }
        }
        return found;
    }
}
