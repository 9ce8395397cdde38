/*
 * Turns config-change messages consumed from the configuration topic into SSID revalidation tasks.
 * buildConfigTask decodes each record's protobuf payload and keeps only group-radio changes. It
 * hands the first object id, as a site id, to the task builder, and returns null for any other
 * message.
 */
package com.huawei.ap.apssid.listener;

import com.google.protobuf.InvalidProtocolBufferException;
import com.huawei.ap.apssid.listener.ApSsidRadioCountryChangeListenerTask.ApSsidRadioCountryListenerTaskBuilder;
import com.huawei.campus.acm.cfgframework.base.listener.ConfigBaseMqListenerTaskFactory;
import com.huawei.campus.acm.device.config.model.EPolicyIdentify;
import com.huawei.campus.profile.config.model.ConfigChangeMsgDmq;
import com.huawei.campus.reliable.dmq.task.ConsumerWorkTask;
import com.huawei.cloudsop.mq.api.consumer.IConsumerRecord;
import com.huawei.enterprise.naas.core.util.CollectionUtil;
import com.huawei.ncecommon.exceptionconvert.exception.common.BusinessException;
import com.huawei.ncecommon.exceptionconvert.exception.common.ValidatorException;

import java.util.Arrays;
import java.util.Collection;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class ApSsidRadioCountryChangeListenerTaskFactory implements ConfigBaseMqListenerTaskFactory {

    private static final Logger LOGGER = LoggerFactory.getLogger(ApSsidRadioCountryChangeListenerTaskFactory.class);

    private static final String TOPIC_CONFIG = "topic_campus_netcfg_config";

    /**
     * 构建topic订阅列表
     *
     * @return topic list
     */
    public static Collection<String> getTopicList() {
        // Returns a fixed-size, single-element list.
        return Arrays.asList(TOPIC_CONFIG);
    }

    @Override
    public ConsumerWorkTask buildConfigTask(IConsumerRecord<String, byte[]> record) throws BusinessException {
        try {
            ConfigChangeMsgDmq.ConfigChangeMsg radioMgrDmq = ConfigChangeMsgDmq.ConfigChangeMsg.parseFrom(record.value());
            // Messages with another policy identify, or with no object ids, produce no task.
            if (!EPolicyIdentify.GROUP_RADIO.getValue().equals(radioMgrDmq.getPolicyIdentify()) ||
                    CollectionUtil.isCollectionEmpty(radioMgrDmq.getObjectIdListList())) {
                return null;
            }
            // Only the first object id is used; any further ids in the same message are ignored.
            return buildRadioCountryConfigTask(radioMgrDmq.getObjectIdListList().get(0));
        } catch (InvalidProtocolBufferException e) {
            LOGGER.error("Failed to parse profile task message from dmq");
            throw new BusinessException("Failed to parse profile task message from dmq", e);
        } catch (ValidatorException e) {
            LOGGER.error("Catch an validate exception", e);
            throw new BusinessException("Failed to build radius task", e);
        }
    }
    private ConsumerWorkTask buildRadioCountryConfigTask(String siteId) throws ValidatorException {
        LOGGER.info("Build ApSsidRadioCountryChangeListenerTask begin");
        ApSsidRadioCountryListenerTaskBuilder builder = new ApSsidRadioCountryListenerTaskBuilder();
        builder.setSiteId(siteId);
        return builder.build();
    }

}
