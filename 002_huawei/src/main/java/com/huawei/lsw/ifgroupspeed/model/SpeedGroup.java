/*
 * Holds one speed group as five string fields: an index plus base, configured, current and next
 * speed values, with getters, setters and field-by-field value equality. Lists of this type sit
 * inside both SpeedGroupDevice and SlotState, so its equals and hashCode decide whether those
 * parent objects compare equal. All values are kept as text, and nothing here parses or checks
 * them.
 */
package com.huawei.lsw.ifgroupspeed.model;

public class SpeedGroup {
    /**
     * Kept as a String, so equality compares exact text, not numeric value.
     */
    private String groupIndex;

    /**
     * Set separately from SpeedGroupDevice.baseSpeed, and nothing in this class ties the two
     * values together.
     */
    private String baseSpeed;

    private String configSpeed;

    private String currentSpeed;

    private String nextSpeed;

    public String getGroupIndex() {
        return groupIndex;
    }

    public String getBaseSpeed() {
        return baseSpeed;
    }

    public String getConfigSpeed() {
        return configSpeed;
    }

    public String getCurrentSpeed() {
        return currentSpeed;
    }

    public String getNextSpeed() {
        return nextSpeed;
    }

    public void setGroupIndex(String groupIndex) {
        this.groupIndex = groupIndex;
    }

    public void setBaseSpeed(String baseSpeed) {
        this.baseSpeed = baseSpeed;
    }

    public void setConfigSpeed(String configSpeed) {
        this.configSpeed = configSpeed;
    }

    public void setCurrentSpeed(String currentSpeed) {
        this.currentSpeed = currentSpeed;
    }

    public void setNextSpeed(String nextSpeed) {
        this.nextSpeed = nextSpeed;
    }

    @Override
    public boolean equals(Object o) {
        if (o == this) return true;
        if (!(o instanceof SpeedGroup)) return false;
        SpeedGroup other = (SpeedGroup) o;
        // Calling the other side's canEqual keeps equals symmetric when a subclass restricts which
        // types it accepts.
        if (!other.canEqual(this)) return false;
        // Fields are checked in declaration order, and the method returns false at the first
        // mismatch. Each check treats two nulls as equal and a null against a non-null as unequal.
        Object this$groupIndex = getGroupIndex(), other$groupIndex = other.getGroupIndex();
        if ((this$groupIndex == null) ? (other$groupIndex != null) : !this$groupIndex.equals(other$groupIndex))
            return false;
        Object this$baseSpeed = getBaseSpeed(), other$baseSpeed = other.getBaseSpeed();
        if ((this$baseSpeed == null) ? (other$baseSpeed != null) : !this$baseSpeed.equals(other$baseSpeed))
            return false;
        Object this$configSpeed = getConfigSpeed(), other$configSpeed = other.getConfigSpeed();
        if ((this$configSpeed == null) ? (other$configSpeed != null) : !this$configSpeed.equals(other$configSpeed))
            return false;
        Object this$currentSpeed = getCurrentSpeed(), other$currentSpeed = other.getCurrentSpeed();
        if ((this$currentSpeed == null) ? (other$currentSpeed != null) : !this$currentSpeed.equals(other$currentSpeed))
            return false;
        Object this$nextSpeed = getNextSpeed(), other$nextSpeed = other.getNextSpeed();
        return !((this$nextSpeed == null) ? (other$nextSpeed != null) : !this$nextSpeed.equals(other$nextSpeed));
    }

    protected boolean canEqual(Object other) {
        return other instanceof SpeedGroup;
    }

    @Override
    public int hashCode() {
        int PRIME = 59;
        int result = 1;
        Object $groupIndex = getGroupIndex();
        // Each null field adds 43. With all five fields null the running value goes 102, 6061,
        // 357642, 21100921 and ends at 1244954382.
        result = result * 59 + (($groupIndex == null) ? 43 : $groupIndex.hashCode());
        Object $baseSpeed = getBaseSpeed();
        result = result * 59 + (($baseSpeed == null) ? 43 : $baseSpeed.hashCode());
        Object $configSpeed = getConfigSpeed();
        result = result * 59 + (($configSpeed == null) ? 43 : $configSpeed.hashCode());
        Object $currentSpeed = getCurrentSpeed();
        result = result * 59 + (($currentSpeed == null) ? 43 : $currentSpeed.hashCode());
        Object $nextSpeed = getNextSpeed();
        // The int multiplication wraps on overflow without error. That does no harm, since
        // hashCode only needs to agree with equals.
        result = result * 59 + (($nextSpeed == null) ? 43 : $nextSpeed.hashCode());
        return result;
    }

    @Override
    public String toString() {
        // Builds the text through the getters, so a null field prints as null.
        return "SpeedGroup(groupIndex=" + getGroupIndex() + ", baseSpeed=" + getBaseSpeed() + ", configSpeed=" + getConfigSpeed() + ", currentSpeed=" + getCurrentSpeed() + ", nextSpeed=" + getNextSpeed() + ")";
    }
}
