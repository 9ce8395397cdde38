/*
 * Queue work task that, for a device-management message, removes the VLAN config of each deleted
 * device and then the profile relations of all those devices in one call. Tasks are created
 * through the nested builder, which binds the consumer record. work reads the record's bytes as a
 * protobuf DeviceMgrOper and walks its entity list.
 */
package com.huawei.common.profilerel;

import com.huawei.campus.cfgservice.networkresource.dmq.model.devicemgr.DeviceMgrOperMsg;
import com.huawei.campus.cfgservice.spi.profile.rel.IProfileRelApi;
import com.huawei.campus.reliable.dmq.task.ConsumerWorkTask;
import com.huawei.cloudsop.mq.api.consumer.IConsumerRecord;
import com.huawei.common.commonutil.ConfigVlanAndProfileRel;
import com.huawei.enterprise.naas.core.util.CollectionUtil;
import com.huawei.ncecommon.exceptionconvert.exception.BaseException;
import com.huawei.ncecommon.exceptionconvert.exception.common.ValidatorException;

import java.util.ArrayList;
import java.util.List;

import lombok.SneakyThrows;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 设备删除监听Task
 *
 */
public class ProfileRelDeviceDeleteListenerTask extends ConsumerWorkTask {
    private static final Logger LOGGER = LoggerFactory.getLogger(ProfileRelDeviceDeleteListenerTask.class);

    private IConsumerRecord<String, byte[]> record;

    /**
     * Lombok's SneakyThrows lets the checked protobuf parse exception from parseFrom leave work
     * without being declared.
     */
    @SneakyThrows
    @Override
    public void work() {
        List<DeviceMgrOperMsg.DeviceOperEntity> deviceOperEntityList =
                DeviceMgrOperMsg.DeviceMgrOper.parseFrom(record.value()).getDeviceOperEntityList();
        // A message with no entities returns before any deletion and before the profile relation
        // API is called.
        if (CollectionUtil.isCollectionEmpty(deviceOperEntityList)) {
            return;
        }
        LOGGER.info("start delete rel record for delete device");
        List<String> deviceIds = new ArrayList<>();
        // A BaseException from any device ends the loop. VLAN configs already deleted stay
        // deleted, the profile relations for this message are not removed, and the error is logged
        // and rethrown so the task fails.
        try {
            for (DeviceMgrOperMsg.DeviceOperEntity entity : deviceOperEntityList) {
                // Entities without a delete entry are skipped, so for three entities of which one
                // is a delete, deviceIds ends with one id.
                if (!entity.hasDeviceDeleteEntity()) {
                    continue;
                }
                DeviceMgrOperMsg.DeviceDeleteEntity deviceDeleteEntity = entity.getDeviceDeleteEntity();
                deviceIds.add(deviceDeleteEntity.getId());
                // VLAN cleanup runs per device with that device's own tenant id, before any
                // profile relation is removed.
                ConfigVlanAndProfileRel.deleteDeviceVlanConfig(deviceDeleteEntity.getId(), deviceDeleteEntity.getTenantId());
            }
            LOGGER.info("profile delete deviceIds is {}", deviceIds);
            IProfileRelApi profileRel = IProfileRelApi.getInstance();
            // Runs once for the whole batch, even when no entity was a delete and deviceIds is
            // empty.
            profileRel.deleteProfileRelByObjectID(deviceIds);
        } catch (BaseException e) {
            LOGGER.error("here DataAccessException happen:", e);
            throw e;
        }
    }

    public static class ProfileRelDeviceDeleteListenerTaskBuilder {
        private IConsumerRecord<String, byte[]> record;

        public ProfileRelDeviceDeleteListenerTaskBuilder(IConsumerRecord<String, byte[]> record) {
            this.record = record;
        }

        /**
         * 构造任务
         *
         * @return ProfileRelDeviceDeleteListenerTask 执行任务
         * @throws ValidatorException 参数校验异常
         */
        public ProfileRelDeviceDeleteListenerTask build() throws ValidatorException {
            // A task with a null record is never built; the builder throws ValidatorException
            // instead.
            if (record == null) {
                throw new ValidatorException("The device delete info is empty.");
            }
            ProfileRelDeviceDeleteListenerTask task = new ProfileRelDeviceDeleteListenerTask();
            task.record = record;
            return task;
        }
    }
}
