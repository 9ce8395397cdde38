// Stand-in for the message queue's send callback.
package com.huawei.cloudsop.mq.api.producer;

import com.huawei.cloudsop.mq.api.common.IRecordMetadata;

public abstract class IProducerCallback<K, V> {
    private final IProducerRecord<K, V> record;

    protected IProducerCallback(IProducerRecord<K, V> record) {
        this.record = record;
    }

    public IProducerRecord<K, V> getRecord() {
        return record;
    }

    public abstract void onCompletion(IRecordMetadata metadata, Exception exception, IProducerRecord<K, V> record);
}
