package com.huawei.campus.tenantcommon.util;

import java.util.List;

import lombok.Data;

/**
 * Stand-in for the AssignedProjectsEntity data class of a service outside this project
 */
@Data
public class AssignedProjectsEntity {
    private boolean all;
    private List<String> projectIdList;
}
