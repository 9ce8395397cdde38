// Stand-in for the queue client's consumer builder.
package com.huawei.campus.common.commonclient.mq;

import java.util.concurrent.ExecutorService;

public class DmqConsumerBuilder {
    public static <K, V> DmqReliableConsumer<K, V> build(DmqConsumerProperties properties) {
        return new DmqReliableConsumer<>(properties, null);
    }

    public static <K, V> DmqReliableConsumer<K, V> build(DmqConsumerProperties properties, ExecutorService executor) {
        return new DmqReliableConsumer<>(properties, executor);
    }
}
