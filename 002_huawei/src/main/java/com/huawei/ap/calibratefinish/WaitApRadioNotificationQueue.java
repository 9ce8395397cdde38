/*
 * Tracks devices that are still waiting for a radio calibration result, as a process-wide
 * singleton. addTask and removeTask keep two structures in step under lock: an insertion-ordered
 * set of device IDs and a map from each ID to its latest task. The constructor schedules a sweep
 * that runs immediately and then every fifteen minutes. Each sweep collects tasks older than
 * fifteen minutes from the head of the set and looks those devices up. It then marks their group's
 * calibratefinish template as done, with progress 100 and the current time. Finally it drops those
 * tasks unless they were replaced in the meantime.
 */
package com.huawei.ap.calibratefinish;

import com.huawei.bsp.commonlib.threadmgr.concurrent.api.ManagedExecutors;
import com.huawei.campus.acm.configframework.model.EConfigObjectType;
import com.huawei.campus.acm.configtemplate.model.ConfigTemplate;
import com.huawei.campus.acm.configtemplate.model.api.BusinessConfigTemplateService;
import com.huawei.campus.acm.device.config.model.EPolicyIdentify;
import com.huawei.campus.cfgservice.spi.common.ServiceCommResult;
import com.huawei.campus.cfgservice.spi.device.IDeviceApi;
import com.huawei.campus.cfgservice.spi.device.model.DeviceEntity;
import com.huawei.campus.core.utils.spring.SpringBeanFactory;
import com.huawei.enterprise.naas.core.util.CollectionUtil;
import com.huawei.ncecommon.exceptionconvert.exception.common.BusinessException;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.calibradefinish.rev151008.CalibradeFinishBussiness;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.calibradefinish.rev151008.CalibradeFinishBussinessBuilder;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 射频校准结果处理
 *
 */
public class WaitApRadioNotificationQueue {
    private static final Logger LOGGER = LoggerFactory.getLogger(WaitApRadioNotificationQueue.class);

    /**
     * 1000 * 60 * 15 = 900000 ms, which is fifteen minutes. It serves both as the delay between
     * sweeps and as the age at which a task times out.
     */
    private static final long AP_RADIO_TASK_TIMEOUT = 1000 * 60 * 15;

    /**
     * Iteration order is the order of each device's most recent addTask, oldest first. The sweep
     * depends on this when it stops at the first task that has not timed out.
     */
    private final Set<String> queue = new LinkedHashSet<>();

    private final Map<String, WaitApRadioNotificationTask> taskMap = new HashMap<>();

    private final Object lock = new Object();

    private final Object lockOne = new Object();

    /**
     * If the pool lookup returns null, nothing is scheduled, and tasks leave only through
     * removeTask.
     */
    public WaitApRadioNotificationQueue() {
        ApRadioCalibrateTaskThread taskRunable = new ApRadioCalibrateTaskThread();
        ScheduledExecutorService executors =
            ManagedExecutors.getInstance().getScheduledThreadPool("ac_campus", "apRadioCalibrate");
        if (null != executors) {
            executors.scheduleWithFixedDelay(taskRunable, 0, AP_RADIO_TASK_TIMEOUT, TimeUnit.MILLISECONDS);
        }

    }

    private static class WaitApRadioNotificationQueueHolder {
        /**
         * The holder class creates the instance, and so schedules the sweep, on the first
         * getInstance call. The JVM's class initialisation guarantees this happens once.
         */
        private static final WaitApRadioNotificationQueue INSTANCE = new WaitApRadioNotificationQueue();
    }

    /**
     * getInstance
     *
     * @return WaitApRadioNotificationQueue
     */
    public static WaitApRadioNotificationQueue getInstance() {
        return WaitApRadioNotificationQueueHolder.INSTANCE;
    }

    /**
     * addTask
     *
     * @param deviceId deviceId
     * @param deviceGroupId deviceGroupId
     */
    public void addTask(String deviceId, String deviceGroupId) {
        synchronized (lock) {
            WaitApRadioNotificationTask task = new WaitApRadioNotificationTask(deviceId, deviceGroupId);
            // Removing before adding moves a re-added device to the tail, because adding an
            // existing element to a LinkedHashSet keeps its old position. For example, queue [A,
            // B] followed by addTask(A) gives [B, A], matching A's new timestamp.
            queue.remove(task.getDeviceId());
            queue.add(task.getDeviceId());
            // Replaces any earlier task for the device with a new object and a fresh timestamp.
            taskMap.put(task.getDeviceId(), task);
        }
    }

    /**
     * removeTask
     *
     * @param deviceId deviceId
     */
    public void removeTask(String deviceId) {
        synchronized (lock) {
            queue.remove(deviceId);
            taskMap.remove(deviceId);
        }
    }

    /**
     * ApRadioCalibrateTaskThread
     *
     */
    private class ApRadioCalibrateTaskThread implements Runnable {
        @Override
        public void run() {
            LOGGER.info("begin remove timeout task...");
            try {
                // An exception escaping run would cancel all later executions under
                // scheduleWithFixedDelay, so it is caught and logged here.
                removeTimeoutTask();
            } catch (Exception e) {
                LOGGER.error("ApRadioCalibrateTaskThread Exception", e);
            }
        }

        /**
         * 移除超时任务
         *
         */
        private void removeTimeoutTask() {
            if (taskMap.isEmpty()) {
                LOGGER.info("task map is empty...");
                return;
            }
            // 判断超时，遍历map和queue 中的任务
            long timeout = System.currentTimeMillis() - AP_RADIO_TASK_TIMEOUT;
            List<String> timeoutDeviceIdList = new ArrayList<>();
            Map<String, WaitApRadioNotificationTask> timeoutTasks = new HashMap<>();
            WaitApRadioNotificationTask task = null;
            synchronized (lock) {
                // Stops at the first task that has not timed out, because every later entry in the
                // insertion order was added after it.
                for (String deviceId : queue) {
                    task = taskMap.get(deviceId);
                    if (task.getTime() > timeout) {
                        break;
                    } else {
                        timeoutDeviceIdList.add(deviceId);
                        timeoutTasks.put(deviceId, task);
                    }
                }
            }

            List<DeviceEntity> deviceInfoList;
            try {
                // If the lookup returns no devices or throws, the method returns before the
                // removal step. The timed-out tasks then stay and are retried on the next sweep.
                ServiceCommResult<List<DeviceEntity>> result = IDeviceApi.getInstance().getDeviceByIds(timeoutDeviceIdList);
                if ((null == result) || CollectionUtil.isCollectionEmpty(result.getData())) {
                    LOGGER.error("getDeviceByIds result is null.");
                    return;
                }
                deviceInfoList = result.getData();
            } catch (BusinessException e) {
                LOGGER.error("getDeviceByIds BusinessException", e);
                return;
            }

            for (DeviceEntity devicesInfo : deviceInfoList) {
                LOGGER.info("timeout, do timeout handler.");
                String deviceGroupId = null;
                // The group ID comes from the task, while the tenant comes from the looked-up
                // device entity.
                WaitApRadioNotificationTask timeoutTask = timeoutTasks.get(devicesInfo.getId());
                if (null != timeoutTask) {
                    deviceGroupId = timeoutTask.getDeviceGroupId();
                }
                String tenantId = devicesInfo.getTenantId();
                String objectType = EConfigObjectType.DEVICE_GROUP.getValue();
                String policyIdentify = EPolicyIdentify.getPolicyIdentifyValue("calibratefinish");
                updateTimeOutRadioTemplate(deviceGroupId, objectType, tenantId, policyIdentify);
            }
            synchronized (lock) {
                for (Map.Entry<String, WaitApRadioNotificationTask> entry : timeoutTasks.entrySet()) {
                    // The two-argument remove succeeds only if the map still holds this exact task
                    // object. A device re-added by addTask during the sweep has a new task object,
                    // so both its map entry and its queue entry survive.
                    if (taskMap.remove(entry.getKey(), entry.getValue())) {
                        queue.remove(entry.getKey());
                    }
                }
            }
        }
    }

    /**
     * 更新超时射频状态
     *
     * @param deviceGroupId deviceGroupId
     * @param objectType objectType
     * @param tenantId tenantId
     * @param policyIdentify policyIdentify
     */
    private void updateTimeOutRadioTemplate(String deviceGroupId, String objectType, String tenantId, String policyIdentify) {
        // Loads this group's templates for the given policy and updates only the first one. It
        // does nothing if there are none or if the first has no content.
        BusinessConfigTemplateService service = SpringBeanFactory.getBean(BusinessConfigTemplateService.class);
        List<String> policyIdentifies = new ArrayList<>();
        policyIdentifies.add(policyIdentify);
        List<ConfigTemplate> configTemplates = service.getTemplates(deviceGroupId, objectType, tenantId, policyIdentifies);
        if (CollectionUtil.isCollectionEmpty(configTemplates) || null == configTemplates.get(0).getConfigContent()) {
            return;
        }
        // Copying the stored content keeps its existing fields, such as ESN and radio info. Only
        // progress and finish time are then overwritten.
        CalibradeFinishBussinessBuilder builder = new CalibradeFinishBussinessBuilder((CalibradeFinishBussiness) configTemplates.get(0).getConfigContent());
        builder.setProgress(100);
        // A new formatter is made on each call, so no SimpleDateFormat instance, which is not
        // thread-safe, is shared.
        DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);
        builder.setFinishTime(dateFormat.format(new Date()));
        ConfigTemplate configTemplate = configTemplates.get(0);
        configTemplate.setConfigContent(builder.build());
        service.updateTemplateConfig(configTemplate);
    }
}
