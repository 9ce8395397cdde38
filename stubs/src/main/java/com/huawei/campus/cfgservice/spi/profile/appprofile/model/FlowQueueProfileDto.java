// Stand-in for a platform service or model of the host that the device-config handlers call.
package com.huawei.campus.cfgservice.spi.profile.appprofile.model;

public class FlowQueueProfileDto {
    private Object id;
    private Object name;
    private Object queues;


    @SuppressWarnings("unchecked")
    public String getId() {
        return (String) id;
    }

    @SuppressWarnings("unchecked")
    public String getName() {
        return (String) name;
    }

    @SuppressWarnings("unchecked")
    public java.util.List<FlowQueueProfileQueueDto> getQueues() {
        return (java.util.List<FlowQueueProfileQueueDto>) queues;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setQueues(java.util.List<FlowQueueProfileQueueDto> queues) {
        this.queues = queues;
    }
}
