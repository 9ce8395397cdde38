// Stand-in for the message queue's metadata of a sent record.
package com.huawei.cloudsop.mq.api.common;

public interface IRecordMetadata {
    String topic();

    long offset();
}
