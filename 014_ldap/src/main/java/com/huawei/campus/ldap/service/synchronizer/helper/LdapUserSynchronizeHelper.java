/*
 * Pushes one batch of LDAP accounts into the controller's user store, with
 * syncLdapUserToController as the entry point. It first converts expiry times and appends a domain
 * suffix. In sync type 3, which the logs call condition sync, all accounts are keyed by GUID and
 * synced into one destination group. Otherwise each account's parent organization is resolved
 * through a formula and the organization maps, and each organization's bucket is synced
 * separately. syncAccount sorts accounts into add, update and transfer lists, resolves roles,
 * applies the batches and updates the account and role ID sets held by the helper; the per-call
 * maps are cleared at the end so the instance can take another batch.
 */
package com.huawei.campus.ldap.service.synchronizer.helper;

import com.huawei.campus.accessuser.entity.UserEntity;
import com.huawei.campus.account.common.util.spring.BeanFactory;
import com.huawei.campus.acm.userrole.model.api.UserRoleService;
import com.huawei.campus.ldap.dao.entity.AccountRelaLdapEntity;
import com.huawei.campus.ldap.dao.entity.AccountRelaLdapWithUser;
import com.huawei.campus.ldap.dao.entity.LdapRoleMappingAndRelaAttr;
import com.huawei.campus.ldap.dao.entity.LdapSchemaMappingEntity;
import com.huawei.campus.ldap.dao.entity.LdapServerEntity;
import com.huawei.campus.ldap.dao.entity.LdapSynResultEntity;
import com.huawei.campus.ldap.service.synchronizer.LdapAccount;
import com.huawei.campus.ldap.service.synchronizer.LdapFilterDnService;
import com.huawei.campus.ldap.service.synchronizer.model.LdapUserSyncHelperPara;
import com.huawei.campus.ldap.service.synchronizer.model.UserBelongOrgFormula;
import com.huawei.campus.ldap.service.synchronizer.process.AccountHasCompareUtil;
import com.huawei.campus.ldap.service.synchronizer.process.BatchProcessAccountUtil;
import com.huawei.campus.ldap.service.synchronizer.process.ProcessRoleUtil;
import com.huawei.campus.ldap.service.synchronizer.utils.DealSyncResultUtil;
import com.huawei.campus.ldap.service.utils.ConvertModelUtil;
import com.huawei.campus.ldap.service.utils.LdapFilterDNUtil;
import com.huawei.campus.ldap.service.utils.LdapFormulaFuncUtil;
import com.huawei.campus.usergroupmanager.entity.UserGroupEntity;
import com.huawei.enterprise.naas.core.util.CollectionUtil;
import com.huawei.enterprise.naas.unified.persistence.hibernate.api.annotation.HWTransactional;
import com.huawei.ncecommon.exceptionconvert.exception.BaseException;
import com.huawei.ncecommon.exceptionconvert.util.StringUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

import javafx.util.Pair;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 对用户进行同步
 */
public class LdapUserSynchronizeHelper {
    private static final Logger LOGGER = LoggerFactory.getLogger(LdapUserSynchronizeHelper.class);

    /**
     * 同步结果实体
     */
    private final LdapSynResultEntity ldapSynResult;

    /**
     * 用户所属组织公式
     */
    private final UserBelongOrgFormula userBelongOrgFormula;

    /**
     * 组织唯一标识（大写）和组织Guid的映射关系
     * key: 组织唯一标识, value: 组织guid
     */
    private final Map<String, String> orgUniqueSignAndGuidMap;

    /**
     * 组织Guid和用户组实体的映射关系
     * key: guid, value: UserGroupEntity
     */
    private final Map<String, UserGroupEntity> orgGuidAndUserGroupEntityMap;

    /**
     * 目标用户组实体
     */
    private final UserGroupEntity destUserGroupEn;

    /**
     * 过滤 DN
     */
    private final LdapFilterDnService ldapFilterDn;

    /**
     * 已经同步过的账户ID
     */
    private final Set<String> existSyncedAccountIdSet;

    /**
     * 已经同步过的角色ID
     */
    private final Set<String> existSyncedRoleIdSet;

    /**
     * 角色映射列表
     */
    private final List<LdapRoleMappingAndRelaAttr> ldapRoleMappingList;

    /**
     * 当前同步过的账户GUID
     */
    private final Set<String> curSyncAccountIdSet;

    /**
     * 账户GUID和LDAP账户的映射（条件同步时使用）
     */
    private final Map<String, LdapAccount> ldapUserMap = new HashMap<>();

    /**
     * 用于维护组织和该组织下的账户关联关系
     */
    private final Map<String, List<LdapAccount>> ldapOrgUserRelMap = new HashMap<>();

    /**
     * Fills all ten parameter-supplied final fields. The two per-call maps start empty and are
     * emptied again by clearRelResForAccount. The three ID sets are modified in place by
     * syncAccount and handleExistRoleId, so their contents change over the helper's lifetime.
     */
    public LdapUserSynchronizeHelper(LdapUserSyncHelperPara ldapUserSyncHelperPara) {
        this.ldapSynResult = ldapUserSyncHelperPara.getLdapSynResult();
        this.userBelongOrgFormula = ldapUserSyncHelperPara.getUserBelongOrgFormula();
        this.orgGuidAndUserGroupEntityMap = ldapUserSyncHelperPara.getOrgGuidAndUserGroupEntityMap();
        this.destUserGroupEn = ldapUserSyncHelperPara.getDestUserGroupEn();
        this.ldapFilterDn = ldapUserSyncHelperPara.getLdapFilterDn();
        this.existSyncedAccountIdSet = ldapUserSyncHelperPara.getExistSyncedAccountIdSet();
        this.ldapRoleMappingList = ldapUserSyncHelperPara.getLdapRoleMappingList();
        this.orgUniqueSignAndGuidMap = ldapUserSyncHelperPara.getOrgUniqueSignAndGuidMap();
        this.curSyncAccountIdSet = ldapUserSyncHelperPara.getCurSyncAccountIdSet();
        this.existSyncedRoleIdSet = ldapUserSyncHelperPara.getExistSyncedRoleIdSet();
    }

    /**
     * 同步LDAP用户 （入口）
     *
     * @param ldapServerEn        LDAP信息
     * @param ldapSchemaMappingEn ldap映射属性实体
     * @param ldapAccountList     LDAP账号列表
     * @throws BaseException 异常
     */
    public void syncLdapUserToController(LdapServerEntity ldapServerEn, LdapSchemaMappingEntity ldapSchemaMappingEn,
                                         List<LdapAccount> ldapAccountList) throws BaseException {
        // 转换账户的过期时间
        ConvertModelUtil.convertAccountListForExpire(ldapAccountList, ldapSchemaMappingEn);

        // 处理ldap用户列表
        dealLdapAccountList(ldapServerEn, ldapAccountList);

        // 同步到控制器
        syncUserToController(ldapServerEn, ldapSchemaMappingEn);

        // 清理关联信息
        clearRelResForAccount();
    }

    /**
     * 处理ldap用户列表
     *
     * @param ldapServerEn    服务器信息
     * @param ldapAccountList 账号列表
     */
    private void dealLdapAccountList(LdapServerEntity ldapServerEn, List<LdapAccount> ldapAccountList) {
        // An empty list leaves both per-call maps empty. The org path then returns without
        // syncing, and the condition path syncs an empty list.
        if (CollectionUtil.isCollectionEmpty(ldapAccountList)) {
            LOGGER.error("Ldap Account List is empty, nothing to do.");
            return;
        }
        for (LdapAccount ldapAccount : ldapAccountList) {
            // 启用域名时，账户名追加域名后缀
            if (ldapServerEn.getDomainEnable() != null && ldapServerEn.getDomainEnable() == 1) {
                // The account object itself is renamed, so the suffixed name flows into later add
                // and update entities; for example "alice" with domain "d1" becomes "alice@d1". A
                // null domainEnable counts as disabled.
                ldapAccount.setAccountName(ldapAccount.getAccountName() + '@' + ldapServerEn.getDomain());
            }
            // In condition sync, accounts are keyed by GUID, so when two accounts share a GUID
            // only the later one is kept.
            if (ldapServerEn.getSynType() == 3) {
                ldapUserMap.put(ldapAccount.getGuid(), ldapAccount);
            } else {
                calcuAccountBelongs(ldapAccount, ldapServerEn.getType());
            }
        }
    }

    /**
     * 计算Ldap用户属于哪个组织
     * 计算用户的隶属组织，并维护组织与账户的对应关系
     *
     * @param ldapAccount    ldap账户
     * @param dataSourceType 数据源类型
     */
    private void calcuAccountBelongs(LdapAccount ldapAccount, Integer dataSourceType) {
        // If none of the candidate organizations is found in orgGuidAndUserGroupEntityMap, the
        // account goes into no bucket and is never synced on the org path.
        List<String> parentOrgGuidList = new ArrayList<>();
        obtainParentOrgGuidList(ldapAccount, parentOrgGuidList, dataSourceType);
        for (String tmpParentOrg : parentOrgGuidList) {
            if (orgGuidAndUserGroupEntityMap.containsKey(tmpParentOrg)) {
                // Only the first candidate that is a known user group is used, in the order of the
                // account's organization signs. An account with several signs therefore lands in
                // exactly one bucket, whose list is created on first use.
                ldapOrgUserRelMap.computeIfAbsent(tmpParentOrg, ldapAccounts -> new ArrayList<>()).add(ldapAccount);

                // 取第一个属于的父组织
                break;
            }
        }
    }

    /**
     * 获取用户的父组织Guid列表
     *
     * @param ldapAccount      ldap账户
     * @param parentOrgGuidList 父组织guid列表
     * @param dataSourceType   数据源类型
     */
    private void obtainParentOrgGuidList(LdapAccount ldapAccount, List<String> parentOrgGuidList,
                                         Integer dataSourceType) {
        // Each organization sign yields at most one candidate guid, and the order of this loop
        // decides which candidate calcuAccountBelongs picks.
        for (String organizationSign : ldapAccount.getOrganizationSign()) {
            // External users are evaluated with the external-user formula, and all others with the
            // regular user formula.
            String formula = ldapAccount.isExtUser() ? userBelongOrgFormula.getExtUserOrgFormula()
                    : userBelongOrgFormula.getUserOrgFormula();

            // 计算Ldap用户属于哪个组织
            String belongOrg = LdapFormulaFuncUtil.callFormulaFunc(organizationSign, formula, dataSourceType);

            // An empty formula result adds no candidate for this sign.
            if (!StringUtil.isStringEmpty(belongOrg)) {
                // 如果计算的结果在所有组织中，赋值父组织
                belongOrg = belongOrg.toUpperCase(Locale.ENGLISH);
                if (orgUniqueSignAndGuidMap.containsKey(belongOrg)) {
                    // 记录该组织唯一标识对应的父组织guid
                    parentOrgGuidList.add(orgUniqueSignAndGuidMap.get(belongOrg));
                }
            }
        }
    }


    /**
     * 同步组织下的账户到控制器
     *
     * @param ldapServerEn        ldap服务器实体
     * @param ldapSchemaMappingEn ldap属性映射实体
     * @throws BaseException 异常
     */
    @HWTransactional
    private void syncUserToController(LdapServerEntity ldapServerEn, LdapSchemaMappingEntity ldapSchemaMappingEn)
            throws BaseException {
        // Both sizes are logged before branching, which shows how many org buckets were built
        // against how many known groups.
        LOGGER.info("ldapOrgUserRelMap size: {}", ldapOrgUserRelMap.size());
        LOGGER.info("orgGuidAndUserGroupEntityMap size: {}", orgGuidAndUserGroupEntityMap.size());
        // Condition sync sends every collected account into destUserGroupEn as one batch, but only
        // when account sync is set to 1. Otherwise nothing is synced, though result details are
        // still processed.
        if (ldapServerEn.getSynType() == 3) {
            LOGGER.info("Start to sync condition ldap.");
            if (ldapServerEn.getSyncAccount() == 1) {
                syncAccount(ldapServerEn, destUserGroupEn, new ArrayList<>(ldapUserMap.values()), ldapSchemaMappingEn);
            }
        } else {
            // With no buckets the method returns before dealSyncResultDetail, so no result details
            // are processed for this batch.
            if (ldapOrgUserRelMap.isEmpty()) {
                LOGGER.warn("ldapOrgUserRelMap is null, there is no accounts to sync.");
                return;
            }
            LOGGER.info("Start to sync common ldap.");
            // Buckets are synced one at a time, so syncAccount rebuilds its batch lists and role
            // map for each organization.
            for (Map.Entry<String, List<LdapAccount>> tmpOrgAndSubUsersEn : ldapOrgUserRelMap.entrySet()) {
                // 将某个父组织下的账号同步到控制器
                syncAccount2Controller(ldapServerEn, ldapSchemaMappingEn, tmpOrgAndSubUsersEn);
            }
        }
        // 处理同步结果详情列表
        DealSyncResultUtil.dealSyncResultDetail(ldapSynResult);
    }

    /**
     * 将某个父组织下的账号同步到控制器
     *
     * @param ldapServerEn          LDAP服务器实体
     * @param ldapSchemaMappingEn   ldap属性映射实体
     * @param tmpOrgAndSubUsersEn   组织guid和其下账户列表
     * @throws BaseException 异常
     */
    private void syncAccount2Controller(LdapServerEntity ldapServerEn, LdapSchemaMappingEntity ldapSchemaMappingEn,
                                        Map.Entry<String, List<LdapAccount>> tmpOrgAndSubUsersEn)
            throws BaseException {
        String orgGuid = tmpOrgAndSubUsersEn.getKey();
        // Organization guids missing from the group map are skipped with a warning instead of
        // being synced.
        if (orgGuidAndUserGroupEntityMap.containsKey(orgGuid)) {
            // Account sync must be set to 1; any other value only logs a warning for this
            // organization.
            if (ldapServerEn.getSyncAccount() == 1) {
                List<LdapAccount> ldapAccounts = tmpOrgAndSubUsersEn.getValue();
                if (!CollectionUtil.isCollectionEmpty(ldapAccounts)) {
                    UserGroupEntity parentOrgEntity = orgGuidAndUserGroupEntityMap.get(orgGuid);
                    syncAccount(ldapServerEn, parentOrgEntity, ldapAccounts, ldapSchemaMappingEn);
                }
                LOGGER.info("Sync account successfully, Org guid: {}, Account size: {}", orgGuid, ldapAccounts.size());
            } else {
                LOGGER.warn("Doesn't meet sync user conditions, Org guid: {}", orgGuid);
            }
        } else {
            LOGGER.warn("The account under this part doesn't need to sync.");
        }
    }

    /**
     * 同步账户
     *
     * @param parentOrg           父机构
     * @param ldapServerEn           LDAP服务器实体
     * @param ldapAccounts        ldap账号实体列表
     * @param ldapSchemaMappingEn ldap属性映射实体
     * @throws BaseException 异常
     */
    private void syncAccount(LdapServerEntity ldapServerEn, UserGroupEntity parentOrg,
                             List<LdapAccount> ldapAccounts, LdapSchemaMappingEntity ldapSchemaMappingEn)
            throws BaseException {
        // The method resolves each account's role, decides add or update by user GUID, collects
        // batch lists, and then writes roles before accounts.
        LOGGER.info("Start to sync account, insert into controller, size :{}", ldapAccounts.size());
        // 构建用户关系Map Map<User GUID, AccountRelaLdapWithUser>
        Map<String, AccountRelaLdapWithUser> userGuidAndRelEnWithUserMap = new HashMap<>();
        // Builds the GUID-to-existing-relation map for this server's id. Whether a GUID is present
        // here later decides whether its account is added or updated.
        BatchProcessAccountUtil.initAccountRelMap(ldapAccounts, userGuidAndRelEnWithUserMap, ldapServerEn.getId());
        // 获取角色信息列表
        UserRoleService userRoleService = BeanFactory.getBean(UserRoleService.class);
        // The tenant's existing role id-to-name map lets dealWithRoleMap resolve role IDs without
        // a lookup per account.
        Map<String, String> existedRoleMap = userRoleService.getIdNameMap(ldapServerEn.getTenantId());

        // 需要批量操作的列表
        List<UserEntity> addAccountList = new ArrayList<>();
        List<AccountRelaLdapEntity> addAccountRelaLdapList = new ArrayList<>();
        List<UserEntity> updateUserEnList = new ArrayList<>();
        List<AccountRelaLdapEntity> updateAccountRelEnList = new ArrayList<>();
        // Each Pair holds relation entities in the key and user entities in the value;
        // batchProcessAccount reads them back in that order.
        Pair<List<AccountRelaLdapEntity>, List<UserEntity>> updateAccountPair =
                new Pair<>(updateAccountRelEnList, updateUserEnList);
        List<UserEntity> tranUserEnList = new ArrayList<>();
        List<AccountRelaLdapEntity> tranAccountRelEnList = new ArrayList<>();
        Pair<List<AccountRelaLdapEntity>, List<UserEntity>> tranAccountPair =
                new Pair<>(tranAccountRelEnList, tranUserEnList);
        // LDAP 角色映射表
        Map<String, String> ldapRoleMap = new HashMap<>();

        for (LdapAccount ldapAccount : ldapAccounts) {
            // Accounts already handled in this helper's run are skipped, as are accounts whose DN
            // fails the filter. This keeps a GUID from being processed twice across buckets or
            // calls, and skipped accounts leave the role and account sets untouched.
            if (curSyncAccountIdSet.contains(ldapAccount.getGuid()) || !LdapFilterDNUtil
                    .validateLdapOuInfo(ldapFilterDn, ldapAccount, false)) {
                continue;
            }

            // 获取账号的角色ID
            String roleId = ProcessRoleUtil
                    .dealWithRoleMap(ldapServerEn, ldapAccount, ldapRoleMappingList, ldapRoleMap, existedRoleMap);
            // The role ID can hold several comma-separated IDs, which handleExistRoleId splits.
            ldapAccount.setRoleId(roleId);
            // 设置登录类型和强制PKI认证
            ldapAccount.setLoginType(ldapSchemaMappingEn.getLoginType());
            // Login type and forced PKI authentication come from the schema mapping, so every
            // account in the batch gets the same values.
            ldapAccount.setForcePkiAuth(ldapSchemaMappingEn.getForcePkiAuth());

            // 判断本域是否已经存在此用户，若已存在，则进行更新，不存在进行新增
            String guid = ldapAccount.getGuid();
            // An account is new when its GUID has no existing relation for this server.
            boolean isAccountAdd = !userGuidAndRelEnWithUserMap.containsKey(guid);
            if (isAccountAdd) {
                BatchProcessAccountUtil
                        .addToAccountRela(ldapAccount, addAccountList, addAccountRelaLdapList, parentOrg, ldapServerEn);
            } else {
                UserEntity userInfo =
                        updateToAccountRela(ldapAccount, userGuidAndRelEnWithUserMap.get(guid), updateAccountPair,
                                tranAccountPair, parentOrg);
                // 从现有账号列表中剔除已经存在的账号
                existSyncedAccountIdSet.remove(userInfo.getId());
            }
            // Runs for both new and existing accounts, so any role an account carries is crossed
            // off.
            handleExistRoleId(ldapServerEn, roleId);
            // Marks the GUID only after it has been queued, so later buckets and calls skip it.
            curSyncAccountIdSet.add(guid);
        }

        // 批量处理角色信息列表
        ProcessRoleUtil.batchDealRoleInfo(ldapServerEn, ldapRoleMap);

        // 批量处理账号信息列表
        batchProcessAccount(ldapServerEn, addAccountList, addAccountRelaLdapList, updateAccountPair, tranAccountPair);
    }

    /**
     * 处理存在的角色ID
     *
     * @param ldapServerEn LDAP服务器实体
     * @param roleId       账号对应的角色ID
     */
    private void handleExistRoleId(LdapServerEntity ldapServerEn, String roleId) {
        // 清除本次获取到的账号中的角色ID，剩下的是存在但未获取到账号的角色ID
        if (Integer.valueOf(3).equals(ldapServerEn.getRoleMatchType()) && !CollectionUtil.isCollectionEmpty(existSyncedRoleIdSet)
                && StringUtil.isNotEmpty(roleId)) {
            // Applies only when the role match type is 3. For example, a roleId of "r1,r2" removes
            // both r1 and r2, leaving roles that no synced account carries. Comparing with
            // Integer.valueOf(3).equals means a null match type just skips this step.
            existSyncedRoleIdSet.removeAll(Arrays.asList(roleId.split(",")));
        }
    }

    /**
     * 批量处理账号，包括新增、更新和变更用户组
     *
     * @param ldapServerEn           LDAP服务器实体
     * @param addAccountList         待添加的账号列表
     * @param addAccountRelaLdapList 待添加的账号与ldap的关联列表
     * @param updateAccountPair      待更新的（关联关系，账号）对
     * @param tranAccountPair        待变更用户组的（关联关系，账号）对
     * @throws BaseException 基础异常
     */
    private void batchProcessAccount(LdapServerEntity ldapServerEn, List<UserEntity> addAccountList,
                                     List<AccountRelaLdapEntity> addAccountRelaLdapList,
                                     Pair<List<AccountRelaLdapEntity>, List<UserEntity>> updateAccountPair,
                                     Pair<List<AccountRelaLdapEntity>, List<UserEntity>> tranAccountPair)
            throws BaseException {
        // 批量新增
        BatchProcessAccountUtil.batchAddAccount(addAccountList, addAccountRelaLdapList, ldapServerEn, ldapSynResult,
                existSyncedAccountIdSet);

        // 批量更新
        BatchProcessAccountUtil.batchUpdateAccount(updateAccountPair.getValue(), updateAccountPair.getKey(),
                ldapServerEn.getTenantId(), ldapSynResult);

        // 批量变更用户组
        BatchProcessAccountUtil.batchTransferAccount(tranAccountPair.getValue(), tranAccountPair.getKey(),
                ldapSynResult);
    }

    /**
     * AccountRela更新账户
     *
     * @param ldapUser              LDAP账号实体
     * @param relWithUser           账户与LDAP关联实体
     * @param updateAccountPair     待更新账户列表
     * @param tranAccountPair       待变更用户组账户列表
     * @param dest                  当前用户所属组织
     * @return 账户实体
     */
    private UserEntity updateToAccountRela(LdapAccount ldapUser, AccountRelaLdapWithUser relWithUser,
                                           Pair<List<AccountRelaLdapEntity>, List<UserEntity>> updateAccountPair,
                                           Pair<List<AccountRelaLdapEntity>, List<UserEntity>> tranAccountPair,
                                           UserGroupEntity dest) {
        // relWithUser 的字段包括 user_entity 和 account_rela_ldap表的字段，因此可以分别赋值到两个表字段
        UserEntity userInfo = ConvertModelUtil.convertUserEntity(relWithUser);
        // Both entities are built from the same joined row. The base DN is then set to the
        // account's current DN, so it is refreshed on every update.
        AccountRelaLdapEntity relLdapEntity = ConvertModelUtil.convertAccountRelLdapEntity(relWithUser);
        // 更新一次 basedn
        relLdapEntity.setBaseDn(ldapUser.getDn());
        // Tracks whether the account was queued for a group transfer, so an unchanged but
        // transferred account is not also recorded as unchanged.
        boolean isTransfer = false;
        // A transfer happens only when the destination id is non-empty and differs from the user's
        // current group. For example, a user in group G1 synced under G2 gets G2's id and bsid.
        if (StringUtil.isNotEmpty(dest.getId()) && !dest.getId().equals(userInfo.getUserGroupId())) {
            isTransfer = true;
            userInfo.setUserGroupId(dest.getId());
            userInfo.setBsid(dest.getBsid());

            // The same userInfo and relation objects may also be added to the update lists below,
            // so both batches work on the same instances.
            tranAccountPair.getKey().add(relLdapEntity);
            tranAccountPair.getValue().add(userInfo);
        }
        // All four checks run before the branch. isOverrideRole does not trigger an update by
        // itself; it only controls how setUserEntity applies roles.
        boolean hasUpdatedForUserInfo = AccountHasCompareUtil.isHasUpdated(ldapUser, userInfo, relWithUser);
        boolean hasUpdatedForAccountRel = AccountHasCompareUtil.isHasUpdatedForAccountRel(ldapUser, relWithUser);
        boolean isOverrideRole = AccountHasCompareUtil.isOverrideRole(ldapUser, userInfo, relWithUser);
        boolean hasUpdatedForGroup = AccountHasCompareUtil.isHasUpdatedForGroup(userInfo, dest);
        LOGGER.info("hasUpdatedForUserInfo:{}, isOverrideRole:{}", hasUpdatedForUserInfo, isOverrideRole);
        // A change in user fields, relation fields or group data queues an update. The bsid is
        // reset from the destination either way.
        if (hasUpdatedForUserInfo | hasUpdatedForAccountRel | hasUpdatedForGroup) {
            // 刷新bsid
            userInfo.setBsid(dest.getBsid());

            // 设置用户实体
            BatchProcessAccountUtil.setUserEntity(ldapUser, userInfo, isOverrideRole);
            BatchProcessAccountUtil.setAccountRelEntity(ldapUser, relLdapEntity);
            updateAccountPair.getKey().add(relLdapEntity);
            updateAccountPair.getValue().add(userInfo);
        } else if (!isTransfer) {
            // 记录账户无变化
            ldapSynResult.setSyncAccountNoChange(1);
            ldapSynResult.setSyncAccountCount(1);
            ldapSynResult.recordSuccess(1, 4, ldapUser.getDn(), userInfo.getUserName());
        }
        // The caller uses this entity's id to cross the account off existSyncedAccountIdSet.
        return userInfo;
    }

    /**
     * 清除关联关系
     */
    private void clearRelResForAccount() {
        // Runs even after the early return in the org path, so each batch starts with empty
        // per-call maps and an empty result detail list.
        LOGGER.error("ldapUserMap: {}, ldapOrgUserRelMap: {}", ldapUserMap.size(), ldapOrgUserRelMap.size());
        ldapUserMap.clear();
        ldapOrgUserRelMap.clear();
        // The detail list is cleared after dealSyncResultDetail has used it, so details do not
        // carry over into the next batch's processing.
        ldapSynResult.getLdapSynResultDetailList().clear();
    }
}
