/*
 * Wraps a single list of SlotState entries with a getter, a setter and value equality that relies
 * on the list's own equals and hashCode.
 */
package com.huawei.lsw.ifgroupspeed.model.state;

import java.util.List;

public class IfGroupSpeedState {
    /**
     * A null list and an empty one compare unequal, and element order counts.
     */
    private List<SlotState> slotStates;

    public List<SlotState> getSlotStates() {
        return slotStates;
    }

    public void setSlotStates(List<SlotState> slotStates) {
        this.slotStates = slotStates;
    }

    @Override
    public boolean equals(Object o) {
        if (o == this) return true;
        if (!(o instanceof IfGroupSpeedState)) return false;
        IfGroupSpeedState other = (IfGroupSpeedState) o;
        if (!other.canEqual(this)) return false;
        Object this$slotStates = getSlotStates(), other$slotStates = other.getSlotStates();
        return !((this$slotStates == null) ? (other$slotStates != null) : !this$slotStates.equals(other$slotStates));
    }

    protected boolean canEqual(Object other) {
        return other instanceof IfGroupSpeedState;
    }

    @Override
    public int hashCode() {
        int PRIME = 59;
        int result = 1;
        Object $slotStates = getSlotStates();
        // With a null list the hash is 1*59+43 = 102.
        result = result * 59 + (($slotStates == null) ? 43 : $slotStates.hashCode());
        return result;
    }

    @Override
    public String toString() {
        return "IfGroupSpeedState(slotStates=" + getSlotStates() + ")";
    }
}
