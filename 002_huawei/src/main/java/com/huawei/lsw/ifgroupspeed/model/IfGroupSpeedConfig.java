/*
 * Holds a string identifier and a list of SpeedGroupDevice records, with plain getters and
 * setters. equals, hashCode and toString all read both fields through the getters, so two
 * instances count as the same value when both fields match, including when both are null.
 */
package com.huawei.lsw.ifgroupspeed.model;

import java.util.List;

public class IfGroupSpeedConfig {
    private String objectId;

    /**
     * The setter stores the caller's list reference, so later edits to that list show through this
     * object and change its hashCode. Lists are compared element by element in order.
     */
    private List<SpeedGroupDevice> speedGroupDevices;

    public String getObjectId() {
        return objectId;
    }

    public List<SpeedGroupDevice> getSpeedGroupDevices() {
        return speedGroupDevices;
    }

    public void setObjectId(String objectId) {
        this.objectId = objectId;
    }

    public void setSpeedGroupDevices(List<SpeedGroupDevice> speedGroupDevices) {
        this.speedGroupDevices = speedGroupDevices;
    }

    @Override
    public boolean equals(Object o) {
        if (o == this) return true;
        if (!(o instanceof IfGroupSpeedConfig)) return false;
        IfGroupSpeedConfig other = (IfGroupSpeedConfig) o;
        // Asking the other object's canEqual keeps equality symmetric if a subclass narrows
        // canEqual to its own type.
        if (!other.canEqual(this)) return false;
        Object this$objectId = getObjectId(), other$objectId = other.getObjectId();
        if ((this$objectId == null) ? (other$objectId != null) : !this$objectId.equals(other$objectId)) return false;
        Object this$speedGroupDevices = getSpeedGroupDevices(), other$speedGroupDevices = other.getSpeedGroupDevices();
        return !((this$speedGroupDevices == null) ? (other$speedGroupDevices != null) : !this$speedGroupDevices.equals(other$speedGroupDevices));
    }

    protected boolean canEqual(Object other) {
        return other instanceof IfGroupSpeedConfig;
    }

    @Override
    public int hashCode() {
        int PRIME = 59;
        int result = 1;
        Object $objectId = getObjectId();
        // A null field adds 43 instead of a hash. With both fields null the result is
        // (1*59+43)*59+43 = 6061.
        result = result * 59 + (($objectId == null) ? 43 : $objectId.hashCode());
        Object $speedGroupDevices = getSpeedGroupDevices();
        result = result * 59 + (($speedGroupDevices == null) ? 43 : $speedGroupDevices.hashCode());
        return result;
    }

    @Override
    public String toString() {
        return "IfGroupSpeedConfig(objectId=" + getObjectId() + ", speedGroupDevices=" + getSpeedGroupDevices() + ")";
    }
}
