// Stand-in for a platform service or model of the host that the device-config handlers call.
package com.huawei.campus.cfgservice.spi.profile.appprofile.model;

public class FlowQueueProfileQueueDto {
    private Object appList;
    private Object queueId;
    private Object shaping;


    @SuppressWarnings("unchecked")
    public <R> R getQueueId() {
        return (R) queueId;
    }

    @SuppressWarnings("unchecked")
    public <R> R getShaping() {
        return (R) shaping;
    }

    @SuppressWarnings("unchecked")
    public java.util.List<CustomAppProfileDto> getAppList() {
        return (java.util.List<CustomAppProfileDto>) appList;
    }

    public void setQueueId(Integer queueId) {
        this.queueId = queueId;
    }

    public void setShaping(Integer shaping) {
        this.shaping = shaping;
    }

    public void setAppList(java.util.List<CustomAppProfileDto> appList) {
        this.appList = appList;
    }
}
