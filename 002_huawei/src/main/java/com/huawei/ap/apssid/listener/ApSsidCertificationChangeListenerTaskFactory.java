/*
 * Turns raw device manager messages into certificate-change tasks. buildConfigTask decodes the
 * bytes as a DeviceMgrOper protobuf. It returns null for every operation other than online, and
 * otherwise builds an ApSsidCertificationChangeListenerTask from the message's entity list. Decode
 * failures and builder validation failures both come out as BusinessException.
 */
package com.huawei.ap.apssid.listener;

import com.google.protobuf.InvalidProtocolBufferException;
import com.huawei.campus.acm.cfgframework.base.listener.ConfigBaseMqListenerTaskFactory;
import com.huawei.campus.cfgservice.networkresource.dmq.model.devicemgr.DeviceMgrOperMsg;
import com.huawei.campus.reliable.dmq.task.ConsumerWorkTask;
import com.huawei.cloudsop.mq.api.consumer.IConsumerRecord;
import com.huawei.ncecommon.exceptionconvert.exception.common.BusinessException;
import com.huawei.ncecommon.exceptionconvert.exception.common.ValidatorException;

import java.util.Arrays;
import java.util.Collection;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * apssid认证模板变更监听类
 */
public class ApSsidCertificationChangeListenerTaskFactory implements ConfigBaseMqListenerTaskFactory {
    private static final Logger LOGGER = LoggerFactory.getLogger(ApSsidCertificationChangeListenerTaskFactory.class);
    
    @Override
    public ConsumerWorkTask buildConfigTask(IConsumerRecord<String, byte[]> record) throws BusinessException {
        try {
            final DeviceMgrOperMsg.DeviceMgrOper deviceMgrOpertionEntity = DeviceMgrOperMsg.DeviceMgrOper.parseFrom(record.value());
            // Null means no task for this record.
            if (DeviceMgrOperMsg.DeviceMgrOper.OperType.online != deviceMgrOpertionEntity.getOperType()) {
                return null;
            }
            
            return buildCertificationChangeConfigTask(deviceMgrOpertionEntity);
        } catch (InvalidProtocolBufferException e) {
            LOGGER.error("Failed to parse device mgr config task message from dmq");
            throw new BusinessException("Failed to parse device mgr config task message from dmq", e);
        } catch (ValidatorException e) {
            // Raised by the builder when the online message carries no device entities.
            LOGGER.error("Catch an validate exception", e);
            throw new BusinessException("Failed to build device mgr config task", e);
        }
        
        
    }
    
    private ConsumerWorkTask buildCertificationChangeConfigTask(DeviceMgrOperMsg.DeviceMgrOper deviceMgrOpertionEntity) throws ValidatorException {
        if (LOGGER.isDebugEnabled()) {
            LOGGER.debug("Build ApSsidCertificationChangeListenerTask begin");
        }
        ApSsidCertificationChangeListenerTask.ApSsidCertificationChangeListenerTaskBuilder builder = 
                new ApSsidCertificationChangeListenerTask.ApSsidCertificationChangeListenerTaskBuilder();
        // The whole entity list is passed on; filtering by device happens later in work.
        builder.setDeviceOperEntityList(deviceMgrOpertionEntity.getDeviceOperEntityList());
        
        return builder.build();
    }
    
    /**
     * topic列表
     *
     * @return 需要监听的dmqtopic列表
     */
    public static Collection<String> getTopicList(){
        // Same topic as ApSsidDeviceMgrListenerTaskFactory; both factories decode device manager
        // messages and act only on online ones.
        return Arrays.asList("topic_campus_devicemgr_device");
    }

}
