/*
 * Runs one LDAP synchronization pass for a server, covering organizations, accounts and roles
 * according to the server's settings. doSynchronize checks the sync type and loads every sync
 * range of the server. It then deletes previously synced data for each kind that is switched off
 * and hands the ranges to syncInfoBySyncRange. That method loads the ids synced last time, syncs
 * each range through inherited helpers, passes the old id sets to the delete helpers and derives
 * the result code from the number of failed ranges. Steps share state through inherited fields
 * such as ldapSynResult, mainResult and the existSynced id sets.
 */
package com.huawei.campus.ldap.service.synchronizer;

import com.huawei.campus.core.utils.spring.SpringBeanFactory;
import com.huawei.campus.ldap.dao.api.ISyncRangeDao;
import com.huawei.campus.ldap.dao.entity.LdapOrgAssociationEntity;
import com.huawei.campus.ldap.dao.entity.LdapServerEntity;
import com.huawei.campus.ldap.dao.entity.LdapSynResultEntity;
import com.huawei.campus.ldap.service.synchronizer.process.ProcessOrgAccountUtil;
import com.huawei.campus.ldap.service.synchronizer.process.ProcessRoleUtil;
import com.huawei.campus.ldap.service.synchronizer.utils.DealSyncResultUtil;
import com.huawei.enterprise.naas.core.util.CollectionUtil;
import com.huawei.ncecommon.exceptionconvert.exception.BaseException;
import com.huawei.ncecommon.exceptionconvert.exception.common.BusinessException;
import com.huawei.ncecommon.exceptionconvert.exception.common.DataAccessException;
import com.huawei.ncecommon.exceptionconvert.util.StringUtil;

import java.util.HashSet;
import java.util.List;

import org.apache.directory.api.ldap.model.cursor.CursorException;
import org.apache.directory.api.ldap.model.exception.LdapException;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 同步——公共处理类
 */
public class CommonLdapSynchronizer extends LdapSynchronizer {
    private static final Logger LOG = LoggerFactory.getLogger(CommonLdapSynchronizer.class);

    /**
     * Id of the user the sync runs for; it is only passed on to synchronizeOrg.
     */
    private final String userId;

    /**
     * isImSyncGroup decides whether old accounts and roles are kept when account sync is off, and
     * it is passed to both delete helpers at the end of the range sync.
     */
    public CommonLdapSynchronizer(String tenantName, LdapFilterDnService ldapFilterDnService, boolean isImSyncGroup, String userId) {
        this.tenantName = tenantName;
        this.ldapFilterDn = ldapFilterDnService;
        this.isImSyncGroup = isImSyncGroup;
        this.userId = userId;
    }

    @Override
    protected LdapSynResultEntity doSynchronize(LdapServerEntity ldapServer, String connectionIp,
        LdapSynResultEntity synResult) throws BaseException {
        LOG.info("[doSynchronize] Start do common ldap synchronization.");
        // Stored in the shared field first, because the delete helpers and the private methods
        // below write into this.ldapSynResult, not into the parameter.
        this.ldapSynResult = synResult;
        // A synType of -1 aborts before anything is deleted or synced.
        if (ldapServer.getSynType() == -1) {
            LOG.error("The synchronization mode is not configured.");
            throw new BusinessException("validator.ldap.sync.failed.error.0308000073");
        }

        // 查询所有同步范围（同步组织和同步角色时需要所有同步范围，无论以哪个同步范围进行同步都需要清除用完本次同步后，没有用到的老账号和老组织
        ISyncRangeDao syncRangeDao = SpringBeanFactory.getBean(ISyncRangeDao.class);
        List<LdapOrgAssociationEntity> ldapSyncRangeList = syncRangeDao.querySyncRange(-1,
                -1, "", ldapServer.getId());
        // With no ranges, old accounts, organizations and roles of this server are all removed, in
        // that order. The result is returned without setting mainResult or a sync result code.
        if (CollectionUtil.isCollectionEmpty(ldapSyncRangeList)) {
            LOG.error("Ldap sync range list is empty.");
            ProcessOrgAccountUtil.deleteSyncAccount(ldapServer.getTenantId(), ldapServer.getId(), ldapSynResult);
            ProcessOrgAccountUtil.deleteSyncOrg(ldapServer.getTenantId(), ldapServer.getId(), ldapSynResult);
            ProcessRoleUtil.deleteSyncRoleForEmptyRange(ldapServer.getTenantId(), ldapServer.getId());
            return ldapSynResult;
        }

        // Only the value 1 enables organization sync; any other value, 0 included, deletes the
        // organizations synced before.
        boolean isSyncOrg = ldapServer.getSyncOrg() == 1;
        // 不同步组织树,清除老组织/用户组信息
        if (!isSyncOrg) {
            LOG.info("Don't need to synchronize user groups info.");
            ProcessOrgAccountUtil.deleteSyncOrg(ldapServer.getTenantId(), ldapServer.getId(), ldapSynResult);
        }
        // 不同步用户账号信息&不进行用户组同步,清除老用户信息
        boolean isSyncAccount = ldapServer.getSyncAccount() == 1;
        // When isImSyncGroup is true, old accounts and roles are kept even though account sync is
        // off.
        if (!isImSyncGroup) {
            if (!isSyncAccount) {
                LOG.info("Don't need to synchronize user accounts info.");
                ProcessOrgAccountUtil.deleteSyncAccount(ldapServer.getTenantId(), ldapServer.getId(), ldapSynResult);
                ProcessRoleUtil.deleteSyncRoleForEmptyRange(ldapServer.getTenantId(), ldapServer.getId());
            }
        }
        // 非角色同步删除老同步角色
        boolean isSyncRole = ldapServer.getSynType() == 12;
        // isSyncRole is true only for synType 12, so every other sync type clears previously
        // synced roles.
        if (!isSyncRole) {
            LOG.info("Don't need to synchronize role info.");
            ProcessRoleUtil.deleteSyncRoleForEmptyRange(ldapServer.getTenantId(), ldapServer.getId());
        }
        // 修改 ldapserver中ldap的ip
        if (StringUtil.isNotEmpty(connectionIp)) {
            // A non-empty connectionIp replaces the IP on this entity object, which the range sync
            // below receives; an empty one keeps the current IP.
            ldapServer.setIp(connectionIp);
        }
        syncInfoBySyncRange(ldapSyncRangeList, isSyncOrg, isSyncAccount, ldapServer, isSyncRole);
        // mainResult may have been written by dealLdapException; it is copied onto the result only
        // after the range loop has finished or returned.
        ldapSynResult.setMainResult(this.mainResult);

        LOG.info("[doSynchronize]  End to common ldap doSynchronize, Result: {}", this.ldapSynResult);
        return ldapSynResult;

    }

    /**
     * 按照同步范围进行同步
     */
    private void syncInfoBySyncRange(List<LdapOrgAssociationEntity> ldapOrgAssociationList, boolean isSyncOrg,
                                     boolean isSyncAccount, LdapServerEntity ldapServer, boolean isSyncRole)
            throws BaseException {
        // The old id sets are loaded before any range is synced, so they reflect the previous run.
        // Sets for kinds that are switched off are not loaded.
        initSyncOldData(ldapServer.getId(), isSyncOrg, isSyncAccount, isSyncRole);
        int exceptionNumber = 0;
        for (LdapOrgAssociationEntity ldapAssociation : ldapOrgAssociationList) {
            // 校验ldapAssociation的有效性，如果无效就更新同步的异常数号
            if (!validateLdapAssociation(ldapAssociation, ldapServer)) {
                LOG.error("Ldap sync range is invalid. Name: {}", ldapAssociation.getPriorityName());
                exceptionNumber++;
                continue;
            }
            // 通过dn_mapped_controller,获得属组的路径TenantOrgId, 如果无效就更新同步的异常数号
            if (!validateAndInitOrgInfo(ldapServer.getTenantId(), ldapAssociation)) {
                LOG.error("The target user group mapped controller invalid. Doesn't exist");
                exceptionNumber++;
                continue;
            }
            try {
                // 按范围组织树同步
                if (ldapAssociation.getLocalSourceDn() != 1) { // 本地创建的组织不需要同步
                    // A failed organization sync counts one exception and skips the account sync
                    // for this range, so each range adds at most one to exceptionNumber.
                    if (isSyncOrg && !synchronizeOrg(ldapAssociation, ldapServer, this.userId)) {
                        exceptionNumber++;
                        continue;
                    }
                }
                // 按范围进行用户账号同步
                if (isSyncAccount && !synchronizeAccount(ldapAssociation, ldapServer)) {
                    exceptionNumber++;
                }
            } catch (BaseException | CursorException | LdapException ex) {
                // An exception in any range stops the whole run. The remaining ranges, the
                // old-data deletion and the normal result calculation below are all skipped.
                LOG.error("Ldap sync data BaseException", ex);
                dealLdapException(ex);
                return;
            } finally {
                // Runs for each range that reached the try block, including the continue and
                // return paths inside it, but not for ranges rejected by the two checks above.
                clearGlobalVar();
            }
        }
        // Reached only when no range threw, and it uses the id sets loaded before the loop.
        ProcessOrgAccountUtil.deleteSyncOrgAndAccount(existSyncedOrgIdSet, existSyncedAccountIdSet, ldapServer,
                this.isImSyncGroup, this.ldapSynResult);
        ProcessRoleUtil.deleteSyncRole(existSyncedRoleIdSet, ldapServer, this.isImSyncGroup);
        // 设置sync_result同步结果 及详细信息
        setLdapSyncResult(ldapOrgAssociationList.size(), exceptionNumber);
        DealSyncResultUtil.dealSyncResultDetail(this.ldapSynResult);
        clearAllGlobalVar();
    }

    /**
     * Sets sync result 1, writes the exception message into mainResult and still records the
     * result detail. The exception is therefore reported in the result, not rethrown.
     */
    private void dealLdapException(Exception e) throws DataAccessException {
        LOG.error("Ldap sync data CursorException or LdapException", e);
        DealSyncResultUtil.setSyncResultMsg(e, this.mainResult);
        ldapSynResult.setSyncResult(1);
        DealSyncResultUtil.dealSyncResultDetail(this.ldapSynResult);
        clearAllGlobalVar();
    }

    /**
     * <同步总数requestNumber,失败总数exceptionMinus>
     */
    private void setLdapSyncResult(int requestNumber, int exceptionMinus) {
        // Example: with 3 ranges and 1 failure the result is 2, or 1 if orgAndAccountAllFail
        // holds. With 3 of 3 failed it is 1. With 0 failures it is 0 only if
        // orgAndAccountAllSuccess also holds; otherwise the inner branch decides.
        if (!(exceptionMinus == 0 && DealSyncResultUtil.orgAndAccountAllSuccess(this.ldapSynResult))) {
            if (requestNumber == exceptionMinus || DealSyncResultUtil.orgAndAccountAllFail(this.ldapSynResult)) {
                ldapSynResult.setSyncResult(1);
            } else {
                ldapSynResult.setSyncResult(2);
            }
        } else {
            ldapSynResult.setSyncResult(0);
        }
    }


    /**
     * 初始化上次用户、组数据
     */
    private void initSyncOldData(String ldapId, boolean isSyncGroup, boolean isSyncAccount, boolean isSyncRole)
            throws DataAccessException {
        // A false flag leaves the matching field as it was, so the delete helpers get whatever
        // value the base class already holds for it.
        if (isSyncGroup) {
            this.existSyncedOrgIdSet = new HashSet<>(ProcessOrgAccountUtil.querySyncedOldGroupByPage(ldapId));
        }
        if (isSyncAccount) {
            this.existSyncedAccountIdSet = new HashSet<>(ProcessOrgAccountUtil.querySyncedOldAccountByPage(ldapId));
        }
        if (isSyncRole) {
            this.existSyncedRoleIdSet = new HashSet<>(ProcessRoleUtil.querySyncedOldRoleId(ldapId));
        }
    }

}
