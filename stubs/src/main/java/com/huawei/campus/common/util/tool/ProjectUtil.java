package com.huawei.campus.common.util.tool;

import com.huawei.campus.tenantcommon.util.AssignedProjectsEntity;

import java.util.ArrayList;
import java.util.Arrays;

import javax.ws.rs.core.HttpHeaders;

/**
 * Stand-in for the tenant service's project permissions: header X-Project-Ids (comma list) limits
 * the caller to those projects; without it the caller manages all
 */
public final class ProjectUtil {
    private ProjectUtil() {
    }

    public static AssignedProjectsEntity getManageableProjects(HttpHeaders headers, String projectType) {
        AssignedProjectsEntity projects = new AssignedProjectsEntity();
        String ids = headers == null ? null : headers.getHeaderString("X-Project-Ids");
        projects.setAll(ids == null);
        projects.setProjectIdList(ids == null ? new ArrayList<>() : new ArrayList<>(Arrays.asList(ids.split(","))));
        return projects;
    }

    public static boolean hasAllProjectPermission(AssignedProjectsEntity projects) {
        return projects == null || projects.isAll();
    }
}
