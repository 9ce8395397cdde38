// Stand-in for the config framework host that runs the device-config handlers.
package com.huawei.campus.acm.cfgframework.base.listener;

import com.huawei.campus.reliable.dmq.task.ConsumerWorkTask;
import com.huawei.cloudsop.mq.api.consumer.IConsumerRecord;
import com.huawei.ncecommon.exceptionconvert.exception.common.BusinessException;

/** Turns one queue record of a subscribed topic into the task that handles it (null: nothing to do). */
public interface ConfigBaseMqListenerTaskFactory {
    ConsumerWorkTask buildConfigTask(IConsumerRecord<String, byte[]> record) throws BusinessException;
}
