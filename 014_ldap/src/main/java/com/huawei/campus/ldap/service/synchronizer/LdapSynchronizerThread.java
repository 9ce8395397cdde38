/*
 * Performs one LDAP synchronisation for a server as a Runnable. run stamps a result with begin
 * time, server ID and a random ID. It then holds a tenant-and-server write lock only while
 * checking and enabling the scheduler status, and afterwards picks a synchronizer by sync type and
 * runs it. If the status step fails, the result is recorded there and run stops. Otherwise the
 * finally block in run disables the scheduler status and hands the result to DealSyncResultUtil.
 * setForceSync has to be called before run to take effect.
 */
package com.huawei.campus.ldap.service.synchronizer;

import com.huawei.campus.cache.lock.DistributionLockMgr;
import com.huawei.campus.cache.lock.IDistributionLock;
import com.huawei.campus.ldap.dao.entity.LdapServerEntity;
import com.huawei.campus.ldap.dao.entity.LdapSynResultEntity;
import com.huawei.campus.ldap.service.synchronizer.process.ProcessSyncStatusUtil;
import com.huawei.campus.ldap.service.synchronizer.utils.DealSyncResultUtil;
import com.huawei.ncecommon.exceptionconvert.exception.BaseException;
import com.huawei.ncecommon.exceptionconvert.exception.common.BusinessException;
import com.huawei.ncecommon.exceptionconvert.exception.common.DataAccessException;
import com.huawei.ncecommon.exceptionconvert.exception.common.ValidatorException;

import java.util.UUID;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * LDAP同步任务
 *
 */
public class LdapSynchronizerThread implements Runnable {
    private static final Logger LOGGER = LoggerFactory.getLogger(LdapSynchronizerThread.class);

    private final LdapServerEntity ldapServerInfo;

    private final String serverConnectIp;

    private final String tenantName;

    /**
     * 是否同步IM组
     */
    private final boolean isImSyncGroup;

    private final String userId;

    /**
     * 是否强制运行
     */
    private boolean isForceSync;

    /**
     * isForceSync is not set here, so it stays false unless setForceSync is called.
     */
    public LdapSynchronizerThread(LdapServerEntity serverInfo, String serverIp, String tenName, boolean isImSyncGroup,
        String userId) {
        ldapServerInfo = serverInfo;
        serverConnectIp = serverIp;
        tenantName = tenName;
        this.isImSyncGroup = isImSyncGroup;
        this.userId = userId;
    }

    /**
     * 线程主入口
     */
    @Override
    public void run() {
        LOGGER.info("Start to do ldap synchronization.");
        LdapSynResultEntity ldapSynResult = new LdapSynResultEntity();
        final String ldapServerId = ldapServerInfo.getId();
        // Begin time in epoch milliseconds, taken before the lock is requested.
        ldapSynResult.setSyncBeginTime(System.currentTimeMillis());
        ldapSynResult.setLdapServerId(ldapServerId);
        // A fresh UUID per run, so each attempt gets its own result record.
        ldapSynResult.setId(UUID.randomUUID().toString());

        // 初始化锁对象
        IDistributionLock lock = getIDistributionLock(ldapServerInfo.getTenantId(), ldapServerId);
        // True means the failure has already been recorded and passed to DealSyncResultUtil.
        // Returning here also skips the status reset in the later finally block.
        if (checkInitStatus(ldapSynResult, ldapServerId, lock)) {
            return;
        }

        try {
            LdapSynchronizer ldapSynchronizer;

            // 判断执行的类型是全量还是条件
            if (ldapServerInfo.getSynType() == 3) {
                // Sync type 3 selects the conditional synchronizer, which does not receive
                // isImSyncGroup or userId; every other value selects the common one.
                ldapSynchronizer = new CondiLdapSynchronizer(tenantName, new LdapFilterDnService(ldapServerInfo));
            } else {
                ldapSynchronizer = new CommonLdapSynchronizer(tenantName,
                    new LdapFilterDnService(ldapServerInfo), isImSyncGroup, userId);
            }
            ldapSynResult = ldapSynchronizer.doSynchronize(ldapServerInfo, serverConnectIp, ldapSynResult);
            LOGGER.info("End to do ldap synchronization.");
        } catch (BaseException e) {
            // Only error code 0308000073 is passed through to mainResult; setLdapSyncResult maps
            // every other BaseException to the generic internal error.
            LOGGER.error("Do synchronization base exception: ", e);
            setLdapSyncResult(ldapSynResult, e);
        } catch (Exception e) {
            // Any other exception marks the run failed (result 1) with the generic internal error
            // key.
            LOGGER.error("Do synchronization unknown Exception: ", e);
            ldapSynResult.setSyncResult(1);
            ldapSynResult.getMainResult().add("publicinfocode.internal.err.0x00c80018");
        } finally {
            // 将任务状态更新至未启用状态
            ProcessSyncStatusUtil.updateSchedulerStatusToDisEnable(ldapServerInfo.getId());
            // Runs after the scheduler status is reset, on success and on every caught failure.
            DealSyncResultUtil.dealLdapSynResult(ldapSynResult);
        }
    }

    /**
     * 检查并初始化任务状态，失败时记录结果并返回true；锁在方法内释放
     */
    private boolean checkInitStatus(LdapSynResultEntity ldapSynResult, String ldapServerId,
        IDistributionLock lock) {
        try {
            // The lock guards only the status check and update, not the synchronisation itself. A
            // failed lock attempt becomes a BusinessException and is reported as an internal
            // error.
            if (!lock.lock()) {
                LOGGER.info("INTERNAL_ERR happens when lock.lock !");
                throw new BusinessException("publicinfocode.internal.err.0x00c80018");
            }
            // 检查任务运行状态
            ProcessSyncStatusUtil.checkSchedulerStatus(ldapServerId, true, isForceSync);
            // With force sync, dealSchedulerStatus runs after the check and before the status is
            // set to enabled.
            if (isForceSync) {
                ProcessSyncStatusUtil.dealSchedulerStatus(ldapServerId);
            }
            // 将任务状态更新为启用状态
            ProcessSyncStatusUtil.updateSchedulerStatusToEnable(ldapServerInfo.getId(), 1);
        } catch (DataAccessException e) {
            ldapSynResult.setSyncResult(1);
            ldapSynResult.setSyncFailedReason("publicinfocode.db.operation.failed.0x00c80006");
            DealSyncResultUtil.dealLdapSynResult(ldapSynResult);
            return true;
        } catch (ValidatorException exception) {
            ldapSynResult.setSyncResult(1);
            ldapSynResult.setSyncFailedReason("validator.ldap.scheduler.run.error.0308000070");
            DealSyncResultUtil.dealLdapSynResult(ldapSynResult);
            return true;
        } catch (BusinessException | RuntimeException e) {
            ldapSynResult.setSyncResult(1);
            ldapSynResult.setSyncFailedReason("publicinfocode.internal.err.0x00c80018");
            DealSyncResultUtil.dealLdapSynResult(ldapSynResult);
            return true;
        } finally {
            // Unlocks on both the success and failure paths before checkInitStatus returns.
            lock.unlock();
            LOGGER.info("lock.unlock!");
        }
        return false;
    }

    private void setLdapSyncResult(LdapSynResultEntity ldapSynResult, BaseException exception) {
        ldapSynResult.setSyncResult(1);
        if (exception.getErrorCode().equals("validator.ldap.sync.failed.error.0308000073")) {
            ldapSynResult.getMainResult().add("validator.ldap.sync.failed.error.0308000073");
        } else {
            ldapSynResult.getMainResult().add("publicinfocode.internal.err.0x00c80018");
        }
    }

    /**
     * 初始化分布式锁
     */
    private IDistributionLock getIDistributionLock(String tenantId, String ldapId) {
        // Example: tenant "t1" and server "l9" give key "campus_ad_or_ldap_t1_l9", so runs for the
        // same server and tenant contend for one lock.
        String lockKey = "campus_ad_or_ldap_" + tenantId + "_" + ldapId;
        return DistributionLockMgr.getFactory().getWriteLock("campus", "campuscachedb", lockKey);
    }

    public LdapServerEntity getLdapServerInfo() {
        return ldapServerInfo;
    }

    public String getServerConnectIp() {
        return serverConnectIp;
    }

    public String getTenantName() {
        return tenantName;
    }

    public boolean isImSyncGroup() {
        return isImSyncGroup;
    }

    public String getUserId() {
        return userId;
    }

    public boolean isForceSync() {
        return isForceSync;
    }

    public void setForceSync(boolean forceSync) {
        isForceSync = forceSync;
    }
}
