/*
 * Consumer task run for a full-config reply message: it resolves the device named by the message's
 * node id and runs a TimeSynchConfigTask for that one device on the current thread. Tasks are
 * created only through the nested builder, which rejects a null message, so work can rely on the
 * field being set.
 */
package com.huawei.common.timezone;

import com.google.common.collect.Lists;
import com.huawei.campus.cfgservice.spi.device.model.DeviceEntity;
import com.huawei.campus.reliable.dmq.task.ConsumerWorkTask;
import com.huawei.common.util.CommonUtil;
import com.huawei.controller.ecs.config.msg.reply.EcsConfigMsgReplyProtos;
import com.huawei.ncecommon.exceptionconvert.exception.common.BusinessException;
import com.huawei.ncecommon.exceptionconvert.exception.common.ValidatorException;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class TimeSyncCopyConfigDmqTask extends ConsumerWorkTask {
    private static final Logger LOGGER = LoggerFactory.getLogger(TimeSyncCopyConfigDmqTask.class);

    /**
     * Set only by the builder; the class has no constructor that takes it.
     */
    private EcsConfigMsgReplyProtos.EcsConfigMsgResult ecsConfigMsgResult;

    public void work() {
        handleNotifyCopyConfigCompleted(ecsConfigMsgResult);
    }

    private void handleNotifyCopyConfigCompleted(EcsConfigMsgReplyProtos.EcsConfigMsgResult ecsConfigMsgResult) {
        LOGGER.info("Received a full config state from bp, deviceId:{}, msgId:{}, type:{}, result:{}",
            ecsConfigMsgResult.getNodeId(), ecsConfigMsgResult.getMsgId(), ecsConfigMsgResult.getType(),
            ecsConfigMsgResult.getResult());
        try {
            // The node id of the reply is treated as the device id.
            String deviceId = ecsConfigMsgResult.getNodeId();
            DeviceEntity deviceEntity = CommonUtil.getDeviceEntity(deviceId);
            if (null == deviceEntity) {
                LOGGER.error("[TimeSynchCopyConfigListenerImpl]get deviceEntity failed. deviceId = {}", deviceId);
                return;
            }
            // Lists.newArrayList gives a mutable list, which TimeSynchConfigTask.config needs
            // because it removes filtered devices from the list in place.
            TimeSynchConfigTask timeSynchConfigTask = new TimeSynchConfigTask(Lists.newArrayList(deviceEntity));
            // Calls config directly rather than run, so the work finishes before this method
            // returns. The end log prints even if the device was filtered out.
            timeSynchConfigTask.config();
            LOGGER.info("[TimeSynchCopyConfigListenerImpl]addTimeSynchConfigTask end. esn={}", deviceEntity.getEsn());
        } catch (BusinessException e) {
            LOGGER.error("handle configStateCopyConfigCompleteNotify fail, exception = ", e);
        }
    }

    /**
     * 构造器
     *
     */
    public static final class TimeSyncCopyConfigDmqTaskBuilder {
        private final EcsConfigMsgReplyProtos.EcsConfigMsgResult ecsConfigMsgResult;

        public TimeSyncCopyConfigDmqTaskBuilder(EcsConfigMsgReplyProtos.EcsConfigMsgResult ecsConfigMsgResult) {
            this.ecsConfigMsgResult = ecsConfigMsgResult;
        }

        /**
         * 校验参数并构造task
         *
         * @return 构造的task
         */
        public TimeSyncCopyConfigDmqTask build() throws ValidatorException {
            // 入参校验
            if (null == this.ecsConfigMsgResult) {
                // Rejecting a null message here keeps work from calling methods on a null field.
                throw new ValidatorException("config state reply msg is null.");
            }
            // 构造task
            TimeSyncCopyConfigDmqTask task = new TimeSyncCopyConfigDmqTask();
            // The nested class can assign the outer class's private field, which is the only way
            // that field gets set.
            task.ecsConfigMsgResult = this.ecsConfigMsgResult;
            return task;
        }
    }
}
