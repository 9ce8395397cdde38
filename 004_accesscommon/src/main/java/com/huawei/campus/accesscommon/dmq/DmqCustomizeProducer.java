/*
 * Publishes byte-array messages, with an optional string key, to message-queue topics through one
 * producer that is created on first use and then shared by all callers. sendMessage gets the
 * producer from getMqProducer, which builds it at most once under a lock with a string key
 * serializer and a byte-array value serializer. It then hands the record to the producer together
 * with a shared callback that only logs the outcome. Every send returns a Future: the producer's
 * own Future when the record is accepted, or one that has already failed when the record cannot be
 * sent or no producer exists.
 */
package com.huawei.campus.accesscommon.dmq;

import com.google.common.util.concurrent.Futures;
import com.huawei.cloudsop.mq.api.common.IRecordMetadata;
import com.huawei.cloudsop.mq.api.factory.ProducerFactory;
import com.huawei.cloudsop.mq.api.producer.IProducer;
import com.huawei.cloudsop.mq.api.producer.IProducerCallback;
import com.huawei.cloudsop.mq.api.producer.IProducerRecord;
import com.huawei.cloudsop.mq.exception.MqException;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Future;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class DmqCustomizeProducer {

    private static final Logger LOGGER = LoggerFactory.getLogger(DmqCustomizeProducer.class);

    private static final DmqCustomizeProducer SERVICE = new DmqCustomizeProducer();

    /**
     * One callback instance, built with no record, is reused for every send; it only writes the
     * outcome to the log.
     */
    private static final ProducerRecordCallback<String, byte[]> CALLBACK = new ProducerRecordCallback<>(null);

    private static final Object LOCK = new Object();

    /**
     * This single shared exception is placed in the failed Future each time no producer is
     * available.
     */
    private static final IllegalStateException ILLEGALSTATEEXCEPTION = new IllegalStateException();

    private static final int BUFFER_MEMORY_VALUE = 67108864;

    /**
     * Declared volatile so that the unlocked null check in getMqProducer sees a producer that
     * another thread has fully published.
     */
    private static volatile IProducer<String, byte[]> mqProducer;

    /**
     * 获取单例
     *
     * @return DmqCustomizeProducer
     */
    public static DmqCustomizeProducer getInstance() {
        return SERVICE;
    }

    /**
     * Uses double-checked creation: once a producer exists, the fast path returns it without
     * locking, and the second check under LOCK stops two threads that both saw null from each
     * building a producer. If the factory throws, the error is logged, the field stays null and
     * the next call tries again.
     */
    private static IProducer<String, byte[]> getMqProducer() {
        if (mqProducer != null) {
            return mqProducer;
        }

        synchronized (LOCK) {
            if (mqProducer != null) {
                return mqProducer;
            }

            Map<String, Object> props = new HashMap<>();
            props.put("key.serializer",
                    "org.apache.kafka.common.serialization.StringSerializer");
            props.put("value.serializer",
                    "org.apache.kafka.common.serialization.ByteArraySerializer");
            props.put("acks", "1");
            // The properties map passes the buffer size to the factory under the key
            // buffer.memory, next to the serializer and acks settings.
            props.put("buffer.memory", BUFFER_MEMORY_VALUE);

            try {
                IProducer<String, byte[]> producer = ProducerFactory.getInstance().getProducer(props);
                mqProducer = producer;
            } catch (Exception e) {
                LOGGER.error("Run failed.", e);
            }
        }

        return mqProducer;
    }

    /**
     * 消息入队
     *
     * @param topic String
     * @param msg byte[]
     * @return Future<IRecordMetadata>
     */
    public Future<IRecordMetadata> sendMessage(String topic, byte[] msg) {
        // Delegates to the keyed overload with a null key.
        return sendMessage(topic, null, msg);
    }

    /**
     * 消息入队
     *
     * @param topic String
     * @param key String
     * @param msg byte[]
     * @return Future<IRecordMetadata>
     */
    public Future<IRecordMetadata> sendMessage(String topic, String key, byte[] msg) {
        LOGGER.debug("begin to sendMessage, topic : {}", topic);

        Future<IRecordMetadata> future = null;
        // This can be null when producer creation failed, and that case produces a failed Future
        // rather than a thrown exception.
        IProducer<String, byte[]> producer = getMqProducer();
        if (producer != null) {
            try {
                future = producer.send(
                    ProducerFactory.getInstance().createProducerRecord(topic, key, msg), CALLBACK);
            } catch (MqException e) {
                LOGGER.error("Run failed.", e);
                // A MqException thrown synchronously by send is both logged and reported through
                // the returned Future, so callers see every failure through the Future.
                future = Futures.immediateFailedFuture(e);
            }
        } else {
            future = Futures.immediateFailedFuture(ILLEGALSTATEEXCEPTION);
        }

        LOGGER.debug("end sendMessage.");

        return future;
    }

    /**
     * Completion handler for asynchronous sends: it logs the exception when a send failed and a
     * debug line when it succeeded.
     */
    static class ProducerRecordCallback<K, V> extends IProducerCallback<K, V> {
        /**
         * 构造方法
         *
         * @param record IProducerRecord<K, V>
         */
        ProducerRecordCallback(IProducerRecord<K, V> record) {
            super(record);
        }

        /**
         * 发送数据回调执行类
         *
         * @param metadata IRecordMetadata
         * @param exception Exception
         * @param record IProducerRecord<K, V>
         */
        @Override
        public void onCompletion(IRecordMetadata metadata, Exception exception, IProducerRecord<K, V> record) {
            if (exception != null) {
                LOGGER.error("Unknow exception", exception);
            } else {
                LOGGER.debug("send message success.");
            }
        }

    }
}
