// Stand-in for the queue client's producer: publishes to the in-process broker.
package com.huawei.campus.common.commonclient.mq;

import com.huawei.cloudsop.mq.api.common.IRecordMetadata;
import com.huawei.cloudsop.mq.api.factory.ProducerFactory;
import com.huawei.cloudsop.mq.api.producer.IProducer;
import com.huawei.cloudsop.mq.exception.MqException;

import java.util.HashMap;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.Future;

public class DmqProducer {
    private static final DmqProducer INSTANCE = new DmqProducer();

    private final IProducer<String, byte[]> producer = ProducerFactory.getInstance().getProducer(new HashMap<>());

    public static DmqProducer getInstance() {
        return INSTANCE;
    }

    public Future<IRecordMetadata> sendMessage(String topic, byte[] msg) {
        return sendMessage(topic, null, msg);
    }

    public Future<IRecordMetadata> sendMessage(String topic, String key, byte[] msg) {
        try {
            return producer.send(ProducerFactory.getInstance().createProducerRecord(topic, key, msg), null);
        } catch (MqException e) {
            CompletableFuture<IRecordMetadata> failed = new CompletableFuture<>();
            failed.completeExceptionally(e);
            return failed;
        }
    }
}
