package com.huawei.common.netcfgdmq;

import com.huawei.campus.common.commonclient.mq.DmqProducer;

/**
 * 发送dmq消息公有类
 *
 */
public final class NetcfgDmqProducer {
    /**
     * Created once at class load. The class holds no state and only forwards to the shared
     * DmqProducer, so this single instance serves all callers.
     */
    private static final NetcfgDmqProducer INSTANCE;

    static {
        INSTANCE = new NetcfgDmqProducer();
    }

    private NetcfgDmqProducer() {
    }

    /**
     * 获取NetcfgDmqProducer
     *
     * @return INSTANCE
     */
    public static NetcfgDmqProducer getInstance() {
        return INSTANCE;
    }

    /**
     * 基于topic发送消息，不设置Key
     *
     * @param topic topic
     * @param msg msg
     */
    public void sendMessage(String topic, byte[] msg) {
        DmqProducer.getInstance().sendMessage(topic, msg);
    }

    /**
     * 基于topic发送消息，需设置Key
     *
     * @param topic topic
     * @param msg msg
     * @param key key
     */
    public void sendMessage(String topic, String key, byte[] msg) {
        DmqProducer.getInstance().sendMessage(topic, key, msg);
    }
}
