/*
 * Decides whether a user may view or change an LDAP server configuration by comparing the
 * organization ids tied to that server with the business ids the user holds. Both
 * hasPermissionForLdapServer overloads look up the server's organizations through
 * getProjectsMapByLdapIds, treat a server with no organizations as unrestricted, and otherwise
 * hand the list to UserGroupProjectService for a partial-permission check.
 * hasPermissionForLdapInput checks a save request instead: only sync type 1 is restricted, with a
 * single-organization check. Every permission check that reaches UserGroupProjectService obtains
 * it through getUserGroupProjectService, which throws ValidatorException when no instance exists.
 */
package com.huawei.campus.ldap.service.utils;

import com.huawei.campus.account.common.util.spring.BeanFactory;
import com.huawei.campus.ldap.dao.api.ILdapServerDao;
import com.huawei.campus.ldap.dao.api.INoSynLdapOrgDao;
import com.huawei.campus.ldap.dao.api.ISyncRangeDao;
import com.huawei.campus.ldap.dao.entity.LdapOrgAssociationEntity;
import com.huawei.campus.ldap.dao.entity.LdapServerEntity;
import com.huawei.campus.ldap.dao.entity.NoSynLdapOrgEntity;
import com.huawei.campus.ldap.model.input.SyncTypeParaInput;
import com.huawei.campus.tenantcommon.util.AssignedProjectsEntity;
import com.huawei.campus.usergroupmanager.dao.UserGroupManagerDao;
import com.huawei.campus.usergroupmanager.min.service.UserGroupProjectService;
import com.huawei.enterprise.naas.core.util.CollectionUtil;
import com.huawei.ncecommon.exceptionconvert.exception.common.DataAccessException;
import com.huawei.ncecommon.exceptionconvert.exception.common.ValidatorException;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 项目相关工具类
 */
public final class LdapProjectUtil {
    private LdapProjectUtil() {
    }

    /**
     * 判断用户是否具有Ldap同步配置列表中每个服务器的查看权限
     *
     * @param tenantId 租户id
     * @param ldapServerId ldap服务器id
     * @param assignedProjects 用户拥有的权限
     * @return true/false
     * @throws DataAccessException 数据库异常
     * @throws ValidatorException 获取实例异常
     */
    public static boolean hasPermissionForLdapServer(String tenantId, String ldapServerId,
        AssignedProjectsEntity assignedProjects) throws DataAccessException, ValidatorException {
        // 如果用户拥有全部权限，直接返回true
        if (null == assignedProjects || assignedProjects.isAll()) {
            // A null assignment is treated the same as full permission, so no database query is
            // made on this path.
            return true;
        }
        // The helper works on a list of server ids, so the single id is wrapped in a one-element
        // list.
        List<String> ldapServerIds = new ArrayList<>();
        ldapServerIds.add(ldapServerId);
        Map<String, List<String>> projectsMap = getProjectsMapByLdapIds(tenantId, ldapServerIds);
        // A server missing from the map or mapped to no organizations counts as unrestricted. For
        // example, if the tenant has no server with this id, the query returns nothing, the map
        // stays empty and the method returns true.
        if (!projectsMap.containsKey(ldapServerId)
            || CollectionUtil.isCollectionEmpty(projectsMap.get(ldapServerId))) {
            return true;
        }
        // 判断用户是否具有该同步配置的权限
        List<String> assignedBsIds = CollectionUtil.isCollectionEmpty(assignedProjects.getProjectIdList())
            ? new ArrayList<>()
            : UserGroupManagerDao.getInstance()
            .getBsIdListByUserGroupIdList(assignedProjects.getProjectIdList(), tenantId);
        // The user's business ids, resolved from the user-group project ids, are checked against
        // the organizations bound to this server.
        return getUserGroupProjectService()
            .hasPartialProjectPermission(assignedBsIds, tenantId, projectsMap.get(ldapServerId));
    }

    /**
     * 判断用户是否具有Ldap同步配置列表中每个服务器的查看权限
     *
     * @param tenantId 租户id
     * @param ldapServerId ldap服务器id
     * @param assignedBsIds 业务Id
     * @return true/false
     * @throws DataAccessException 数据库异常
     * @throws ValidatorException 获取实例异常
     */
    public static boolean hasPermissionForLdapServer(String tenantId, String ldapServerId, List<String> assignedBsIds)
        throws DataAccessException, ValidatorException {
        // This overload takes business ids the caller has already resolved, so it has no
        // full-permission shortcut and always runs the organization lookup.
        List<String> ldapServerIds = new ArrayList<>();
        ldapServerIds.add(ldapServerId);
        Map<String, List<String>> projectsMap = getProjectsMapByLdapIds(tenantId, ldapServerIds);
        if (!projectsMap.containsKey(ldapServerId)
            || CollectionUtil.isCollectionEmpty(projectsMap.get(ldapServerId))) {
            return true;
        }
        // 判断用户是否具有该同步配置的权限
        return getUserGroupProjectService()
            .hasPartialProjectPermission(assignedBsIds, tenantId, projectsMap.get(ldapServerId));
    }

    /**
     * 判断当前用户是否拥有要修改的Ldap配置的权限
     *
     * @param syncTypeParaInput 需要保存的LDAP服务器参数
     * @param assignedProjects 用户的权限
     * @return ture or false
     * @throws ValidatorException 参数校验异常
     */
    public static boolean hasPermissionForLdapInput(SyncTypeParaInput syncTypeParaInput,
        AssignedProjectsEntity assignedProjects) throws ValidatorException {
        // 如果用户拥有全部权限，直接返回true
        if (null == assignedProjects || assignedProjects.isAll()) {
            return true;
        }
        // 如果同步类型不是按组织
        if (1 != syncTypeParaInput.getSyncTypeParaObj()
            .getSynSettingsParaObj()
            .getSynType()
            .intValue()) {
            // Only sync type 1 binds the configuration to one organization
            // (getProjectsMapByLdapIds reads type-1 servers the same way), so every other type
            // passes without a check.
            return true;
        }
        // 判断用户权限范围内是否包含要修改的组织
        return getUserGroupProjectService()
            .hasSingleProjectPermission(assignedProjects, syncTypeParaInput.getTenantId(),
                syncTypeParaInput.getSyncTypeParaObj().getSynSettingsParaObj().getOrgId());
    }

    /**
     * 按ldap服务器id收集其关联的组织id
     */
    private static Map<String, List<String>> getProjectsMapByLdapIds(String tenantId,
        List<String> ldapServerIds) throws DataAccessException {
        // Maps each server id to the organization ids it is associated with; servers with no
        // associations get no entry at all.
        Map<String, List<String>> projectsMap = new HashMap<>();
        List<String> noSyncLdapIds = new ArrayList<>();
        ILdapServerDao ldapServerDao = BeanFactory.getBean(ILdapServerDao.class);
        List<LdapServerEntity> ldapServerEntities = ldapServerDao
            .queryLdapServerEntityByTenantIdAndIds(tenantId, ldapServerIds);
        for (LdapServerEntity ldapServerEntity : ldapServerEntities) {
            // A type-1 server has exactly one organization, read from its NoSynLdapOrg record and
            // stored as a one-element list.
            if (1 == ldapServerEntity.getSynType().intValue()) {
                INoSynLdapOrgDao noSynLdapOrgDao = BeanFactory.getBean(INoSynLdapOrgDao.class);
                NoSynLdapOrgEntity noSynLdapOrgEntity = noSynLdapOrgDao
                    .findNoSynLdapOrgEntityByLdapServerId(ldapServerEntity.getId());
                List<String> noSynLdapOrgIds = new ArrayList<>();
                noSynLdapOrgIds.add(noSynLdapOrgEntity.getOrgId());
                projectsMap.put(ldapServerEntity.getId(), noSynLdapOrgIds);
                // Skipping the rest of the loop keeps type-1 servers out of the sync-range lookup
                // below.
                continue;
            }
            noSyncLdapIds.add(ldapServerEntity.getId());
        }
        // The sync-range table is queried only if at least one server has a type other than 1.
        if (!CollectionUtil.isCollectionEmpty(noSyncLdapIds)) {
            ISyncRangeDao iSyncRangeDao = BeanFactory.getBean(ISyncRangeDao.class);
            List<LdapOrgAssociationEntity> ldapOrgAssociationEntities = iSyncRangeDao
                .querySyncRangeByLdapIds(ldapServerIds);
            // Association rows are grouped by their own server id, creating each list on first
            // use. For example, rows (A, o1) and (A, o2) give A mapped to [o1, o2].
            for (LdapOrgAssociationEntity ldapOrgAssociationEntity : ldapOrgAssociationEntities) {
                if (!projectsMap.containsKey(ldapOrgAssociationEntity.getLdapServerId())) {
                    projectsMap.put(ldapOrgAssociationEntity.getLdapServerId(), new ArrayList<>());
                }
                projectsMap.get(ldapOrgAssociationEntity.getLdapServerId())
                    .add(ldapOrgAssociationEntity.getOrganizationId());
            }
        }
        // Callers read a missing key as "no organization restriction".
        return projectsMap;
    }

    private static UserGroupProjectService getUserGroupProjectService() throws ValidatorException {
        UserGroupProjectService userGroupProjectService = UserGroupProjectService.getInstance();
        if (null == userGroupProjectService) {
            // The message key is passed through as the exception text; callers declare
            // ValidatorException and let it propagate.
            throw new ValidatorException("publicinfocode.internal.err.0x00c80018");
        }
        return userGroupProjectService;
    }
}
