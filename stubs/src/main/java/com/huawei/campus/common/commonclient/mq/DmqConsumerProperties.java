// Stand-in for the queue client's consumer settings: the consumer group, extra properties and a poll timeout.
package com.huawei.campus.common.commonclient.mq;

import java.util.Properties;

public class DmqConsumerProperties {
    private final String groupId;

    private final Properties customised;

    private final int timeout;

    public DmqConsumerProperties(String groupId, int timeout) {
        this(groupId, new Properties(), timeout);
    }

    public DmqConsumerProperties(String groupId, Properties customised, int timeout) {
        this.groupId = groupId;
        this.customised = customised;
        this.timeout = timeout;
    }

    public String getGroupId() {
        return groupId;
    }

    public Properties getCustomised() {
        return customised;
    }

    public int getTimeout() {
        return timeout;
    }
}
