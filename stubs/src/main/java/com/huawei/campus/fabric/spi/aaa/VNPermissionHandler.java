// Stand-in for the rights service's project registry: which user a virtual network is assigned to, kept in memory.
package com.huawei.campus.fabric.spi.aaa;

import com.huawei.ncecommon.exceptionconvert.exception.BaseException;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class VNPermissionHandler {
    /** project id -> tenant/user/user type of its owner */
    static final Map<String, String[]> PROJECTS = new ConcurrentHashMap<>();

    private VNPermissionHandler() {
    }

    public static void createVNProject(String projectId, String tenantId, String vnName, String userId,
        String userType) throws BaseException {
        PROJECTS.put(projectId, new String[] {tenantId, userId, userType});
    }

    public static void deleteVNProject(List<String> projectIds, String tenantId) throws BaseException {
        projectIds.forEach(PROJECTS::remove);
    }
}
