// Stand-in for the RHM message bus's topic partition.
package com.huawei.cloudsop.sys.mq.api.common;

import java.util.Objects;

public final class TopicPartition {
    private final String topic;

    private final int partition;

    public TopicPartition(String topic, int partition) {
        this.topic = topic;
        this.partition = partition;
    }

    public String topic() {
        return topic;
    }

    public int partition() {
        return partition;
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof TopicPartition && ((TopicPartition) other).topic.equals(topic)
            && ((TopicPartition) other).partition == partition;
    }

    @Override
    public int hashCode() {
        return Objects.hash(topic, partition);
    }
}
