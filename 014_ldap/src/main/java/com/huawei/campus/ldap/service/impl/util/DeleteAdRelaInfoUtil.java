/*
 * Removes what a given LDAP server's sync created for a tenant: one method deletes the synced user
 * groups, the other the synced accounts. Both follow the same path. They look up the IDs
 * previously synced for the server and stop with a warning if there are none. Otherwise they split
 * the IDs, passing 1000 as the size argument, and hand each piece to the owning service for
 * deletion. The two methods share no state, and neither relies on the other having run first.
 */
package com.huawei.campus.ldap.service.impl.util;

import com.huawei.campus.accessuser.min.service.impl.UserManagerMinServiceImpl;
import com.huawei.campus.account.common.util.AlgorithmUtil;
import com.huawei.campus.ldap.service.synchronizer.process.ProcessOrgAccountUtil;
import com.huawei.campus.usergroupmanager.service.api.UsergroupService;
import com.huawei.campus.usergroupmanager.service.entity.DeleteUserGroupListInput;
import com.huawei.enterprise.naas.core.util.CollectionUtil;
import com.huawei.enterprise.naas.unified.persistence.hibernate.api.annotation.HWTransactional;
import com.huawei.ncecommon.exceptionconvert.exception.BaseException;

import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 删除AD同步信息
 *
 */
public final class DeleteAdRelaInfoUtil {
    private static final Logger LOG = LoggerFactory.getLogger(DeleteAdRelaInfoUtil.class);

    private DeleteAdRelaInfoUtil() {
    }

    /**
     * 删除同步的组织
     *
     * @param ldapServerId LDAP服务器ID
     * @param tenantId 租户ID
     * @throws BaseException BaseException
     */
    @HWTransactional
    public static void deleteSyncOrg(String ldapServerId, String tenantId) throws BaseException {
        // IDs are looked up by server alone; the tenant ID is used only when building each delete
        // request.
        List<String> orgIdList = ProcessOrgAccountUtil.querySyncedOldGroupByPage(ldapServerId);

        if (CollectionUtil.isCollectionEmpty(orgIdList)) {
            LOG.warn("Org relation ldap list is empty, nothing to delete.");
            return;
        }
        LOG.info("Start. Total number of org to be deleted: {}", orgIdList.size());

        // The split keeps each delete request bounded, and every sublist becomes its own call to
        // the user group service.
        List<List<String>> dividedOrgList = AlgorithmUtil.getDividedList(orgIdList, 1000);
        for (List<String> tmpOrgRelLdapEntityList : dividedOrgList) {
            DeleteUserGroupListInput deleteUserGroupInput = new DeleteUserGroupListInput();
            deleteUserGroupInput.setTenantId(tenantId);
            deleteUserGroupInput.setUserGroupIdList(tmpOrgRelLdapEntityList);
            // Marks this request as an LDAP-side deletion for the user group service, in addition
            // to the tenant and ID list.
            deleteUserGroupInput.setDeleteLadp(true);
            UsergroupService.getInstance().deleteAdOrLdapUserGroupList(deleteUserGroupInput);
            LOG.info("success delete UserGroup. number of UserGroup to be deleted:{}",
                tmpOrgRelLdapEntityList.size());
        }
    }

    /**
     * 删除同步的账号
     *
     * @param ldapServerId LDAP服务器ID
     * @param tenantId 租户ID
     * @throws BaseException BaseException
     */
    @HWTransactional
    public static void deleteSyncAccount(String ldapServerId, String tenantId) throws BaseException {
        // Account IDs come from the server's sync relations only; an empty result ends the method
        // before any delete call.
        List<String> accountIdList = ProcessOrgAccountUtil.querySyncedOldAccountByPage(ldapServerId);

        if (CollectionUtil.isCollectionEmpty(accountIdList)) {
            LOG.warn("Account relation ldap list is empty, nothing to delete.");
            return;
        }
        LOG.info("Start. Total number of accounts to be deleted: {}", accountIdList.size());

        // Uses the same batching as for groups: each sublist goes to a separate
        // batchDeleteAdOrLdapUsers call together with the tenant ID.
        List<List<String>> dividedAccountList = AlgorithmUtil.getDividedList(accountIdList, 1000);
        for (List<String> tmpDividedAccountIds : dividedAccountList) {
            UserManagerMinServiceImpl.getInstance()
                .batchDeleteAdOrLdapUsers(tmpDividedAccountIds, tenantId);
            LOG.info("success delete user. number of accounts to be deleted:{}",
                tmpDividedAccountIds.size());
        }
    }
}
