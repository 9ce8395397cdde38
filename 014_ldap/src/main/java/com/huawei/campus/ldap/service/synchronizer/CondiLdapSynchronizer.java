/*
 * Runs an account-only LDAP synchronization for a server; organizations and roles are not synced
 * here. doSynchronize checks the sync type and loads the server's sync ranges. If there are none,
 * it deletes all previously synced accounts; otherwise it passes the ranges to syncInfoByAsso.
 * That method loads the ids of accounts synced last time and runs synchronizeAccount for each
 * range whose target organization resolves. It then deletes old accounts through the shared helper
 * and sets the result code from the failure count.
 */
package com.huawei.campus.ldap.service.synchronizer;

import com.huawei.campus.account.common.util.spring.BeanFactory;
import com.huawei.campus.ldap.dao.api.ISyncRangeDao;
import com.huawei.campus.ldap.dao.entity.LdapOrgAssociationEntity;
import com.huawei.campus.ldap.dao.entity.LdapServerEntity;
import com.huawei.campus.ldap.dao.entity.LdapSynResultEntity;
import com.huawei.campus.ldap.service.synchronizer.process.ProcessOrgAccountUtil;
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

public class CondiLdapSynchronizer extends LdapSynchronizer {

    private static final Logger LOG = LoggerFactory.getLogger(CondiLdapSynchronizer.class);

    /**
     * No group-sync flag or user id is taken here; false is passed explicitly where the delete
     * helper needs the flag.
     */
    public CondiLdapSynchronizer(String tenantName, LdapFilterDnService ldapFilterDnService) {
        this.tenantName = tenantName;
        this.ldapFilterDn = ldapFilterDnService;
    }

    @Override
    protected LdapSynResultEntity doSynchronize(LdapServerEntity ldapServer, String connectionIp,
        LdapSynResultEntity ldapSynResult) throws BaseException {
        LOG.info("[CondiLdapSynchronizer]start do condiLdapSynchronizer");
        // Stored in the shared field so the inherited sync steps and the delete helper write into
        // the caller's result object.
        this.ldapSynResult = ldapSynResult;

        if (ldapServer.getSynType() == -1) {
            LOG.error("[CondiLdapSynchronizer]ldap is not config syn type");
            throw new BusinessException("validator.ldap.sync.failed.error.0308000073");
        }
        String ldapServerId = ldapServer.getId();
        ISyncRangeDao syncRangeDao = BeanFactory.getBean(ISyncRangeDao.class);
        List<LdapOrgAssociationEntity> ldapOrgAssociationList = syncRangeDao.querySyncRange(-1,
                -1, "", ldapServerId);

        // 同步用户账号信息时,为空，清除老用户信息
        if (CollectionUtil.isCollectionEmpty(ldapOrgAssociationList)) {
            LOG.error("[CondiLdapSynchronizer]ldap associationList is empty");
            // Only accounts are removed on this path; no sync result code or mainResult is set
            // before returning.
            ProcessOrgAccountUtil.deleteSyncAccount(ldapServer.getTenantId(), ldapServerId, this.ldapSynResult);
            return ldapSynResult;
        }

        // 修改 ldapserver中ldap的ip
        if (StringUtil.isNotEmpty(connectionIp)) {
            ldapServer.setIp(connectionIp);
        }
        syncInfoByAsso(ldapOrgAssociationList, ldapServer);
        this.ldapSynResult.setMainResult(mainResult);
        LOG.info("[CondiLdapSynchronizer]ldap sync result,synResult:{}", ldapSynResult);
        return this.ldapSynResult;
    }

    /**
     * 按照同步范围进行同步
     */
    private void syncInfoByAsso(List<LdapOrgAssociationEntity> ldapOrgAssociationList, LdapServerEntity ldapServer)
            throws BaseException {

        // 查询老的用户
        initSyncOldData(ldapServer.getId(), false, true);
        int exceptionNumber = 0;
        for (LdapOrgAssociationEntity ldapAsso : ldapOrgAssociationList) {
            // 通过dn_mapped_controller,获得属组的路径TenantOrgId, 如果无效就更新同步的异常数号
            if (!validateAndInitOrgInfo(ldapServer.getTenantId(), ldapAsso)) {
                LOG.error("[CondiLdapSynchronizer] ldap validateOrginfo is null");
                exceptionNumber++;
                continue;
            }
            try {
                // Each range adds at most one to exceptionNumber, either here or at the
                // organization check above.
                if (!synchronizeAccount(ldapAsso, ldapServer)) {
                    exceptionNumber++;
                }
            } catch (BaseException | CursorException | LdapException ex) {
                // An exception ends the run. The remaining ranges, the old-account deletion and
                // the result calculation below are skipped, and the code is set to 1 directly.
                LOG.error("ldap sync data cursorException or ldapException: ", ex);
                DealSyncResultUtil.setSyncResultMsg(ex, mainResult);
                ldapSynResult.setSyncResult(1);
                return;
            } finally {
                // Runs for every range that reached the try block, including the return path, but
                // not for ranges rejected by the organization check.
                clearGlobalVar();
            }
        }

        // null is passed as the organization id set and false as the group-sync flag, since old
        // organizations are never loaded in this class.
        ProcessOrgAccountUtil.deleteSyncOrgAndAccount(null, existSyncedAccountIdSet, ldapServer, false, ldapSynResult);

        clearAllGlobalVar();
        // Example: 4 ranges with 4 failures give 1; 4 with 2 failures give 2 unless
        // orgAndAccountAllFail holds; 0 failures give 0 only if orgAndAccountAllSuccess also
        // holds.
        if (!(exceptionNumber == 0 && DealSyncResultUtil.orgAndAccountAllSuccess(this.ldapSynResult))) {
            if (exceptionNumber == ldapOrgAssociationList.size()
                    || DealSyncResultUtil.orgAndAccountAllFail(this.ldapSynResult)) {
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
    private void initSyncOldData(String ldapId, boolean isSyncGroup, boolean isSyncAccount)
            throws DataAccessException {
        // This class only calls it with isSyncGroup false, so existSyncedOrgIdSet is never set
        // here.
        if (isSyncGroup) {
            existSyncedOrgIdSet = new HashSet<>(ProcessOrgAccountUtil.querySyncedOldGroupByPage(ldapId));
        }
        if (isSyncAccount) {
            existSyncedAccountIdSet = new HashSet<>(ProcessOrgAccountUtil.querySyncedOldAccountByPage(ldapId));
        }
    }
}
