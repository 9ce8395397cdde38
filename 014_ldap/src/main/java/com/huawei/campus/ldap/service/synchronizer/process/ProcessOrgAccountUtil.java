/*
 * Removes accounts and organizations (user groups) synchronized from an LDAP server, and prepares
 * lookups used during synchronization. Old account and org ids are read page by page from the
 * relation DAOs and split into batches of 1000. Each batch is deleted through the user or
 * user-group service, then its LDAP relation rows are removed and a DMQ message is published.
 * Every success and failure is written into the LdapSynResultEntity passed down the call chain.
 * The file also maps a user-group lookup onto an entity and fills a guid-to-relation map in chunks
 * of 10000 guids.
 */
package com.huawei.campus.ldap.service.synchronizer.process;

import com.huawei.campus.accessuser.min.service.impl.UserManagerMinServiceImpl;
import com.huawei.campus.accessuser.service.entity.User;
import com.huawei.campus.accessuser.service.output.DeleteUsersOutput;
import com.huawei.campus.account.common.util.AlgorithmUtil;
import com.huawei.campus.account.common.util.spring.BeanFactory;
import com.huawei.campus.accountservice.common.dmq.model.IAECommonModel;
import com.huawei.campus.accountservice.common.dmq.producer.IAEDmqProducer;
import com.huawei.campus.ldap.dao.api.IAccountRelaLdapDao;
import com.huawei.campus.ldap.dao.api.IOrgRelaLdapDao;
import com.huawei.campus.ldap.dao.entity.AccountRelaLdapEntity;
import com.huawei.campus.ldap.dao.entity.ExLdapOrganization;
import com.huawei.campus.ldap.dao.entity.LdapServerEntity;
import com.huawei.campus.ldap.dao.entity.LdapSynResultEntity;
import com.huawei.campus.ldap.model.dto.IaeDeleteOrgRelaLdapDto;
import com.huawei.campus.ldap.service.synchronizer.LdapModel;
import com.huawei.campus.ldap.service.synchronizer.LdapOrganization;
import com.huawei.campus.usergroupmanager.entity.UserGroupEntity;
import com.huawei.campus.usergroupmanager.service.api.UsergroupService;
import com.huawei.campus.usergroupmanager.service.entity.DeleteFailDetail;
import com.huawei.campus.usergroupmanager.service.entity.DeleteUserGroupListInput;
import com.huawei.campus.usergroupmanager.service.entity.DeleteUserGroupListOutput;
import com.huawei.campus.usergroupmanager.service.entity.GetUserGroupOutput;
import com.huawei.enterprise.naas.core.util.CollectionUtil;
import com.huawei.enterprise.naas.unified.persistence.hibernate.api.annotation.HWTransactional;
import com.huawei.ncecommon.exceptionconvert.exception.BaseException;
import com.huawei.ncecommon.exceptionconvert.exception.common.DataAccessException;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.stream.Collectors;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 同步组织账号工具类
 *
 */
public final class ProcessOrgAccountUtil {
    private static final Logger LOG = LoggerFactory.getLogger(ProcessOrgAccountUtil.class);

    /**
     * max number of org guids per query
     */
    private static final int MAX_QUERY_LENGTH = 10000;

    /**
     * Private constructor, so the class only serves as a holder of static helpers.
     */
    private ProcessOrgAccountUtil() {
    }

    /**
     * 查询旧有 account id
     *
     * @param ldapId ldapId
     * @return account id list
     */
    public static List<String> querySyncedOldAccountByPage(String ldapId) throws DataAccessException {
        // The DAO is fetched from the Spring bean factory on each call rather than held in a
        // field.
        IAccountRelaLdapDao accountRelLdapDao = BeanFactory.getBean(IAccountRelaLdapDao.class);
        int totalCount = accountRelLdapDao.getCountByLdapServerId(ldapId);
        // Ceiling division into pages of 50000: 120000 rows give 2 full pages plus 1 partial page,
        // so 3; 100000 gives exactly 2; 0 gives 0, so the loop is skipped and an empty list is
        // returned.
        int pageCount = totalCount % 50000 == 0 ? totalCount
                / 50000 : totalCount / 50000 + 1;
        List<String> accountIdList = new ArrayList<>();

        LOG.info("querySyncedOldAccountByPage: totalCount: {}, pageCount: {}", totalCount, pageCount);
        // Page numbers passed to the DAO start at 1 and use the same page size of 50000 as the
        // page count.
        for (int i = 1; i <= pageCount; i++) {
            List<String> tmpAccountIds = accountRelLdapDao.getPageAccountIdsByLdapServerId(ldapId, i,
                    50000);
            // Ids are appended in page order and duplicates are not removed.
            accountIdList.addAll(tmpAccountIds);
            LOG.info("Every Page: {}", tmpAccountIds.size());
        }
        return accountIdList;
    }

    /**
     * 查询旧有组织
     *
     * @param ldapId ldapId
     * @return 组织信息
     * @throws DataAccessException E
     */
    public static List<String> querySyncedOldGroupByPage(String ldapId) throws DataAccessException {
        IOrgRelaLdapDao orgRelLdapDao = BeanFactory.getBean(IOrgRelaLdapDao.class);
        // The total from the org relation table drives the page count, in the same way as the
        // account query.
        int totalCount = orgRelLdapDao.getCountByLdapServerId(ldapId);
        // Same ceiling division as for accounts: a remainder adds one extra page, and a count of 0
        // yields no pages.
        int pageCount = totalCount % 50000 == 0 ? totalCount
                / 50000 : totalCount / 50000 + 1;

        LOG.info("querySyncedOldGroupByPage: totalCount: {}, pageCount: {}", totalCount, pageCount);
        List<String> orgIdList = new ArrayList<>();
        int i = 1;
        // Walks pages 1 through pageCount, and each page's org ids are appended to the result.
        while (i <= pageCount) {
            List<String> tmpOrgIds = orgRelLdapDao.getPageOrgIdsByLdapServerId(ldapId, i,
                    50000);
            orgIdList.addAll(tmpOrgIds);
            i++;
        }
        return orgIdList;
    }

    /**
     * 删除多余的组织和账号
     *
     * @param syncedOrgIdSet 组织ID
     */
    public static void deleteSyncOrgAndAccount(Set<String> syncedOrgIdSet, Set<String> syncedAccountIdSet,
            LdapServerEntity ldapServer, boolean isImSyncGroup, LdapSynResultEntity syncResult)
            throws BaseException {
        String ldapId = ldapServer.getId();
        String tenantId = ldapServer.getTenantId();
        // Accounts are deleted before organizations. Each caller-owned set is cleared only after
        // its deletion returns normally, so an exception leaves the remaining ids in the set.
        if (!CollectionUtil.isCollectionEmpty(syncedAccountIdSet)) {
            LOG.info("To be del useless account, total: {} ", syncedAccountIdSet.size());
            // The set is copied into a list because the batching helper works on a list.
            List<String> deleteAccountIds = new ArrayList<>(syncedAccountIdSet);
            deleteSyncAccountAndRelByPage(tenantId, deleteAccountIds, syncResult);
            syncedAccountIdSet.clear();
        }
        if (!CollectionUtil.isCollectionEmpty(syncedOrgIdSet)) {
            LOG.info("To be del useless org, total: {}", syncedOrgIdSet.size());
            List<String> deleteOrgIds = new ArrayList<>(syncedOrgIdSet);
            // The caller's isImSyncGroup flag is passed through and becomes the recursion option
            // of the group delete.
            deleteSyncOrgAndRelByPage(tenantId, ldapId, deleteOrgIds, isImSyncGroup, syncResult);
            syncedOrgIdSet.clear();
        }
    }

    /**
     * 删除同步的account
     *
     * @param tenantId 租户ID
     * @param ldapId   ldap标识
     */
    public static void deleteSyncAccount(String tenantId, String ldapId,
            LdapSynResultEntity syncResult) throws DataAccessException {
        // Collects every account linked to this LDAP server, regardless of whether it still exists
        // in the directory.
        List<String> accountIdList = querySyncedOldAccountByPage(ldapId);
        // An empty relation list ends the call early, so no delete or message is issued.
        if (CollectionUtil.isCollectionEmpty(accountIdList)) {
            LOG.warn("Account relation ldap list is empty, nothing to delete.");
            return;
        }

        LOG.info("Start. Total number of accounts to be deleted: {}", accountIdList.size());
        deleteSyncAccountAndRelByPage(tenantId, accountIdList, syncResult);
    }

    /**
     * 分页删除数据库
     *
     * @param tenantId 租户id
     * @param accountIdList 用户id列表
     */
    private static void deleteSyncAccountAndRelByPage(String tenantId, List<String> accountIdList,
            LdapSynResultEntity syncResult) throws DataAccessException {
        // Ids are split into sublists of at most 1000, and each sublist is deleted in its own
        // call.
        List<List<String>> dividedAccountList = AlgorithmUtil.getDividedList(accountIdList,
                1000);
        for (List<String> tmpDividedAccountIds : dividedAccountList) {
            deleteSyncAccountAndRelFromDb(tenantId, tmpDividedAccountIds, syncResult);
        }
    }

    /**
     * delete account
     *
     * @param tenantId 租户id
     * @param accountIds account id
     * @param syncResult 同步返回信息
     * @throws DataAccessException E
     */
    @HWTransactional
    private static void deleteSyncAccountAndRelFromDb(String tenantId, List<String> accountIds,
            LdapSynResultEntity syncResult) throws DataAccessException {
        // The user service reports deleted users and failed users in separate lists, and the two
        // lists are handled independently below.
        DeleteUsersOutput deleteUsersOutput = UserManagerMinServiceImpl.getInstance().batchDeleteUsers(accountIds,
                tenantId);
        // Only successfully deleted users get their relation rows removed and a message sent, so
        // failed accounts stay linked to the LDAP server.
        if (!CollectionUtil.isCollectionEmpty(deleteUsersOutput.getSuccessList())) {
            List<String> successAccounts = new ArrayList<>();
            List<IAECommonModel> data = new ArrayList<>();
            for (User user: deleteUsersOutput.getSuccessList()) {
                successAccounts.add(user.getId());
                data.add(new IAECommonModel(user.getId()));
            }
            IAccountRelaLdapDao accountRelLdapDao = BeanFactory.getBean(IAccountRelaLdapDao.class);
            accountRelLdapDao.deleteAccountRelaLdapByAccountIds(successAccounts);
            // One message is sent per batch, carrying one IAECommonModel per deleted account id.
            IAEDmqProducer.sendDmqMessage("IAE_TYPE_ACCOUNT_LDAP_ACCOUNT_RELATION", tenantId, null, null,
                    data);
            recordDelUserDetailResult(deleteUsersOutput.getSuccessList(), true, syncResult);
            // This batch's success count is passed to both the delete counter and the overall
            // account counter.
            syncResult.setSyncAccountDelete(successAccounts.size());
            syncResult.setSyncAccountCount(successAccounts.size());
        }
        // Failures are recorded with the user's description as the reason, and their count goes to
        // the overall and failed counters.
        if (!CollectionUtil.isCollectionEmpty(deleteUsersOutput.getFailList())) {
            recordDelUserDetailResult(deleteUsersOutput.getFailList(), false, syncResult);
            syncResult.setSyncAccountCount(deleteUsersOutput.getFailList().size());
            syncResult.setSyncAccountDeleteFailed(deleteUsersOutput.getFailList().size());
        }
    }

    /**
     * Writes one result entry per user, with the id and user name. Failed entries also carry the
     * user's description.
     */
    private static void recordDelUserDetailResult(List<User> userList, boolean isSuccess, LdapSynResultEntity syncResult)
            throws DataAccessException {
        if (isSuccess) {
            for (User tmpUser : userList) {
                syncResult.recordSuccess(1, 2,
                        tmpUser.getId(), tmpUser.getUserName());
            }
        } else {
            for (User tmpUser : userList) {
                syncResult.recordFailed(1, 2,
                        tmpUser.getId(), tmpUser.getUserName(), tmpUser.getDescription());
            }
        }
    }

    /**
     * delete sync group entity.
     *
     * @param tenantId tenant id
     * @param ldapId ldap id
     * @param syncResult sync result
     * @throws BaseException exception
     */
    public static void deleteSyncOrg(String tenantId, String ldapId, LdapSynResultEntity syncResult)
            throws BaseException {
        // Gathers every org linked to this LDAP server, so the call removes all of its
        // synchronized groups.
        List<String> orgIdList = querySyncedOldGroupByPage(ldapId);
        if (CollectionUtil.isCollectionEmpty(orgIdList)) {
            LOG.warn("Org relation ldap list is empty, nothing to delete.");
            return;
        }

        LOG.info("Start. Total number of org to be deleted: {}", orgIdList.size());
        // Recursion is false here, so member users and guests are not recorded in this path.
        deleteSyncOrgAndRelByPage(tenantId, ldapId, orgIdList, false, syncResult);
    }

    /**
     * 分页删除数据库
     *
     * @param tenantId 租户id
     * @param orgRelLdapList 组织列表
     * @param isImSyncGroup sync group flag
     */
    private static void deleteSyncOrgAndRelByPage(String tenantId, String ldapId, List<String> orgRelLdapList,
            boolean isImSyncGroup, LdapSynResultEntity syncResult) throws BaseException {
        // Batches of 1000 org ids, each deleted by a separate call.
        List<List<String>> dividedOrgList = AlgorithmUtil.getDividedList(orgRelLdapList,
                1000);
        for (List<String> tmpOrgRelLdapEntityList : dividedOrgList) {
            deleteSyncOrgAndRelFromDb(tmpOrgRelLdapEntityList, tenantId, ldapId, isImSyncGroup, syncResult);
        }
    }

    /**
     * 删除组与组织关系
     *
     * @param tenantId   租户id
     * @param orgIdList 组织关系
     */
    @HWTransactional
    private static void deleteSyncOrgAndRelFromDb(List<String> orgIdList, String tenantId, String ldapId,
            boolean syncGroup, LdapSynResultEntity syncResult) throws BaseException {
        // The request flags an LDAP delete and sets recursion from syncGroup, so member deletion
        // follows the caller's sync-group setting.
        DeleteUserGroupListInput deleteUserGroupInput = new DeleteUserGroupListInput();
        deleteUserGroupInput.setTenantId(tenantId);
        deleteUserGroupInput.setUserGroupIdList(orgIdList);
        deleteUserGroupInput.setDeleteLadp(true);
        deleteUserGroupInput.setRecursion(syncGroup);
        DeleteUserGroupListOutput userGroupOut = UsergroupService.getInstance()
                .deleteUserGroupList(deleteUserGroupInput);
        // A null output or an empty id-to-name map skips the success handling. The map's keys are
        // the ids of the groups actually deleted.
        if (userGroupOut != null && !CollectionUtil.isMapEmpty(userGroupOut.getGroupId2NameMap())) {
            Map groupId2NameMap = userGroupOut.getGroupId2NameMap();
            List<String> successOrgIds = new ArrayList<>(groupId2NameMap.keySet());
            LOG.info("successOrgIds size: {}", successOrgIds.size());
            List<String> ldapIdList = new ArrayList<>();
            // Relation rows are removed only for this LDAP server and only for the groups that
            // were deleted successfully.
            ldapIdList.add(ldapId);
            IOrgRelaLdapDao orgRelaLdapDao = BeanFactory.getBean(IOrgRelaLdapDao.class);
            orgRelaLdapDao.deleteOrgRelaLdapByLdapIdsAndOrgIds(ldapIdList, successOrgIds);
            IaeDeleteOrgRelaLdapDto iaeDeleteOrgRelaLdapDto = new IaeDeleteOrgRelaLdapDto();
            iaeDeleteOrgRelaLdapDto.setLdapServerIds(ldapIdList);
            iaeDeleteOrgRelaLdapDto.setSuccessIdList(successOrgIds);

            // A single message covers the whole batch. It has a random UUID and the DTO's JSON
            // with the server id and the deleted org ids.
            IAEDmqProducer.sendDmqMessage("IAE_TYPE_ACCOUNT_LDAP_ORG_RELATION",
                    tenantId, null, null,
                    new IAECommonModel(UUID.randomUUID().toString(), iaeDeleteOrgRelaLdapDto.convertToJson()));
            // The raw map is cast entry by entry. Each value is recorded as the identifier, and
            // its last path segment is recorded as the name.
            for (Map.Entry tmpMap : (Set<Map.Entry>) groupId2NameMap.entrySet()) {
                syncResult.recordSuccess(0, 2,
                        (String) tmpMap.getValue(), getNameFromFullPath((String) tmpMap.getValue()));
            }
            syncResult.setSyncOrgCount(successOrgIds.size());
            syncResult.setSyncOrgDelete(successOrgIds.size());
            // With recursion on, the users and guests removed along with the groups are also
            // counted as deleted accounts.
            if (syncGroup) {
                recordDelUserDetail(userGroupOut.getUserId2NameMap(), userGroupOut.getGuestId2NameMap(), syncResult);
            }
        }
        // Failures are checked separately from successes, so one batch can record both. Each
        // failure uses the group name and the service's error code.
        if (userGroupOut != null && !CollectionUtil.isCollectionEmpty(userGroupOut.getDeleteFailDetailList())) {
            List deleteGrpFailDetails = userGroupOut.getDeleteFailDetailList();
            LOG.info("FailedDeleteOrg size: {}", deleteGrpFailDetails.size());
            for (DeleteFailDetail tmpDelGrp : (List<DeleteFailDetail>) deleteGrpFailDetails) {
                syncResult.recordFailed(0, 2,
                        tmpDelGrp.getDeviceGroupName(), getNameFromFullPath(tmpDelGrp.getDeviceGroupName()),
                        tmpDelGrp.getErrCode());
            }
            syncResult.setSyncOrgCount(deleteGrpFailDetails.size());
            syncResult.setSyncOrgDeleteFailed(deleteGrpFailDetails.size());
        }
    }

    /**
     * Returns the part after the last backslash: "A\B\C" gives "C", and a name without a backslash
     * is returned unchanged. The argument must not be null.
     */
    private static String getNameFromFullPath(String fullPathName) {
        if (fullPathName.contains("\\")) {
            return fullPathName.substring(fullPathName.lastIndexOf('\\') + 1);
        }
        return fullPathName;
    }

    private static void recordDelUserDetail(Map<String, String> userId2NameMap, Map<String, String> guestId2NameMap,
            LdapSynResultEntity syncResult) throws DataAccessException {
        // Relation rows are read here to attach each deleted user's base DN to its result entry.
        IAccountRelaLdapDao accountRelLdapDao = BeanFactory.getBean(IAccountRelaLdapDao.class);
        if (!CollectionUtil.isMapEmpty(userId2NameMap)) {
            LOG.info("userId2NameMap size: {}", userId2NameMap.size());
            List<String> userIds = new ArrayList<>(userId2NameMap.keySet());
            // Base DNs are looked up in slices of 1000 user ids to keep each query bounded.
            List<List<String>> divUserList = AlgorithmUtil.getDividedList(userIds, 1000);
            // Maps account id to base DN, filled from every slice before any result is recorded.
            Map<String, String> userId2DnMap = new HashMap<>();
            for (List<String> tmpList : divUserList) {
                List<AccountRelaLdapEntity> relEns = accountRelLdapDao.getAccountRelByIds(tmpList);
                relEns.forEach(entity ->
                        userId2DnMap.put(entity.getAccountId(), entity.getBaseDn())
                );
            }
            // A user without a relation row gets a null DN, because the map lookup returns null.
            for (String tmpUserId : userIds) {
                syncResult.recordSuccess(1, 2,
                        userId2DnMap.get(tmpUserId), userId2NameMap.get(tmpUserId));
            }
            // The counters receive the number of user ids from the service map, not the number of
            // DN lookups that succeeded.
            syncResult.setSyncAccountDelete(userIds.size());
            syncResult.setSyncAccountCount(userIds.size());
        }
        // Guests have no relation lookup and are recorded with an empty identifier and their name.
        if (!CollectionUtil.isMapEmpty(guestId2NameMap)) {
            LOG.info("guestId2NameMap size: {}", guestId2NameMap.size());
            List<String> guestIds = new ArrayList<>(guestId2NameMap.keySet());
            for (String tmpUserId : guestIds) {
                syncResult.recordSuccess(1, 2,
                        "", guestId2NameMap.get(tmpUserId));
            }
            syncResult.setSyncAccountDelete(guestIds.size());
            syncResult.setSyncAccountCount(guestIds.size());
        }
    }

    /**
     * 获取用户组数据
     *
     * @param orgId    用户组id
     * @param tenantId 租户id
     * @return 用户组信息
     */
    public static UserGroupEntity getDestUserGroup(String orgId, String tenantId) {
        // The service is queried with a null third argument, and a null result is treated as a
        // missing group.
        GetUserGroupOutput userGroupOut = UsergroupService.getInstance().getUserGroup(orgId, tenantId, null);
        // Callers must handle the null return, which occurs when the group is not found.
        if (null == userGroupOut) {
            LOG.error("The target user group is not exist. OrgId: {}", orgId);
            return null;
        }

        // Copies only tenant, parent, id, full path name (as fullName), name and bsid. Other
        // entity fields keep their defaults.
        UserGroupEntity userGroupEntity = new UserGroupEntity();
        userGroupEntity.setTenantId(userGroupOut.getTenantId());
        userGroupEntity.setParentId(userGroupOut.getParentId());
        userGroupEntity.setId(userGroupOut.getId());
        userGroupEntity.setFullName(userGroupOut.getFullPathName());
        userGroupEntity.setName(userGroupOut.getName());
        userGroupEntity.setBsid(userGroupOut.getBsid());

        return userGroupEntity;
    }

    /**
     * 初始化组织关系Map
     *
     * @param ldapOrgList           LDAP组织列表
     * @param orgGuidAndRelWithUserGrpMap orgGuidAndRelWithUserGrpMap
     * @param ldapServerId          ldapServerId
     */
    public static void initOrgRelMap(List<LdapOrganization> ldapOrgList,
                                     Map<String, ExLdapOrganization> orgGuidAndRelWithUserGrpMap, String ldapServerId)
            throws DataAccessException {
        // Fills the caller's map in place, keyed by guid, with the relation rows already stored
        // for this LDAP server.
        IOrgRelaLdapDao orgRelLdapDao = BeanFactory.getBean(IOrgRelaLdapDao.class);

        // Guids are deduplicated, keeping first-occurrence order, so no guid is queried twice.
        List<String> orgGuids = ldapOrgList.stream().map(LdapModel::getGuid).distinct()
                .collect(Collectors.toList());
        int len = orgGuids.size();
        // The first window ends at the list size or MAX_QUERY_LENGTH, whichever is smaller.
        int end = Math.min(len, MAX_QUERY_LENGTH);

        List<ExLdapOrganization> existOrgList;
        int start = 0;
        // With 25000 guids the windows are [0,10000), [10000,20000) and [20000,25000). With none,
        // the loop is skipped and the map is left unchanged.
        while (start < len) {
            LOG.info("getLdapOrgIdsInOrgGuid from {} to {}", start, end);
            existOrgList = orgRelLdapDao.getLdapOrgIdsInOrgGuid(orgGuids.subList(start, end), ldapServerId);
            // A guid already in the map is overwritten by the row returned from the database.
            existOrgList.forEach(
                    ldapOrganization -> orgGuidAndRelWithUserGrpMap.put(ldapOrganization.getGuid(), ldapOrganization));

            // Both bounds move forward by one chunk, and end is clamped so that subList never goes
            // past the list size.
            start += MAX_QUERY_LENGTH;
            end += MAX_QUERY_LENGTH;
            end = Math.min(end, len);
        }
    }
}
