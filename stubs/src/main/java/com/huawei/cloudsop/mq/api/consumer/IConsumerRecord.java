// Stand-in for the message queue's consumed record.
package com.huawei.cloudsop.mq.api.consumer;

public interface IConsumerRecord<K, V> {
    String topic();

    K key();

    V value();

    int partition();

    long offset();
}
