package com.huawei.campus.fabric.common.util.rhm.api;

import com.huawei.ncecommon.exceptionconvert.exception.BaseException;

/**
 * ConsumerBaseWorker 订阅一个RHM主题的消息处理者
 *
 * @param <V> 消息类型
 */
public abstract class ConsumerBaseWorker<V> {
    private final String topic;

    protected ConsumerBaseWorker(String topic) {
        this.topic = topic;
    }

    public String getTopic() {
        return topic;
    }

    /**
     * 处理一条消息
     *
     * @param msg 消息
     * @throws BaseException 处理失败
     */
    public abstract void consumerMsg(V msg) throws BaseException;
}
