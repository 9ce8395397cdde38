// Stand-in for the queue client's message handler of one topic.
package com.huawei.campus.common.commonclient.mq;

import com.huawei.cloudsop.mq.api.consumer.IConsumerRecord;

import java.util.List;

public interface IDataProcessTask<K, V> {
    boolean process(List<IConsumerRecord<K, V>> records);

    String getTopic();

    default boolean isAsyn() {
        return false;
    }
}
