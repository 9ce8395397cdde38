/*
 * Removes each listed LDAP server's synced data and configuration on a worker thread. For each id,
 * run() sets the scheduler status to 6 and clears accounts, orgs and empty roles through
 * deleteLdapInfos. Only when no account or org deletion failed does deleteLdapRelaInfo remove the
 * external groups, the scheduled sync, the org references, the server row and its cache, then
 * clear alarms and send DMQ notices. Whenever deleteLdapInfos returns without throwing,
 * LdapDeleteSynResDetailThread is queued to purge the result history, even after an early return.
 * The finally block resets the scheduler status for every id, and a failure on one id does not
 * stop the next.
 */
package com.huawei.campus.ldap.service.task.runable;

import com.huawei.bsp.commonlib.threadmgr.concurrent.api.ManagedExecutors;
import com.huawei.campus.account.common.util.spring.BeanFactory;
import com.huawei.campus.accountservice.common.dmq.producer.PortalMacDmqProducer;
import com.huawei.campus.ldap.dao.api.ILdapServerDao;
import com.huawei.campus.ldap.dao.entity.LdapServerEntity;
import com.huawei.campus.ldap.dao.entity.LdapSynResultEntity;
import com.huawei.campus.ldap.service.impl.helper.DeleteAdLdapConfigHelper;
import com.huawei.campus.ldap.service.synchronizer.process.ProcessOrgAccountUtil;
import com.huawei.campus.ldap.service.synchronizer.process.ProcessRoleUtil;
import com.huawei.campus.ldap.service.synchronizer.process.ProcessSyncStatusUtil;
import com.huawei.campus.ldap.service.utils.AlarmUtil;
import com.huawei.campus.ldap.service.utils.LdapServerCacheUtil;
import com.huawei.campus.ldap.service.utils.LdapSyncSchedulerUtil;
import com.huawei.campus.ldap.service.utils.ReferenceUtil;
import com.huawei.campus.ldap.service.utils.SendDmqUtil;
import com.huawei.enterprise.naas.unified.persistence.hibernate.api.annotation.HWTransactional;
import com.huawei.ncecommon.exceptionconvert.exception.BaseException;
import com.huawei.ncecommon.exceptionconvert.exception.common.DataAccessException;
import com.huawei.ncecommon.exceptionconvert.util.StringUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ExecutorService;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * LdapDeleteRelationInfoThread
 *
 */
public class LdapDeleteRelationInfoThread implements Runnable {
    private static final Logger log = LoggerFactory.getLogger(LdapDeleteRelationInfoThread.class);

    private static final int SYNCHRONIZE_SUCCESS = 0;

    private static final int SYNCHRONIZE_ERROR = 1;

    private static final int SYNCHRONIZE_DEL_TASK = 6;

    private final List<String> toDeleteLdapIds;

    private final String tenantId;

    /**
     * Keyed by server id and stored as given, so the removal made in deleteLdapInfos also changes
     * the caller's map. A removed entry makes deleteDomainMappingRules and the alarm clearing skip
     * that id.
     */
    private final Map<String, LdapServerEntity> maps;

    /**
     * Passed unchanged to ReferenceUtil when org references are cleared.
     */
    private final Map<String, String> orgIdAndLdapServerNameMap;

    public LdapDeleteRelationInfoThread(List<String> ldapServerIds, String tenantId,
        Map<String, LdapServerEntity> maps, Map<String, String> orgIdAndLdapServerNameMap) {
        this.toDeleteLdapIds = ldapServerIds;
        this.tenantId = tenantId;
        this.maps = maps;
        this.orgIdAndLdapServerNameMap = orgIdAndLdapServerNameMap;
    }

    @Override
    public void run() {
        List<String> domainNames = new ArrayList<>();
        for (String ldapServerId : this.toDeleteLdapIds) {
            // A fresh result for each id. The deletion helpers fill in its failure counts, and the
            // catch blocks below mark it as an error with an i18n code.
            LdapSynResultEntity ldapSynResult = new LdapSynResultEntity();
            try {
                // Marks the server with status 6 before any deletion starts; the finally block is
                // what reverses this.
                ProcessSyncStatusUtil.updateSchedulerStatusToEnable(ldapServerId, SYNCHRONIZE_DEL_TASK);
                deleteLdapInfos(ldapServerId, ldapSynResult);
                deleteDomainMappingRules(domainNames, ldapServerId);
                //异步删除同步结果详细信息表中的数据
                ExecutorService threadPoolExecutor = ManagedExecutors.getInstance()
                    .getThreadPool("ac_campus", "Ldap_SynResult_Detail_delete");
                threadPoolExecutor.execute(new LdapDeleteSynResDetailThread(ldapServerId));
            } catch (BaseException e) {
                log.error("delete ldap info happen baseException:", e);
                ldapSynResult.setSyncResult(SYNCHRONIZE_ERROR);
                ldapSynResult.getMainResult().add("publicinfocode.db.operation.failed.0x00c80006");
            } catch (Exception e) {
                log.error("delete ldap info happen Exception：", e);
                ldapSynResult.setSyncResult(SYNCHRONIZE_ERROR);
                ldapSynResult.getMainResult().add("publicinfocode.internal.err.0x00c80018");
            } finally {
                // Runs on success and on both exception paths, so a failed deletion never leaves
                // the scheduler status stuck at 6.
                ProcessSyncStatusUtil.updateSchedulerStatusToDisEnable(ldapServerId);
            }
        }
    }

    /**
     * Picks the domain field by server type. Type 1 uses domainName, type 0 uses domain, and an
     * empty value adds nothing. For example, a type 0 entry with domain "a.b" appends "a.b". An id
     * missing from maps, for example after a failed deletion, adds nothing.
     */
    private void deleteDomainMappingRules(List<String> domainNames, String ldapServerId) {
        LdapServerEntity ldapServerEntity = maps.get(ldapServerId);
        if (ldapServerEntity != null) {
            if (ldapServerEntity.getType().equals(1)
                && StringUtil.isNotEmpty(ldapServerEntity.getDomainName())) {
                domainNames.add(ldapServerEntity.getDomainName());
            } else if (ldapServerEntity.getType().equals(0)
                && StringUtil.isNotEmpty(ldapServerEntity.getDomain())) {
                domainNames.add(ldapServerEntity.getDomain());
            }
        }
    }

    @HWTransactional
    private void deleteLdapInfos(String ldapServerId, LdapSynResultEntity ldapSynResult) throws BaseException {
        ldapSynResult.setSyncBeginTime(System.currentTimeMillis());
        ldapSynResult.setLdapServerId(ldapServerId);
        ldapSynResult.setId(UUID.randomUUID().toString());
        // 清理账号
        ProcessOrgAccountUtil.deleteSyncAccount(this.tenantId, ldapServerId, ldapSynResult);
        // 清理部门
        ProcessOrgAccountUtil.deleteSyncOrg(this.tenantId, ldapServerId, ldapSynResult);
        // 清理空角色
        ProcessRoleUtil.deleteSyncRoleForEmptyRange(this.tenantId, ldapServerId);
        ldapSynResult.setSyncResult(SYNCHRONIZE_SUCCESS);

        // Example: one failed account deletion gives a count of 1, so the server row and its
        // scheduler are left untouched.
        if (ldapSynResult.getSyncAccountDeleteFailed() != 0 || ldapSynResult.getSyncOrgDeleteFailed() != 0) {
            log.warn("delete ldap info have error,ldapid:{}", ldapServerId);
            this.maps.remove(ldapServerId);
            return;
        }
        deleteLdapRelaInfo(ldapServerId);
    }

    /**
     * Wraps the single id in a list because each helper takes a list. The order runs from external
     * groups, scheduler and references to the server row, then the cache, then alarms, and last
     * the DMQ messages.
     */
    private void deleteLdapRelaInfo(String ldapServerId) throws DataAccessException {
        List<String> toDeleteLdapServerIds = new ArrayList<>();
        toDeleteLdapServerIds.add(ldapServerId);
        // 删除第三方组
        DeleteAdLdapConfigHelper.deleteExternalGroup(this.tenantId, toDeleteLdapServerIds);
        // 删除定时任务
        LdapSyncSchedulerUtil.cancelLdapSyncScheduler(toDeleteLdapServerIds);

        // 清除ldap组织节点引用
        ReferenceUtil.delResourceReferenceByLdapServerIds(this.orgIdAndLdapServerNameMap, toDeleteLdapServerIds);
        // 最后删除ldap配置
        ILdapServerDao ldapServerDao = BeanFactory.getBean(ILdapServerDao.class);
        ldapServerDao.deleteLdapServerEntityById(toDeleteLdapServerIds);
        // 清除缓存
        LdapServerCacheUtil.deleteLdapServerCache(toDeleteLdapServerIds);
        // 清除删除的ldap config资源中，没有集中上报的告警状态
        if (this.maps.containsKey(ldapServerId)) {
            clearAlarmForDeleteConfig(Collections.singletonMap(ldapServerId, this.maps.get(ldapServerId)));
        }
        // 同步到mac
        PortalMacDmqProducer.getInstance().sendPortalMacMsg(null, toDeleteLdapServerIds);
        // Tells other LDAP management consumers about the deletion; this is sent only when the
        // server row and cache were removed.
        SendDmqUtil.sendLdapMgrDmq("Delete", null, toDeleteLdapServerIds, this.tenantId);
    }

    /**
     * For each entity, calls AlarmUtil.checkAndSendAlarm with 1 and that entity's current
     * connection status. Here it always receives a single-entry map.
     */
    private static void clearAlarmForDeleteConfig(Map<String, LdapServerEntity> maps) {
        for (LdapServerEntity ldapServerEntity : maps.values()) {
            AlarmUtil.checkAndSendAlarm(1,
                ldapServerEntity.getConnectionStatus(), ldapServerEntity);
        }
    }

}
