/*
 * Describes one device: an identifier, a base speed, a model string, a list of supported speed
 * strings and a list of SpeedGroup entries. IfGroupSpeedConfig holds a list of these, so comparing
 * whole configurations descends through this equals into each SpeedGroup's equals. Setters store
 * the given values and references as they are, and nothing checks that group speeds appear in
 * supportSpeeds.
 */
package com.huawei.lsw.ifgroupspeed.model;

import java.util.List;

public class SpeedGroupDevice {
    private String deviceId;

    private String baseSpeed;

    private String model;

    /**
     * Order matters for equality: the same speeds in a different order make two devices unequal.
     */
    private List<String> supportSpeeds;

    /**
     * Each element's equals and hashCode come from SpeedGroup, so changing any field of any group
     * changes this device's hash.
     */
    private List<SpeedGroup> speedGroups;

    public String getDeviceId() {
        return deviceId;
    }

    public String getBaseSpeed() {
        return baseSpeed;
    }

    public String getModel() {
        return model;
    }

    public List<String> getSupportSpeeds() {
        return supportSpeeds;
    }

    public List<SpeedGroup> getSpeedGroups() {
        return speedGroups;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public void setBaseSpeed(String baseSpeed) {
        this.baseSpeed = baseSpeed;
    }

    public void setModel(String model) {
        this.model = model;
    }

    public void setSupportSpeeds(List<String> supportSpeeds) {
        this.supportSpeeds = supportSpeeds;
    }

    public void setSpeedGroups(List<SpeedGroup> speedGroups) {
        this.speedGroups = speedGroups;
    }

    @Override
    public boolean equals(Object o) {
        if (o == this) return true;
        if (!(o instanceof SpeedGroupDevice)) return false;
        SpeedGroupDevice other = (SpeedGroupDevice) o;
        // Using the other object's canEqual keeps equality symmetric if a subclass narrows the
        // accepted type.
        if (!other.canEqual(this)) return false;
        Object this$deviceId = getDeviceId(), other$deviceId = other.getDeviceId();
        if ((this$deviceId == null) ? (other$deviceId != null) : !this$deviceId.equals(other$deviceId)) return false;
        Object this$baseSpeed = getBaseSpeed(), other$baseSpeed = other.getBaseSpeed();
        if ((this$baseSpeed == null) ? (other$baseSpeed != null) : !this$baseSpeed.equals(other$baseSpeed))
            return false;
        Object this$model = getModel(), other$model = other.getModel();
        if ((this$model == null) ? (other$model != null) : !this$model.equals(other$model)) return false;
        // A null list and an empty list compare unequal, because only the null check handles them
        // specially.
        Object this$supportSpeeds = getSupportSpeeds(), other$supportSpeeds = other.getSupportSpeeds();
        if ((this$supportSpeeds == null) ? (other$supportSpeeds != null) : !this$supportSpeeds.equals(other$supportSpeeds))
            return false;
        Object this$speedGroups = getSpeedGroups(), other$speedGroups = other.getSpeedGroups();
        return !((this$speedGroups == null) ? (other$speedGroups != null) : !this$speedGroups.equals(other$speedGroups));
    }

    protected boolean canEqual(Object other) {
        return other instanceof SpeedGroupDevice;
    }

    @Override
    public int hashCode() {
        int PRIME = 59;
        int result = 1;
        Object $deviceId = getDeviceId();
        // An all-null device hashes to 1244954382, the same value as an all-null SpeedGroup,
        // because both mix five fields the same way. equals still tells them apart by type.
        result = result * 59 + (($deviceId == null) ? 43 : $deviceId.hashCode());
        Object $baseSpeed = getBaseSpeed();
        result = result * 59 + (($baseSpeed == null) ? 43 : $baseSpeed.hashCode());
        Object $model = getModel();
        result = result * 59 + (($model == null) ? 43 : $model.hashCode());
        Object $supportSpeeds = getSupportSpeeds();
        result = result * 59 + (($supportSpeeds == null) ? 43 : $supportSpeeds.hashCode());
        Object $speedGroups = getSpeedGroups();
        result = result * 59 + (($speedGroups == null) ? 43 : $speedGroups.hashCode());
        return result;
    }

    @Override
    public String toString() {
        // Printing the lists calls toString on each SpeedGroup, so the output nests every group's
        // fields.
        return "SpeedGroupDevice(deviceId=" + getDeviceId() + ", baseSpeed=" + getBaseSpeed() + ", model=" + getModel() + ", supportSpeeds=" + getSupportSpeeds() + ", speedGroups=" + getSpeedGroups() + ")";
    }
}
