/*
 * Works out which roles an LDAP account maps to during sync, creates roles for newly seen names in
 * batches, and deletes roles left over from earlier syncs. dealWithRoleMap matches the account
 * against the server's mapping rules in priority order. For match type 3 it turns the collected
 * role names into ids, and two caller-owned maps are updated across calls so that one name gets
 * one id for the whole run. existRoleMap holds id to name, and newRoleMap holds name to id.
 * batchDealRoleInfo then stores newRoleMap's roles and their LDAP relations in chunks and sends
 * relation messages. The delete methods remove roles through the role service, then drop the LDAP
 * relations only for ids it reports as deleted.
 */
package com.huawei.campus.ldap.service.synchronizer.process;

import com.huawei.campus.accessuser.entity.UserEntity;
import com.huawei.campus.accessuser.min.service.impl.UserManagerMinServiceImpl;
import com.huawei.campus.account.common.util.AlgorithmUtil;
import com.huawei.campus.account.common.util.spring.BeanFactory;
import com.huawei.campus.accountservice.common.dmq.model.IAECommonModel;
import com.huawei.campus.accountservice.common.dmq.producer.IAEDmqProducer;
import com.huawei.campus.acm.userrole.model.api.UserRoleService;
import com.huawei.campus.acm.userrole.model.dto.GetUserRoleDeleteResultDto;
import com.huawei.campus.acm.userrole.model.dto.UserRoleDto;
import com.huawei.campus.core.utils.spring.SpringBeanFactory;
import com.huawei.campus.ldap.dao.api.IAccountRelaLdapDao;
import com.huawei.campus.ldap.dao.api.IRoleRelaLdapDao;
import com.huawei.campus.ldap.dao.entity.LdapRoleMappingAndRelaAttr;
import com.huawei.campus.ldap.dao.entity.LdapRoleMappingEntity;
import com.huawei.campus.ldap.dao.entity.LdapServerEntity;
import com.huawei.campus.ldap.dao.entity.LdapSynCondiEntity;
import com.huawei.campus.ldap.dao.entity.RoleRelaLdapEntity;
import com.huawei.campus.ldap.service.synchronizer.LdapAccount;
import com.huawei.campus.ldap.service.utils.FilterRoleRuleUtil;
import com.huawei.campus.ldap.service.utils.RoleMappingUtil;
import com.huawei.enterprise.naas.core.util.CollectionUtil;
import com.huawei.enterprise.naas.unified.persistence.hibernate.api.annotation.HWTransactional;
import com.huawei.ncecommon.exceptionconvert.exception.BaseException;
import com.huawei.ncecommon.exceptionconvert.exception.common.DataAccessException;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;
import java.util.Set;
import java.util.UUID;
import java.util.stream.Collectors;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 同步操作中关于对role处理的工具类
 *
 */
public final class ProcessRoleUtil {
    private static final Logger LOGGER = LoggerFactory.getLogger(ProcessRoleUtil.class);

    /**
     * Private constructor, since every member is static.
     */
    private ProcessRoleUtil() {
    }

    /**
     * 处理role映射
     *
     * @param ldapServer ldap配置
     * @param ldapUser ldap侧账号
     * @param ldapRoleMappingList ldap角色映射列表
     * @param newRoleMap 已生成的同名roleName, uuid
     * @param existRoleMap 已存在的同名roleName, uuid
     * @return 映射成功的roleNameID
     */
    public static String dealWithRoleMap(LdapServerEntity ldapServer, LdapAccount ldapUser,
                                         List<LdapRoleMappingAndRelaAttr> ldapRoleMappingList, Map<String, String> newRoleMap,
                                         Map<String, String> existRoleMap) throws BaseException {
        // With no mapping rules, the account gets no role id (null).
        if (CollectionUtil.isCollectionEmpty(ldapRoleMappingList)) {
            return null;
        }

        // roleId解析
        List<String> roleNames = new ArrayList<>();
        // roleNames is passed into rule matching, which can add role names to it while role ids
        // come back as the result.
        List<String> roleIds = mapRoleToAccout(ldapUser, ldapRoleMappingList, ldapServer, roleNames);

        // roleNames需要转为roleId,但如果已存在的角色则需要把已存在角色的角色id赋予
        // 同步匹配类型为一对一的用户组时，需要匹配所有已存在的角色组，（匹配已存在的用户组不会自动生成用户组在同步结束之后）
        if (!ldapRoleMappingList.isEmpty() && Integer.valueOf(3).equals(ldapServer.getRoleMatchType())
                && !CollectionUtil.isCollectionEmpty(roleNames)) {
            // For match type 3 with names collected, the ids from matching are discarded and
            // rebuilt from the names.
            roleIds = new ArrayList<>();

            // 判断roleName是否存在，若不存在则依据新生成UUID生成角色id，对于重复的在ID列表中只保留一个ID，若存在则取出配置的ID
            obtainRoleIdList(roleNames, existRoleMap, roleIds, newRoleMap);

            // Duplicates are dropped while first-seen order is kept. Example: names [A, B, A],
            // where A already exists as x and B is new, give ids [x, u, x] and the result "x,u".
            LinkedHashSet<String> set = new LinkedHashSet<>(roleIds);
           return getRoleId(new ArrayList<>(set));
        }

        // Other match types join the matched ids unchanged.
        return getRoleId(roleIds);
    }

    /**
     * 获取角色id列表
     *
     * @param roleNames 角色名列表
     * @param roleMap 角色名-id映射关系
     * @param roleIds 同步匹配类型为一对一的用户组时，需要匹配所有已存在的报错已存在的角色id
     * @param ldapRoleMap 批量新增角色使用
     */
    private static void obtainRoleIdList(List<String> roleNames, Map<String, String> roleMap, List<String> roleIds,
                                         Map<String, String> ldapRoleMap) {
        // existRoleMap is keyed by id, so a name is found by value; each lookup scans the whole
        // map.
        for (String roleName : roleNames) {
            if (!roleMap.containsValue(roleName)) {
                // 角色名不存在生成新的角色
                String roleId = UUID.randomUUID().toString();
                // The new name goes into both maps. A repeat of the name, in this account or a
                // later one, then takes the else branch and reuses this id instead of creating
                // another role.
                ldapRoleMap.put(roleName, roleId);
                roleMap.put(roleId, roleName);
                roleIds.add(roleId);
            } else {
                // 角色名已存在，取出其对应的角色id
                obtainRoleIdForExistRoleName(roleMap, roleIds, roleName);
            }
        }
    }

    /**
     * 同步匹配类型为一对一的用户组的已存在的角色id，获取该角色名对应的角色id
     *
     * @param roleMap 角色名-id映射关系
     * @param roleIds 同步匹配类型为一对一的用户组时，需要匹配所有已存在的报错已存在的角色id
     * @param roleName 角色名
     */
    private static void obtainRoleIdForExistRoleName(Map<String, String> roleMap, List<String> roleIds, String roleName) {
        // Every id whose name equals roleName is added, so a name held by several existing roles
        // yields all of their ids.
        for (Entry<String, String> entry : roleMap.entrySet()) {
            String roleId = entry.getKey();
            if (entry.getValue().equals(roleName)) {
                roleIds.add(roleId);
            }
        }
    }

    /**
     * 批量处理角色
     *
     * @param ldapServer ldap服务端
     * @param ldapRoleMap role映射
     */
    public static void batchDealRoleInfo(LdapServerEntity ldapServer, Map<String, String> ldapRoleMap) throws BaseException {
        // An empty map means no new roles were seen, so nothing is stored or sent.
        if (!ldapRoleMap.isEmpty()) {
            LOGGER.info("The number of role: {}", ldapRoleMap.size());
            List<UserRoleDto> userRoleDtoList = new ArrayList<>();
            List<RoleRelaLdapEntity> roleRelaLdapEntityList = new ArrayList<>();
            for (Entry<String, String> entry : ldapRoleMap.entrySet()) {
                String roleName = entry.getKey();
                UserRoleDto userRoleDto = new UserRoleDto();
                // This is the same id as entry.getValue(), the one already handed out to accounts
                // by obtainRoleIdList.
                userRoleDto.setRoleId(ldapRoleMap.get(roleName));
                userRoleDto.setName(roleName);
                // Every role created by the sync gets the fixed description "AD".
                userRoleDto.setDescription("AD");
                userRoleDtoList.add(userRoleDto);
                RoleRelaLdapEntity roleRelaLdapEntity = new RoleRelaLdapEntity();
                // Each relation gets its own random id and points at the role id of the role built
                // just above.
                roleRelaLdapEntity.setId(UUID.randomUUID().toString());
                roleRelaLdapEntity.setLdapServerId(ldapServer.getId());
                roleRelaLdapEntity.setRoleId(userRoleDto.getRoleId());
                roleRelaLdapEntityList.add(roleRelaLdapEntity);
            }

            // Both lists are filled in the same loop, so chunk i of roles lines up with chunk i of
            // relations when both are split with the same size, 300.
            List<List<UserRoleDto>> dividedRoleList = AlgorithmUtil.getDividedList(userRoleDtoList, 300);
            List<List<RoleRelaLdapEntity>> dividedRoleRelaLdapList = AlgorithmUtil.getDividedList(roleRelaLdapEntityList, 300);
            int count = dividedRoleList.size();
            List<UserRoleDto> roles = null;
            List<RoleRelaLdapEntity> roleRelaLdaps = null;
            for (int i = 0; i < count; i++) {
                roles = dividedRoleList.get(i);
                roleRelaLdaps = dividedRoleRelaLdapList.get(i);
                if (roles != null && roleRelaLdaps != null) {
                    // 新角色入库
                    UserRoleService userRoleService = BeanFactory.getBean(UserRoleService.class);
                    // Within a chunk, the roles are added before their relations are saved and
                    // messaged. An exception from a later chunk propagates after earlier chunks
                    // were already passed to the service and DAO.
                    userRoleService.addUserRoleList(roles, ldapServer.getTenantId(), null);
                    // 保存角色与ldap的关系
                    IRoleRelaLdapDao roleRelaLdapDao = BeanFactory.getBean(IRoleRelaLdapDao.class);
                    roleRelaLdapDao.saveOrUpdate(roleRelaLdaps);
                    List<IAECommonModel> data = new ArrayList<>();
                    // Each saved relation is sent as its id plus its JSON form.
                    roleRelaLdaps.forEach(entity ->
                            data.add(new IAECommonModel(entity.getId(), entity.convertToJson())));
                    IAEDmqProducer.sendDmqMessage("IAE_TYPE_ACCOUNT_LDAP_ROLE_RELATION",
                            ldapServer.getTenantId(), data, null, null);
                }
            }
        }
    }

    /**
     * ldap侧到用户管理侧的role匹配
     *
     * @param ldapAccount account
     * @param ldapRoleMappingAndRelaAttrs role映射关系
     * @param roleNames 匹配类型为用户组时的角色名
     * @return role列表
     */
    private static List<String> mapRoleToAccout(LdapAccount ldapAccount,
                                                List<LdapRoleMappingAndRelaAttr> ldapRoleMappingAndRelaAttrs,
                                                LdapServerEntity ldapServer, List<String> roleNames) {
        Map<String, LdapRoleMappingEntity> ldapRoleMapping = new HashMap<>();
        Map<String, List<LdapSynCondiEntity>> ldapRoleAttrMapping = new HashMap<>();
        RoleMappingUtil.convertLdapRoleAttributeMap(ldapRoleMappingAndRelaAttrs, ldapRoleMapping, ldapRoleAttrMapping);

        // A server without a match type is treated as type 2.
        int roleMatchType = 2;
        if (null != ldapServer.getRoleMatchType()) {
            roleMatchType = ldapServer.getRoleMatchType();
        }

        return matchRoleRule(ldapAccount, ldapRoleMapping, ldapRoleAttrMapping, roleMatchType, roleNames);
    }

    /**
     * 按优先级依次匹配同一匹配类型的角色规则；匹配类型为2时匹配到角色即停止，否则最多匹配10个角色
     *
     * @param ldapAccount ldap侧账号
     * @param ldapRoleMapping 角色映射
     * @param ldapRoleAttrMapping 角色映射对应的属性条件
     * @param roleMatchType 匹配类型
     * @param roleNames 匹配类型为用户组时的角色名
     * @return 匹配到的角色id列表
     */
    private static List<String> matchRoleRule(LdapAccount ldapAccount,
                                              Map<String, LdapRoleMappingEntity> ldapRoleMapping,
                                              Map<String, List<LdapSynCondiEntity>> ldapRoleAttrMapping,
                                              int roleMatchType, List<String> roleNames) {
        List<String> roleIds = new ArrayList<>();
        // Without rules or without their attribute conditions, the account matches no role.
        if (CollectionUtil.isMapEmpty(ldapRoleMapping) || CollectionUtil.isMapEmpty(ldapRoleAttrMapping)) {
            return roleIds;
        }
        // Only rules of the server's match type are kept, sorted by ascending priority so lower
        // values are tried first.
        List<LdapRoleMappingEntity>ldapRoleMappingList = ldapRoleMapping.values().stream()
                .filter(ldapRoleMappingEntity -> ldapRoleMappingEntity.getRoleMatchType() == roleMatchType)
                .sorted(Comparator.comparing(LdapRoleMappingEntity::getPriority,
                        (x, y) -> x - y)).collect(Collectors.toList());
        int roleMatchTypeStr = roleMatchType;
        for (LdapRoleMappingEntity ldapRole : ldapRoleMappingList) {
            FilterRoleRuleUtil.filterRoleRule(ldapAccount, ldapRole, ldapRoleAttrMapping.get(ldapRole.getId()),
                    roleIds, roleNames);
            // Type 2 stops after the first rule that adds any id. Other types stop once the list
            // size equals 10.
            if (roleMatchTypeStr == 2 ? !roleIds.isEmpty() :
                    roleIds.size() == 10) {
                break;
            }
        }
        return roleIds;
    }

    /**
     * @param roleIds 匹配类型为多对多时有多个角色成功映射
     * @return 逗号分隔的角色id，列表为空时返回null
     */
    public static String getRoleId(List<String> roleIds) {
        // A null or empty list gives null rather than an empty string.
        if (CollectionUtil.isCollectionEmpty(roleIds)) {
            return null;
        }
        // Example: ["a", "b"] becomes "a,b". handleRoleDelete4IsImSyncGroup splits the stored
        // value on the same comma.
        return String.join(",", roleIds);
    }

    /**
     * 删除已存在的同步角色，只针对角色映射为空的同步
     * <pre>
     *     查询已同步的角色id列表
     *     删除角色
     * </pre>
     *
     * @param tenantId tenant id
     * @param ldapId ldap id
     */
    @HWTransactional
    public static void deleteSyncRoleForEmptyRange(String tenantId, String ldapId) throws BaseException {
        IRoleRelaLdapDao roleRelaLdapDao = BeanFactory.getBean(IRoleRelaLdapDao.class);

        // 查询已同步的角色id列表
        List<String> roleIdList = roleRelaLdapDao.getRoleIdsByLdapServerId(ldapId);
        // If the server has no synced roles, the role service is not called.
        if (CollectionUtil.isCollectionEmpty(roleIdList)) {
            LOGGER.warn("role relation ldap list is empty, nothing to delete.");
            return;
        }
        LOGGER.info("Total number of roleIds to be deleted: {}", roleIdList.size());
        deleteRoleReleData(tenantId, roleRelaLdapDao, roleIdList);
    }

    /**
     * 删除角色并删除角色关联的信息
     *
     * @param tenantId tenantId
     * @param roleRelaLdapDao roleRelaLdapDao
     * @param roleIdList roleIdList
     */
    private static void deleteRoleReleData(String tenantId, IRoleRelaLdapDao roleRelaLdapDao, List<String> roleIdList)
        throws BaseException {
        // Deletion goes through the role service. Its result splits the ids, and only its success
        // list is used below.
        UserRoleService userRoleService = BeanFactory.getBean(UserRoleService.class);
        GetUserRoleDeleteResultDto getUserRoleDeleteResultDto
            = userRoleService.deleteUserRoleList(roleIdList, tenantId, null);

        // 删除角色和ldap关系
        if (!CollectionUtils.isEmpty(getUserRoleDeleteResultDto.getSuccessList())) {
            // Relations are removed only for roles that were actually deleted. A role that failed
            // keeps its relation, so getRoleIdsByLdapServerId still returns it on a later run.
            roleRelaLdapDao.deleteRoleRelaLdapByRoleIds(getUserRoleDeleteResultDto.getSuccessList());
            LOGGER.info("Total number of roleIds to be deleted success: {}",
                getUserRoleDeleteResultDto.getSuccessList().size());
        }
    }

    /**
     * 查询已存在的角色
     *
     * @param ldapId ldap_id
     * @return 角色id列表
     */
    public static List<String> querySyncedOldRoleId(String ldapId) throws DataAccessException {
        IRoleRelaLdapDao roleRelaLdapDao = BeanFactory.getBean(IRoleRelaLdapDao.class);
        // Returns the ids of roles linked to this LDAP server through the relation table.
        return roleRelaLdapDao.getRoleIdsByLdapServerId(ldapId);
    }

    /**
     * 删除旧的角色
     *
     * @param syncedRoleIdSet syncedAccountSet
     * @param ldapServer ldapServer
     */
    public static void deleteSyncRole(Set<String> syncedRoleIdSet, LdapServerEntity ldapServer, boolean isImSyncGroup)
        throws BaseException {
        // 删除多余角色信息
        IRoleRelaLdapDao roleRelaLdapDao = SpringBeanFactory.getBean(IRoleRelaLdapDao.class);
        // 如果是同步到用户组,且当前ldap映射为一对一的角色需要判断
        handleRoleDelete4IsImSyncGroup(syncedRoleIdSet, ldapServer, isImSyncGroup, roleRelaLdapDao);

        // When not syncing into groups, every id left in the set is deleted. When syncing into
        // groups, only the handler above deletes, and only for match type 3.
        if (!isImSyncGroup && !CollectionUtil.isCollectionEmpty(syncedRoleIdSet)) {
            LOGGER.info("To be del useless account, total: {} ", syncedRoleIdSet.size());
            List<String> deleteRoleIds = new ArrayList<>(syncedRoleIdSet);
            deleteRoleReleData(ldapServer.getTenantId(), roleRelaLdapDao, deleteRoleIds);
        }

        // The caller's set is cleared on every path, including when nothing was deleted.
        syncedRoleIdSet.clear();
    }

    private static void handleRoleDelete4IsImSyncGroup(Set<String> syncedRoleIdSet, LdapServerEntity ldapServer,
                                                       boolean isImSyncGroup,
                                                       IRoleRelaLdapDao roleRelaLdapDao) throws BaseException {
        // A group sync with one-to-one matching cannot delete the whole set, because accounts
        // still linked to the server may use those roles.
        if (isImSyncGroup && Integer.valueOf(3).equals(ldapServer.getRoleMatchType()) &&
                !CollectionUtil.isCollectionEmpty(syncedRoleIdSet)) {
            // 不能全量删除，只删除当前关联账号不再使用的角色
            IAccountRelaLdapDao accountRelaLdapDao = SpringBeanFactory.getBean(IAccountRelaLdapDao.class);
            // These are the accounts currently related to this server; their role ids are kept.
            List<String> curExitAccountIds = accountRelaLdapDao.getAccountIdsByLdapServerId(ldapServer.getId());
            List<UserEntity> userEntityList =
                    UserManagerMinServiceImpl.getInstance().getUserByIds(curExitAccountIds);
            List<String> curExitRoleIds = new ArrayList<>();
            for (UserEntity userEntity : userEntityList) {
                if (StringUtils.isNotEmpty(userEntity.getRoleId())) {
                    // A user's roleId may hold several comma-joined ids, as produced by getRoleId.
                    String[] roleIdList = userEntity.getRoleId().split(",");
                    curExitRoleIds.addAll(Arrays.asList(roleIdList));
                }
            }

            LOGGER.info("the curExitRoleIds, total: {} ", curExitRoleIds.size());
            LOGGER.info("To be del useless account, total: {} ", syncedRoleIdSet.size());
            List<String> deleteRoleIds = new ArrayList<>(syncedRoleIdSet);
            // Example: synced {r1, r2, r3} with r2 still in use leaves r1 and r3 to delete.
            deleteRoleIds.removeAll(curExitRoleIds);

            if (!CollectionUtil.isCollectionEmpty(deleteRoleIds)) {
                deleteRoleReleData(ldapServer.getTenantId(), roleRelaLdapDao, deleteRoleIds);
            }
        }
    }
}
