/*
 * Handles a batch of device-management messages and, for each online event from a switch of type
 * LSW, decides whether the STP configuration must be pushed again. checkDeviceEntity screens out
 * events of other device types, events without a site, stacked devices and revise-online reports.
 * A device whose stored state for the Lswstp feature shows state 0 on its first item is also
 * skipped. For the rest, the site's STP template must have content, and then an LswStpOnlineTask
 * is queued on a shared executor; it reloads the template and calls reconfig on LswStpHandler. A
 * BaseException for one device is logged and the loop moves on to the next.
 */
package com.huawei.lsw.lswstp;

import com.huawei.bsp.commonlib.threadmgr.concurrent.api.ManagedExecutors;
import com.huawei.campus.acm.configframework.handler.AbstractConfigHandler;
import com.huawei.campus.acm.configframework.handler.ConfigHandlerFactory;
import com.huawei.campus.acm.configframework.model.EConfigObjectType;
import com.huawei.campus.acm.configstate.api.ConfigStateService;
import com.huawei.campus.acm.configstate.api.ConfigStateType;
import com.huawei.campus.acm.configstate.api.FeatureStateContent;
import com.huawei.campus.acm.configtemplate.model.ConfigTemplate;
import com.huawei.campus.cfgservice.networkresource.dmq.model.devicemgr.DeviceMgrOperMsg;
import com.huawei.campus.core.utils.spring.SpringBeanFactory;
import com.huawei.campus.reliable.dmq.task.ConsumerWorkTask;
import com.huawei.enterprise.naas.core.util.CollectionUtil;
import com.huawei.enterprise.naas.persistence.hibernate.util.StringUtil;
import com.huawei.ncecommon.exceptionconvert.exception.BaseException;
import com.huawei.ncecommon.exceptionconvert.exception.common.ValidatorException;

import java.util.ArrayList;
import java.util.List;
import java.util.Optional;
import java.util.concurrent.ExecutorService;

import org.opendaylight.yangtools.yang.binding.DataObject;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 设备上线监听处理.
 *
 */
public class StpDeviceOnlineListenerTask extends ConsumerWorkTask {
    private static final Logger LOGGER = LoggerFactory.getLogger(StpDeviceOnlineListenerTask.class);

    /**
     * The device type is compared ignoring case.
     */
    private static final String DEVICE_TYPE_LSW = "LSW";

    /**
     * 设备操作记录.
     */
    private List<DeviceMgrOperMsg.DeviceOperEntity> deviceOperEntityList;

    @Override
    public void work() {
        // Entities without an online payload are skipped; the rest are handled in list order.
        for (DeviceMgrOperMsg.DeviceOperEntity entity : deviceOperEntityList) {
            if (!entity.hasDeviceOnlineEntity()) {
                continue;
            }
            processDeviceOnlineEvent(entity.getDeviceOnlineEntity());
        }
    }

    /**
     * 处理设备上线消息.
     *
     */
    private void processDeviceOnlineEvent(DeviceMgrOperMsg.DeviceOnlineEntity deviceonline) {
        try {
            // A true result means the event is ignored.
            if (checkDeviceEntity(deviceonline)) {
                return;
            } else {
                ConfigStateService configStateService = SpringBeanFactory
                        .getBean(ConfigStateService.class);
                // When no state record exists for the device, the code falls through and the
                // config is pushed.
                ConfigStateType configStateType = configStateService
                        .queryConfigStateByDeviceId(deviceonline.getDeviceId());
                if (configStateType != null) {
                    // A record with an empty state map is treated as nothing to do, unlike a
                    // missing record, which leads to a push.
                    if (CollectionUtil.isMapEmpty(configStateType.getConfigStates())) {
                        return;
                    }
                    FeatureStateContent configState = configStateType.getConfigStates()
                            .get("org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.lswstp.rev170905.Lswstp");
                    // Only the first feature item is checked. For example, items with states [0,
                    // 1] count as already applied, so the device is skipped.
                    if (Optional.ofNullable(configState).map(FeatureStateContent::getFeatureItems)
                            .filter(featureItems -> !featureItems.isEmpty()
                                    && 0 == featureItems.get(0).getState())
                            .isPresent()) {
                        LOGGER.info("StpLswOnlineNotificationListenerImpl: configState success, return");
                        return;
                    }
                }
            }
            // The same identifier is used above as the state-map key and for the handler and
            // template lookups.
            String policyIdentify = "org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.lswstp.rev170905.Lswstp";
            AbstractConfigHandler<?> configHandler = ConfigHandlerFactory.getConfigHandler(policyIdentify);
            // Here the template is loaded only to check that it has content; the worker task loads
            // it again on its own thread.
            ConfigTemplate configTemplate = configHandler.getConfigTemplate(deviceonline.getSiteId(),
                    EConfigObjectType.DEVICE_GROUP, policyIdentify, deviceonline.getTenantId());
            DataObject oldConfig = configTemplate.getConfigContent();
            // When the site has no stored STP content, there is nothing to push to the device.
            if (null == oldConfig) {
                LOGGER.warn("StpLswOnlineNotificationListenerImpl update this device, oldConfig is null.");
                return;
            }
            ExecutorService executor = ManagedExecutors.getInstance()
                    .getThreadPool("ac_campus", "configTaskExecutor");
            // If the named pool cannot be found, the event is dropped after a warning.
            if (null == executor) {
                LOGGER.warn("StpLswOnlineNotificationListenerImpl onDeviceOnline failed to get ExecutorService.");
                return;
            }
            // The push runs asynchronously, so this method returns before reconfig finishes;
            // failures there are logged by the task itself.
            executor.execute(new LswStpOnlineTask(deviceonline.getDeviceId(),
                    deviceonline.getEsn(), deviceonline.getTenantId(), deviceonline.getSiteId()));
        } catch (BaseException e) {
            LOGGER.error("StpLswOnlineNotificationListenerImpl: failed to onDeviceOnline, ", e);
        }
    }

    /**
     * The checks run in order: type, site, stack membership, revise-online. The type check comes
     * first and is silent, so only LSW devices produce the "begin" log line.
     */
    private boolean checkDeviceEntity(DeviceMgrOperMsg.DeviceOnlineEntity deviceonline) throws BaseException {
        if (!DEVICE_TYPE_LSW.equalsIgnoreCase(deviceonline.getType())) {
            return true;
        }
        LOGGER.info("processDeviceOnlineEvent begin, deviceId {}", deviceonline.getDeviceId());
        if (StringUtil.isStringEmpty(deviceonline.getSiteId())) {
            LOGGER.warn("StpLswOnlineNotificationListenerImpl onDeviceOnline: deviceGroupId is null.");
            return true;
        }
        // 设备组网状态判断，当设备处于堆叠时，不执行初始化
        if (deviceonline.getStackMembered()) {
            LOGGER.warn("StpLswOnlineNotificationListenerImpl onDeviceOnline: device is in stack.");
            return true;
        }
        // 上线消息为设备补上报上线时，不进行下发
        if (deviceonline.getReviseOnline()) {
            LOGGER.info("Stp feature ignore revise online notification.");
            return true;
        }
        return false;
    }

    @Override
    public String toString() {
        // Lists only the device IDs of entities that carry an online payload.
        if (CollectionUtil.isCollectionEmpty(deviceOperEntityList)) {
            return "StpDeviceOnlineListenerTask [null]";
        }
        List<String> deviceList = new ArrayList<>();
        for (DeviceMgrOperMsg.DeviceOperEntity entity : deviceOperEntityList) {
            if (!entity.hasDeviceOnlineEntity()) {
                continue;
            }
            DeviceMgrOperMsg.DeviceOnlineEntity deviceOnlineEntity = entity.getDeviceOnlineEntity();
            deviceList.add(deviceOnlineEntity.getDeviceId());
        }
        return "StpDeviceOnlineListenerTask [deviceIdList=" + deviceList + "]";
    }

    public List<DeviceMgrOperMsg.DeviceOperEntity> getDeviceOperEntityList() {
        return deviceOperEntityList;
    }

    /**
     * 设备上线后重新下发STP配置的任务.
     *
     */
    private static final class LswStpOnlineTask implements Runnable {
        /**
         * The IDs are captured at submission so the task does not depend on the message entity
         * after it is queued.
         */
        private final String deviceId;

        private final String esn;

        private final String tenantId;

        private final String deviceGroupId;

        @Override
        public void run() {
            try {
                // The ESN is used only in this log line.
                LOGGER.info("[lsw-stp]onDeviceOnline begin to executor lswConfig {}, esn:{}", deviceId, esn);
                String policyIdentify = "org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.lswstp.rev170905.Lswstp";
                AbstractConfigHandler<?> configHandler = ConfigHandlerFactory
                        .getConfigHandler(policyIdentify);
                ConfigTemplate configTemplate = configHandler.getConfigTemplate(deviceGroupId,
                        EConfigObjectType.DEVICE_GROUP, policyIdentify, tenantId);
                // The cast requires the handler registered for this identifier to be an
                // LswStpHandler; only BaseException is caught below.
                LswStpHandler lswStpHandler = (LswStpHandler) configHandler;
                // Passes the device ID and the freshly loaded site template to reconfig, with null
                // as the third argument.
                lswStpHandler.reconfig(deviceId, configTemplate, null);
            } catch (BaseException e) {
                LOGGER.error("StpLswOnlineNotificationListenerImpl: failed to run LswOnlineTask, .", e);
            }
        }

        LswStpOnlineTask(String deviceId, String esn, String tenantId, String deviceGroupId) {
            this.deviceId = deviceId;
            this.esn = esn;
            this.tenantId = tenantId;
            this.deviceGroupId = deviceGroupId;
        }
    }

    /**
     * 内部构造类：构造StpDeviceOnlineListenerTask对象实例.
     *
     */
    public static class StpDeviceOnlineListenerTaskBuilder {

        /**
         * 设备操作记录.
         */
        private List<DeviceMgrOperMsg.DeviceOperEntity> deviceOperEntityList;

        /**
         * 构造对象.
         * 
         */
        public StpDeviceOnlineListenerTask build() throws ValidatorException {
            // A null or empty list is rejected, so tasks made by this builder always have entities
            // to iterate.
            if (CollectionUtil.isCollectionEmpty(deviceOperEntityList)) {
                throw new ValidatorException("device online info list is empty.");
            }

            StpDeviceOnlineListenerTask task = new StpDeviceOnlineListenerTask();
            // The list is stored by reference, not copied.
            task.deviceOperEntityList = deviceOperEntityList;
            return task;
        }

        /**
         * This must be called before build, or build throws ValidatorException.
         */
        public void setDeviceOperEntityList(List<DeviceMgrOperMsg.DeviceOperEntity> deviceOperEntityList) {
            this.deviceOperEntityList = deviceOperEntityList;
        }

    }
}
