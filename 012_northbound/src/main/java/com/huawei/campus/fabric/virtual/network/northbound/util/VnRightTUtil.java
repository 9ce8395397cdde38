/*
 * Returns the VN ids assigned to the requesting user, read from the request headers. Full access
 * is returned as the single entry "All Resources", and a null project list gives an empty result.
 */
package com.huawei.campus.fabric.virtual.network.northbound.util;

import com.huawei.campus.fabric.spi.aaa.AssignedProjects;
import com.huawei.campus.fabric.spi.aaa.VNAssignedUtil;

import java.util.ArrayList;
import java.util.List;

import javax.ws.rs.core.HttpHeaders;

/**
 * VnRightTUtil
 */
public final class VnRightTUtil {
    private VnRightTUtil() {
    }

    /**
     * buildVnAssignment
     *
     * @param httpheaders httpheaders
     * @return the assigned vns
     */
    public static List<String> buildVnAssignment(HttpHeaders httpheaders) {
        List<String> vnIds = new ArrayList<>();
        AssignedProjects assignedProjects = VNAssignedUtil.getAssignedProjects(httpheaders,
            "virtualnetwork");
        // The all-access flag takes precedence, so any project list is ignored and the result is
        // exactly one marker entry.
        if (assignedProjects.isAll()) {
            vnIds.add("All Resources");
        } else if (assignedProjects.getProjectIdList() != null) {
            vnIds.addAll(assignedProjects.getProjectIdList());
        }
        return vnIds;
    }
}
