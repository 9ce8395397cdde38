/*
 * Records the state of one slot: a device identifier, a slot index, a supported flag that may be
 * null, and the slot's list of SpeedGroup entries from the model package. Equality, hashing and
 * printing read all four fields through the getters. Two entries therefore match only when device,
 * slot, flag and every group agree, with groups in the same order.
 */
package com.huawei.lsw.ifgroupspeed.model.state;

import com.huawei.lsw.ifgroupspeed.model.SpeedGroup;

import java.util.List;

public class SlotState {
    private String deviceId;

    private String slotIndex;

    /**
     * A boxed Boolean, so it can be null as well as true or false. null equals only null, and
     * unboxing a null value in a condition throws NullPointerException.
     */
    private Boolean supported;

    /**
     * Holds the caller's list reference. Changing its contents after adding this object to a
     * hash-based set changes its hash and can make it impossible to find.
     */
    private List<SpeedGroup> speedGroups;

    public String getDeviceId() {
        return deviceId;
    }

    public String getSlotIndex() {
        return slotIndex;
    }

    public Boolean getSupported() {
        return supported;
    }

    public List<SpeedGroup> getSpeedGroups() {
        return speedGroups;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public void setSlotIndex(String slotIndex) {
        this.slotIndex = slotIndex;
    }

    public void setSupported(Boolean supported) {
        this.supported = supported;
    }

    public void setSpeedGroups(List<SpeedGroup> speedGroups) {
        this.speedGroups = speedGroups;
    }

    @Override
    public boolean equals(Object o) {
        if (o == this) return true;
        if (!(o instanceof SlotState)) return false;
        SlotState other = (SlotState) o;
        // Delegating to the other side's canEqual keeps equals symmetric for subclasses that
        // restrict it.
        if (!other.canEqual(this)) return false;
        Object this$deviceId = getDeviceId(), other$deviceId = other.getDeviceId();
        if ((this$deviceId == null) ? (other$deviceId != null) : !this$deviceId.equals(other$deviceId)) return false;
        Object this$slotIndex = getSlotIndex(), other$slotIndex = other.getSlotIndex();
        if ((this$slotIndex == null) ? (other$slotIndex != null) : !this$slotIndex.equals(other$slotIndex))
            return false;
        Object this$supported = getSupported(), other$supported = other.getSupported();
        if ((this$supported == null) ? (other$supported != null) : !this$supported.equals(other$supported))
            return false;
        Object this$speedGroups = getSpeedGroups(), other$speedGroups = other.getSpeedGroups();
        return !((this$speedGroups == null) ? (other$speedGroups != null) : !this$speedGroups.equals(other$speedGroups));
    }

    protected boolean canEqual(Object other) {
        return other instanceof SlotState;
    }

    @Override
    public int hashCode() {
        int PRIME = 59;
        int result = 1;
        Object $deviceId = getDeviceId();
        result = result * 59 + (($deviceId == null) ? 43 : $deviceId.hashCode());
        Object $slotIndex = getSlotIndex();
        result = result * 59 + (($slotIndex == null) ? 43 : $slotIndex.hashCode());
        Object $supported = getSupported();
        // Boolean.hashCode gives 1231 for true and 1237 for false, and null adds 43, so each of
        // the three flag states hashes differently.
        result = result * 59 + (($supported == null) ? 43 : $supported.hashCode());
        Object $speedGroups = getSpeedGroups();
        // With all four fields null the running value goes 102, 6061, 357642 and ends at 21100921.
        result = result * 59 + (($speedGroups == null) ? 43 : $speedGroups.hashCode());
        return result;
    }

    @Override
    public String toString() {
        return "SlotState(deviceId=" + getDeviceId() + ", slotIndex=" + getSlotIndex() + ", supported=" + getSupported() + ", speedGroups=" + getSpeedGroups() + ")";
    }
}
