// Stand-in for the message queue's producer factory; producers publish to the in-process broker.
package com.huawei.cloudsop.mq.api.factory;

import com.huawei.cloudsop.mq.api.common.IRecordMetadata;
import com.huawei.cloudsop.mq.api.producer.IProducer;
import com.huawei.cloudsop.mq.api.producer.IProducerRecord;
import com.huawei.cloudsop.mq.exception.MqException;

import net.campusctl.platform.MessageBroker;

import java.util.Map;
import java.util.concurrent.CompletableFuture;

public class ProducerFactory {
    private static final ProducerFactory INSTANCE = new ProducerFactory();

    public static ProducerFactory getInstance() {
        return INSTANCE;
    }

    public <K, V> IProducer<K, V> getProducer(Map<String, Object> props) {
        return (record, callback) -> {
            if (record == null || record.topic() == null) {
                throw new MqException("no topic");
            }
            String topic = record.topic();
            long offset = MessageBroker.getInstance().publish(topic, record.key(), record.value());
            IRecordMetadata metadata = new IRecordMetadata() {
                @Override
                public String topic() {
                    return topic;
                }

                @Override
                public long offset() {
                    return offset;
                }
            };
            if (callback != null) {
                callback.onCompletion(metadata, null, record);
            }
            return CompletableFuture.completedFuture(metadata);
        };
    }

    public <K, V> IProducerRecord<K, V> createProducerRecord(String topic, K key, V value) {
        return new IProducerRecord<K, V>() {
            @Override
            public String topic() {
                return topic;
            }

            @Override
            public K key() {
                return key;
            }

            @Override
            public V value() {
                return value;
            }
        };
    }
}
