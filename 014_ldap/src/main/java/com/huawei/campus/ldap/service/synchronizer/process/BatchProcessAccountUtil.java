/*
 * Helpers for LDAP account sync that map LDAP accounts to platform user entities and
 * account-to-LDAP relation records, then persist them in batches. The caller fills lists with
 * addToAccountRela, or with setUserEntity and setAccountRelEntity. It then hands each user list,
 * with its relation list of the same size, to batchAddAccount, batchUpdateAccount or
 * batchTransferAccount. Each batch method calls the user manager service and updates the relation
 * table for the accounts it accepts. It then publishes those relations through
 * syncIAEAccountRelaLdap and records per-account outcomes on the shared LdapSynResultEntity. On a
 * caught service or data error, the whole batch is recorded as failed and a BusinessException is
 * thrown.
 */
package com.huawei.campus.ldap.service.synchronizer.process;

import com.google.common.collect.Lists;
import com.huawei.campus.accessuser.entity.UserEntity;
import com.huawei.campus.accessuser.min.service.impl.UserManagerMinServiceImpl;
import com.huawei.campus.account.common.util.spring.BeanFactory;
import com.huawei.campus.accountservice.common.dmq.model.IAECommonModel;
import com.huawei.campus.accountservice.common.dmq.producer.IAEDmqProducer;
import com.huawei.campus.acm.accessuser.model.dto.ResultDto;
import com.huawei.campus.common.util.str.CommonStrUtil;
import com.huawei.campus.ldap.dao.api.IAccountRelaLdapDao;
import com.huawei.campus.ldap.dao.entity.AccountRelaLdapEntity;
import com.huawei.campus.ldap.dao.entity.AccountRelaLdapWithUser;
import com.huawei.campus.ldap.dao.entity.LdapServerEntity;
import com.huawei.campus.ldap.dao.entity.LdapSynResultEntity;
import com.huawei.campus.ldap.service.synchronizer.LdapAccount;
import com.huawei.campus.ldap.service.synchronizer.LdapModel;
import com.huawei.campus.ldap.service.utils.LdapSynResultUtil;
import com.huawei.campus.usergroupmanager.entity.UserGroupEntity;
import com.huawei.enterprise.naas.core.util.CollectionUtil;
import com.huawei.enterprise.naas.unified.persistence.hibernate.api.annotation.HWTransactional;
import com.huawei.ncecommon.exceptionconvert.exception.BaseException;
import com.huawei.ncecommon.exceptionconvert.exception.common.BusinessException;
import com.huawei.ncecommon.exceptionconvert.exception.common.DataAccessException;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.Set;
import java.util.UUID;
import java.util.stream.Collectors;

import org.apache.commons.collections4.CollectionUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 批量处理企业账户工具类
 */
public final class BatchProcessAccountUtil {

    private static final Logger LOGGER = LoggerFactory.getLogger(BatchProcessAccountUtil.class);

    /**
     * Largest number of relation records packed into one DMQ message by syncIAEAccountRelaLdap.
     */
    private static final int BATCH_SIZE = 2000;

    /**
     * Private constructor, because the class only has static methods.
     */
    private BatchProcessAccountUtil() {

    }

    /**
     * 初始化accountRelMap
     */
    public static void initAccountRelMap(List<LdapAccount> ldapAccounts,
            Map<String, AccountRelaLdapWithUser> userGuidAndRelEnWithUserMap, String ldapServerId)
            throws DataAccessException {
        // The DAO is looked up on every call because this static utility has no injected fields.
        IAccountRelaLdapDao accountRelLdapDao = BeanFactory.getBean(IAccountRelaLdapDao.class);
        // The lookup is by LDAP GUID and limited to ldapServerId, so relations held by other
        // servers are never loaded into the map.
        List<String> accountGuidList = ldapAccounts.stream().map(LdapModel::getGuid).collect(Collectors.toList());
        List<AccountRelaLdapWithUser> accountRelWithUserList = accountRelLdapDao
                .getAccountRelLdapWithUserInGuid(accountGuidList, ldapServerId);
        for (AccountRelaLdapWithUser existAccount : accountRelWithUserList) {
            // Results go into the caller's map, keyed by GUID. If two rows share a GUID, the later
            // one replaces the earlier one, and entries already in the map are kept unless a GUID
            // matches.
            userGuidAndRelEnWithUserMap.put(existAccount.getGuid(), existAccount);
        }
    }

    /**
     * 将账户添加至待批量创建列表
     *
     * @param ldapUser ldap账户
     * @param addAccountList 待批量新建账户列表
     * @param addAccountRelaLdapList 待批量新建账户与ldap服务器关联关系列表
     * @param parentOrg 父组织
     * @param ldapServer ldap服务器
     * @return 返回新建的账户
     */
    public static UserEntity addToAccountRela(LdapAccount ldapUser, List<UserEntity> addAccountList,
        List<AccountRelaLdapEntity> addAccountRelaLdapList, UserGroupEntity parentOrg, LdapServerEntity ldapServer) {
        // 将账户存入账户列表中
        // 将新建用户参数封装为UserEntity
        UserEntity userEn = new UserEntity();
        // A fresh UUID is generated here and reused as the relation's accountId below, which is
        // the only link between the two new records before anything is saved.
        userEn.setId(UUID.randomUUID().toString());
        userEn.setUserGroupId(parentOrg.getId());
        userEn.setUserName(ldapUser.getAccountName());
        userEn.setName(ldapUser.getName());
        userEn.setEmail(ldapUser.getEmail());
        userEn.setDescription(ldapUser.getDescription());
        userEn.setJobPosition(ldapUser.getTitle());
        userEn.setWorkPhone(ldapUser.getPhone());
        userEn.setTelephone(ldapUser.getMobile());
        userEn.setTenantId(parentOrg.getTenantId());
        // Server type 1 gives user type 10. Any other type, including a null type, gives user type
        // 13.
        if (null != ldapServer.getType() && ldapServer.getType() == 1) {
            userEn.setUserType(10);
        } else {
            userEn.setUserType(13);
        }
        userEn.setBsid(parentOrg.getBsid());
        // The validity period is copied only when the LDAP account enables it. Otherwise the
        // entity keeps its default.
        if (ldapUser.getEnableValidPeriod() == 1) {
            userEn.setVaildPeriodLong(ldapUser.getVaildPeriodLong());
        }
        // ldap导入用户没有单用户并发设置，默认为-1
        userEn.setMaxAccessNum(-1);
        userEn.setAdRoleId(ldapUser.getRoleId());
        setCustomField(ldapUser, userEn);
        userEn.setLoginType(ldapUser.getLoginType());
        userEn.setForcePkiAuth(ldapUser.getForcePkiAuth());
        addAccountList.add(userEn);

        // 新建账户与ldap服务器关联关系表
        AccountRelaLdapEntity accountRelaLdapEn = new AccountRelaLdapEntity();
        // The relation has its own random id, separate from the user id.
        accountRelaLdapEn.setId(UUID.randomUUID().toString());
        // New relations use getDn, while setAccountRelEntity uses getFullDN for existing ones.
        accountRelaLdapEn.setBaseDn(ldapUser.getDn());
        accountRelaLdapEn.setAccountId(userEn.getId());
        accountRelaLdapEn.setGuid(ldapUser.getGuid());
        // On creation the GUID and the new GUID both hold the current LDAP GUID.
        accountRelaLdapEn.setNewGuid(ldapUser.getGuid());
        accountRelaLdapEn.setLdapServerId(ldapServer.getId());
        // New relations always start with AD role sync enabled.
        accountRelaLdapEn.setSyncAdRole(true);
        addAccountRelaLdapList.add(accountRelaLdapEn);
        return userEn;
    }

    /**
     * 批量修改企业账户
     *
     * @param userEnList 待修改的企业账户
     * @param accountRelLdapEnList 待保存的企业账户与LDAP关系
     * @param tenantId 租户id
     * @param ldapSynResult 记录LDAP同步记录
     * @throws BaseException BaseException
     */
    @HWTransactional
    public static void batchUpdateAccount(final List<UserEntity> userEnList,
            final List<AccountRelaLdapEntity> accountRelLdapEnList, final String tenantId,
            final LdapSynResultEntity ldapSynResult) throws BaseException {
        // Both lists must be non-empty and of equal size, because they are treated as parallel
        // lists of users and relations. If not, the method returns without calling the service or
        // recording anything.
        if (CollectionUtil.isCollectionEmpty(userEnList) || CollectionUtil.isCollectionEmpty(accountRelLdapEnList)
            || userEnList.size() != accountRelLdapEnList.size()) {
            LOGGER.warn("[batchUpdateAccount] There are no accounts to batch update.");
            return;
        }

        // 存放账户id与账户名的Map，方便写入同步日志是使用
        Map<String, String> accountIdAndNameMap = new HashMap<>();
        // If two users share an id, the name from the later one wins.
        userEnList.forEach(userEntity -> accountIdAndNameMap.put(userEntity.getId(), userEntity.getUserName()));

        // 调用智管接口进行账户的批量修改
        try {
            // One service call updates every user. The result reports success per account id, and
            // only those accounts go on to the relation update.
            ResultDto updateUserResult =
                UserManagerMinServiceImpl.getInstance().updateUsers(userEnList, ldapSynResult.getLdapServerId());

            // 成功列表可能为null
            final List<String> successIdList =
                Optional.ofNullable(updateUserResult.getSuccessList()).orElseGet(ArrayList::new);

            // 将更新成功的账户与ldap关联关系加入到新列表中，最后进行提交
            List<AccountRelaLdapEntity> successAccountRelLdapEnList = new ArrayList<>();
            List<AccountRelaLdapEntity> failAccountRelLdapEnList = new ArrayList<>();
            // Relations are split by whether their accountId is in the success list. For example,
            // with relations for accounts A, B and C and a success list of [A, C], A and C are
            // saved and B is recorded as failed.
            for (AccountRelaLdapEntity tmpRelEn : accountRelLdapEnList) {
                // 对于同步成功的账户修改DB
                if (successIdList.contains(tmpRelEn.getAccountId())) {
                    successAccountRelLdapEnList.add(tmpRelEn);
                } else {
                    failAccountRelLdapEnList.add(tmpRelEn);
                }
            }
            // 修改企业账户与LDAP服务器对照表
            IAccountRelaLdapDao accountRelLdapDao = BeanFactory.getBean(IAccountRelaLdapDao.class);
            // Only the relation rows of accounts that updated successfully are written and
            // published, with isUpdate set to true.
            accountRelLdapDao.updateAccountRelaLdap(successAccountRelLdapEnList);
            syncIAEAccountRelaLdap(tenantId, successAccountRelLdapEnList, true);

            // 保存此次同步更新的账户信息
            LdapSynResultUtil.recordSyncAccountReult(successAccountRelLdapEnList,
                false, true, ldapSynResult, accountIdAndNameMap);
            // Failed relations are recorded together with the service's fail list, so the sync log
            // can show the reason for each one.
            LdapSynResultUtil.recordUpdateAccountFailedResult(failAccountRelLdapEnList,
                    ldapSynResult, updateUserResult.getFailList());
        } catch (BaseException e) {
            LOGGER.error("Batch update account, BaseException: ", e);
            // Any BaseException here, whether from the service, the DAO or DMQ, marks every
            // relation in the batch as failed, not just the unfinished ones.
            LdapSynResultUtil.recordSyncAccountReult(accountRelLdapEnList, false, false,
                ldapSynResult, accountIdAndNameMap);
            // 抛出异常，进行事务回滚
            throw new BusinessException("publicinfocode.internal.err.0x00c80018");
        }
    }

    /**
     * 批量转移账户
     *
     * @param userEnList 待转移的企业账户
     * @param accountRelLdapEnList 待保存的企业账户与LDAP关系
     * @param ldapSynResult 记录LDAP同步记录
     * @throws BaseException BaseException
     */
    @HWTransactional
    public static void batchTransferAccount(final List<UserEntity> userEnList,
            final List<AccountRelaLdapEntity> accountRelLdapEnList, final LdapSynResultEntity ldapSynResult)
            throws BaseException {
        // This uses the same precondition as batchUpdateAccount: non-empty, parallel lists of
        // equal size.
        if (CollectionUtil.isCollectionEmpty(userEnList) || CollectionUtil.isCollectionEmpty(accountRelLdapEnList)
            || userEnList.size() != accountRelLdapEnList.size()) {
            LOGGER.warn("There are no accounts to batch transfer.");
            return;
        }

        // 存放账户id与账户名的Map，方便写入同步日志是使用
        Map<String, String> accountIdAndNameMap = new HashMap<>();
        userEnList.forEach(userEntity -> accountIdAndNameMap.put(userEntity.getId(), userEntity.getUserName()));

        // 调用智管接口进行账户的批量转移
        try {
            // The transfer result is not examined. If the call returns normally, every relation in
            // the batch is treated as successful.
            UserManagerMinServiceImpl.getInstance()
                .transferUsers(userEnList, ldapSynResult.getLdapServerId());

            // 修改企业账户与LDAP服务器对照表
            IAccountRelaLdapDao accountRelLdapDao = BeanFactory.getBean(IAccountRelaLdapDao.class);
            accountRelLdapDao.updateAccountRelaLdap(accountRelLdapEnList);
            // The tenant comes from the first user, on the assumption that the whole batch belongs
            // to one tenant.
            syncIAEAccountRelaLdap(userEnList.get(0).getTenantId(), accountRelLdapEnList, true);

            // 保存此次同步更新的账户信息
            LdapSynResultUtil.recordSyncAccountReult(accountRelLdapEnList,
                true, true, ldapSynResult, accountIdAndNameMap);
        } catch (DataAccessException e) {
            // Only DataAccessException is caught and recorded as a failure of the whole batch.
            // Other BaseException types propagate without a sync-log entry.
            LOGGER.error("Batch update account, DataAccessException: ", e);
            LdapSynResultUtil.recordSyncAccountReult(accountRelLdapEnList, true, false,
                ldapSynResult, accountIdAndNameMap);
            // 抛出异常，进行事务回滚
            throw new BusinessException("publicinfocode.internal.err.0x00c80018");
        }
    }

    /**
     * 批量新建企业账户
     *
     * @param userEnList 待创建的企业账户
     * @param accountRelLdapEnList 待保存的企业账户与LDAP关系
     * @param ldapServer ldap服务器
     * @param ldapSynResult 记录LDAP同步记录
     * @param existSyncedAccountIdSet 已同步的账户id集合
     * @throws BaseException BaseException
     */
    @HWTransactional
    public static void batchAddAccount(final List<UserEntity> userEnList,
            final List<AccountRelaLdapEntity> accountRelLdapEnList, final LdapServerEntity ldapServer,
            final LdapSynResultEntity ldapSynResult, final Set<String> existSyncedAccountIdSet) throws BaseException {
        // Unlike the other batch methods, an invalid input here is logged at error level.
        if (CollectionUtil.isCollectionEmpty(userEnList) || CollectionUtil.isCollectionEmpty(accountRelLdapEnList)
            || userEnList.size() != accountRelLdapEnList.size()) {
            LOGGER.error("There are no accounts to batch create.");
            return;
        }

        // 存放账户id与账户名的Map，方便写入同步日志是使用
        Map<String, String> accountIdAndNameMap = new HashMap<>();
        userEnList.forEach(userEntity -> accountIdAndNameMap.put(userEntity.getId(), userEntity.getUserName()));

        // 调用智管接口进行账户的批量添加
        try {
            // This list starts empty and is passed into batchAddUser. Any ids it holds afterwards
            // are handled below as account ids whose LDAP relations must be removed.
            List<String> ldapRelaIds = new ArrayList<>();
            ResultDto batchRes =
                UserManagerMinServiceImpl.getInstance().batchAddUser(userEnList, ldapServer.getId(), ldapRelaIds);

            // dealBatchAccountRes works out which relations belong to accounts that were created
            // and records results on ldapSynResult. Only the relations it returns are saved and
            // published as new, with isUpdate set to false.
            List<AccountRelaLdapEntity> successAccountRelEnList = LdapSynResultUtil.dealBatchAccountRes(
                accountRelLdapEnList, batchRes, ldapSynResult, accountIdAndNameMap);
            if (!CollectionUtil.isCollectionEmpty(successAccountRelEnList)) {
                IAccountRelaLdapDao accountRelLdapDao = BeanFactory.getBean(IAccountRelaLdapDao.class);
                accountRelLdapDao.saveAccountRelaLdap(successAccountRelEnList);
                syncIAEAccountRelaLdap(ldapServer.getTenantId(), successAccountRelEnList, false);
            }

            // 删除账户在IAE侧的ldap关联关系数据
            if (!CollectionUtil.isCollectionEmpty(ldapRelaIds)) {
                IAccountRelaLdapDao accountRelLdapDao = BeanFactory.getBean(IAccountRelaLdapDao.class);
                // The relations are deleted locally first. Then the ids are removed from the
                // caller's existSyncedAccountIdSet, so later steps that work on that set no longer
                // count those accounts as synced.
                accountRelLdapDao.deleteAccountRelaLdapByAccountIds(ldapRelaIds);
                List<IAECommonModel> data = new ArrayList<>();
                for (String ldapRelaId : ldapRelaIds) {
                    // 删除多余的用户与ldap关联数据
                    data.add(new IAECommonModel(ldapRelaId));
                }
                existSyncedAccountIdSet.removeAll(ldapRelaIds);
                // Deletions go in the fifth argument of the message. syncIAEAccountRelaLdap uses
                // the third argument for adds and the fourth for updates.
                IAEDmqProducer.sendDmqMessage("IAE_TYPE_ACCOUNT_LDAP_ACCOUNT_RELATION",
                        ldapServer.getTenantId(), null, null, data);
                // This sets the delete count to the size of this batch's list, rather than adding
                // to any earlier value.
                ldapSynResult.setSyncAccountDelete(ldapRelaIds.size());
            }
        } catch (BaseException e) {
            LOGGER.error("[batchAddAccount] Batch add Account is BaseException: ", e);
            for (AccountRelaLdapEntity accountRelLdap : accountRelLdapEnList) {
                // Each relation in the batch is recorded as failed with a database-operation error
                // code, and its account name is found through accountIdAndNameMap.
                ldapSynResult.recordFailed(1, 0,
                    accountRelLdap.getBaseDn(), accountIdAndNameMap.get(accountRelLdap.getAccountId()),
                    "publicinfocode.db.operation.failed.0x00c80006");
            }
            // Both the total count and the add-failed count are set to the full batch size,
            // because the whole batch is treated as failed.
            ldapSynResult.setSyncAccountCount(accountRelLdapEnList.size());
            ldapSynResult.setSyncAccountAddFailed(accountRelLdapEnList.size());
            // 抛出异常，事务回滚
            throw new BusinessException("publicinfocode.internal.err.0x00c80018");
        }
    }

    /**
     * 同步IAE关联关系数据到DMQ
     *
     * @param tenantId 租户ID
     * @param entityList 账号同步关联关系实体列表
     * @param isUpdate true为更新，false为新增
     */
    public static void syncIAEAccountRelaLdap(String tenantId, List<AccountRelaLdapEntity> entityList,
            boolean isUpdate) {
        // An empty or null list sends no message.
        if (CollectionUtils.isEmpty(entityList)) {
            return;
        }
        // The list is cut into slices of at most BATCH_SIZE, one message per slice. For example,
        // 4500 relations give slices of 2000, 2000 and 500, which means three messages.
        List<List<AccountRelaLdapEntity>> partList = Lists.partition(entityList, BATCH_SIZE);
        for (List<AccountRelaLdapEntity> entity : partList) {
            List<IAECommonModel> data = new ArrayList<>();
            // Each relation is sent as its id plus its JSON form.
            entity.forEach(temp -> data.add(new IAECommonModel(temp.getId(), temp.convertToJson())));
            // The flag only chooses the argument slot: the fourth argument for updates, the third
            // for inserts.
            if (isUpdate) {
                IAEDmqProducer.sendDmqMessage("IAE_TYPE_ACCOUNT_LDAP_ACCOUNT_RELATION", tenantId, null, data,
                        null);
            } else {
                IAEDmqProducer.sendDmqMessage("IAE_TYPE_ACCOUNT_LDAP_ACCOUNT_RELATION", tenantId, data, null,
                        null);
            }
        }
    }

    /**
     * 根据ldap账户信息设置posManager账户信息
     *
     * @param ldapUser ldap账户信息
     * @param userInfo posManager账户信息
     * @param isOverrideRole AD域角色更新时，用新角覆盖 update:true ,用新角色合并 update:false
     */
    public static void setUserEntity(LdapAccount ldapUser, UserEntity userInfo, boolean isOverrideRole) {
        // 根据ldap账户信息设置posManager账户信息
        userInfo.setUserName(ldapUser.getAccountName());
        // Name, display name and description are always replaced with the LDAP values.
        userInfo.setName(ldapUser.getName());
        userInfo.setDescription(ldapUser.getDescription());

        // 如果ldap邮箱发生变化，更新posManager需要将绑定状态置为false
        // The result of this compare decides whether the email bind status is reset.
        if (CommonStrUtil.compareStr(ldapUser.getEmail(), userInfo.getEmail())) {
            // The email bind flag is cleared only when compareStr returns true, while the email
            // itself is replaced either way.
            userInfo.setEmailBindStatus(false);
        }
        userInfo.setEmail(ldapUser.getEmail());

        userInfo.setJobPosition(ldapUser.getTitle());
        userInfo.setWorkPhone(ldapUser.getPhone());
        // 如果ldap手机号发生变化， 需要将绑定状态置为false
        if (CommonStrUtil.compareStr(ldapUser.getMobile(), userInfo.getTelephone())) {
            // The telephone bind status follows the same rule as email: it is cleared only when
            // compareStr returns true, and the mobile number is always replaced.
            userInfo.setTelephoneBindStatus(false);
        }
        userInfo.setTelephone(ldapUser.getMobile());
        // The AD role id is stored on its own field before the regular role list is adjusted
        // below.
        userInfo.setAdRoleId(ldapUser.getRoleId());
        if (isOverrideRole) {
            // 角色需要覆盖
            userInfo.setRoleId(null);
        } else {
            // 若AD同步，原先账户上所绑定的角色中，在同步的角色列表中的需要去掉
            List<String> oldRoleIds = new ArrayList<>();
            // Existing roles are read as a comma-separated list.
            if (null != userInfo.getRoleId()) {
                oldRoleIds.addAll(Arrays.asList(userInfo.getRoleId().split(",")));
            }
            List<String> adRoleIds = new ArrayList<>();
            if (null != ldapUser.getRoleId()) {
                adRoleIds.addAll(Arrays.asList(ldapUser.getRoleId().split(",")));
            }
            // Any old role that also appears in the AD list is dropped. For example, old "a,b,c"
            // with AD "b" gives "a,c". If both are null, the result is the empty string, not null.
            oldRoleIds.removeAll(adRoleIds);
            userInfo.setRoleId(String.join(",", oldRoleIds));
        }

        // 更新用户有效期
        userInfo.setVaildPeriodLong(ldapUser.getVaildPeriodLong());
        // 更新登录方式
        userInfo.setLoginType(ldapUser.getLoginType());
        // 更新pki状态
        userInfo.setForcePkiAuth(ldapUser.getForcePkiAuth());
          // 设置账户自定义的信息
        setCustomField(ldapUser, userInfo);
    }

    /**
     * 根据ldap账户信息设置posManager账户与ldap关联关系信息
     *
     * @param ldapUser ldap账户信息
     * @param relLdapEntity posManager账户与ldap关联关系信息
     */
    public static void setAccountRelEntity(LdapAccount ldapUser, AccountRelaLdapEntity relLdapEntity) {
        // 然后再更新用户与ldap的关联表
        // baseDN更新
        relLdapEntity.setBaseDn(ldapUser.getFullDN());
        // 是否覆盖角色 默认覆盖
        relLdapEntity.setSyncAdRole(true);
    }

    /**
     * All ten custom fields are copied one by one, so whatever the LDAP account holds replaces the
     * stored values. Both the create path and the update path call this.
     */
    private static void setCustomField(LdapAccount ldapAccount,  UserEntity userEntity) {
        userEntity.setCustomField1(ldapAccount.getCustomField1());
        userEntity.setCustomField2(ldapAccount.getCustomField2());
        userEntity.setCustomField3(ldapAccount.getCustomField3());
        userEntity.setCustomField4(ldapAccount.getCustomField4());
        userEntity.setCustomField5(ldapAccount.getCustomField5());
        userEntity.setCustomField6(ldapAccount.getCustomField6());
        userEntity.setCustomField7(ldapAccount.getCustomField7());
        userEntity.setCustomField8(ldapAccount.getCustomField8());
        userEntity.setCustomField9(ldapAccount.getCustomField9());
        userEntity.setCustomField10(ldapAccount.getCustomField10());
    }
}
