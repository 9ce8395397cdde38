/*
 * Works out which projects a user may manage for one project type by reading project tags, and
 * turns such a set of user-group projects into the BS ids of those user groups. The
 * AssignedProjectsEntity that getManageableProjectsByType returns is the shape getAssignedBsIds
 * reads, so the two are chained, as AccessDeviceProjectUtil does when it checks user-group
 * permission.
 */
package com.huawei.common.commonutil;

import com.huawei.campus.cfgservice.spi.usergroup.IUserGroupApi;
import com.huawei.campus.cfgservice.spi.usergroup.model.UserGroupInfoEntity;
import com.huawei.campus.common.util.common.ProjectEnumType;
import com.huawei.campus.common.util.tool.ProjectUtil;
import com.huawei.campus.security.model.Project;
import com.huawei.campus.tenantcommon.util.AssignedProjectsEntity;
import com.huawei.enterprise.naas.core.util.CollectionUtil;
import com.huawei.ncecommon.exceptionconvert.exception.common.BusinessException;
import com.huawei.ncecommon.exceptionconvert.exception.common.ValidatorException;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutionException;
import java.util.stream.Collectors;

/**
 * 接入配置项目权限工具类
 *
 */
public final class AccessCfgProjectUtil {
    private AccessCfgProjectUtil() {
    }

    /**
     * 根据项目列表获取可管理的项目
     *
     * @param projectList 管理的实体
     * @param projectType 工程类型
     * @return 可管理的项目 assigned project entity
     */
    public static AssignedProjectsEntity getManageableProjectsByType(List<Project> projectList, String projectType) {
        AssignedProjectsEntity manageableProjects = new AssignedProjectsEntity();
        List<String> projectIds = new ArrayList<>();
        // The all flag starts false, so a null or empty project list yields no all-permission and
        // an empty id list.
        manageableProjects.setAll(false);
        if (null != projectList && !projectList.isEmpty()) {
            for (Project project : projectList) {
                // 带有全部资源标签的项目拥有所有权限
                if (project.getTags().contains(ProjectEnumType.ALL_RESOURCES.getProjectName())) {
                    manageableProjects.setAll(true);
                    // Breaking here means projectIds keeps only the ids gathered from earlier
                    // projects; the all flag is what marks full access.
                    break;
                }
                // 用户组类型下，带有全部用户组标签的项目拥有所有权限
                if (ProjectEnumType.USER_GROUP.getProjectName().equals(projectType) && project.getTags()
                        .contains(ProjectEnumType.ALL_USER_GROUP.getProjectName())) {
                    manageableProjects.setAll(true);
                    break;
                }

                // A project counts only if its tags contain projectType itself. The contains check
                // drops repeated ids and keeps first-seen order, so two tagged projects with the
                // same id add one entry.
                if (project.getTags().contains(projectType) && !projectIds.contains(project.getId())) {
                    projectIds.add(project.getId());
                }
            }
        }

        manageableProjects.setProjectIdList(projectIds);
        return manageableProjects;
    }

    /**
     * 获取可访问的BS信息
     *
     * @param assignedUserGroups 租户所有组
     * @return 可访问的BS ID列表，拥有全部权限时为空列表
     * @throws ValidatorException 无权限时抛出
     * @throws InterruptedException InterruptedException.
     * @throws ExecutionException ExecutionException.
     * @throws BusinessException BusinessException.
     */
    public static List<String> getAssignedBsIds(AssignedProjectsEntity assignedUserGroups)
            throws ValidatorException, InterruptedException, ExecutionException, BusinessException {
        List<String> assignedBsIds = new ArrayList<>();
        // With all-project permission, the method returns the empty list without querying user
        // groups.
        if (!ProjectUtil.hasAllProjectPermission(assignedUserGroups)) {
            // No assigned ids, or ids that match no user group, both end in the no-rights error
            // rather than an empty result.
            if (CollectionUtil.isCollectionEmpty(assignedUserGroups.getProjectIdList())) {
                throw new ValidatorException("publicinfocode.no.rights.0x00c8005a");
            }
            List<UserGroupInfoEntity> userGroupInfoEntityList = IUserGroupApi.getInstance()
                    .getUserGroupByIds(assignedUserGroups.getProjectIdList());
            if (CollectionUtil.isCollectionEmpty(userGroupInfoEntityList)) {
                throw new ValidatorException("publicinfocode.no.rights.0x00c8005a");
            }
            // One BS id is taken per user group found, in the order the API returns them;
            // duplicates are kept.
            assignedBsIds = userGroupInfoEntityList.stream().map(UserGroupInfoEntity::getBsid)
                    .collect(Collectors.toList());
        }
        return assignedBsIds;
    }
}
