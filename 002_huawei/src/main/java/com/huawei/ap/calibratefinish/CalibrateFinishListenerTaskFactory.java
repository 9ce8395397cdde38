/*
 * Turns each record on the calibrate-finish notification topic into a CalibradeFinishTask.
 * buildConfigTask parses the bytes as an NcfNotificationMsg, and buildCalibradeFinishTask wraps
 * the message through the task builder. A parse failure or a ValidatorException from the builder
 * is rethrown as BusinessException with the original cause.
 */
package com.huawei.ap.calibratefinish;

import com.google.protobuf.InvalidProtocolBufferException;
import com.huawei.campus.acm.cfgframework.base.listener.ConfigBaseMqListenerTaskFactory;
import com.huawei.campus.netconf.service.dmq.NcfNotificationDmq;
import com.huawei.campus.reliable.dmq.task.ConsumerWorkTask;
import com.huawei.cloudsop.mq.api.consumer.IConsumerRecord;
import com.huawei.ncecommon.exceptionconvert.exception.common.BusinessException;
import com.huawei.ncecommon.exceptionconvert.exception.common.ValidatorException;

import java.util.Collection;
import java.util.Collections;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * AP校准结束功能 Listener Task Factory
 */
public class CalibrateFinishListenerTaskFactory implements ConfigBaseMqListenerTaskFactory {
    private static final Logger LOGGER = LoggerFactory.getLogger(CalibrateFinishListenerTaskFactory.class);

    /**
     * 获取topic列表
     *
     * @return 校准结束Topic
     */
    public static Collection<String> getTopicList() {
        // A single fixed topic, returned as an immutable list.
        return Collections.singletonList("topic_campus_ncf_notification_calibrate_finish");
    }

    /**
     * 创建校准结束config监听Task
     *
     * @param consumerRecord 消费记录
     * @return ConsumerWorkTask
     */
    public ConsumerWorkTask buildConfigTask(IConsumerRecord<String, byte[]> consumerRecord) throws BusinessException {
        NcfNotificationDmq.NcfNotificationMsg notification;
        try {
            notification = NcfNotificationDmq.NcfNotificationMsg.parseFrom(consumerRecord.value());
            return buildCalibradeFinishTask(notification);
        } catch (InvalidProtocolBufferException | ValidatorException ipe) {
            LOGGER.error("Failed to parse calibrate finish " + " message from dmq");
            throw new BusinessException("Failed to parse calibrate finish message from dmq", ipe);
        }
    }

    private ConsumerWorkTask buildCalibradeFinishTask(NcfNotificationDmq.NcfNotificationMsg notification)
            throws ValidatorException {
        LOGGER.info("buildCalibradeFinishTask");
        CalibradeFinishTask.CalibradeFinishTaskBuilder builder = new CalibradeFinishTask.CalibradeFinishTaskBuilder();
        // The parsed message is always set here, so tasks built on this path carry a notification
        // and their work method queues it.
        builder.setTempnotification(notification);
        return builder.build();
    }

}
