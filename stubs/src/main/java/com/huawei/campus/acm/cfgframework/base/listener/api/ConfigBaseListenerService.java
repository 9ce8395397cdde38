// Stand-in for the config framework host that runs the device-config handlers.
package com.huawei.campus.acm.cfgframework.base.listener.api;

public interface ConfigBaseListenerService {
    /**
     * Hands each record of the topics to the factory and runs the task it builds.
     */
    void addTopicTask(java.util.Collection<String> topics,
        com.huawei.campus.acm.cfgframework.base.listener.ConfigBaseMqListenerTaskFactory factory);
}
