/*
 * Builds board change tasks from board insert and remove messages on the device-manager board
 * topic. Each record's bytes are decoded as a protobuf DeviceBoardMgrOper, whose operation type
 * and board entity list are handed to a BoardChangeTask builder. Decoding failures and validation
 * failures are both rethrown as BusinessException with the cause attached.
 */
package com.huawei.common.board;

import com.google.protobuf.InvalidProtocolBufferException;
import com.huawei.campus.acm.cfgframework.base.listener.ConfigBaseMqListenerTaskFactory;
import com.huawei.campus.cfgservice.networkresource.dmq.model.devicemgr.DeviceBoardMgrMsg;
import com.huawei.campus.reliable.dmq.task.ConsumerWorkTask;
import com.huawei.cloudsop.mq.api.consumer.IConsumerRecord;
import com.huawei.ncecommon.exceptionconvert.exception.common.BusinessException;
import com.huawei.ncecommon.exceptionconvert.exception.common.ValidatorException;

import java.util.Arrays;
import java.util.Collection;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 板卡注册（插拔）消息消费者
 */
public class BoardOperateTaskFactory implements ConfigBaseMqListenerTaskFactory {
    private static final Logger LOGGER = LoggerFactory.getLogger(BoardOperateTaskFactory.class);

    /**
     * The only topic this factory consumes, as returned by getTopicList.
     */
    private static final String DEVICE_MGR_BOARD_TOPIC = "topic_campus_devicemgr_board";

    /**
     * 获取topic列表
     *
     * @return 队列
     */
    public static Collection<String> getTopicList() {
        return Arrays.asList(DEVICE_MGR_BOARD_TOPIC);
    }

    public ConsumerWorkTask buildConfigTask(IConsumerRecord<String, byte[]> record) throws BusinessException {
        try {
            DeviceBoardMgrMsg.DeviceBoardMgrOper deviceBoardMgrOper =
                DeviceBoardMgrMsg.DeviceBoardMgrOper.parseFrom(record.value());
            if (deviceBoardMgrOper == null) {
                return null;
            }

            return buildBoardChangeTask(deviceBoardMgrOper);
        } catch (InvalidProtocolBufferException e) {
            // Bytes that are not a valid DeviceBoardMgrOper end here, so the record yields no
            // task.
            LOGGER.error("Failed to parse device board mgr config task message from dmq", e);
            throw new BusinessException("Failed to parse device board mgr config task message from dmq", e);
        } catch (ValidatorException e) {
            // Comes from the builder path in buildBoardChangeTask, which declares
            // ValidatorException.
            LOGGER.error("Catch an validate exception", e);
            throw new BusinessException("Failed to build device board mgr config task", e);
        }
    }

    /**
     * Copies the operation type and the full board entity list into the builder; build may reject
     * them with ValidatorException.
     */
    private ConsumerWorkTask buildBoardChangeTask(DeviceBoardMgrMsg.DeviceBoardMgrOper deviceBoardMgrOper)
        throws ValidatorException {
        BoardChangeTask.BoardChangeTaskBuilder builder = new BoardChangeTask.BoardChangeTaskBuilder();
        builder.setOperType(deviceBoardMgrOper.getOperType());
        builder.setBoardAddOrDeleteEntitys(deviceBoardMgrOper.getBoardAddOrDeleteEntityList());
        return builder.build();
    }
}
