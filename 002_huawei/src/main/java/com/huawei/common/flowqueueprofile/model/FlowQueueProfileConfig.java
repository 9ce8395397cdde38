/*
 * Mutable model of a flow queue profile for device configuration. It is built either empty and
 * filled through setters, or from a FlowQueueProfileDto with one queue config per queue.
 */
package com.huawei.common.flowqueueprofile.model;

import com.huawei.campus.cfgservice.spi.profile.appprofile.model.FlowQueueProfileDto;

import java.util.List;
import java.util.stream.Collectors;

import lombok.Getter;
import lombok.Setter;
import lombok.ToString;

import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.configtype.rev150824.OperationBase;

/**
 * 流队列模板配置
 */
@Getter
@Setter
@ToString
public class FlowQueueProfileConfig {
    private String id;

    private String name;

    private List<FlowQueueProfileQueueConfig> flowQueueList;

    private OperationBase operation;

    public FlowQueueProfileConfig() {
    }

    /**
     * Marks the whole profile Replace and passes the profile id to every queue, so each app config
     * is tied to this profile. A null queue list from the Dto would throw NullPointerException.
     */
    public FlowQueueProfileConfig(FlowQueueProfileDto data) {
        this.id = data.getId();
        this.name = data.getName();
        this.operation = OperationBase.Replace;
        this.flowQueueList = data.getQueues().stream()
            .map(queue -> new FlowQueueProfileQueueConfig(this.id, queue))
            .collect(Collectors.toList());
    }
}
