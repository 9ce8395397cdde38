/*
 * Checks that a message sent through DmqCustomizeProducer on a topic reaches a subscriber of that
 * topic with its key and body bytes intact.
 */
package com.huawei.campus.accesscommon;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;

import com.huawei.campus.accesscommon.dmq.DmqCustomizeProducer;

import java.nio.charset.StandardCharsets;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.TimeUnit;

import net.campusctl.platform.MessageBroker;

import org.junit.jupiter.api.Test;

/**
 * A message sent with the producer reaches a subscriber of its topic through the in-process queue.
 */
class DmqCustomizeProducerTest {
    @Test
    void sentMessageReachesSubscriber() throws Exception {
        BlockingQueue<MessageBroker.Message> received = new ArrayBlockingQueue<>(2);
        MessageBroker.getInstance().subscribe("topic_test_004", "group_test_004", null, received::add);
        byte[] body = "hello".getBytes(StandardCharsets.UTF_8);
        // Waiting up to five seconds on the returned future makes the send complete, or the test
        // fail, before the poll.
        DmqCustomizeProducer.getInstance().sendMessage("topic_test_004", "k1", body).get(5, TimeUnit.SECONDS);
        // poll returns null after five seconds with no delivery, and the next line then fails with
        // a NullPointerException.
        MessageBroker.Message message = received.poll(5, TimeUnit.SECONDS);
        assertEquals("k1", message.key);
        assertArrayEquals(body, (byte[]) message.value);
    }
}
