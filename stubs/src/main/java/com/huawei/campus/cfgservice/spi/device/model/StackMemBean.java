// Stand-in for a platform service or model of the host that the device-config handlers call.
package com.huawei.campus.cfgservice.spi.device.model;

public class StackMemBean {
    private Object deviceId;
    private Object stackId;


    @SuppressWarnings("unchecked")
    public String getDeviceId() {
        return (String) deviceId;
    }

    @SuppressWarnings("unchecked")
    public <R> R getStackId() {
        return (R) stackId;
    }

    private Integer role;

    private Integer slotId;

    private Integer status;

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public void setStackId(String stackId) {
        this.stackId = stackId;
    }

    public Integer getRole() {
        return role;
    }

    public void setRole(Integer role) {
        this.role = role;
    }

    public Integer getSlotId() {
        return slotId;
    }

    public void setSlotId(Integer slotId) {
        this.slotId = slotId;
    }

    public Integer getStatus() {
        return status;
    }

    public void setStatus(Integer status) {
        this.status = status;
    }
}
