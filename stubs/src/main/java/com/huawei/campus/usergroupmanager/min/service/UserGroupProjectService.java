package com.huawei.campus.usergroupmanager.min.service;

import com.huawei.campus.tenantcommon.util.AssignedProjectsEntity;
import com.huawei.campus.usergroupmanager.dao.UserGroupManagerDao;
import com.huawei.campus.usergroupmanager.entity.UserGroupEntity;
import com.huawei.ncecommon.exceptionconvert.exception.common.DataAccessException;

import java.util.List;

/**
 * Stand-in for the user-group service's project permission check: a caller may manage a group when
 * its bsid lies under one of the caller's project groups
 */
public final class UserGroupProjectService {
    private static final UserGroupProjectService INSTANCE = new UserGroupProjectService();

    private UserGroupProjectService() {
    }

    public static UserGroupProjectService getInstance() {
        return INSTANCE;
    }

    public boolean hasSingleProjectPermission(List<String> assignedBsIds, String tenantId, String groupId)
        throws DataAccessException {
        UserGroupEntity group = groupId == null ? null
            : UserGroupManagerDao.getInstance().getUserGroupByIdWithTenant(groupId, tenantId);
        if (group == null || assignedBsIds == null) {
            return false;
        }
        for (String bsid : assignedBsIds) {
            if (group.getBsid().equals(bsid) || group.getBsid().startsWith(bsid + "-")) {
                return true;
            }
        }
        return false;
    }

    public boolean hasSingleProjectPermission(AssignedProjectsEntity projects, String tenantId, String groupId) {
        if (projects == null || projects.isAll()) {
            return true;
        }
        try {
            return hasSingleProjectPermission(
                UserGroupManagerDao.getInstance().getBsIdListByUserGroupIdList(projects.getProjectIdList(), tenantId),
                tenantId, groupId);
        } catch (DataAccessException e) {
            return false;
        }
    }

    /**
     * True when the caller may manage at least one of the groups.
     *
     * @param assignedBsIds the caller's project bsids
     * @param tenantId tenant
     * @param groupIds groups
     * @return permission
     * @throws DataAccessException database error
     */
    public boolean hasPartialProjectPermission(List<String> assignedBsIds, String tenantId, List<String> groupIds)
        throws DataAccessException {
        if (groupIds == null) {
            return false;
        }
        for (String groupId : groupIds) {
            if (hasSingleProjectPermission(assignedBsIds, tenantId, groupId)) {
                return true;
            }
        }
        return false;
    }
}
