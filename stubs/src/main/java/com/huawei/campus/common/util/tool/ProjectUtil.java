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

    /** The projects of the caller of the request (header X-Project-Ids, as for the headers). */
    public static AssignedProjectsEntity getManageableProjects(javax.servlet.http.HttpServletRequest request,
        String projectType) {
        AssignedProjectsEntity projects = new AssignedProjectsEntity();
        String ids = request == null ? null : request.getHeader("X-Project-Ids");
        projects.setAll(ids == null);
        projects.setProjectIdList(ids == null ? new ArrayList<>() : new ArrayList<>(Arrays.asList(ids.split(","))));
        return projects;
    }

    /** Whether any of the object's business ids is among the assigned ones. */
    public static boolean hasPartialProjectPermissionByBsid(java.util.List<String> assignedBsIds,
        java.util.List<String> bsIds) {
        if (assignedBsIds == null || bsIds == null) {
            return false;
        }
        for (String bsId : bsIds) {
            if (assignedBsIds.contains(bsId)) {
                return true;
            }
        }
        return false;
    }
}
