/*
 * Subscribes a worker to one topic on the messaging service and feeds it each message value on a
 * shared task pool. subscribe retries startConsumeTask, which creates a consumer with string key
 * and value deserializers and this group id, then starts a dedicated thread running
 * consumerProcess. That loop polls batches forever, queues each record as an AsyncConsume task and
 * synchronously commits the next offsets once all tasks of the batch are queued. The commit does
 * not wait for the worker to finish.
 */
package com.huawei.campus.fabric.common.util.rhm;

import com.huawei.bsp.commonlib.threadmgr.concurrent.api.ManagedExecutors;
import com.huawei.campus.fabric.common.util.rhm.api.ConsumerBaseWorker;
import com.huawei.cloudsop.sys.mq.api.common.TopicPartition;
import com.huawei.cloudsop.sys.mq.api.consumer.IConsumer;
import com.huawei.cloudsop.sys.mq.api.consumer.IConsumerRecord;
import com.huawei.cloudsop.sys.mq.api.consumer.IConsumerRecords;
import com.huawei.cloudsop.sys.mq.api.consumer.OffsetAndMetadata;
import com.huawei.cloudsop.sys.mq.api.factory.ConsumerFactory;
import com.huawei.ncecommon.exceptionconvert.exception.BaseException;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * RHM message consumer
 */
public final class RhmMsgConsumer<K, V> {
    private static final Logger log = LoggerFactory.getLogger(RhmMsgConsumer.class);

    private static final String MQ_NAME = "MessagingBrokeService";

    private static final int DEFAULT_POLL_INTERVAL = 2000;

    private static final int RETRY_TIME = 3;
    private static final int SUBSCRIBE_RETRY_INTERVAL = 5000;

    /**
     * msg poll time out
     */
    private final int pollTimeOut;

    /**
     * consumer group
     */
    private final String groupId;

    /**
     * init consumer
     *
     * @param groupId consumer group
     * @param pollTimeOut time out
     */
    public RhmMsgConsumer(String groupId, final int pollTimeOut) {
        this.groupId = groupId;
        // Non-positive timeouts fall back to the default, so 0 or -5 both become 2000 ms.
        this.pollTimeOut = pollTimeOut <= 0 ? DEFAULT_POLL_INTERVAL : pollTimeOut;
    }

    /**
     * init consumer
     *
     * @param groupId consumer group
     */
    public RhmMsgConsumer(String groupId) {
        this.groupId = groupId;
        this.pollTimeOut = DEFAULT_POLL_INTERVAL;
    }

    /**
     * start consume task
     *
     * @param worker task for process worker
     */
    public void subscribe(ConsumerBaseWorker<V> worker) {
        log.info("Begin to subsribe topic {}.", worker.getTopic());

        // Three attempts in total: each failure sleeps 5 s and decrements, so after the third
        // failure the count reaches 0 and the loop ends. subscribe returns nothing either way.
        int retryTime = RETRY_TIME;
        while (!startConsumeTask(worker)) {
            try {
                Thread.sleep(SUBSCRIBE_RETRY_INTERVAL);
            } catch (InterruptedException e) {
                log.error("Interrupted.", e);
                // Restores the interrupt flag for callers and stops retrying at once.
                Thread.currentThread().interrupt();
                break;
            }
            retryTime--;
            if (retryTime <= 0) {
                break;
            }
        }
    }

    private boolean startConsumeTask(ConsumerBaseWorker<V> worker) {
        Map<String, Object> configs = new HashMap<>();
        configs.put("key.deserializer", "org.apache.kafka.common.serialization.StringDeserializer");
        configs.put("value.deserializer", "org.apache.kafka.common.serialization.StringDeserializer");
        configs.put("group.id", groupId);
        IConsumer<K, V> consumer = ConsumerFactory.getInstance().getConsumer(MQ_NAME, configs);
        // A null consumer means none could be created; returning false lets subscribe retry.
        if (null == consumer) {
            return false;
        }

        consumer.subscribe(Arrays.asList(worker.getTopic()));
        // The thread owns this consumer and is not kept anywhere, so it polls until the process
        // exits.
        Thread thread = new Thread(() -> consumerProcess(worker, consumer));
        thread.setName("RHM_CONSUMER_" + groupId);
        thread.setUncaughtExceptionHandler((tf, e) -> log.error("Exception occurred while consuming msg.", e));
        thread.start();

        return true;
    }

    private void consumerProcess(ConsumerBaseWorker<V> worker, IConsumer<K, V> consumer) {
        while (true) {
            try {
                // The pool is looked up on every pass, so one that becomes available later is
                // picked up without restarting the thread.
                ExecutorService newFixedThreadPool = ManagedExecutors.getInstance().getThreadPool("fabricService",
                        "commonTask");
                if (null == newFixedThreadPool) {
                    log.error("Fail to get executor of fabric.");
                    // No batch is polled until the executor is available.
                    Thread.sleep(pollTimeOut);
                    continue;
                }
                IConsumerRecords<K, V> records = consumer.poll(pollTimeOut);
                // poll already blocked up to pollTimeOut, so an empty batch simply loops.
                if (records.isEmpty()) {
                    continue;
                }
                log.info("Receiving RHM msg with size {}", records.count());

                Map<TopicPartition, OffsetAndMetadata> currentOffsets = new HashMap<>();
                for (IConsumerRecord<K, V> record : records.records()) {
                    newFixedThreadPool.execute(new AsyncConsume(worker, record));
                    // The committed offset is the next one to read, e.g. a record at offset 41
                    // commits 42. Keys are per partition, so a later record of the same partition
                    // overwrites the earlier entry.
                    currentOffsets.put(new TopicPartition(record.topic(), record.partition()),
                            new OffsetAndMetadata(record.offset() + 1));
                }

                if (!currentOffsets.isEmpty()) {
                    consumer.commitSync(currentOffsets);
                }
            } catch (Throwable e) {
                log.error("Exception occurred while consuming msg.", e);
            }
        }
    }

    /**
     * Carries one record to a pool thread; raw types let it hold any key and value type.
     */
    private static final class AsyncConsume implements Runnable {
        private final ConsumerBaseWorker worker;
        private final IConsumerRecord record;

        private AsyncConsume(ConsumerBaseWorker worker, IConsumerRecord record) {
            this.worker = worker;
            this.record = record;
        }

        @Override
        public void run() {
            try {
                // Only BaseException is caught and logged here; other exceptions leave run to the
                // pool.
                worker.consumerMsg(record.value());
            } catch (BaseException e) {
                log.error("Exception occurred while consuming msg.", e);
            }
        }
    }
}
