// Stand-in for the queue client's consumer: after start(), each registered task gets its topic's messages
// from the in-process broker, one record per call.
package com.huawei.campus.common.commonclient.mq;

import com.huawei.cloudsop.mq.api.consumer.IConsumerRecord;

import net.campusctl.platform.MessageBroker;

import java.util.Collections;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;

public class DmqReliableConsumer<K, V> {
    private final DmqConsumerProperties properties;

    private final ExecutorService executor;

    private final List<IDataProcessTask<K, V>> tasks = new CopyOnWriteArrayList<>();

    private volatile boolean started;

    public DmqReliableConsumer(DmqConsumerProperties properties, ExecutorService executor) {
        this.properties = properties;
        this.executor = executor;
    }

    public void register(IDataProcessTask<K, V> task) {
        tasks.add(task);
        if (started) {
            subscribe(task);
        }
    }

    public void start() {
        started = true;
        tasks.forEach(this::subscribe);
    }

    public void close() {
        started = false;
        tasks.forEach(task -> MessageBroker.getInstance().unsubscribe(task.getTopic(), group(task)));
    }

    private String group(IDataProcessTask<K, V> task) {
        return properties.getGroupId() + "/" + task.getClass().getName();
    }

    @SuppressWarnings("unchecked")
    private void subscribe(IDataProcessTask<K, V> task) {
        MessageBroker.getInstance().subscribe(task.getTopic(), group(task), executor, message -> {
            IConsumerRecord<K, V> record = new IConsumerRecord<K, V>() {
                @Override
                public String topic() {
                    return message.topic;
                }

                @Override
                public K key() {
                    return (K) message.key;
                }

                @Override
                public V value() {
                    return (V) message.value;
                }

                @Override
                public int partition() {
                    return 0;
                }

                @Override
                public long offset() {
                    return message.offset;
                }
            };
            task.process(Collections.singletonList(record));
        });
    }
}
