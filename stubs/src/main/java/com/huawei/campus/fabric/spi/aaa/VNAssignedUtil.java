// Stand-in for the rights service: the request's user sees all virtual networks unless header X-Assigned-Projects lists them.
package com.huawei.campus.fabric.spi.aaa;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.stream.Collectors;

import javafx.util.Pair;

import javax.servlet.http.HttpServletRequest;
import javax.ws.rs.core.HttpHeaders;

public final class VNAssignedUtil {
    public static final String ASSIGNED_PROJECTS = "X-Assigned-Projects";

    public static final String USER_TYPE = "X-User-Type";

    private static final String ALL_RESOURCES = "All Resources";

    private VNAssignedUtil() {
    }

    public static AssignedProjects getAssignedProjects(HttpHeaders headers, String type) {
        return assigned(headers.getHeaderString(ASSIGNED_PROJECTS));
    }

    public static AssignedProjects getAssignedProjects(HttpServletRequest request, String type) {
        return assigned(request.getHeader(ASSIGNED_PROJECTS));
    }

    /** The projects registered for the user of the tenant. */
    public static AssignedProjects getAssignedProjectsByUserId(String tenantId, String userId, String userType)
        {
        List<String> ids = VNPermissionHandler.PROJECTS.entrySet().stream()
            .filter(e -> Objects.equals(tenantId, e.getValue()[0]) && Objects.equals(userId, e.getValue()[1]))
            .map(Map.Entry::getKey).collect(Collectors.toList());
        return new AssignedProjects(false, ids);
    }

    /** The VN ids the caller may see; "All Resources" stands for every one. */
    public static List<String> getVnAssignment(HttpHeaders headers) {
        AssignedProjects projects = getAssignedProjects(headers, "virtualnetwork");
        return projects.isAll() ? new ArrayList<>(Collections.singletonList(ALL_RESOURCES))
            : projects.getProjectIdList();
    }

    public static boolean isVNAssigned(HttpHeaders headers, List<String> vnIds) {
        AssignedProjects projects = getAssignedProjects(headers, "virtualnetwork");
        return projects.isAll() || projects.getProjectIdList().containsAll(vnIds);
    }

    /** The user id and user type of the request. */
    public static Pair<String, String> getUserInfo(HttpServletRequest request) {
        return new Pair<>(request.getHeader(TokenHelperWrapper.USER_ID), request.getHeader(USER_TYPE));
    }

    public static Pair<String, String> getUserInfo(HttpHeaders headers) {
        return new Pair<>(headers.getHeaderString(TokenHelperWrapper.USER_ID), headers.getHeaderString(USER_TYPE));
    }

    private static AssignedProjects assigned(String header) {
        if (header == null) {
            return new AssignedProjects(true, new ArrayList<>());
        }
        return new AssignedProjects(false, Arrays.stream(header.split(",")).map(String::trim)
            .filter(id -> !id.isEmpty()).collect(Collectors.toList()));
    }
}
