/*
 * Singleton wrapper that forwards authentication-log messages to DmqCustomizeProducer and writes a
 * debug line before and after each send. RadiusLogStoreSchedule gets it through getInstance and
 * calls the keyed overload with the log id as partition key. Neither overload catches exceptions
 * from the producer.
 */
package com.huawei.secospace.radius.log.dmq;

import com.huawei.campus.accesscommon.dmq.DmqCustomizeProducer;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public final class AuthLogDmqProducer {
    private static final Logger LOGGER = LoggerFactory.getLogger(AuthLogDmqProducer.class);

    /**
     * Created eagerly when the class loads, so getInstance never returns null.
     */
    private static final AuthLogDmqProducer INSTANCE = new AuthLogDmqProducer();

    public static AuthLogDmqProducer getInstance() {
        return INSTANCE;
    }

    public void sendMessage(String topic, byte[] msg) {
        LOGGER.debug("begin to sendMessage {}", topic);
        DmqCustomizeProducer.getInstance().sendMessage(topic, msg);
        LOGGER.debug("End sendMessage {}", topic);
    }

    /**
     * send dmq message.
     *
     * @param topic dmq topic
     * @param key   partionKey
     * @param msg   msg
     */
    public void sendMessage(String topic, String key, byte[] msg) {
        LOGGER.debug("Begin to sendMessage {}", topic);
        DmqCustomizeProducer.getInstance().sendMessage(topic, key, msg);
        LOGGER.debug("End sendMessage {}", topic);
    }
}
