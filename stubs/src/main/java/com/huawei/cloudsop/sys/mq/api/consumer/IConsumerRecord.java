// Stand-in for the RHM message bus's record.
package com.huawei.cloudsop.sys.mq.api.consumer;

public interface IConsumerRecord<K, V> {
    String topic();

    int partition();

    long offset();

    K key();

    V value();
}
