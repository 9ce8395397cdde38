/*
 * Validates that the user group or portal page referenced by a configuration object may be used by
 * the current caller. Both validators first work out the caller's manageable user-group projects,
 * from the servlet request when one is attached and otherwise from AuthenticationManager's project
 * ids via AccessCfgProjectUtil. The user-group check then compares the group's BS id with the BS
 * ids of those projects. The portal-page check instead passes the projects to PortalPageApi
 * through getPortalPageById and reads the returned permission flag. Every failure reaches callers
 * as a ValidatorException with a message key.
 */
package com.huawei.common.commonutil;

import com.huawei.ap.apsecureauth.validator.PortalContentValidator;
import com.huawei.campus.account.servicecommapi.portalpage.client.model.AssignedProjects;
import com.huawei.campus.acm.configframework.model.AuthenticationManager;
import com.huawei.campus.acm.configframework.model.ConfigObject;
import com.huawei.campus.cfgservice.spi.portalpageinternal.PortalPageApi;
import com.huawei.campus.cfgservice.spi.portalpageinternal.model.PortalPageInfoEntity;
import com.huawei.campus.cfgservice.spi.usergroup.IUserGroupApi;
import com.huawei.campus.cfgservice.spi.usergroup.model.UserGroupInfoEntity;
import com.huawei.campus.common.util.common.ProjectEnumType;
import com.huawei.campus.common.util.tool.ProjectUtil;
import com.huawei.campus.core.utils.EncodeForLog;
import com.huawei.campus.core.utils.bean.BeanUtil;
import com.huawei.campus.tenantcommon.util.AssignedProjectsEntity;
import com.huawei.ncecommon.exceptionconvert.exception.common.BusinessException;
import com.huawei.ncecommon.exceptionconvert.exception.common.ValidatorException;
import com.huawei.ncecommon.exceptionconvert.util.StringUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.concurrent.ExecutionException;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 设备项目管理工具类
 *
 */
public final class AccessDeviceProjectUtil {
    private static final Logger LOGGER = LoggerFactory.getLogger(AccessDeviceProjectUtil.class);

    private AccessDeviceProjectUtil() {

    }

    /**
     * Check the userGroup permission.
     *
     * @param userGroupId userGroupId.
     * @param configObject configObject.
     * @throws ValidatorException ValidatorException.
     */
    public static void validatorUserGroupPermission(String userGroupId, ConfigObject configObject)
            throws ValidatorException {
        try {
            // An empty id, or an id equal to the default user group returned by
            // PortalContentValidator, needs no check and returns at once.
            if (StringUtil.isStringEmpty(userGroupId) || PortalContentValidator.getInstance().fingDefaultUserGroup()
                    .equals(userGroupId)) {
                return;
            }

            // validate user-group
            IUserGroupApi userGroupApi = IUserGroupApi.getInstance();
            UserGroupInfoEntity userGroupInfo =
                    userGroupApi.getUserGroupByIdWithTenant(userGroupId, configObject.getTenantId());
            // The lookup takes the config object's tenant id; a null result or a result without an
            // id is reported as not existing.
            if (userGroupInfo == null || StringUtil.isStringEmpty(userGroupInfo.getId())) {
                throw new ValidatorException(
                        "core.validator.network.secureauth.config.user.group.id.no.exist.error.0304030072");
            }

            // user groups with data source 1 are rejected
            if (userGroupInfo.getDataSource() != null
                    && userGroupInfo.getDataSource().intValue() == 1) {
                throw new ValidatorException(
                        "publicinfocode.input.para.invalid.validator.0x00c80035",
                        new String[] {"userGroupId"});
            }

            AssignedProjectsEntity assignedUserGroups;
            // A servlet request, when present, decides the manageable projects. Otherwise
            // AuthenticationManager's project ids are filtered by the user-group tag through
            // AccessCfgProjectUtil.
            if (null != configObject.getHttpServletRequest()) {
                assignedUserGroups =
                        ProjectUtil.getManageableProjects(configObject.getHttpServletRequest(),
                                ProjectEnumType.USER_GROUP.getProjectName());
            } else {
                assignedUserGroups =
                        AccessCfgProjectUtil.getManageableProjectsByType(AuthenticationManager.getInstance().getProjectIds(),
                                ProjectEnumType.USER_GROUP.getProjectName());
            }

            // Access passes with all-project permission, or when the group's BS id is among the
            // assigned BS ids. getAssignedBsIds is reached only without full permission, and it
            // throws no-rights itself when nothing is assigned.
            if (!ProjectUtil.hasAllProjectPermission(assignedUserGroups) && !ProjectUtil.hasPartialProjectPermissionByBsid(
                    AccessCfgProjectUtil.getAssignedBsIds(assignedUserGroups),
                    Arrays.asList(userGroupInfo.getBsid()))) {
                LOGGER.error("validatorUserGroup failed with no userGroup permission");
                throw new ValidatorException("publicinfocode.no.rights.0x00c8005a");
            }
        } catch (ExecutionException | InterruptedException | BusinessException e) {
            // The three lookup exceptions are logged and replaced by one internal-error
            // ValidatorException, so the caller does not receive the cause.
            LOGGER.error("get userGroup info has an exception:", EncodeForLog.encodeForLog(e));
            if (e instanceof InterruptedException) {
                // Re-setting the interrupt flag keeps the interruption visible to code further up
                // the stack after it is swallowed here.
                Thread.currentThread().interrupt();
            }
            throw new ValidatorException("publicinfocode.internal.err.0x00c80018");
        }
    }

    /**
     * Check the portalPage permission.
     *
     * @param portalPageId portal page id
     * @param configObject configObject.
     * @throws ValidatorException ValidatorException.
     */
    public static void validatorPortalPagePermission(String portalPageId,
            ConfigObject configObject) throws ValidatorException {
        // No portal page is referenced, so there is nothing to check.
        if (StringUtil.isStringEmpty(portalPageId)) {
            return;
        }
        try {
            // validate portal page
            AssignedProjectsEntity projects = null;
            // Projects are resolved the same way as for user groups, and with the user-group type,
            // before the page lookup.
            if (null != configObject.getHttpServletRequest()) {
                projects =
                        ProjectUtil.getManageableProjects(configObject.getHttpServletRequest(),
                                ProjectEnumType.USER_GROUP.getProjectName());
            } else {
                projects =
                        AccessCfgProjectUtil.getManageableProjectsByType(AuthenticationManager.getInstance().getProjectIds(),
                                ProjectEnumType.USER_GROUP.getProjectName());
            }
            PortalPageInfoEntity portalPageInfo =
                    AccessDeviceProjectUtil.getPortalPageById(portalPageId, configObject.getTenantId(), projects);

            // A null page also results when tenantId is empty, since getPortalPageById returns
            // null for empty input. That case is therefore reported as an invalid portalPageId.
            if (portalPageInfo == null) {
                LOGGER.error("validatorPortalPage with null pageInfo, pageid={}", portalPageId);
                throw new ValidatorException(
                        "publicinfocode.input.para.invalid.validator.0x00c80035",
                        new String[] {"portalPageId"});
            }
            // hasPermission is a Boolean: only an explicit false is rejected, while null is let
            // through.
            if (null != portalPageInfo.getHasPermission() && !portalPageInfo.getHasPermission()) {
                LOGGER.error("validatorPortalPage with no permission pageInfo, pageid={}", portalPageId);
                throw new ValidatorException("publicinfocode.no.rights.0x00c8005a");
            }
        } catch (BusinessException e) {
            // Only BusinessException is caught here; the full exception goes to the logger before
            // being replaced by the internal-error key.
            LOGGER.error("validatorPortalPage failed with BusinessException", e);
            throw new ValidatorException("publicinfocode.internal.err.0x00c80018");
        }
    }

    /**
     * get portal page by id
     * 
     * @param pageId the portal page id.
     * @param projects assignedProjects  projects
     * @param tenantId tenantId
     * @return PortalPageInfoEntity, or null if pageId or tenantId is empty
     * @throws BusinessException when the portal page query fails
     */
    public static PortalPageInfoEntity getPortalPageById(String pageId, String tenantId, 
    		AssignedProjectsEntity projects) throws BusinessException {
        // An empty page id or tenant id returns null without calling the portal API, so callers
        // must treat null as not found.
        if (StringUtil.isStringEmpty(pageId) || StringUtil.isStringEmpty(tenantId)) {
            LOGGER.info("{}: input is empty.", "PortalPageUtil-getPortalPageById");
            return null;
        }
        PortalPageApi portalPageApi = PortalPageApi.getInstance();
        AssignedProjects assignedProjects = new AssignedProjects();
        // Without projects, the request carries all set to false and an empty project list rather
        // than null fields.
        if (null == projects) {
            assignedProjects.setAll(Boolean.FALSE);
            assignedProjects.setProjectIdList(new ArrayList<>());
        } else {
            // Otherwise BeanUtil carries the fields of projects into the AssignedProjects model
            // that the portal API takes.
            BeanUtil.copyProperties(assignedProjects, projects);
        }
        return portalPageApi.getById(pageId, tenantId, assignedProjects);
    }
}
