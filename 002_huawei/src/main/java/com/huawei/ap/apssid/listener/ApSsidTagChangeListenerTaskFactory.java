/*
 * Turns tag-manager queue records into ApSsid tag change tasks. buildConfigTask parses the record
 * bytes as a TagMgrOper protobuf message and logs it. It then hands the message's tag
 * add-or-delete entity and operation type to a task builder. getTopicList names the single topic
 * this factory listens on.
 */
package com.huawei.ap.apssid.listener;

import com.google.protobuf.InvalidProtocolBufferException;
import com.huawei.campus.acm.cfgframework.base.listener.ConfigBaseMqListenerTaskFactory;
import com.huawei.campus.acm.cfgservice.tag.model.dmq.TagMgrDmq;
import com.huawei.campus.reliable.dmq.task.ConsumerWorkTask;
import com.huawei.cloudsop.mq.api.consumer.IConsumerRecord;
import com.huawei.ncecommon.exceptionconvert.exception.common.BusinessException;
import com.huawei.ncecommon.exceptionconvert.exception.common.ValidatorException;

import java.util.Arrays;
import java.util.Collection;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 *
 * Apssid标签变更的监听任务工厂
 *
 */
public class ApSsidTagChangeListenerTaskFactory implements ConfigBaseMqListenerTaskFactory {

    private static final Logger LOGGER = LoggerFactory.getLogger(ApSsidTagChangeListenerTaskFactory.class);

    /**
     * 获取监听的主题列表
     *
     * @return 主题列表
     */
    public static Collection<String> getTopicList() {
        // One fixed topic; the returned list is fixed-size, so callers cannot add topics to it.
        return Arrays.asList("topic_campus_tagmgr_tag");
    }

    @Override
    public ConsumerWorkTask buildConfigTask(IConsumerRecord<String, byte[]> record) throws BusinessException {
        LOGGER.info("buildConfigTask record = {}", record);
        try {
            // Bytes that do not parse as a TagMgrOper raise InvalidProtocolBufferException,
            // handled below.
            TagMgrDmq.TagMgrOper tagMgrDmq = TagMgrDmq.TagMgrOper.parseFrom(record.value());
            LOGGER.info("Build ApSsidTagChangeListenerTask begin TagAddOrDeleteEntity = {}, OperType = {}",
                tagMgrDmq.getTagAddOrDeleteEntity(), tagMgrDmq.getOperType());
            // Every operation type is passed through here; no type is filtered out at this stage.
            return buildTagAddConfigTask(tagMgrDmq.getTagAddOrDeleteEntity(), tagMgrDmq.getOperType());
        } catch (InvalidProtocolBufferException e) {
            LOGGER.error("Failed to parse profile task message from dmq");
            // Both failure paths rethrow as BusinessException with the cause kept, so the caller
            // sees one exception type.
            throw new BusinessException("Failed to parse profile task message from dmq", e);
        } catch (ValidatorException e) {
            LOGGER.error("Catch an validate exception", e);
            // A ValidatorException thrown by the builder's build() ends up here.
            throw new BusinessException("Failed to build radius task", e);
        }
    }

    /**
     * Copies both message fields into the builder before build(), which may throw
     * ValidatorException.
     */
    private ConsumerWorkTask buildTagAddConfigTask(TagMgrDmq.TagAddOrDeleteEntity tagAddOrDeleteEntity,
                                                   TagMgrDmq.TagMgrOper.OperType operType) throws ValidatorException {
        LOGGER.info("Build ApSsidTagChangeListenerTask begin");
        ApSsidTagChangeListenerTask.ApSsidTagListenerTaskBuilder builder
            = new ApSsidTagChangeListenerTask.ApSsidTagListenerTaskBuilder();
        builder.setTagAddOrDeleteEntity(tagAddOrDeleteEntity);
        builder.setOperType(operType);
        return builder.build();
    }
}
