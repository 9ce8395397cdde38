/*
 * Manages the role-mapping rules of an LDAP server: creating, querying, reordering, editing and
 * deleting them, plus a one-off repair of the role match type stored on servers. Each write path
 * checks tenant and project permission and the server's sync status, validates the input, writes
 * through the role-mapping DAO and the sync-condition DAO, then updates LdapServerCacheUtil and
 * sends a message through SendDmqUtil. A rule's filter conditions live in their own table and are
 * keyed by the rule id. Edit and delete hold a per-tenant distributed lock that is released in a
 * finally block. DataAccessException from the DAOs is turned into a ValidatorException with a
 * generic internal-error key.
 */
package com.huawei.campus.ldap.service.impl;

import com.huawei.campus.common.util.tool.ProjectUtil;
import com.huawei.campus.ldap.dao.api.ILdapRoleMappingDao;
import com.huawei.campus.ldap.dao.api.ILdapServerDao;
import com.huawei.campus.ldap.dao.api.ILdapSynCondiDao;
import com.huawei.campus.ldap.dao.entity.LdapRoleMappingEntity;
import com.huawei.campus.ldap.dao.entity.LdapServerEntity;
import com.huawei.campus.ldap.dao.entity.LdapSynCondiEntity;
import com.huawei.campus.ldap.model.api.IRoleMappingService;
import com.huawei.campus.ldap.model.input.QueryRoleMappingInput;
import com.huawei.campus.ldap.model.input.RoleMappingInput;
import com.huawei.campus.ldap.model.input.SyncFilterConditionInput;
import com.huawei.campus.ldap.model.output.QueryRoleMappingOutput;
import com.huawei.campus.ldap.model.output.RoleMappingDeleteObj;
import com.huawei.campus.ldap.model.output.RoleMappingDeleteObject;
import com.huawei.campus.ldap.model.output.RoleMappingOutput;
import com.huawei.campus.ldap.service.impl.util.LdapMgrServiceUtil;
import com.huawei.campus.ldap.service.impl.util.SyncTypeCheckUtil;
import com.huawei.campus.ldap.service.synchronizer.process.ProcessSyncStatusUtil;
import com.huawei.campus.ldap.service.utils.LdapProjectUtil;
import com.huawei.campus.ldap.service.utils.LdapServerCacheUtil;
import com.huawei.campus.ldap.service.utils.RoleMappingUtil;
import com.huawei.campus.ldap.service.utils.SendDmqUtil;
import com.huawei.campus.tenantcommon.util.AssignedProjectsEntity;
import com.huawei.campus.usergroupmanager.dao.UserGroupManagerDao;
import com.huawei.cloudsop.distributed.lock.api.IDistributedLock;
import com.huawei.cloudsop.distributed.lock.api.util.LockingException;
import com.huawei.enterprise.naas.core.util.CollectionUtil;
import com.huawei.enterprise.naas.core.util.i18n.MessageUtil;
import com.huawei.enterprise.naas.core.util.i18n.ResourceUtil;
import com.huawei.enterprise.naas.unified.persistence.hibernate.api.annotation.HWTransactional;
import com.huawei.ncecommon.exceptionconvert.exception.common.DataAccessException;
import com.huawei.ncecommon.exceptionconvert.exception.common.ValidatorException;
import com.huawei.ncecommon.exceptionconvert.util.StringUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.stream.Collectors;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

/**
 * Spring component behind IRoleMappingService; its two DAOs are injected, and the sync-condition
 * DAO is fetched on demand from LdapMgrServiceUtil.
 */
@Component
public class RoleMappingServiceImpl implements IRoleMappingService {
    // 配置锁睡眠间隔
    public static final int LOCK_SLEEP_TIME = 30000;

    private static final Logger LOGGER = LoggerFactory.getLogger(RoleMappingServiceImpl.class);

    // 成功
    public static final String SUCCESS_RESULT = "validator.accountservice.thirdauth.ldap.rolemapping.success";

    // 失败
    public static final String FAILED_RESULT = "validator.accountservice.thirdauth.ldap.rolemapping.failed";

    // ROLEMAPPING分布式锁模块名
    public static final String ROLEMAPPING_DISTRIBUTION_MODULE = "thirdauthldap";

    // ROLEMAPPING分布是锁名
    public static final String ROLEMAPPING_DISTRIBUTION_NAME = "rolemapping";

    /**
     * Written as the relate type on every filter condition saved by saveFilterCondition, and used
     * in refreshRoleMatchType4OldVersion as the role match type for a server that has no rules.
     */
    public static final int RELATE_ROLE_MAPRULE = 2;

    /**
     * Role match type stored by createRoleMapping when the input leaves it null.
     */
    public static final int ROLE_MATCH_TYPE = 1;

    // 数据库访问失败日志
    public static final String LOGGER_ERROR = "[RoleMappingServiceImpl] iRoleMappingDao access-denied.";

    /**
     * DAO for the rule rows: save, lookup by id, paged query, count, and priority and match-type
     * updates.
     */
    @Autowired
    private ILdapRoleMappingDao iRoleMappingDao;

    /**
     * Used to check that a server belongs to the tenant during delete, and to load and save
     * servers in the old-config refresh.
     */
    @Autowired
    private ILdapServerDao iLdapServerDao;

    /**
     * Checks run in a fixed order before anything is written: project permission, sync status,
     * tenant, duplicate name, rule count limit. A failure throws ValidatorException and nothing is
     * saved. After that the rule row is saved, then its conditions, then the cache is updated and
     * the message sent. Priority is not assigned in this method itself.
     */
    @HWTransactional
    @Override
    public RoleMappingOutput createRoleMapping(RoleMappingInput roleMappingInput, String tenantId,
            AssignedProjectsEntity assignedProjects) throws ValidatorException {
        LOGGER.info("[RoleMappingServiceImpl] createRoleMapping service start.");
        LdapRoleMappingEntity ldapRoleMappingEntity = new LdapRoleMappingEntity();
        // One id is written to both the entity and the input, so the conditions saved under it and
        // the output built from the input carry the same rule id.
        String id = UUID.randomUUID().toString();
        ldapRoleMappingEntity.setId(id);
        roleMappingInput.setId(id);
        ldapRoleMappingEntity.setLdapServerId(roleMappingInput.getLdapServerId());

        try {
            // 校验当前用户的租户是否有权限处理这个服务器
            if (!LdapProjectUtil.hasPermissionForLdapServer(tenantId, roleMappingInput.getLdapServerId(),
                    assignedProjects)) {
                // Only DataAccessException is caught below, so this ValidatorException reaches the
                // caller unchanged.
                throw new ValidatorException("publicinfocode.no.rights.0x00c8005a");
            }
            // 校验同步过程中,不让做创建操作
            ProcessSyncStatusUtil.checkSchedulerDeleteStatus((roleMappingInput.getLdapServerId()));
            // 校验tenantname中是否有当前租户的name
            RoleMappingUtil.validatorTenantId(roleMappingInput.getLdapServerId(), tenantId);
            // 校验组名是否重复
            RoleMappingUtil.duplicationOfName(iRoleMappingDao, roleMappingInput);
            // 校验添加的实体超出当前服务器下的最大值
            RoleMappingUtil.exceedMaxNumber(iRoleMappingDao, roleMappingInput, ldapRoleMappingEntity);
            // 构建相应的实体
            String roleId = roleMappingInput.getRoleId();
            // The role is optional. When roleId is null or empty, no name lookup is done and the
            // entity's role fields stay unset.
            if (StringUtil.isNotEmpty(roleId)) {
                String roleName = RoleMappingUtil.getRoleNameByRoleId(tenantId, roleId);
                ldapRoleMappingEntity.setRoleId(roleId);
                ldapRoleMappingEntity.setRoleName(roleName);
            }
            ldapRoleMappingEntity.setName(roleMappingInput.getName());
            // A null match type is stored as 0.
            ldapRoleMappingEntity
                    .setMatchType(roleMappingInput.getMatchType() == null ? 0 : roleMappingInput.getMatchType());
            ldapRoleMappingEntity.setRoleMatchType(
                    roleMappingInput.getRoleMatchType() == null ? ROLE_MATCH_TYPE : roleMappingInput.getRoleMatchType());
            // The rule row is saved before its conditions, because each condition row stores this
            // rule id.
            iRoleMappingDao.saveLdapRoleMappingEntity(ldapRoleMappingEntity);
            List<SyncFilterConditionInput> syncFilterCondition = roleMappingInput.getSyncFilterCondition();
            // saveFilterCondition refills the input list in place with the saved conditions. It
            // returns null and saves nothing when the list is null.
            List<LdapSynCondiEntity> ldapSynCondiEntityList = saveFilterCondition(id, syncFilterCondition);
            roleMappingInput.setSyncFilterCondition(syncFilterCondition);
            // 更新缓存
            LdapServerCacheUtil.updateLdapServerCacheForSyncRnageAndRoleMap(roleMappingInput.getLdapServerId(),
                    "Create", ldapRoleMappingEntity, ldapSynCondiEntityList);
            // The message is sent after the cache update, with null as the third argument, so
            // other nodes are told only once local state is current.
            SendDmqUtil.sendLdapMgrDmq("Create", roleMappingInput.getLdapServerId(), null, tenantId);
        } catch (DataAccessException e) {
            LOGGER.error(LOGGER_ERROR);
            // The DAO failure is reported through a generic internal-error key; the exception
            // itself is not logged here.
            throw new ValidatorException("publicinfocode.internal.err.0x00c80018");
        }
        LOGGER.info("[RoleMappingServiceImpl] create rolemapping service end.");
        // Built after the try block: the rule fields come from the entity, and the conditions come
        // from the input list that saveFilterCondition refreshed.
        return getRoleMappingOutput(roleMappingInput, ldapRoleMappingEntity);
    }

    /**
     * Wraps a successful result with errCode "0" and an empty message. The conditions are taken
     * from the input, because the entity does not hold them.
     */
    private RoleMappingOutput getRoleMappingOutput(RoleMappingInput roleMappingInput,
            LdapRoleMappingEntity ldapRoleMappingEntity) {
        RoleMappingOutput roleMappingOutput = new RoleMappingOutput();
        roleMappingOutput.setErrCode("0");
        roleMappingOutput.setErrMsg("");
        roleMappingOutput.setId(ldapRoleMappingEntity.getId());
        roleMappingOutput.setLdapServerId(ldapRoleMappingEntity.getLdapServerId());
        roleMappingOutput.setName(ldapRoleMappingEntity.getName());
        roleMappingOutput.setPriority(ldapRoleMappingEntity.getPriority());
        roleMappingOutput.setRoleId(ldapRoleMappingEntity.getRoleId());
        roleMappingOutput.setMatchType(ldapRoleMappingEntity.getMatchType());
        roleMappingOutput.setRoleName(ldapRoleMappingEntity.getRoleName());
        roleMappingOutput.setRoleMatchType(ldapRoleMappingEntity.getRoleMatchType());
        roleMappingOutput.setSyncFilterCondition(roleMappingInput.getSyncFilterCondition());
        return roleMappingOutput;
    }

    /**
     * Has two modes. With a non-empty id it returns that one rule with its conditions and a total
     * of 1. Without an id it returns one page of the server's rules, without conditions, plus the
     * count of all the server's rules. The sync-type check runs first in both modes.
     */
    @Override
    public QueryRoleMappingOutput queryRoleMapping(QueryRoleMappingInput queryRoleMappingInput, String tenantId)
            throws ValidatorException, DataAccessException {
        LOGGER.info("[RoleMappingServiceImpl] query rolemapping service start.");
        String id = null;
        id = queryRoleMappingInput.getId();
        LdapRoleMappingEntity tempLoae = null;
        // 检测同步类型，并抛出异常
        SyncTypeCheckUtil.checkSyncType(queryRoleMappingInput.getLdapServerId(), tenantId);
        // Null and "" both fall through to list mode.
        if (null != id && !id.equals("")) {
            // Throws when the rule does not exist, checks that its stored server belongs to the
            // tenant, and refreshes its role name.
            tempLoae = validatorId(tenantId, id);
            RoleMappingInput input = new RoleMappingInput();
            constructorRoleMappingInput(tempLoae, input);
            List<SyncFilterConditionInput> syncFilterCondition = new ArrayList<>();
            // Only single mode reads conditions. List mode leaves them null to avoid a query per
            // rule.
            constructorLdapSyncCondi(id, syncFilterCondition);
            input.setSyncFilterCondition(syncFilterCondition);
            List<RoleMappingInput> roleMappingList = new ArrayList<>();
            roleMappingList.add(input);
            return getQueryRoleMappingOutput(roleMappingList, roleMappingList.size());
        } else {
            String ldapServeId = queryRoleMappingInput.getLdapServerId();
            // List mode checks the tenant against the requested server directly. Single mode
            // checks it through the rule's stored server inside validatorId.
            RoleMappingUtil.validatorTenantId(ldapServeId, tenantId);
            Integer pageIndex = queryRoleMappingInput.getPageIndex();
            Integer pageSize = queryRoleMappingInput.getPageSize();
            String sort = queryRoleMappingInput.getSort();
            List<LdapRoleMappingEntity> roleMappList = iRoleMappingDao.queryRoleMapping(pageIndex, pageSize, sort,
                    ldapServeId);
            List<RoleMappingInput> roleMappingList = convertToRoleMappingList(roleMappList, tenantId);
            // Counts every rule of the server, not just the page, so the caller can compute the
            // page count.
            Integer totalRecord = iRoleMappingDao.countRoleMappingNumber(ldapServeId);
            return getQueryRoleMappingOutput(roleMappingList, totalRecord);
        }
    }

    /**
     * Copies each entity into an input object, then resolves all role names with a single batched
     * lookup. For example, rules with roles r1 and r2 lead to one call with [r1, r2]. An empty or
     * null entity list returns an empty list.
     */
    private List<RoleMappingInput> convertToRoleMappingList(List<LdapRoleMappingEntity> roleMappList, String tenantId) {
        List<RoleMappingInput> roleMappingList = new ArrayList<>();
        if (CollectionUtil.isCollectionEmpty(roleMappList)) {
            return roleMappingList;
        }
        List<String> roleIds = new ArrayList<>();
        for (LdapRoleMappingEntity entity : roleMappList) {
            roleIds.add(entity.getRoleId());
            RoleMappingInput input = new RoleMappingInput();
            constructorRoleMappingInput(entity, input);
            input.setSyncFilterCondition(null);
            roleMappingList.add(input);
        }
        if (CollectionUtil.isCollectionEmpty(roleIds)) {
            return roleMappingList;
        }
        Map<String, String> roleIdAndNameMap = RoleMappingUtil.getRoleIdAndNameMap(tenantId, roleIds);
        // A null map leaves the role names copied from the entities.
        if (roleIdAndNameMap == null) {
            return roleMappingList;
        }
        for (RoleMappingInput input : roleMappingList) {
            // Overwrites the stored name with the looked-up one. A role id that is missing from
            // the map gets null.
            input.setRoleName(roleIdAndNameMap.get(input.getRoleId()));
        }
        return roleMappingList;
    }

    /**
     * Sets one role match type on every rule of a server and on the server row. It then returns
     * the server's rules and their count, and updates the cache and sends a message.
     */
    @HWTransactional
    @Override
    public QueryRoleMappingOutput updateRoleMatchTypeByLdapServerId(RoleMappingInput roleMappingInput, String tenantId,
            AssignedProjectsEntity assignedProjects) throws ValidatorException {
        LOGGER.info("[RoleMappingServiceImpl] updateRoleMatchTypeByLdapServerId service start.");
        String ldapServeId = roleMappingInput.getLdapServerId();
        try {
            // 校验当前用户的租户是否有权限处理这个服务器
            if (!LdapProjectUtil.hasPermissionForLdapServer(tenantId, ldapServeId, assignedProjects)) {
                throw new ValidatorException("publicinfocode.no.rights.0x00c8005a");
            }
            Integer roleMatchType = roleMappingInput.getRoleMatchType();
            // 修改LdapServer字段和获取列表之前对其进行相应的校验
            RoleMappingUtil.validatorParaLegality(ldapServeId, tenantId, roleMatchType);
            // 校验同步过程中,不让做修改操作
            ProcessSyncStatusUtil.checkSchedulerDeleteStatus(ldapServeId);
            List<RoleMappingInput> roleMappingList = new ArrayList<>();
            // The rules are updated first and the server row second. Both run under the method's
            // transactional annotation.
            iRoleMappingDao.updateRoleMatchTypeByLdapServerId(roleMatchType, ldapServeId);
            // 修改完之后，修改相应的LdapServer关于RoleMatch的字段
            iRoleMappingDao.updateLdapServerRoleMatchType(ldapServeId, roleMatchType);
            // Re-reads the rules after the update, sorted by "+priority", so the returned list
            // shows the new match type. The conditions are left null.
            List<LdapRoleMappingEntity> roleMappList = iRoleMappingDao.queryRoleMapping(0, 0, "+priority", ldapServeId);
            if (null != roleMappList && !roleMappList.isEmpty()) {
                for (LdapRoleMappingEntity entity : roleMappList) {
                    RoleMappingInput input = new RoleMappingInput();
                    constructorRoleMappingInput(entity, input);
                    input.setSyncFilterCondition(null);
                    roleMappingList.add(input);
                }
            }
            Integer totalRecord = iRoleMappingDao.countRoleMappingNumber(ldapServeId);
            // The cache is changed only after both database writes have succeeded.
            LdapServerCacheUtil.updateCacheForRoleMatchType(ldapServeId, roleMatchType);
            SendDmqUtil.sendLdapMgrDmq("Update", ldapServeId, null, tenantId);
            return getQueryRoleMappingOutput(roleMappingList, totalRecord);
        } catch (DataAccessException e) {
            LOGGER.error(LOGGER_ERROR);
            throw new ValidatorException("publicinfocode.internal.err.0x00c80018");
        }
    }

    /**
     * Moves a rule to a new priority. The rule's stored server id replaces the one in the input
     * once permission has been checked on both. The priorities between the old and new slot go
     * into changedPriority, and a direction goes into pattern, for both the DAO and the cache.
     */
    @HWTransactional
    @Override
    public RoleMappingOutput modifyRoleMappingPriority(RoleMappingInput roleMappingInput, String tenantId,
            AssignedProjectsEntity assignedProjects) throws ValidatorException {
        LOGGER.info("[RoleMappingServiceImpl] modifyRoleMappingPriority service start.");
        try {
            // 校验当前用户的租户是否有权限处理这个服务器
            if (!LdapProjectUtil.hasPermissionForLdapServer(tenantId, roleMappingInput.getLdapServerId(),
                    assignedProjects)) {
                throw new ValidatorException("publicinfocode.no.rights.0x00c8005a");
            }
            // The sync status is checked on the server id as given in the input, before the rule
            // id is resolved to its stored server.
            ProcessSyncStatusUtil.checkSchedulerDeleteStatus(roleMappingInput.getLdapServerId());
            String id = roleMappingInput.getId();
            LdapRoleMappingEntity tempLoae = validatorId(tenantId, id);
            String srcLdapServerId = tempLoae.getLdapServerId();
            // A second permission check on the server the rule actually belongs to. Passing a
            // permitted server id in the input does not grant access to a rule on another server.
            if (!LdapProjectUtil.hasPermissionForLdapServer(tenantId, srcLdapServerId, assignedProjects)) {
                throw new ValidatorException("publicinfocode.no.rights.0x00c8005a");
            }
            // From here on, validation and the writes use the rule's real server.
            roleMappingInput.setLdapServerId(srcLdapServerId);
            // 对当前修改的优先级进行校验
            RoleMappingUtil.validatorModifyRoleMappingPriotyIRoleDao(roleMappingInput, iRoleMappingDao);
            int srcPriority = tempLoae.getPriority();
            int destPriority = roleMappingInput.getPriority();
            List<Integer> changedPriority = new ArrayList<>();
            String pattern = null;
            // Example: moving from 2 to 5 gives [3, 4, 5] with "desc", and moving from 4 to 1
            // gives [1, 2, 3] with "asc". When the two are equal the list stays empty and pattern
            // stays null.
            if (destPriority - srcPriority > 0) {
                for (int i = srcPriority + 1; i <= destPriority; i++) {
                    changedPriority.add(i);
                    // pattern is set inside the loop, so it stays null whenever the loop does not
                    // run.
                    pattern = "desc";
                }

            } else if (destPriority - srcPriority < 0) {
                for (int i = destPriority; i <= srcPriority - 1; i++) {
                    changedPriority.add(i);
                    pattern = "asc";
                }
            }
            // This entity carries only server id, priority and id into the DAO update.
            // constructRoleMappingOutput fills in the other fields later, for the output only.
            LdapRoleMappingEntity ldapRoleMappingEntity = new LdapRoleMappingEntity();
            ldapRoleMappingEntity.setLdapServerId(srcLdapServerId);
            ldapRoleMappingEntity.setPriority(destPriority);
            ldapRoleMappingEntity.setId(id);
            iRoleMappingDao.updateRoleMappingPriority(ldapRoleMappingEntity, changedPriority, pattern);
            // 更新缓存
            LdapServerCacheUtil.updateCacheForRoleMapPriority(srcLdapServerId, changedPriority, pattern, id,
                    destPriority);
            // The conditions are re-read from the database for the output, because the input does
            // not carry them on a priority change.
            List<SyncFilterConditionInput> syncFilterCondition = new ArrayList<>();
            constructRoleMappingOutput(id, tempLoae, ldapRoleMappingEntity, syncFilterCondition);
            RoleMappingOutput roleMappingOutput = RoleMappingUtil
                    .construModifyRoleMappingPriorityOutput(ldapRoleMappingEntity, syncFilterCondition);
            LOGGER.info("[RoleMappingServiceImpl] modify rolemapping service end.");
            return roleMappingOutput;
        } catch (DataAccessException e) {
            // This path is the only one here that logs the caught exception itself.
            LOGGER.error(LOGGER_ERROR, e);
            throw new ValidatorException("publicinfocode.internal.err.0x00c80018");
        }
    }

    /**
     * Copies name, role, role name and both match types from the stored rule onto the entity that
     * holds the new priority. It then appends the rule's stored conditions to the given list.
     */
    private void constructRoleMappingOutput(String id, LdapRoleMappingEntity tempLoae,
            LdapRoleMappingEntity ldapRoleMappingEntity, List<SyncFilterConditionInput> syncFilterCondition)
            throws ValidatorException, DataAccessException {
        ldapRoleMappingEntity.setName(tempLoae.getName());
        ldapRoleMappingEntity.setRoleId(tempLoae.getRoleId());
        ldapRoleMappingEntity.setRoleMatchType(tempLoae.getRoleMatchType());
        ldapRoleMappingEntity.setMatchType(tempLoae.getMatchType());
        ldapRoleMappingEntity.setRoleName(tempLoae.getRoleName());

        // 构建出输出的ldapSyncCondi
        constructorLdapSyncCondi(id, syncFilterCondition);
    }

    /**
     * The tenant lock is taken before any check and held across the whole edit. The finally block
     * releases it even when a check throws, and skips the release when it was never acquired.
     * Order of steps: permission checks, priority move, name check, row update, condition
     * replacement, cache update, message.
     */
    @HWTransactional
    @Override
    public RoleMappingOutput modifyRoleMapping(RoleMappingInput roleMappingInput, String tenantId,
            AssignedProjectsEntity assignedProjects) throws ValidatorException, LockingException {
        IDistributedLock tenantLock = null;
        try {
            tenantLock = RoleMappingUtil.getValidatorDistributedLock(tenantId);
            // 校验当前用户的租户是否有权限处理这个服务器
            if (!LdapProjectUtil.hasPermissionForLdapServer(tenantId, roleMappingInput.getLdapServerId(),
                    assignedProjects)) {
                throw new ValidatorException("publicinfocode.no.rights.0x00c8005a");
            }
            String id = roleMappingInput.getId();
            LdapRoleMappingEntity tempLoae = validatorId(tenantId, id);
            String srcLdapServerId = tempLoae.getLdapServerId();
            if (!LdapProjectUtil.hasPermissionForLdapServer(tenantId, srcLdapServerId, assignedProjects)) {
                throw new ValidatorException("publicinfocode.no.rights.0x00c8005a");
            }
            roleMappingInput.setId(id);
            Integer srcPriority = tempLoae.getPriority();
            // A changed priority is applied first, through the same method used for priority-only
            // edits, so the row update below sees the final priority.
            setPriority(roleMappingInput, tenantId, assignedProjects, tempLoae, srcPriority);
            // Set after setPriority, which itself sets the input's server id, so the stored server
            // always wins.
            roleMappingInput.setLdapServerId(srcLdapServerId);
            // roleMapping_type 修改不会变
            roleMappingInput.setRoleMatchType(tempLoae.getRoleMatchType());
            // The duplicate check runs only when the name changed. The stored name is trimmed
            // before the comparison, and a null stored name skips the check.
            String srcName = tempLoae.getName();
            String name = roleMappingInput.getName();
            if (null != srcName && !srcName.trim().equals(name)) {
                RoleMappingUtil.duplicationOfName(iRoleMappingDao, roleMappingInput);
            }
            LdapRoleMappingEntity ldapRoleMappingEntity = RoleMappingUtil
                    .construModifyRoleMappingInput(roleMappingInput);
            // The role name is looked up again only when the input names a role.
            if (StringUtil.isNotEmpty(roleMappingInput.getRoleId())) {
                String roleName = RoleMappingUtil.getRoleNameByRoleId(tenantId, roleMappingInput.getRoleId());
                ldapRoleMappingEntity.setRoleName(roleName);
            }
            iRoleMappingDao.updateRoleMapping(ldapRoleMappingEntity);
            // 删除同步范围
            ILdapSynCondiDao iLdapSynCondiDao = LdapMgrServiceUtil.getiLdapSynCondiDao();
            // Condition rows store the rule id in their server-id column (see
            // saveFilterCondition), so this call removes this rule's old conditions. If the input
            // list is null, none are saved afterwards and the rule is left with no conditions.
            iLdapSynCondiDao.deleteLdapSynCondiByLdapServerId(id);
            List<SyncFilterConditionInput> syncFilterCondition = roleMappingInput.getSyncFilterCondition();
            List<LdapSynCondiEntity> ldapSynCondiEntityList = saveFilterCondition(id, syncFilterCondition);
            roleMappingInput.setSyncFilterCondition(syncFilterCondition);
            // 更新缓存
            LdapServerCacheUtil.updateLdapServerCacheForSyncRnageAndRoleMap(srcLdapServerId, "Update",
                    ldapRoleMappingEntity, ldapSynCondiEntityList);
            SendDmqUtil.sendLdapMgrDmq("Update", srcLdapServerId, null, tenantId);
            return RoleMappingUtil.construModifyRoleMappingOutput(ldapRoleMappingEntity, roleMappingInput);
        } catch (DataAccessException e) {
            // Mapped to the generic internal error without logging.
            throw new ValidatorException("publicinfocode.internal.err.0x00c80018");
        } finally {
            if (null != tenantLock) {
                tenantLock.unlock();
            }
        }
    }
    // 对优先级进行判断,如果没有修改直接使用原来的优先级,否则使用传输的优先级

    private void setPriority(RoleMappingInput roleMappingInput, String tenantId,
            AssignedProjectsEntity assignedProjects, LdapRoleMappingEntity tempLoae, Integer srcPriority)
            throws ValidatorException {
        // Three cases decide the priority. It is kept when it is unchanged, moved when the input
        // gives a different non-zero value, and kept when the input gives 0. For example, with a
        // stored priority of 3: input 3 keeps 3, input 0 keeps 3, and input 6 moves the rule
        // through modifyRoleMappingPriority.
        Integer desPriority = roleMappingInput.getPriority();
        if (srcPriority.equals(desPriority)) {
            roleMappingInput.setPriority(tempLoae.getPriority());
        } else if (desPriority != 0) {
            // 说明修改过优先级
            modifyRoleMappingPriority(roleMappingInput, tenantId, assignedProjects);
        } else {
            roleMappingInput.setPriority(srcPriority);
        }
    }

    /**
     * Bulk delete that reports a result for each id, under the tenant lock. The server comes from
     * the parameter or, if that is blank, from the first id's rule. The server must belong to the
     * tenant. Ids that exist on that server are handed to
     * RoleMappingUtil.constructorDeleteTestList, which fills the SUCC and FAIL lists. Only the
     * SUCC ids are removed from the cache.
     */
    @HWTransactional
    @Override
    public RoleMappingDeleteObject deleteRoleMapping(List<String> idsInput, String tenantId, String ldapServerId,
            AssignedProjectsEntity assignedProjects) throws ValidatorException, LockingException {
        LOGGER.info("[RoleMappingServiceImpl] delete rolemapping service start.");
        RoleMappingDeleteObject roleMappingdeleteObject = new RoleMappingDeleteObject();

        IDistributedLock tenantLock = null;
        try {
            tenantLock = RoleMappingUtil.getValidatorDistributedLock(tenantId);
            try {
                String lsid = null;
                // A null or blank server id is derived from the rule of the first input id.
                if (StringUtil.isTrimStrEmpty(ldapServerId)) {
                    LdapRoleMappingEntity roleByIdObj = iRoleMappingDao.findById(idsInput.get(0));
                    lsid = roleByIdObj.getLdapServerId();
                } else {
                    lsid = ldapServerId;
                }
                // 校验租户id与ldapserverid的关系
                validateLdapServerId(lsid, tenantId);
                // Two copies keep idsInput untouched: ids is narrowed to the ids found on the
                // server, and idsCopy keeps the remainder.
                List<String> ids = new ArrayList<>();
                List<String> idsCopy = new ArrayList<>();
                for (String temp : idsInput) {
                    ids.add(temp);
                    idsCopy.add(temp);
                }
                List<String> idsSuccess = new ArrayList<>();
                List<String> idsFailed = new ArrayList<>();
                Map<String, List<String>> idsMap = new HashMap<>();
                // The map holds the very lists idsSuccess and idsFailed, so whatever the helper
                // adds to the map can be read through these locals.
                idsMap.put("SUCC", idsSuccess);
                idsMap.put("FAIL", idsFailed);
                // 根据当前传入的idsInput与lsid查询出库中的对应id的集合
                List<String> syncIdList = getSyncIdList(idsInput, lsid);
                // Example: for input [a, b, c] where only a and c exist on the server, ids becomes
                // [a, c] and idsCopy becomes [b] after the removeAll below.
                ids.retainAll(syncIdList);
                RoleMappingUtil.constructorDeleteTestList(ids, tenantId, iRoleMappingDao, idsMap,
                        isHasPermission(tenantId, assignedProjects, lsid));
                idsCopy.removeAll(ids);
                constructorDeleteFailed(roleMappingdeleteObject, idsCopy);
                // 从idsSuccess中得到从ldapRoleMapping中取出的实体,然后构建成RoleMappingDeleteObject
                LdapMgrServiceUtil.contructorSuccessDeleteList(roleMappingdeleteObject, iRoleMappingDao, idsSuccess,
                        MessageUtil.getMessage(SUCCESS_RESULT, ResourceUtil.getLocale()));

                // 将加入到idsFailed的id构建成rolemappingdeleteobject对象
                LdapMgrServiceUtil.contructorFailedDeleteList(roleMappingdeleteObject, iRoleMappingDao, idsFailed,
                        MessageUtil.getMessage(FAILED_RESULT, ResourceUtil.getLocale()));
                String roleMapType = "RoleMap";
                // 更新缓存
                LdapServerCacheUtil.delCacheForSyncRangeAndRoleMap(lsid, "Delete", roleMapType,
                        idsSuccess);
                // Sent as "Update" for the server, not as a per-rule delete.
                SendDmqUtil.sendLdapMgrDmq("Update", lsid, null, tenantId);
            } catch (DataAccessException e) {
                LOGGER.error(LOGGER_ERROR);
                throw new ValidatorException("publicinfocode.internal.err.0x00c80018");
            }
        } finally {
            if (null != tenantLock) {
                tenantLock.unlock();
            }
        }
        // Returned after the lock has been released in the finally block.
        return roleMappingdeleteObject;
    }

    /**
     * Returns the ids from idsInput that the DAO finds under the given server. The result is empty
     * when none match.
     */
    private List<String> getSyncIdList(List<String> idsInput, String lsid) throws DataAccessException {
        List<LdapRoleMappingEntity> tempExisitList = iRoleMappingDao.findByIdsAdnLdapServerId(idsInput, lsid);
        List<String> syncIdList = new ArrayList<String>();
        if (!tempExisitList.isEmpty()) {
            for (LdapRoleMappingEntity entity : tempExisitList) {
                syncIdList.add(entity.getId());
            }
        }
        return syncIdList;
    }

    /**
     * Returns true when the user has permission for all projects. Otherwise it returns false when
     * the user's projects resolve to no ids through UserGroupManagerDao, or when there are no
     * projects at all. In the remaining case it defers to the per-server permission check.
     */
    private boolean isHasPermission(String tenantId, AssignedProjectsEntity assignedProjects, String lsid)
            throws DataAccessException, ValidatorException {
        boolean hasPermission = true;
        if (!ProjectUtil.hasAllProjectPermission(assignedProjects)) {
            List<String> assignedBsIds = new ArrayList<>();
            if (!CollectionUtil.isCollectionEmpty(assignedProjects.getProjectIdList())) {
                assignedBsIds = UserGroupManagerDao.getInstance()
                        .getBsIdListByUserGroupIdList(assignedProjects.getProjectIdList(), tenantId);
            }
            if (CollectionUtil.isCollectionEmpty(assignedBsIds)) {
                hasPermission = false;
            } else {
                hasPermission = LdapProjectUtil.hasPermissionForLdapServer(tenantId, lsid, assignedProjects);
            }
        }
        return hasPermission;
    }

    /**
     * Rejects the server id with an invalid-parameter error when the DAO finds no server for this
     * tenant and id, or when the first match has a different tenant id.
     */
    private void validateLdapServerId(String ldapServerId, String tenantId)
            throws DataAccessException, ValidatorException {
        List<LdapServerEntity> list = iLdapServerDao.queryLdapServerEntityByTenantIdAndId(tenantId, ldapServerId);
        if (CollectionUtil.isCollectionEmpty(list) || !list.get(0).getTenantId().equals(tenantId)) {
            throw new ValidatorException("publicinfocode.input.para.invalid.validator.0x00c80035",
                    new String[]{"validator.accountservice.thirdauth.ldap.rolemapping.ldapserverid"});
        }

    }

    /**
     * Looks the rule up by id alone, with no tenant check. A missing rule gives an output with
     * only the condition list filled in, not an error.
     */
    @Override
    public RoleMappingOutput findRoleMappingById(String id) throws ValidatorException {
        try {
            LdapRoleMappingEntity roleMapping = iRoleMappingDao.findById(id);
            List<SyncFilterConditionInput> syncFilterCondition = new ArrayList<>();
            constructorLdapSyncCondi(id, syncFilterCondition);
            RoleMappingOutput outPut = new RoleMappingOutput();
            if (null != roleMapping) {
                outPut.setLdapServerId(roleMapping.getLdapServerId());
                outPut.setId(id);
                outPut.setRoleId(roleMapping.getRoleId());
                outPut.setName(roleMapping.getName());
                outPut.setPriority(roleMapping.getPriority());
                outPut.setMatchType(roleMapping.getMatchType());
                outPut.setRoleMatchType(roleMapping.getRoleMatchType());
                outPut.setRoleName(roleMapping.getRoleName());
            }

            outPut.setSyncFilterCondition(syncFilterCondition);
            return outPut;
        } catch (DataAccessException e) {
            LOGGER.error(LOGGER_ERROR);
            throw new ValidatorException("publicinfocode.internal.err.0x00c80018");
        }
    }

    // 校验输入的ID
    private LdapRoleMappingEntity validatorId(String tenantId, String id)
            throws DataAccessException, ValidatorException {
        // Returns the stored rule with its role name refreshed. A missing id raises the no-rights
        // error, not a not-found error.
        LdapRoleMappingEntity tempLoae = iRoleMappingDao.findById(id);
        if (null != tempLoae) {
            String ldapServeId = tempLoae.getLdapServerId();
            RoleMappingUtil.validatorTenantId(ldapServeId, tenantId);
            String roleId = tempLoae.getRoleId();
            Map<String, String> roleIdAndNameMap = RoleMappingUtil.getRoleIdAndNameMap(tenantId,
                    Collections.singletonList(roleId));
            // The stored role name is kept when the lookup returns null or does not contain the
            // role.
            if (roleIdAndNameMap != null && roleIdAndNameMap.containsKey(roleId)) {
                tempLoae.setRoleName(roleIdAndNameMap.get(roleId));
            }
            return tempLoae;
        } else {
            LOGGER.error(LOGGER_ERROR);
            throw new ValidatorException("publicinfocode.no.rights.0x00c8005a");
        }
    }

    // 构建输出的ldapSyncCondi
    private void constructorLdapSyncCondi(String id, List<SyncFilterConditionInput> syncFilterCondition)
            throws ValidatorException, DataAccessException {
        // The query uses the rule id, because condition rows keep the rule id in their server-id
        // column. Results are appended to the caller's list, which is not cleared first.
        ILdapSynCondiDao iLdapSynCondiDao = LdapMgrServiceUtil.getiLdapSynCondiDao();
        // 查询此规则已经添加的过滤条件
        List<LdapSynCondiEntity> filterTemp = iLdapSynCondiDao.querySynCondiByLdapId(id);
        // 把查询到的过滤条件构建成SynCondi相应的输入输出的实体
        if (null != filterTemp && !filterTemp.isEmpty()) {
            for (LdapSynCondiEntity temp : filterTemp) {
                SyncFilterConditionInput tempInput = new SyncFilterConditionInput();
                tempInput.setId(temp.getId());
                tempInput.setLdapServerId(temp.getLdapServerId());
                tempInput.setAttribute(temp.getAttribute());
                tempInput.setRelation(temp.getRelation());
                tempInput.setCondiValue(temp.getCondiValue());
                tempInput.setRelateType(temp.getRelateType());
                syncFilterCondition.add(tempInput);
            }
        }
    }

    // 构建相应的输入输出的实体

    private void constructorRoleMappingInput(LdapRoleMappingEntity tempLoae, RoleMappingInput input) {
        // Copies the rule fields only. Conditions are left for the caller to set.
        input.setId(tempLoae.getId());
        input.setLdapServerId(tempLoae.getLdapServerId());
        input.setName(tempLoae.getName());
        input.setPriority(tempLoae.getPriority());
        input.setRoleId(tempLoae.getRoleId());
        input.setMatchType(tempLoae.getMatchType());
        // 添加RoleMatchType字段
        input.setRoleMatchType(tempLoae.getRoleMatchType());
        input.setRoleName(tempLoae.getRoleName());

    }

    // 保存过滤条件,返回保存之后的实体列表
    private List<LdapSynCondiEntity> saveFilterCondition(String id, List<SyncFilterConditionInput> syncFilterCondition)
            throws DataAccessException, ValidatorException {
        // A null list returns null and saves nothing. An empty list passes the count check with
        // size 0 and returns an empty list. Otherwise, each condition is stored under the rule id
        // with relate type RELATE_ROLE_MAPRULE. After the save, the caller's list is cleared and
        // refilled from the same entity objects that were saved, so any field the save sets on
        // them appears in the caller's list.
        List<LdapSynCondiEntity> ldapSynCondiEntityList = null;
        if (null != syncFilterCondition) {
            ILdapSynCondiDao iLdapSynCondiDao = LdapMgrServiceUtil.getiLdapSynCondiDao();
            // 用传递过来的syncfiltercondition的size与最大值进行对比
            RoleMappingUtil.exceedMaxNumberFilter(iLdapSynCondiDao, id, syncFilterCondition.size());
            List<LdapSynCondiEntity> tempList = new ArrayList<>();
            ldapSynCondiEntityList = tempList;
            if (!syncFilterCondition.isEmpty()) {
                for (SyncFilterConditionInput temp : syncFilterCondition) {
                    LdapSynCondiEntity ldapSynCondiEntity = new LdapSynCondiEntity();
                    ldapSynCondiEntity.setId(temp.getId());
                    ldapSynCondiEntity.setLdapServerId(id);
                    ldapSynCondiEntity.setAttribute(temp.getAttribute());
                    ldapSynCondiEntity.setRelation(temp.getRelation());
                    ldapSynCondiEntity.setCondiValue(temp.getCondiValue());
                    ldapSynCondiEntity.setRelateType(RELATE_ROLE_MAPRULE);
                    tempList.add(ldapSynCondiEntity);
                }
                // 保存LdapSyncCondi
                iLdapSynCondiDao.saveSynCondiList(tempList);
                // 清空syncFilterCondition
                syncFilterCondition.clear();
                for (LdapSynCondiEntity entity : ldapSynCondiEntityList) {
                    SyncFilterConditionInput input = new SyncFilterConditionInput();
                    input.setId(entity.getId());
                    input.setLdapServerId(entity.getLdapServerId());
                    input.setAttribute(entity.getAttribute());
                    input.setRelation(entity.getRelation());
                    input.setCondiValue(entity.getCondiValue());
                    input.setRelateType(entity.getRelateType());
                    // 把过滤条件添加到syncFilterCondition相应的实体中
                    syncFilterCondition.add(input);
                }
            }
        }
        return ldapSynCondiEntityList;
    }

    private void constructorDeleteFailed(RoleMappingDeleteObject roleMappingDeleteObject,
            List<String> idsCopy) {
        if (!idsCopy.isEmpty()) {
            List<RoleMappingDeleteObj> tempList = new ArrayList<>();
            for (String id : idsCopy) {
                RoleMappingDeleteObj roleMappingDeleteObj = new RoleMappingDeleteObj();
                roleMappingDeleteObj.setId(id);
                roleMappingDeleteObj
                        .setResult(MessageUtil.getMessage(SUCCESS_RESULT, ResourceUtil.getLocale()));
                tempList.add(roleMappingDeleteObj);
            }
            roleMappingDeleteObject.setSuccessList(tempList);
        }
    }

    /**
     * Wraps a rule list and a total record count into the query output.
     */
    private QueryRoleMappingOutput getQueryRoleMappingOutput(List<RoleMappingInput> roleMappingList,
            Integer totalRecord) {
        QueryRoleMappingOutput queryRoleMappingOutput = new QueryRoleMappingOutput();
        queryRoleMappingOutput.setRoleMappingInputList(roleMappingList);
        queryRoleMappingOutput.setTotalRecord(totalRecord);
        return queryRoleMappingOutput;
    }

    /**
     * Repairs the role match type on servers that the DAO reports as using the old value. Each
     * such server takes the role match type of the first of its rules returned by the DAO, or
     * RELATE_ROLE_MAPRULE when it has no rules. All of them are then saved in one call. A
     * DataAccessException is logged and swallowed, so a failure leaves the servers unchanged
     * without raising.
     */
    @Override
    public void refreshRoleMatchType4OldVersion() {
        try {
            List<LdapServerEntity> oldLdapServers = iLdapServerDao.findLdapServerByOldRoleMatchType();
            if (CollectionUtil.isCollectionEmpty(oldLdapServers)) {
                return;
            }
            LOGGER.info("find {} ldap servers with role match type error,begin to refresh!", oldLdapServers.size());
            List<LdapRoleMappingEntity> roleMappingEntities = iRoleMappingDao
                    .queryRoleMapping(oldLdapServers.stream().map(LdapServerEntity::getId).collect(Collectors.toList()));
            Map<String, List<LdapRoleMappingEntity>> roleMappingsMap = new HashMap<>();
            // Groups the rules by server. For example, rules r1 on s1, r2 on s2 and r3 on s1
            // become {s1: [r1, r3], s2: [r2]}.
            roleMappingEntities.forEach(entity -> {
                List<LdapRoleMappingEntity> roleMappings = roleMappingsMap.getOrDefault(entity.getLdapServerId(),
                        new ArrayList<LdapRoleMappingEntity>());
                roleMappings.add(entity);
                roleMappingsMap.put(entity.getLdapServerId(), roleMappings);
            });
            oldLdapServers.forEach(server -> {
                if (roleMappingsMap.containsKey(server.getId())) {
                    // Uses the first rule in DAO order. This assumes all rules of a server share
                    // one role match type.
                    server.setRoleMatchType(roleMappingsMap.get(server.getId()).get(0).getRoleMatchType());
                } else {
                    server.setRoleMatchType(RELATE_ROLE_MAPRULE);
                }
            });
            iLdapServerDao.saveOrUpdate(oldLdapServers);
            LOGGER.info("refresh role match type for old config success!");
        } catch (DataAccessException exception) {
            LOGGER.error("refresh role match type for old ldapServer failed!");
        }
    }
}
