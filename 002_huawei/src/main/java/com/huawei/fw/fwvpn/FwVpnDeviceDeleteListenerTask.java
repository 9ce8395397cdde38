/*
 * Turns a device-management message into a VPN cleanup for deleted AR and FW devices. A task is
 * created only through the nested builder, which rejects a null record. work parses the record as
 * a DeviceMgrOper protobuf and collects the ids of deleted AR or FW devices. It takes the tenant
 * id from the first entity and submits one FwVpnDevicesRemoveTask to the "getportinfotask" pool.
 * It stops with a log entry when no matching device or no tenant id is found.
 */
package com.huawei.fw.fwvpn;

import com.huawei.bsp.commonlib.threadmgr.concurrent.api.ManagedExecutors;
import com.huawei.campus.cfgservice.networkresource.dmq.model.devicemgr.DeviceMgrOperMsg;
import com.huawei.campus.reliable.dmq.task.ConsumerWorkTask;
import com.huawei.cloudsop.mq.api.consumer.IConsumerRecord;
import com.huawei.enterprise.naas.core.util.CollectionUtil;
import com.huawei.fw.fwvpn.task.FwVpnDevicesRemoveTask;
import com.huawei.ncecommon.exceptionconvert.exception.common.ValidatorException;
import com.huawei.ncecommon.exceptionconvert.util.StringUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;

import lombok.AllArgsConstructor;
import lombok.SneakyThrows;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/** 
 * submits a fw vpn device removal task when AR or FW devices are deleted
 *
 */
public class FwVpnDeviceDeleteListenerTask extends ConsumerWorkTask {
    private static final Logger LOGGER = LoggerFactory.getLogger(FwVpnDeviceDeleteListenerTask.class);

    /**
     * Set only by the builder before the task is handed out.
     */
    private IConsumerRecord<String, byte[]> record;

    /**
     * deal device delete
     */
    @Override
    @SneakyThrows
    public void work() {
            DeviceMgrOperMsg.DeviceMgrOper mgrOper
                    = DeviceMgrOperMsg.DeviceMgrOper.parseFrom(record.value());
            List<DeviceMgrOperMsg.DeviceOperEntity> deviceOperEntityList = mgrOper.getDeviceOperEntityList();
            if (CollectionUtil.isCollectionEmpty(deviceOperEntityList)) {
                // A message with no entities returns quietly, before the start-of-processing log
                // entry.
                return;
            }
            LOGGER.info("Starts to process the message of removing devices");
            List<String> deviceIdList = getDeviceListFromMessage(deviceOperEntityList);
            if (CollectionUtil.isCollectionEmpty(deviceIdList)) {
                LOGGER.error("[DeviceRemoveListenerImpl] onDeviceRemoved notification is empty.");
                return;
            }
            // The tenant id is read from the first entity only, even when the device ids came from
            // later entities.
            String tenantId = getTenantIdFromMessage(deviceOperEntityList);
            if (StringUtil.isTrimStrEmpty(tenantId)) {
                LOGGER.error("[DeviceRemoveListenerImpl] tenantId is empty.");
                return;
            }
            ExecutorService executor = ManagedExecutors.getInstance().getThreadPool("ac_campus", "getportinfotask");
            FwVpnDevicesRemoveTask fwVpnDevicesRemoveTask = new FwVpnDevicesRemoveTask(deviceIdList, tenantId);
            executor.execute(fwVpnDevicesRemoveTask);
    }

    /**
     * Returns null when the first entity carries no delete entity. For example, with entities
     * [update, AR delete], work stops at the empty tenant check.
     */
    private String getTenantIdFromMessage(List<DeviceMgrOperMsg.DeviceOperEntity> deviceInfoList) {
        if (CollectionUtil.isCollectionEmpty(deviceInfoList)) {
            return null;
        }
        DeviceMgrOperMsg.DeviceOperEntity entity = deviceInfoList.get(0);
        if (entity.hasDeviceDeleteEntity()) {
            return entity.getDeviceDeleteEntity().getTenantId();
        }
        return null;
    }


    /**
     * builder of device delete listener task
     *
     */
    @AllArgsConstructor
    public static class FwVpnDeviceDeleteListenerTaskBuilder {
        private IConsumerRecord<String, byte[]> record;

        /**
         * build method
         *
         * @return FwVpnDeviceDeleteListenerTask
         * @throws ValidatorException if validation of consumer record fails
         */
        public FwVpnDeviceDeleteListenerTask build() throws ValidatorException {
            // Rejecting a null record here keeps work from reading a missing payload.
            if (this.record == null) {
                throw new ValidatorException("The device delete info is empty.");
            }
            FwVpnDeviceDeleteListenerTask task = new FwVpnDeviceDeleteListenerTask();
            task.record = this.record;
            return task;
        }
    }
    /**
     * Keeps, in message order, the ids of delete entities whose type is "AR" or "FW" in any case;
     * entities without a delete entity are skipped. For [AR d1, switch d2, fw d3] the result is
     * [d1, d3]. An empty input gives null, which work treats as empty.
     */
    private List<String> getDeviceListFromMessage(List<DeviceMgrOperMsg.DeviceOperEntity> deviceInfoList) {
        if (CollectionUtil.isCollectionEmpty(deviceInfoList)) {
            return null;
        }
        List<String> deviceIds = new ArrayList<>();
        for (DeviceMgrOperMsg.DeviceOperEntity entity : deviceInfoList) {
            if (!entity.hasDeviceDeleteEntity()) {
                continue;
            }
            DeviceMgrOperMsg.DeviceDeleteEntity deviceDeleteEntity = entity.getDeviceDeleteEntity();
            if (!"AR".equalsIgnoreCase(deviceDeleteEntity.getType())
                    && !"FW".equalsIgnoreCase(deviceDeleteEntity.getType())) {
                continue;
            }
            deviceIds.add(deviceDeleteEntity.getId());
        }
        return deviceIds;
    }
}
