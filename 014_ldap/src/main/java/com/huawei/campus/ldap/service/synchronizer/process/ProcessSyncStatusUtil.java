/*
 * Checks and records the synchronization status of an LDAP server's scheduler row, plus the status
 * row for this node, which is keyed by the HOSTING_SERVER_IP environment value. The two check
 * methods load the scheduler by server id and throw ValidatorException when the row is missing or
 * its status blocks a sync. The update methods write the scheduler status first and then this
 * node's row. dealSchedulerStatus changes a scheduler in status 1 to status 4, then polls until
 * the row reaches status 5 or a configured maximum time runs out. That maximum is read from
 * ConfigurationManager, which loads a properties file under user.dir when the key has no value.
 */
package com.huawei.campus.ldap.service.synchronizer.process;

import com.huawei.campus.account.common.util.spring.BeanFactory;
import com.huawei.campus.ldap.dao.api.ILdapSynchronizeSchedulerDao;
import com.huawei.campus.ldap.dao.api.ILdapSynchronizeStatusDao;
import com.huawei.campus.ldap.dao.entity.LdapSynchronizeSchedulerEntity;
import com.huawei.campus.ldap.dao.entity.LdapSynchronizeStatusEntity;
import com.huawei.enterprise.naas.core.util.config.ConfigurationManager;
import com.huawei.enterprise.naas.unified.persistence.hibernate.api.annotation.HWTransactional;
import com.huawei.ncecommon.exceptionconvert.exception.common.BusinessException;
import com.huawei.ncecommon.exceptionconvert.exception.common.DataAccessException;
import com.huawei.ncecommon.exceptionconvert.exception.common.ValidatorException;
import com.huawei.ncecommon.exceptionconvert.util.StringUtil;

import java.io.File;
import java.util.UUID;
import java.util.concurrent.TimeUnit;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 任务同步状态处理工具类
 */
public final class ProcessSyncStatusUtil {

    /**
     * 日志记录器
     */
    private static final Logger LOGGER = LoggerFactory.getLogger(ProcessSyncStatusUtil.class);

    /**
     * 当前节点IP
     */
    private static final String LOCAL_ADDRESS = System.getenv("HOSTING_SERVER_IP");

    /**
     * 强制同步限制文件路径
     */
    private static final String FORCE_SYNC_FILE_PATH =
            System.getProperty("user.dir") + File.separator + "configuration" + File.separator + "ldap"
                    + File.separator + "ldap-sync-limit.properties";

    /**
     * 不能被实例化
     */
    private ProcessSyncStatusUtil() {
    }

    /**
     * 检测定时任务状态
     *
     * @param ldapServerId ldap服务id
     * @param isIgnoreCheckWaitStatus 是否忽略等待状态检查
     * @param isForceSync  是否强制同步（跳过状态检查）
     * @throws ValidatorException 数据校验异常
     * @throws DataAccessException 数据访问异常
     */
    public static void checkSchedulerStatus(String ldapServerId,
        boolean isIgnoreCheckWaitStatus, boolean isForceSync) throws ValidatorException, DataAccessException {
        // The existence check runs before the force flag is looked at, so a forced sync still
        // fails with ValidatorException when no scheduler row exists.
        ILdapSynchronizeSchedulerDao schDao = BeanFactory.getBean(ILdapSynchronizeSchedulerDao.class);
        LdapSynchronizeSchedulerEntity schedulerEntity = schDao.findByLdapServerId(ldapServerId);
        if (schedulerEntity == null) {
            LOGGER.error("Failed to get ldapSynchronizeSchedulerEntity, LdapServerId: {}", ldapServerId);
            throw new ValidatorException("publicinfocode.data.not.exist.0x00c80014",
                new String[] {"ldapserverscheduler"});
        }

        // A forced sync returns here and skips all three status checks below.
        if (isForceSync) {
            LOGGER.warn("ForceSync Warning. ldapServerId: {}", ldapServerId);
            return;
        }

        // Each status test checks for null first, so a null status never unboxes and passes every
        // check. Status 3 is rejected only when the caller does not ask to ignore it. For example,
        // status 3 with isIgnoreCheckWaitStatus true falls through the status 1 and 6 tests and
        // the method returns normally.
        if (!isIgnoreCheckWaitStatus && schedulerEntity.getStatus() != null && schedulerEntity.getStatus() ==  3) {
            LOGGER.error("Sync task is wait running , LdapServerId: {}", ldapServerId);
            throw new ValidatorException("validator.ldap.scheduler.task.wait.run.0308000081");
        }

        // Status 1 is rejected whatever isIgnoreCheckWaitStatus says.
        if (schedulerEntity.getStatus() != null && schedulerEntity.getStatus() == 1) {
            LOGGER.error("Sync task is running , LdapServerId: {}", ldapServerId);
            throw new ValidatorException("validator.ldap.scheduler.run.error.0308000070");
        }

        if (schedulerEntity.getStatus() != null && schedulerEntity.getStatus() ==  6) {
            LOGGER.error("ldap is deleted , LdapServerId: {}", ldapServerId);
            throw new ValidatorException("validator.ldap.delete.run.error.0308000071");
        }
    }

    /**
     * 检测定时任务状态
     *
     * @param ldapServerId ldap服务id
     * @throws ValidatorException 数据校验异常
     * @throws DataAccessException 数据访问异常
     */
    public static void checkSchedulerDeleteStatus(String ldapServerId) throws ValidatorException, DataAccessException {
        // The lookup is the same as in checkSchedulerStatus, but only status 6 is rejected, so
        // statuses 1 and 3 pass here.
        ILdapSynchronizeSchedulerDao schDao = BeanFactory.getBean(ILdapSynchronizeSchedulerDao.class);
        LdapSynchronizeSchedulerEntity schedulerEntity = schDao.findByLdapServerId(ldapServerId);
        if (schedulerEntity == null) {
            LOGGER.error("Failed to get ldapSynchronizeSchedulerEntity, LdapServerId: {}", ldapServerId);
            throw new ValidatorException("publicinfocode.data.not.exist.0x00c80014",
                new String[] {"ldapserverscheduler"});
        }
        if (schedulerEntity.getStatus() != null && schedulerEntity.getStatus() ==  6) {
            LOGGER.error("ldap is deleted , LdapServerId: {}", ldapServerId);
            throw new ValidatorException("validator.ldap.delete.run.error.0308000071");
        }
    }

    /**
     * 更新定时任务状态及当前节点的同步状态
     *
     * @param ldapServerId ldap服务id
     * @param syncStatus 同步状态
     * @throws DataAccessException 数据访问异常
     */
    @HWTransactional
    public static void updateSchedulerStatusToEnable(String ldapServerId, Integer syncStatus)
        throws DataAccessException {
        ILdapSynchronizeSchedulerDao ldapSynchronizeSchedulerDao = BeanFactory.getBean(
            ILdapSynchronizeSchedulerDao.class);
        // The scheduler row takes the same status value that is then written to this node's status
        // row.
        ldapSynchronizeSchedulerDao.updateSyncStatusById(ldapServerId, syncStatus);
        ILdapSynchronizeStatusDao ldapSyncStatusDao = BeanFactory.getBean(ILdapSynchronizeStatusDao.class);
        // Only status 1 upserts: it finds this node's row, builds a new one with a random UUID id
        // if there is none, and refreshes the timestamp. Any other status goes through a DAO
        // update keyed by server id and node IP, with no row built and no timestamp set here.
        if (1 == syncStatus) {
            // The node key is LOCAL_ADDRESS, which is read once from the environment when the
            // class loads.
            LdapSynchronizeStatusEntity ldapSyncStatus = ldapSyncStatusDao.findByNodeIdAndLdapServerId(LOCAL_ADDRESS,
                ldapServerId);
            if (ldapSyncStatus == null) {
                ldapSyncStatus = new LdapSynchronizeStatusEntity();
                ldapSyncStatus.setId(UUID.randomUUID().toString());
                ldapSyncStatus.setLdapServerId(ldapServerId);
                ldapSyncStatus.setNodeIp(LOCAL_ADDRESS);
            }
            ldapSyncStatus.setLastUpdateTime(System.currentTimeMillis());
            ldapSyncStatus.setStatus(syncStatus);
            ldapSyncStatusDao.saveOrUpdateLdapSyncStatusEntity(ldapSyncStatus);
        } else {
            ldapSyncStatusDao.updateSyncStatusByIdAndNodeIp(ldapServerId, LOCAL_ADDRESS, syncStatus);
        }
    }

    /**
     * 更新定时任务状态为禁用
     *
     * @param ldapServerId ldap服务id
     */
    public static void updateSchedulerStatusToDisEnable(String ldapServerId) {
        // Retries every 30 seconds until the status 2 write succeeds, so this call blocks for as
        // long as the write keeps failing, unless the thread is interrupted.
        boolean flag = true;
        while (flag) {
            try {
                updateSchedulerStatusToEnable(ldapServerId, 2);
                flag = false;
            } catch (DataAccessException exception) {
                LOGGER.error("Failed to updateSchedulerStatus: ", exception);
                try {
                    TimeUnit.MILLISECONDS.sleep(30 * 1000);
                } catch (InterruptedException interruptedException) {
                    LOGGER.error("InterruptedException: ", interruptedException);
                    // Restores the interrupt flag so callers can see it, then returns without
                    // status 2 written.
                    Thread.currentThread().interrupt();
                    return;
                }
            }
        }
    }

    /**
     * 处理调度状态，是否等待同步
     *
     * @param ldapServerId ldap服务id
     * @throws DataAccessException 数据库异常
     * @throws BusinessException 等待同步时线程被中断
     */
    public static void dealSchedulerStatus(String ldapServerId)
        throws DataAccessException, BusinessException {
        ILdapSynchronizeSchedulerDao ldapSyncDao = BeanFactory.getBean(ILdapSynchronizeSchedulerDao.class);
        LdapSynchronizeSchedulerEntity schedulerEntity = ldapSyncDao.findByLdapServerId(ldapServerId);
        if (schedulerEntity == null) {
            LOGGER.error("Failed to get ldapSynchronizeSchedulerEntity, LdapServerId: {}", ldapServerId);
            return;
        }
        // A missing row, a null status or any status other than 1 returns at once without waiting.
        if (schedulerEntity.getStatus() != null && schedulerEntity.getStatus() == 1) {
            LOGGER.info("start update sync status and wait sync info,ldapServerId:{}", ldapServerId);
            // Status 4 is written before polling starts. The wait below ends on status 5, which
            // this class never writes itself.
            ldapSyncDao.updateSyncStatusById(ldapServerId, 4);
            waitSyncInfo(ldapServerId, ldapSyncDao);
        }
    }

    private static void waitSyncInfo(String ldapServerId, ILdapSynchronizeSchedulerDao ldapSyncDao)
        throws DataAccessException, BusinessException {
        // Each pass sleeps 5 seconds before reading, so at least one sleep always happens. The
        // limit is compared with elapsed milliseconds and is read again on every pass. For
        // example, a limit of 60000 stops the loop after about 12 polls. A timeout returns the
        // same way as reaching status 5.
        long startTime = System.currentTimeMillis();
        try {
            LdapSynchronizeSchedulerEntity schedulerEntity;
            do {
                Thread.sleep(5 * 1000);
                schedulerEntity = ldapSyncDao.findByLdapServerId(ldapServerId);
            } while (schedulerEntity.getStatus() != 5
                    && System.currentTimeMillis() - startTime < getWaitForceSyncMaxTime("lldp.wait.force.sync.max.time"));
        } catch (InterruptedException e) {
            // An interruption during a sleep is turned into a BusinessException for the caller.
            LOGGER.error("thread sleep exception", e);
            throw new BusinessException("publicinfocode.internal.err.0x00c80018");
        }
        LOGGER.info("start sync ldap info,ldapid:{}", ldapServerId);
    }

    private static long getWaitForceSyncMaxTime(String key) {
        // An empty value loads the ldap-sync-limit properties file and reads the key again. If the
        // value is still empty or not a number, Long.parseLong throws NumberFormatException.
        String value = ConfigurationManager.getConfigMessage(key);
        if (StringUtil.isStringEmpty(value)) {
            // 加载限制配置文件后重新读取
            ConfigurationManager.addConsumerProperties(FORCE_SYNC_FILE_PATH);
            value = ConfigurationManager.getConfigMessage(key);
        }
        return Long.parseLong(value);
    }
}
