/*
 * Static helpers for LDAP role mappings. One group checks that an LDAP server belongs to the
 * caller's tenant and that match types, priorities, counts and names are valid, throwing
 * ValidatorException with a message key when a check fails. Another group copies fields between
 * input, entity and output objects, looks up role names through UserRoleService, renumbers
 * priorities after a delete, and groups joined database rows into one mapping entity and a list of
 * filter conditions per mapping. DAOs are passed in as arguments or fetched from BeanFactory on
 * each call, and the class keeps no mutable state. getValidatorDistributedLock returns a
 * per-tenant write lock that is already held, and the caller must release it.
 */
package com.huawei.campus.ldap.service.utils;

import com.huawei.campus.account.common.util.spring.BeanFactory;
import com.huawei.campus.acm.userrole.model.api.UserRoleService;
import com.huawei.campus.acm.userrole.model.dto.GetUserRoleDto;
import com.huawei.campus.ldap.dao.api.ILdapRoleMappingDao;
import com.huawei.campus.ldap.dao.api.ILdapSynCondiDao;
import com.huawei.campus.ldap.dao.api.ISyncRangeDao;
import com.huawei.campus.ldap.dao.entity.LdapRoleMappingAndRelaAttr;
import com.huawei.campus.ldap.dao.entity.LdapRoleMappingEntity;
import com.huawei.campus.ldap.dao.entity.LdapServerEntity;
import com.huawei.campus.ldap.dao.entity.LdapSynCondiEntity;
import com.huawei.campus.ldap.model.input.RoleMappingInput;
import com.huawei.campus.ldap.model.input.SyncFilterConditionInput;
import com.huawei.campus.ldap.model.output.RoleMappingOutput;
import com.huawei.cloudsop.distributed.lock.api.IDistributedLock;
import com.huawei.cloudsop.distributed.lock.api.factory.DistributedLockFactory;
import com.huawei.cloudsop.distributed.lock.api.util.LockingException;
import com.huawei.enterprise.naas.core.util.CollectionUtil;
import com.huawei.enterprise.naas.core.util.i18n.MessageUtil;
import com.huawei.enterprise.naas.core.util.i18n.ResourceUtil;
import com.huawei.ncecommon.exceptionconvert.exception.BaseException;
import com.huawei.ncecommon.exceptionconvert.exception.common.DataAccessException;
import com.huawei.ncecommon.exceptionconvert.exception.common.ValidatorException;
import com.huawei.ncecommon.exceptionconvert.util.StringUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 角色映射辅助类
 */
public final class RoleMappingUtil {
    /**
     * Upper bound of roleMatchType for servers whose sync type is set and is not 12; valid values
     * are 1 to 2.
     */
    private static final Integer ROLE_MATCH_TYPE = 2;

    /**
     * Upper bound of roleMatchType when the server's sync type is null or 12; valid values are 1
     * to 3.
     */
    private static final Integer ROLE_MATCH_TYPE_AUTO = 3;

    /**
     * Log text shared by the two count-limit checks and the missing-server branch of
     * validatorTenantId.
     */
    private static final String LOGGER_ERROR = "[RoleMappingServiceImpl] iRoleMappingDao access-denied.";

    /**
     * One limit used twice: the number of role mappings per LDAP server, and the existing plus new
     * filter conditions for one id.
     */
    private static final int MAX_SYNC_RANGE = 128;

    private static final Logger LOGGER = LoggerFactory.getLogger(RoleMappingUtil.class);

    /**
     * Private constructor, because every member is static.
     */
    private RoleMappingUtil() {

    }

    /**
     * 认证源和租户id进行校验
     *
     * @param ldapServerId ldapServerId
     * @param tenantId tenantId
     * @throws ValidatorException ValidatorException
     * @throws DataAccessException DataAccessException
     */
    public static void validatorTenantId(String ldapServerId, String tenantId)
            throws ValidatorException, DataAccessException {
        // The DAO is looked up on each call. A missing bean is reported as an internal error
        // instead of failing later with a NullPointerException.
        ISyncRangeDao iSyncRangeDao = BeanFactory.getBean(ISyncRangeDao.class);
        if (null == iSyncRangeDao) {
            LOGGER.error("[RoleMappingUtil] ISyncRangeDao is null..");
            throw new ValidatorException("publicinfocode.internal.err.0x00c80018");
        }
        // A missing server gives the same no-rights error as a tenant mismatch, so the caller
        // cannot tell the two cases apart.
        LdapServerEntity tempLdapServerEntity = iSyncRangeDao.queryLdapServerEntityById(ldapServerId);
        if (null == tempLdapServerEntity) {
            LOGGER.error("[RoleMappingServiceImpl] iRoleMappingDao access-denied.");
            throw new ValidatorException("publicinfocode.no.rights.0x00c8005a");
        }
        String tempTenantId = tempLdapServerEntity.getTenantId();
        // tenantId is the receiver of equals, so it must not be null. A server whose stored tenant
        // id is null fails this check.
        if (!tenantId.equals(tempTenantId)) {
            throw new ValidatorException("publicinfocode.no.rights.0x00c8005a");
        }
    }

    /**
     * 角色映射创建，角色匹配方式的参数校验
     *
     * @param ldapServerId ldapServerId
     * @param tenantId tenantId
     * @param roleMatchType roleMatchType
     * @throws ValidatorException ValidatorException
     * @throws DataAccessException DataAccessException
     */
    public static void validatorParaLegality(String ldapServerId, String tenantId, Integer roleMatchType)
            throws ValidatorException, DataAccessException {
        // Unlike validatorTenantId, this method does not check the bean for null, and a missing
        // server is reported as "data not exist" rather than "no rights".
        ISyncRangeDao iSyncRangeDao = BeanFactory.getBean(ISyncRangeDao.class);
        LdapServerEntity ldapServerEntity = iSyncRangeDao.queryLdapServerEntityById(ldapServerId);
        if (ldapServerEntity == null) {
            LOGGER.error("Data res is not exist. {}", ldapServerId);
            throw new ValidatorException("publicinfocode.data.not.exist.0x00c80014");
        }
        String tempTenantId = ldapServerEntity.getTenantId();
        if (!tenantId.equals(tempTenantId)) {
            throw new ValidatorException("publicinfocode.no.rights.0x00c8005a");
        }
        Integer syncType = ldapServerEntity.getSynType();
        // The allowed range depends on the server's sync type. For example, roleMatchType 3 passes
        // when syncType is null or 12 and fails for any other syncType; 0 or null fails in both
        // branches.
        if (syncType != null && syncType != 12) {
            if (null == roleMatchType || roleMatchType < 1 || roleMatchType > ROLE_MATCH_TYPE) {
                LOGGER.error("roleMatchType is illegal. {}", roleMatchType);
                throw new ValidatorException("publicinfocode.input.para.invalid.validator.0x00c80035",
                        new String[] {
                            "validator.accountservice.thirdauth.ldap.rolemapping.rolematchtype"
                        });
            }
        } else {
            // 同步类型为空或为12时，允许的匹配方式上限更大
            if (null == roleMatchType || roleMatchType < 1 || roleMatchType > ROLE_MATCH_TYPE_AUTO) {
                LOGGER.error("roleMatchType is illegal. {}", roleMatchType);
                throw new ValidatorException("publicinfocode.input.para.invalid.validator.0x00c80035",
                        new String[] {
                            "validator.accountservice.thirdauth.ldap.rolemapping.rolematchtype"
                        });
            }
        }
    }

    /**
     * 当角色映射超过最大值128时，不能继续创建
     *
     * @param iRoleMappingDao iRoleMappingDao
     * @param roleMappingInput roleMappingInput
     * @param ldapRoleMappingEntity ldapRoleMappingEntity
     * @throws DataAccessException DataAccessException
     * @throws ValidatorException ValidatorException
     */
    public static void exceedMaxNumber(ILdapRoleMappingDao iRoleMappingDao, RoleMappingInput roleMappingInput,
            LdapRoleMappingEntity ldapRoleMappingEntity)
            throws DataAccessException, ValidatorException {
        // The new mapping's priority is one more than the current count for its server. With 127
        // mappings the new one gets priority 128 and passes; with 128 mappings the candidate is
        // 129 and is rejected.
        int tempPriority = iRoleMappingDao.countRoleMappingNumber(roleMappingInput.getLdapServerId()) + 1;
        if (tempPriority > MAX_SYNC_RANGE) {
            LOGGER.error(LOGGER_ERROR);
            throw new ValidatorException("publicinfocode.object.exceed.max.limit.0x00c80024",
                new String[] {
                    MessageUtil.getMessage("validator.accountservice.thirdauth.ldap.rolemapping.",
                        ResourceUtil.getLocale()),
                    MessageUtil.getMessage(String.valueOf(MAX_SYNC_RANGE), ResourceUtil.getLocale())
                });
        }
        // The priority is written to the entity only after the limit check, so a rejected entity
        // stays unchanged. The method reads the count and does not lock, so callers that need the
        // count to stay stable can hold the lock from getValidatorDistributedLock.
        ldapRoleMappingEntity.setPriority(tempPriority);
    }

    /**
     * 当前已添加和即将创建的过滤条件不能超过128个
     *
     * @param iLdapSynCondiDao iLdapSynCondiDao
     * @param id id
     * @param number number
     * @throws DataAccessException DataAccessException
     * @throws ValidatorException ValidatorException
     */
    public static void exceedMaxNumberFilter(ILdapSynCondiDao iLdapSynCondiDao, String id, Integer number)
            throws DataAccessException, ValidatorException {
        // Counts existing conditions plus the ones about to be added. For example, 120 existing
        // plus 9 new gives 129 and is rejected, while 120 plus 8 gives 128 and passes. number must
        // not be null, because it is unboxed here.
        int total = iLdapSynCondiDao.countLdapSynCondiNumber(id) + number;
        if (total > MAX_SYNC_RANGE) {
            LOGGER.error(LOGGER_ERROR);
            throw new ValidatorException("publicinfocode.object.exceed.max.limit.0x00c80024",
                new String[] {
                    MessageUtil.getMessage("validator.accountservice.thirdauth.ldap.currentFilterCondition",
                        ResourceUtil.getLocale()),
                    MessageUtil.getMessage(String.valueOf(MAX_SYNC_RANGE), ResourceUtil.getLocale())
                });
        }
    }

    /**
     * 得到创建角色映射的锁
     *
     * @param tenantId tenantId
     * @return DistributedLock
     * @throws ValidatorException ValidatorException
     * @throws LockingException LockingException
     */
    public static IDistributedLock getValidatorDistributedLock(String tenantId)
            throws ValidatorException, LockingException {
        // The lock name includes the tenant id, so role-mapping work for different tenants does
        // not contend for the same lock.
        IDistributedLock tenantLock = null;
        DistributedLockFactory lockFactory = DistributedLockFactory.getInstance();
        tenantLock = lockFactory.getWriteLock("thirdauthldap-rolemapping" + tenantId);
        if (null == tenantLock) {
            LOGGER.error("[RoleMappingServiceImpl] rolemapping get lock is null.");
            throw new ValidatorException("publicinfocode.internal.err.0x00c80018");
        }
        // lock(30000) waits a bounded time. A false result means the lock was not obtained, and it
        // is turned into an internal error, so a returned lock is always held.
        if (!tenantLock.lock(30000)) {
            LOGGER.error("[RoleMappingServiceImpl] rolemapping lock is false.");
            throw new ValidatorException("publicinfocode.internal.err.0x00c80018");
        }
        // The caller owns this held lock and must release it on every path, including exceptions,
        // or later callers for the same tenant will fail at the lock call above.
        return tenantLock;
    }

    /**
     * 角色映射优先级校验
     * 
     * @param roleMappingInput roleMappingInput
     * @param iRoleMappingDao iRoleMappingDao
     * @throws ValidatorException ValidatorException
     * @throws DataAccessException DataAccessException
     */
    public static void validatorModifyRoleMappingPriotyIRoleDao(RoleMappingInput roleMappingInput,
            ILdapRoleMappingDao iRoleMappingDao)
            throws ValidatorException, DataAccessException {
        if (null == iRoleMappingDao) {
            LOGGER.error("ILdapRoleMappingDao is null!");
            throw new ValidatorException("publicinfocode.internal.err.0x00c80018");
        }
        // The zero start value is overwritten at once by the server's current mapping count.
        int tempPriority = 0;
        tempPriority = iRoleMappingDao.countRoleMappingNumber(roleMappingInput.getLdapServerId());
        // Accepts 1 through the current mapping count inclusive. A value below 1 or one above the
        // count is rejected.
        if (roleMappingInput.getPriority() < 1 || roleMappingInput.getPriority() > tempPriority) {
            // For example, with 5 mappings on the server, priorities 1 to 5 pass, while 0 and 6
            // are rejected. getPriority is unboxed by the comparison, so a null priority throws a
            // NullPointerException instead of a validation error.
            LOGGER.error("[RoleMappingServiceImpl] priority is invalid.");
            throw new ValidatorException("publicinfocode.input.para.invalid.validator.0x00c80035",
                new String[] {
                    MessageUtil.getMessage("validator.accountservice.thirdauth.ldap.rolemapping.priority",
                        ResourceUtil.getLocale())
                });
        }
        return;
    }

    /**
     * 构造修改优先级接口的RoleMappingOutput
     *
     * @param ldapRoleMappingEntity ldapRoleMappingEntity
     * @param syncFilterCondition syncFilterCondition
     * @return RoleMappingOutput
     */
    public static RoleMappingOutput construModifyRoleMappingPriorityOutput(
            LdapRoleMappingEntity ldapRoleMappingEntity,
            List<SyncFilterConditionInput> syncFilterCondition) {
        // Builds a success response, with error code "0" and an empty message, from the stored
        // entity. The filter conditions are supplied separately because the entity does not carry
        // them.
        RoleMappingOutput roleMappingOutput = new RoleMappingOutput();
        roleMappingOutput.setErrCode("0");
        roleMappingOutput.setErrMsg("");
        roleMappingOutput.setId(ldapRoleMappingEntity.getId());
        roleMappingOutput.setLdapServerId(ldapRoleMappingEntity.getLdapServerId());
        roleMappingOutput.setName(ldapRoleMappingEntity.getName());
        roleMappingOutput.setPriority(ldapRoleMappingEntity.getPriority());
        roleMappingOutput.setRoleId(ldapRoleMappingEntity.getRoleId());
        roleMappingOutput.setRoleMatchType(ldapRoleMappingEntity.getRoleMatchType());
        roleMappingOutput.setMatchType(ldapRoleMappingEntity.getMatchType());
        roleMappingOutput.setRoleName(ldapRoleMappingEntity.getRoleName());
        roleMappingOutput.setSyncFilterCondition(syncFilterCondition);
        return roleMappingOutput;
    }

    /**
     * 转换构造修改角色映射的实体对象
     *
     * @param roleMappingInput roleMappingInput
     * @return LdapRoleMappingEntity
     */
    public static LdapRoleMappingEntity construModifyRoleMappingInput(RoleMappingInput roleMappingInput) {
        // Copies the editable fields from the request into a new entity for the update. Fields not
        // set here stay at the entity's defaults.
        LdapRoleMappingEntity ldapRoleMappingEntity = new LdapRoleMappingEntity();
        ldapRoleMappingEntity.setId(roleMappingInput.getId());
        ldapRoleMappingEntity.setLdapServerId(roleMappingInput.getLdapServerId());
        ldapRoleMappingEntity.setName(roleMappingInput.getName());
        ldapRoleMappingEntity.setPriority(roleMappingInput.getPriority());
        ldapRoleMappingEntity.setRoleId(roleMappingInput.getRoleId());
        ldapRoleMappingEntity.setRoleName(roleMappingInput.getRoleName());
        Integer matchType = roleMappingInput.getMatchType();
        // A missing matchType is stored as 0. roleMatchType is copied as is, so it may remain
        // null.
        if (null == matchType) {
            matchType = 0;
        }
        ldapRoleMappingEntity.setMatchType(matchType);
        ldapRoleMappingEntity.setRoleMatchType(roleMappingInput.getRoleMatchType());
        return ldapRoleMappingEntity;
    }

    /**
     * 将ldapRoleMappingEntity转换为修改接口的RoleMappingOutput
     *
     * @param ldapRoleMappingEntity ldapRoleMappingEntity
     * @param roleMappingInput roleMappingInput
     * @return RoleMappingOutput
     */
    public static RoleMappingOutput construModifyRoleMappingOutput(
            LdapRoleMappingEntity ldapRoleMappingEntity,
            RoleMappingInput roleMappingInput) {
        // Same shape as construModifyRoleMappingPriorityOutput, except that the filter conditions
        // are echoed back from the request instead of being passed in.
        RoleMappingOutput roleMappingOutput = new RoleMappingOutput();
        roleMappingOutput.setErrCode("0");
        roleMappingOutput.setErrMsg("");
        roleMappingOutput.setId(ldapRoleMappingEntity.getId());
        roleMappingOutput.setLdapServerId(ldapRoleMappingEntity.getLdapServerId());
        roleMappingOutput.setName(ldapRoleMappingEntity.getName());
        roleMappingOutput.setPriority(ldapRoleMappingEntity.getPriority());
        roleMappingOutput.setRoleId(ldapRoleMappingEntity.getRoleId());
        roleMappingOutput.setRoleMatchType(ldapRoleMappingEntity.getRoleMatchType());
        roleMappingOutput.setMatchType(ldapRoleMappingEntity.getMatchType());
        roleMappingOutput.setRoleName(ldapRoleMappingEntity.getRoleName());
        roleMappingOutput.setSyncFilterCondition(roleMappingInput.getSyncFilterCondition());
        return roleMappingOutput;
    }

    /**
     * 构造过滤的list
     * SUCC:成功的id集
     * FAIL:失败或者没有权限删除的id集
     *
     * @param ids ids
     * @param tenantId tenantId
     * @param iRoleMappingDao iRoleMappingDao
     * @param idsMap idsMap
     * @param hasPermission hasPermission
     * @throws DataAccessException DataAccessException
     * @throws ValidatorException ValidatorException
     */
    public static void constructorDeleteTestList(List<String> ids, String tenantId, ILdapRoleMappingDao iRoleMappingDao,
            Map<String, List<String>> idsMap, boolean hasPermission)
            throws DataAccessException, ValidatorException {
        // idsMap must already hold mutable lists under "SUCC" and "FAIL". This method only appends
        // to them and does not create them.
        List<String> idsSuccess = idsMap.get("SUCC");
        List<String> idsFailed = idsMap.get("FAIL");
        // Each id costs one mapping lookup and one server lookup, through queryTenantIdbyId.
        if (!ids.isEmpty()) {
            for (String tempId : ids) {
                String tempTenantId = queryTenantIdbyId(iRoleMappingDao, tempId);
                // An id goes to SUCC only if its mapping's server belongs to tenantId and
                // hasPermission is true. With hasPermission false, every id goes to FAIL. An id
                // whose mapping or server no longer exists resolves to a null tenant and also goes
                // to FAIL.
                if (tenantId.equals(tempTenantId) && hasPermission) {
                    idsSuccess.add(tempId);
                } else {
                    idsFailed.add(tempId);
                }
            }
        }
    }

    /**
     * 通过role mapping id得到所属认证源的租户id
     *
     * @param iRoleMappingDao iRoleMappingDao
     * @param id id
     * @return tenant id
     * @throws DataAccessException DataAccessException
     * @throws ValidatorException ValidatorException
     */
    public static String queryTenantIdbyId(ILdapRoleMappingDao iRoleMappingDao, String id)
            throws DataAccessException, ValidatorException {
        // Resolves the tenant in two steps, from mapping id to server id and then from server id
        // to the server's tenant.
        LdapRoleMappingEntity tempLoae = iRoleMappingDao
                .findById(id);
        if (null != tempLoae) {
            ISyncRangeDao iSyncRangeDao = BeanFactory
                    .getBean(ISyncRangeDao.class);
            // Only a missing DAO bean throws. Missing data at either step falls through to the
            // null return below.
            if (null == iSyncRangeDao) {
                LOGGER.error("[RoleMappingUtil] ISyncRangeDao is null..");
                throw new ValidatorException("publicinfocode.internal.err.0x00c80018");
            }
            String ldapServeId = tempLoae.getLdapServerId();
            LdapServerEntity tempLdapServerEntity = iSyncRangeDao.queryLdapServerEntityById(ldapServeId);
            if (null != tempLdapServerEntity) {
                return tempLdapServerEntity.getTenantId();
            }
        }
        // Null means that either the mapping or its server was not found. Callers compare with
        // tenantId.equals(...), which treats null as a mismatch.
        return null;
    }

    /**
     * 在删除角色映射以后更新优先级
     *
     * @param ldapRoleMappingEntityList ldapRoleMappingEntityList
     * @param iRoleMappingDao iRoleMappingDao
     * @throws DataAccessException DataAccessException
     */
    public static void updatePriorityInDelete(
            List<LdapRoleMappingEntity> ldapRoleMappingEntityList, ILdapRoleMappingDao iRoleMappingDao)
            throws DataAccessException {
        // Collects the priorities of the deleted mappings. The server id is taken from the last
        // entity only, so all entities in the list must belong to the same server.
        ArrayList<Integer> priorityList = new ArrayList<Integer>();
        String ldapServerId = null;
        for (LdapRoleMappingEntity loae : ldapRoleMappingEntityList) {
            priorityList.add(Integer.valueOf(loae.getPriority()));
            ldapServerId = loae.getLdapServerId();
        }
        int maxPriority = 0;
        // Current number of mappings for the server, as stored at the time of the call.
        maxPriority = iRoleMappingDao.countRoleMappingNumber(ldapServerId);
        // Sorting lets the loop find the runs of surviving priorities that lie between consecutive
        // deleted priorities.
        Collections.sort(priorityList);
        // For each gap between neighbouring deleted priorities, the DAO is told the bounds and how
        // many deleted priorities lie at or below the lower bound (i + 1). For example, deleted
        // priorities [2, 5] give one call with low 2, high 5 and changed 1, covering the surviving
        // priorities 3 and 4.
        for (int i = 0; i < priorityList.size() - 1; i++) {
            if (priorityList.get(i + 1) - priorityList.get(i) > 1) {
                int lowPriority = priorityList.get(i);
                int highPriority = priorityList.get(i + 1);
                int changedPriority = i + 1;
                iRoleMappingDao.updatePriorityInDelete(ldapServerId, lowPriority, highPriority, changedPriority);
            }
        }
        // Handles surviving mappings above the highest deleted priority. Continuing the example,
        // if the count is greater than 5, updateHighPriority gets low 5 and changed 2. The list
        // must not be empty, because the last element is read here unconditionally.
        if (maxPriority > priorityList.get(priorityList.size() - 1)) {
            int lowPriority = priorityList.get(priorityList.size() - 1);
            int changedPriority = priorityList.size();
            iRoleMappingDao.updateHighPriority(ldapServerId, lowPriority, changedPriority);
        }
    }

    /**
     * 根据角色ID获取角色名称
     *
     * @param tenantId tenantId
     * @param roleId roleId
     * @return 角色名称
     * @throws ValidatorException ValidatorException
     */
    public static String getRoleNameByRoleId(String tenantId, String roleId)
            throws ValidatorException {
        // A missing UserRoleService bean is an internal error here, whereas getRoleIdAndNameMap
        // does not check the bean.
        UserRoleService userRoleService = BeanFactory.getBean(UserRoleService.class);
        if (null == userRoleService) {
            LOGGER.error("[RoleMappingServiceImpl] userRoleService is null..");
            throw new ValidatorException("publicinfocode.internal.err.0x00c80018");
        }
        // Queries for a single role id and uses the name of the first result only.
        List<String> roleIdList = new ArrayList<String>();
        roleIdList.add(roleId);
        String roleName = "";
        try {
            List<GetUserRoleDto> list = userRoleService.getUserRoleList(roleIdList, tenantId);
            if (null != list && !list.isEmpty()) {
                GetUserRoleDto userRoleDto = list.get(0);
                roleName = userRoleDto.getName();
            }
        } catch (BaseException e) {
            throw new ValidatorException("publicinfocode.internal.err.0x00c80018");
        }
        // roleName stays "" when the service returns null or an empty list, and also when the
        // role's name is itself empty. In both cases roleId is reported as an invalid parameter.
        if ("".equals(roleName)) {
            throw new ValidatorException("publicinfocode.input.para.invalid.validator.0x00c80035",
                new String[] {
                    MessageUtil.getMessage("validator.accountservice.thirdauth.ldap.rolemapping.roleid",
                        ResourceUtil.getLocale())
                });
        }
        return roleName;
    }

    /**
     * 获取角色ID与角色名称的映射
     *
     * @param tenantId tenantId
     * @param roleIds roleIds
     * @return 角色ID：角色名称
     */
    public static Map<String, String> getRoleIdAndNameMap(String tenantId, List<String> roleIds) {
        // Unlike getRoleNameByRoleId, this method does not throw on failure. An empty result and a
        // BaseException both return null, so callers must check for null before using the map.
        UserRoleService userRoleService = BeanFactory.getBean(UserRoleService.class);
        try {
            List<GetUserRoleDto> list = userRoleService.getUserRoleList(roleIds, tenantId);
            if (CollectionUtil.isCollectionEmpty(list)) {
                return null;
            }
            LOGGER.error("GetUserRoleDto list size： {}", list.size());
            // Keys are role ids from the results. If two results share a role id, the later one's
            // name wins. Role ids that the service does not return are simply absent from the map.
            Map<String, String> roleIdAndNameMap = new HashMap<>();
            for (GetUserRoleDto dto : list) {
                roleIdAndNameMap.put(dto.getRoleId(), dto.getName());
            }
            return roleIdAndNameMap;
        } catch (BaseException e) {
            LOGGER.error("BaseException: {}", e);
            return null;
        }
    }

    /**
     * 校验角色映射名称在同一个认证源下是否重复
     *
     * @param iRoleMappingDao iRoleMappingDao
     * @param roleMappingInput roleMappingInput
     * @throws DataAccessException DataAccessException
     * @throws ValidatorException ValidatorException
     */
    public static void duplicationOfName(ILdapRoleMappingDao iRoleMappingDao,
            RoleMappingInput roleMappingInput)
            throws DataAccessException, ValidatorException {
        String ldapServerId = roleMappingInput.getLdapServerId();
        String name = roleMappingInput.getName();
        // The input's id is passed along with the server id and name, so the DAO receives both the
        // name to check and the mapping it belongs to. A true result means the name is taken under
        // this server.
        boolean result = iRoleMappingDao.isDuplicationOfRoleMappingName(ldapServerId, name,
                roleMappingInput.getId());
        if (result) {
            LOGGER.error("[RoleMappingUtil] role mapping name is existed.");
            throw new ValidatorException("publicinfocode.object.exist.0x00c80005",
                    new String[] {
                        MessageUtil.getMessage("validator.accountservice.thirdauth.ldap.rolemapping.name",
                                ResourceUtil.getLocale())
                    });
        }
        return;
    }

    /**
     * 获取角色映射的属性值
     * 
     * @param roleMappingList List
     * @return Set
     */
    public static Set<String> getLdapRoleAttributeValue(List<LdapRoleMappingAndRelaAttr> roleMappingList) {
        // A HashSet, so an attribute used by several mappings or conditions is returned once, with
        // no order guaranteed.
        Set<String> extraAttrs = new HashSet<String>();
        // A null or empty list returns an empty mutable set, not null.
        if (CollectionUtil.isCollectionEmpty(roleMappingList)) {
            LOGGER.error("[RoleMappingUtil] roleMappingList is null");
            return extraAttrs;
        }
        for (LdapRoleMappingAndRelaAttr roleMapping : roleMappingList) {
            // Rows with an empty attribute are skipped, so only attributes that are actually set
            // are collected.
            if (StringUtil.isStringEmpty(roleMapping.getAttribute())) {
                continue;
            }
            extraAttrs.add(roleMapping.getAttribute());
        }
        LOGGER.info("[RoleMappingUtil] getLdapRoleAttributeValue success, roleMappingList:{},extraAttrs:{}",
            roleMappingList, extraAttrs);
        return extraAttrs;
    }

    /**
     * 获取认证源多表连接角色映射数据
     * 
     * @param ldapServer 认证源数据库实体
     * @throws DataAccessException 数据库异常
     * @return List
     */
    public static List<LdapRoleMappingAndRelaAttr> getLdapRoleMappingAndRelaAttr(LdapServerEntity ldapServer)
            throws DataAccessException {
        // Starts with an empty list so that a missing DAO bean gives an empty result instead of
        // null.
        List<LdapRoleMappingAndRelaAttr> roleAttrList = new ArrayList<LdapRoleMappingAndRelaAttr>();
        ILdapRoleMappingDao roleMappingDao = BeanFactory.getBean(ILdapRoleMappingDao.class);
        if (roleMappingDao == null) {
            LOGGER.error("[RoleMappingUtil] get roleMappingDao service failed");
            return roleAttrList;
        }
        // The list from the DAO replaces the empty one. ldapServer must not be null, because its
        // id is read here.
        roleAttrList = roleMappingDao.getLdapRoleMappingAndRelaAttrByldapId(ldapServer.getId());
        return roleAttrList;
    }

    /**
     * 将数据库查询结果转为ldapRoleMap、ldapRoleAttrMap
     *
     * @param roleMappingList 角色映射信息列表（角色映射+角色映射过滤条件）
     * @param ldapRoleMap ldap角色的中间变量map结果集
     * @param ldapRoleAttrMap ldap角色过滤条件的中间变量map结果集
     */
    public static void convertLdapRoleAttributeMap(List<LdapRoleMappingAndRelaAttr> roleMappingList,
        Map<String, LdapRoleMappingEntity> ldapRoleMap,
        Map<String, List<LdapSynCondiEntity>> ldapRoleAttrMap) {
        // Each joined row holds one mapping plus one of its filter conditions, so a mapping with
        // several conditions appears in several rows. Rows are grouped by getLdapOrgAssociationId,
        // which is used as the mapping's key in both maps.
        for (LdapRoleMappingAndRelaAttr roleMapping : roleMappingList) {
            // Only the first row for a key builds the mapping entity. Later rows with the same key
            // add conditions only. Entries already in the caller's maps are kept.
            if (!ldapRoleMap.containsKey(roleMapping.getLdapOrgAssociationId())) {
                ldapRoleMap.put(roleMapping.getLdapOrgAssociationId(), convertRoleMap(roleMapping));
            }
            List<LdapSynCondiEntity> ldapSynCondiList;
            if (!ldapRoleAttrMap.containsKey(roleMapping.getLdapOrgAssociationId())) {
                // A LinkedList keeps the conditions in the order their rows arrive.
                ldapSynCondiList = new LinkedList<LdapSynCondiEntity>();
                ldapRoleAttrMap.put(roleMapping.getLdapOrgAssociationId(), ldapSynCondiList);
            } else {
                ldapSynCondiList = ldapRoleAttrMap.get(roleMapping.getLdapOrgAssociationId());
            }
            LdapSynCondiEntity synCondiEntity = convertRoleMapAttr(roleMapping);
            // Duplicate conditions are dropped using LdapSynCondiEntity's equals, so repeated join
            // rows do not produce repeated conditions. Each check scans the whole list.
            if (!ldapSynCondiList.contains(synCondiEntity)) {
                ldapSynCondiList.add(synCondiEntity);
            }
        }
    }

    /**
     * Builds one filter condition from the condition columns of a joined row.
     */
    private static LdapSynCondiEntity convertRoleMapAttr(LdapRoleMappingAndRelaAttr roleMapping) {
        LdapSynCondiEntity ldapSynCondi = new LdapSynCondiEntity();
        ldapSynCondi.setId(roleMapping.getId());
        // The condition's ldapServerId field receives the association id, not the row's server id,
        // which ties the condition to the mapping key used in ldapRoleAttrMap.
        ldapSynCondi.setLdapServerId(roleMapping.getLdapOrgAssociationId());
        ldapSynCondi.setAttribute(roleMapping.getAttribute());
        ldapSynCondi.setRelateType(roleMapping.getRelateType());
        ldapSynCondi.setCondiValue(roleMapping.getCondiValue());
        ldapSynCondi.setRelation(roleMapping.getRelation());
        return ldapSynCondi;
    }

    /**
     * Builds the mapping entity from the mapping columns of a joined row. Its id is the
     * association id, matching the key it is stored under in ldapRoleMap.
     */
    private static LdapRoleMappingEntity convertRoleMap(LdapRoleMappingAndRelaAttr roleMapping) {
        LdapRoleMappingEntity ldapRoleMappingEntity = new LdapRoleMappingEntity();
        ldapRoleMappingEntity.setId(roleMapping.getLdapOrgAssociationId());
        ldapRoleMappingEntity.setLdapServerId(roleMapping.getLdapServerId());
        ldapRoleMappingEntity.setName(roleMapping.getName());
        ldapRoleMappingEntity.setPriority(roleMapping.getPriority());
        ldapRoleMappingEntity.setMatchType(roleMapping.getMatchType());
        ldapRoleMappingEntity.setRoleMatchType(roleMapping.getRoleMatchType());
        ldapRoleMappingEntity.setRoleId(roleMapping.getRoleId());
        ldapRoleMappingEntity.setRoleName(roleMapping.getRoleName());
        return ldapRoleMappingEntity;
    }
}
