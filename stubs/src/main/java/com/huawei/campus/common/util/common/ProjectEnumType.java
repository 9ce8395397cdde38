package com.huawei.campus.common.util.common;

/**
 * Stand-in for the tenant service's project (resource group) kinds
 */
public enum ProjectEnumType {
    USER_GROUP("userGroup"), ALL_USER_GROUP("allUserGroup"), ALL_RESOURCES("allResources");

    private final String projectName;

    ProjectEnumType(String projectName) {
        this.projectName = projectName;
    }

    public String getProjectName() {
        return projectName;
    }
}
