// Stand-in for the RHM message bus: an in-process broker; each consumer group reads every topic's records in order.
package com.huawei.cloudsop.sys.mq.api.factory;

import com.huawei.cloudsop.sys.mq.api.common.TopicPartition;
import com.huawei.cloudsop.sys.mq.api.consumer.IConsumer;
import com.huawei.cloudsop.sys.mq.api.consumer.IConsumerRecord;
import com.huawei.cloudsop.sys.mq.api.consumer.IConsumerRecords;
import com.huawei.cloudsop.sys.mq.api.consumer.OffsetAndMetadata;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

public final class ConsumerFactory {
    private static final ConsumerFactory INSTANCE = new ConsumerFactory();

    /** topic -> its records in order */
    private final Map<String, List<Object>> topics = new ConcurrentHashMap<>();

    /** group/topic -> committed offset */
    private final Map<String, Long> offsets = new ConcurrentHashMap<>();

    private ConsumerFactory() {
    }

    public static ConsumerFactory getInstance() {
        return INSTANCE;
    }

    /** A producer's send: appends the value to the topic and wakes the polling consumers. */
    public void send(String topic, Object value) {
        topics.computeIfAbsent(topic, t -> new CopyOnWriteArrayList<>()).add(value);
        synchronized (this) {
            notifyAll();
        }
    }

    public <K, V> IConsumer<K, V> getConsumer(String mqName, Map<String, Object> configs) {
        return new Consumer<>(String.valueOf(configs.get("group.id")));
    }

    private final class Consumer<K, V> implements IConsumer<K, V> {
        private final String group;

        private final List<String> subscribed = new CopyOnWriteArrayList<>();

        private final Map<String, Long> positions = new ConcurrentHashMap<>();

        Consumer(String group) {
            this.group = group;
        }

        @Override
        public void subscribe(Collection<String> newTopics) {
            subscribed.addAll(newTopics);
        }

        @Override
        @SuppressWarnings("unchecked")
        public IConsumerRecords<K, V> poll(long timeout) {
            List<IConsumerRecord<K, V>> batch = new ArrayList<>();
            long deadline = System.currentTimeMillis() + timeout;
            while (true) {
                for (String topic : subscribed) {
                    List<Object> log = topics.getOrDefault(topic, new ArrayList<>());
                    long from = positions.getOrDefault(topic, offsets.getOrDefault(group + "/" + topic, 0L));
                    for (long i = from; i < log.size(); i++) {
                        batch.add(new Record<>(topic, i, (V) log.get((int) i)));
                    }
                    positions.put(topic, (long) log.size());
                }
                long wait = deadline - System.currentTimeMillis();
                if (!batch.isEmpty() || wait <= 0) {
                    return new Records<>(batch);
                }
                synchronized (ConsumerFactory.this) {
                    try {
                        ConsumerFactory.this.wait(wait);
                    } catch (InterruptedException e) {
                        Thread.currentThread().interrupt();
                        return new Records<>(batch);
                    }
                }
            }
        }

        @Override
        public void commitSync(Map<TopicPartition, OffsetAndMetadata> committed) {
            committed.forEach((tp, offset) -> offsets.put(group + "/" + tp.topic(), offset.offset()));
        }
    }

    private static final class Record<K, V> implements IConsumerRecord<K, V> {
        private final String topic;

        private final long offset;

        private final V value;

        Record(String topic, long offset, V value) {
            this.topic = topic;
            this.offset = offset;
            this.value = value;
        }

        @Override
        public String topic() {
            return topic;
        }

        @Override
        public int partition() {
            return 0;
        }

        @Override
        public long offset() {
            return offset;
        }

        @Override
        public K key() {
            return null;
        }

        @Override
        public V value() {
            return value;
        }
    }

    private static final class Records<K, V> implements IConsumerRecords<K, V> {
        private final List<IConsumerRecord<K, V>> records;

        Records(List<IConsumerRecord<K, V>> records) {
            this.records = records;
        }

        @Override
        public boolean isEmpty() {
            return records.isEmpty();
        }

        @Override
        public int count() {
            return records.size();
        }

        @Override
        public Iterable<IConsumerRecord<K, V>> records() {
            return records;
        }
    }
}
