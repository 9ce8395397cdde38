// Stand-in for the RHM message bus's batch of polled records.
package com.huawei.cloudsop.sys.mq.api.consumer;

public interface IConsumerRecords<K, V> {
    boolean isEmpty();

    int count();

    Iterable<IConsumerRecord<K, V>> records();
}
