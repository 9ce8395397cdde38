/*
 * Turns each batch of consumed queue records into exactly one task. The whole list goes to a
 * SubLsnOnDisableStrategyChangeRunnable, which is wrapped in a SubLsnDistributorDmqTask.
 */
package com.huawei.campus.acm.branchlicensemgr.service.dmq.consumer;

import com.huawei.campus.acm.branchlicensemgr.service.dmq.distributor.SubLsnDistributorDmqTask;
import com.huawei.campus.acm.branchlicensemgr.service.dmq.task.SubLsnOnDisableStrategyChangeRunnable;
import com.huawei.campus.reliable.dmq.task.ConsumerWorkTask;
import com.huawei.campus.reliable.dmq.task.ConsumerWorkTaskFactory;
import com.huawei.cloudsop.mq.api.consumer.IConsumerRecord;

import java.util.Collections;
import java.util.List;

public class SubLsnDistributorDmqTaskFactory implements ConsumerWorkTaskFactory {
    @Override
    public List<ConsumerWorkTask> buildTask(List<IConsumerRecord<String, byte[]>> list) {
        // Records are not split per task, and an empty list still yields one task, returned in an
        // immutable single-element list.
        ConsumerWorkTask task = new SubLsnDistributorDmqTask(new SubLsnOnDisableStrategyChangeRunnable(list));
        return Collections.singletonList(task);
    }
}
