/*
 * Serializes a user-blacklist message to bytes and publishes it to one fixed topic through the
 * shared DMQ producer singleton.
 */
package com.huawei.campus.compoent.aaa.min.util;

import com.huawei.campus.accesscommon.dmq.DmqCustomizeProducer;
import com.huawei.campus.accountservice.user.blacklist.model.dmq.UserBlacklistDmq;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 用户DMQ消息发送类
 *
 */
public final class UserBlackListMsgProducer {
    private static final Logger log = LoggerFactory.getLogger(UserBlackListMsgProducer.class);

    private static final String DMQ_TOPIC = "topic_campus_user_blacklist";

    private UserBlackListMsgProducer() {
    }

    /**
     * 发送用户黑名单消息
     *
     * @param msg msg
     */
    public static void sendDmqMessage(UserBlacklistDmq.UserBlacklistMsg msg) {
        // Failures are not caught here, so any exception from the producer reaches the caller.
        DmqCustomizeProducer.getInstance().sendMessage(DMQ_TOPIC, msg.toByteArray());
    }
}
