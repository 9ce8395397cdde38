/*
 * Turns each batch of consumed queue records into exactly one task. The whole list goes to a
 * CloudLsnOnDeviceOnlineRunnable, which is wrapped in a CloudLsnDistributorDmqTask.
 */
package com.huawei.campus.acm.branchlicensemgr.service.dmq.consumer;

import com.huawei.campus.acm.branchlicensemgr.service.dmq.distributor.CloudLsnDistributorDmqTask;
import com.huawei.campus.acm.branchlicensemgr.service.dmq.task.CloudLsnOnDeviceOnlineRunnable;
import com.huawei.campus.reliable.dmq.task.ConsumerWorkTask;
import com.huawei.campus.reliable.dmq.task.ConsumerWorkTaskFactory;
import com.huawei.cloudsop.mq.api.consumer.IConsumerRecord;

import java.util.Collections;
import java.util.List;

public class CloudLsnDistributorDmqTaskFactory implements ConsumerWorkTaskFactory {
    @Override
    public List<ConsumerWorkTask> buildTask(List<IConsumerRecord<String, byte[]>> list) {
        // The batch is not split per record, and an empty list still yields one task; the returned
        // list is immutable.
        ConsumerWorkTask task = new CloudLsnDistributorDmqTask(new CloudLsnOnDeviceOnlineRunnable(list));
        return Collections.singletonList(task);
    }
}
