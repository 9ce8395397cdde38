// Stand-in for the platform's reliable queue consumer: ConsumerWorkTaskFactory, with the members the licence manager calls.
package com.huawei.campus.reliable.dmq.task;

import com.huawei.cloudsop.mq.api.consumer.IConsumerRecord;

import java.util.List;

public interface ConsumerWorkTaskFactory {
    List<ConsumerWorkTask> buildTask(List<IConsumerRecord<String, byte[]>> records);
}
