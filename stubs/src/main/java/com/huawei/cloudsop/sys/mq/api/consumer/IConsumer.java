// Stand-in for the RHM message bus's consumer.
package com.huawei.cloudsop.sys.mq.api.consumer;

import com.huawei.cloudsop.sys.mq.api.common.TopicPartition;

import java.util.Collection;
import java.util.Map;

public interface IConsumer<K, V> {
    void subscribe(Collection<String> topics);

    IConsumerRecords<K, V> poll(long timeout);

    void commitSync(Map<TopicPartition, OffsetAndMetadata> offsets);
}
