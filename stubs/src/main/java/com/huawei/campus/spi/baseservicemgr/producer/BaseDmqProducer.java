// Stand-in for the platform's queue producer: publishes on the in-process message broker.
package com.huawei.campus.spi.baseservicemgr.producer;

import net.campusctl.platform.MessageBroker;

public final class BaseDmqProducer {
    private static final BaseDmqProducer INSTANCE = new BaseDmqProducer();

    public static BaseDmqProducer getInstance() {
        return INSTANCE;
    }

    public void sendMessage(String topic, byte[] value) {
        MessageBroker.getInstance().publish(topic, null, value);
    }
}
