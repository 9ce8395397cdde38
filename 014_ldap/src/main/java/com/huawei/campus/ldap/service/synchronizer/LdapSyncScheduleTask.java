/*
 * Scheduled cluster task that runs one LDAP synchronisation for a configured server, acting as the
 * given user. When call runs, it fetches the sync service, skips the run if the schedule is
 * switched off, and then starts either an immediate user sync or a group sync, depending on the
 * schedule's flag. Validation, business and data-access failures are logged and not rethrown, and
 * call always returns null.
 */
package com.huawei.campus.ldap.service.synchronizer;

import com.huawei.campus.account.common.util.spring.BeanFactory;
import com.huawei.campus.ldap.dao.entity.LdapSynchronizeSchedulerEntity;
import com.huawei.campus.ldap.model.api.ISyncDataServiceApi;
import com.huawei.campus.ldap.model.dto.ImmediatelySyncDto;
import com.huawei.campus.ldap.model.dto.SyncGroupDto;
import com.huawei.controller.cluster.impl.TaskTrigger;
import com.huawei.controller.cluster.services.ITask;
import com.huawei.ncecommon.exceptionconvert.exception.common.BusinessException;
import com.huawei.ncecommon.exceptionconvert.exception.common.DataAccessException;
import com.huawei.ncecommon.exceptionconvert.exception.common.ValidatorException;

import java.util.Arrays;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * LDAP SYNC SCHEDULE
 */
public class LdapSyncScheduleTask implements ITask<Integer> {
    private static final Logger log = LoggerFactory.getLogger(LdapSyncScheduleTask.class);

    private static final long serialVersionUID = -1L;

    private final TaskTrigger taskTrigger;

    private final LdapSynchronizeSchedulerEntity ldapSyncScheduler;

    private final String userId;

    public LdapSyncScheduleTask(TaskTrigger taskTrigger, LdapSynchronizeSchedulerEntity ldapSyncScheduler,
        String userId) {
        this.taskTrigger = taskTrigger;
        this.ldapSyncScheduler = ldapSyncScheduler;
        this.userId = userId;
    }

    public String getTaskName() {
        // The task name is taken from the trigger that schedules the task.
        return taskTrigger.getName();
    }

    @Override
    public Integer call() throws Exception {
        try {
            log.info("start LdapSyncScheduleTask");
            ISyncDataServiceApi iSyncDataService = BeanFactory.getBean(ISyncDataServiceApi.class);
            // Raised inside the try block, so this BusinessException is caught below and only
            // logged.
            if (null == iSyncDataService) {
                log.error("Failed to get iSyncDataService");
                throw new BusinessException("publicinfocode.service.abnormal.0x00c80012");
            }

            // 判断当前定时同步功能是否为关闭状态
            if (ldapSyncScheduler.getEnable() != null && ldapSyncScheduler.getEnable() == 0) {
                log.warn("ldapSyncScheduler is no enable");
                return null;
            }

            // 判断是同步用户数据还是同步组数据，如果为1：同步用户；否则：同步组信息
            if (ldapSyncScheduler.getSynUserForSchedule() != null && ldapSyncScheduler.getSynUserForSchedule() == 1) {
                ImmediatelySyncDto dto = new ImmediatelySyncDto();

                // 设置认证源id和强制同步标记
                dto.setLdapServerId(ldapSyncScheduler.getLdapServerId());
                // Scheduled runs do not force a sync.
                dto.setForceSyncEnable(false);
                iSyncDataService.immediatelySync(dto, null, userId);
            } else {
                SyncGroupDto syncGroup = new SyncGroupDto();

                // 同步该认证源下的用户组
                syncGroup.setLdapServerIds(Arrays.asList(ldapSyncScheduler.getLdapServerId()));
                iSyncDataService.syncGroups(syncGroup, userId, null);
            }

            log.info("end LdapSyncScheduleTask");
        } catch (ValidatorException | BusinessException | DataAccessException e) {
            log.error("LdapSyncSchedule info Exception", e);
        }

        return null;
    }
}
