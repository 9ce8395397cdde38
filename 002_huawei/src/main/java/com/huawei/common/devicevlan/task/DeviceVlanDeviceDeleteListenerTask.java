/*
 * Removes stored VLAN records for LSW devices when a device-management message reports their
 * deletion. The factory creates the task through the nested builder, which refuses a null record.
 * work() parses the record bytes as a DeviceMgrOper, collects the IDs of entries whose delete
 * entity type is "LSW", and asks the DeviceVlanConfigService bean to delete records by those IDs.
 * A BaseException raised during the delete is logged and not rethrown.
 */
package com.huawei.common.devicevlan.task;

import com.huawei.campus.acm.configvlan.device.service.DeviceVlanConfigService;
import com.huawei.campus.cfgservice.networkresource.dmq.model.devicemgr.DeviceMgrOperMsg;
import com.huawei.campus.core.utils.spring.SpringBeanFactory;
import com.huawei.campus.reliable.dmq.task.ConsumerWorkTask;
import com.huawei.cloudsop.mq.api.consumer.IConsumerRecord;
import com.huawei.enterprise.naas.core.util.CollectionUtil;
import com.huawei.ncecommon.exceptionconvert.exception.BaseException;
import com.huawei.ncecommon.exceptionconvert.exception.common.ValidatorException;

import java.util.ArrayList;
import java.util.List;

import lombok.SneakyThrows;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * DeviceVlanDeviceDeleteListenerTask
 */
public class DeviceVlanDeviceDeleteListenerTask extends ConsumerWorkTask {
    private static final Logger LOGGER = LoggerFactory.getLogger(DeviceVlanDeviceDeleteListenerTask.class);

    private IConsumerRecord<String, byte[]> consumerRecord;

    @Override
    @SneakyThrows
    public void work() {
        // @SneakyThrows lets a protocol buffer parse failure propagate as a checked exception
        // without a throws clause.
        List<DeviceMgrOperMsg.DeviceOperEntity> deviceOperEntityList =
                DeviceMgrOperMsg.DeviceMgrOper.parseFrom(consumerRecord.value()).getDeviceOperEntityList();

        // An empty entity list ends the work before the service is looked up.
        if (CollectionUtil.isCollectionEmpty(deviceOperEntityList)) {
            return;
        }
        try {
            List<String> deviceIds = new ArrayList<>();
            for (DeviceMgrOperMsg.DeviceOperEntity deviceOperEntity : deviceOperEntityList) {
                DeviceMgrOperMsg.DeviceDeleteEntity deleteEntity = deviceOperEntity.getDeviceDeleteEntity();
                // 当前设备类型是否是LSW
                if (!"LSW".equals(deleteEntity.getType())) {
                    continue;
                }
                deviceIds.add(deleteEntity.getId());
            }
            LOGGER.info("start delete devicevlan record for delete device {}", deviceIds);
            DeviceVlanConfigService vlanConfigService = SpringBeanFactory.getBean(DeviceVlanConfigService.class);
            // When getBean returns null, the delete is skipped and only the start log is written.
            if (null != vlanConfigService) {
                vlanConfigService.deleteByDeviceIds(deviceIds);
                LOGGER.info("end delete devicevlan record");
            }
        } catch (BaseException e) {
            LOGGER.error("Radio business reconfig failed or device remove error, ", e);
        }
    }

    /**
     * DeviceVlanDeviceDeleteListenerTaskBuilder
     */
    public static class DeviceVlanDeviceDeleteListenerTaskBuilder {
        private IConsumerRecord<String, byte[]> consumerRecord;

        /**
         * A null record is rejected with ValidatorException, which the factory turns into a
         * BusinessException.
         */
        public DeviceVlanDeviceDeleteListenerTask build() throws ValidatorException {
            if (this.consumerRecord == null) {
                throw new ValidatorException("device delete info list is empty.");
            }
            DeviceVlanDeviceDeleteListenerTask task = new DeviceVlanDeviceDeleteListenerTask();
            task.consumerRecord = this.consumerRecord;
            return task;
        }

        public DeviceVlanDeviceDeleteListenerTaskBuilder(IConsumerRecord<String, byte[]> consumerRecord) {
            this.consumerRecord = consumerRecord;
        }

    }

}
