/*
 * Turns records from the config topic into interface-removal tasks. Each record is parsed as a
 * protobuf ConfigChangeMsg and kept only when its policy identifier is the LSW interfaces policy.
 * The interfaces whose operation is Remove are then collected under the message's first object id.
 * That detail is wrapped in a LswInterfaceChangeListenerTask. Messages that are filtered out
 * produce null rather than a task.
 */
package com.huawei.lsw.lswstaticmac;

import com.google.protobuf.InvalidProtocolBufferException;
import com.huawei.campus.acm.cfgframework.base.listener.ConfigBaseMqListenerTaskFactory;
import com.huawei.campus.profile.config.model.ConfigChangeMsgDmq.ConfigChangeMsg;
import com.huawei.campus.profile.config.model.ConfigChangeMsgDmq.LswInterface;
import com.huawei.campus.profile.config.model.ConfigChangeMsgDmq.LswInterfaceChangeInfo;
import com.huawei.campus.profile.config.model.ConfigChangeMsgDmq.Operation;
import com.huawei.campus.reliable.dmq.task.ConsumerWorkTask;
import com.huawei.cloudsop.mq.api.consumer.IConsumerRecord;
import com.huawei.lsw.lswstaticmac.model.LswInterfaces;
import com.huawei.lsw.lswstaticmac.model.LswInterfacesDetail;
import com.huawei.ncecommon.exceptionconvert.exception.common.BusinessException;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * MQ消息处理类
 *
 */
public class LswInterfaceChangeListenerTaskFactory implements ConfigBaseMqListenerTaskFactory {
    private static final Logger LOGGER = LoggerFactory.getLogger(LswInterfaceChangeListenerTaskFactory.class);
    private static final String TOPIC_CONFIG = "topic_campus_netcfg_config";

    /**
     * Lists the single topic whose records are passed to buildConfigTask.
     */
    public static Collection<String> getTopicList() {
        return Arrays.asList(TOPIC_CONFIG);
    }

    @Override
    public ConsumerWorkTask buildConfigTask(IConsumerRecord<String, byte[]> record) throws BusinessException {
        try {
            // Bytes that are not a valid ConfigChangeMsg make parseFrom throw
            // InvalidProtocolBufferException, which is rethrown below as BusinessException.
            ConfigChangeMsg dmqMessage = ConfigChangeMsg.parseFrom(record.value());
            if (null == dmqMessage) {
                return null;
            }
            // Change messages for any other policy return null, so no task is created for them.
            if (!"org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.lswinterfaces.rev160620.LswInterfacesBusiness"
                .equals(dmqMessage.getPolicyIdentify())) {
                LOGGER.warn("Receive ConfigChangeMsg is not LswInterfaces");
                return null;
            }
            LOGGER.info("receive ConfigChangeMsg.OperType: dmqContent = {}, tenantId = {}",
                dmqMessage.toString(), dmqMessage.getTenantId());
            // The detail may be null here and is passed unchanged to the builder.
            LswInterfacesDetail lswInterfacesDetail = splitInterfaceMembers(dmqMessage);
            LOGGER.info("InterfaceDmqProcessor consumeMessage newContent : {}", lswInterfacesDetail);
            return buildTask(lswInterfacesDetail);
        } catch (InvalidProtocolBufferException e) {
            LOGGER.error("Failed to parse lsw interface change message from dmq");
            throw new BusinessException("Failed to parse lsw interface change message from dmq", e);
        }
    }

    /**
     * 创建一个task
     *
     * @param lswInterfacesDetail lsw 接口明细
     * @return task
     */
    private LswInterfaceChangeListenerTask buildTask(LswInterfacesDetail lswInterfacesDetail) {
        LswInterfaceChangeListenerTask.LswInterfaceChangeListenerTaskBuilder builder =
            new LswInterfaceChangeListenerTask.LswInterfaceChangeListenerTaskBuilder();
        builder.setLswInterfacesDetail(lswInterfacesDetail);
        return builder.build();
    }

    /**
     * The first object id of the message is taken as the device id, and one LswInterfaces entry is
     * added for each Remove interface.
     */
    private static LswInterfacesDetail splitInterfaceMembers(ConfigChangeMsg dmqMessage) {
        LswInterfaceChangeInfo content = dmqMessage.getLswInterfaceChangeInfo();
        if (content == null || content.getLswInterfaceListList() == null) {
            return null;
        }
        LswInterfacesDetail lswInterfacesDetail = new LswInterfacesDetail();
        // 设备ID
        lswInterfacesDetail.setDeviceId(dmqMessage.getObjectIdList(0));
        List<LswInterfaces> lswInterfaces = new ArrayList<>();
        // 接口名称与操作
        for (LswInterface lswInterface : content.getLswInterfaceListList()) {
            // Any operation other than Remove is skipped, so a message with one Remove interface
            // and one other interface yields a single entry, and a message with none yields an
            // empty list that work ends on early.
            if (!Operation.Remove.equals(lswInterface.getOperation())) {
                continue;
            }
            LswInterfaces interfaces = new LswInterfaces();
            interfaces.setInterfaceName(lswInterface.getName());
            interfaces.setOperation(lswInterface.getOperation().name());
            lswInterfaces.add(interfaces);
        }
        lswInterfacesDetail.setLswInterfaces(lswInterfaces);
        return lswInterfacesDetail;
    }
}
