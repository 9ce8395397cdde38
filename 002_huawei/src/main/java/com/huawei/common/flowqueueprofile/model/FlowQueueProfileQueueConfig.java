/*
 * Mutable model of one queue in a flow queue profile: its id, shaping value, the custom apps
 * placed in it and the operation to apply.
 */
package com.huawei.common.flowqueueprofile.model;

import com.huawei.campus.cfgservice.spi.profile.appprofile.model.FlowQueueProfileQueueDto;
import com.huawei.common.customapp.model.CustomAppConfig;

import java.util.List;
import java.util.stream.Collectors;

import lombok.Getter;
import lombok.Setter;
import lombok.ToString;

import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.configtype.rev150824.OperationBase;

/**
 * flowqueue.
 */
@Getter
@Setter
@ToString
public class FlowQueueProfileQueueConfig {
    private Integer queueId;

    private Integer shaping;

    private List<CustomAppConfig> appList;

    private OperationBase operation;

    public FlowQueueProfileQueueConfig() {
    }

    /**
     * Sets the queue to Replace and converts every app of the Dto into a CustomAppConfig keyed by
     * the owning profile id. getAppList() must not return null, or the stream call throws
     * NullPointerException.
     */
    public FlowQueueProfileQueueConfig(String profileId, FlowQueueProfileQueueDto queue) {
        this.queueId = queue.getQueueId();
        this.shaping = queue.getShaping();
        this.operation = OperationBase.Replace;
        this.appList = queue.getAppList().stream()
            .map(app -> new CustomAppConfig(profileId, app))
            .collect(Collectors.toList());
    }
}
