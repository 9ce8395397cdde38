/*
 * Mirrors the intelligent routing parameters of the VPN model: detection interval, packet count,
 * loss rate, delay, and how the link switches back. The constructor turns the model's preempt flag
 * into a numeric switchLinkMode and fills in a default switch-cycle count. converteDto2YangModel
 * turns the mode back into the flag. The mode decides which one of switchDelay and maxSwitchCycles
 * reaches the model, so a round trip can drop the other.
 */
package com.huawei.common.commonvpn.model;

import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.fwvpn.rev160314.fwvpn.business.fwvpn.IntelligentRoutingParams;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.fwvpn.rev160314.fwvpn.business.fwvpn.IntelligentRoutingParamsBuilder;

/**
 * IntelligentRoutingDto
 */
public class IntelligentRoutingDto {

    private int detectInterval;
    private int packetNumber;
    private int lossRate;
    private int delay;
    private int switchLinkMode;
    private Integer switchDelay;
    private Integer maxSwitchCycles;


    /**
     * IntelligentRoutingDto
     *
     * @param intelligentRoutingParams The intelligentRoutingParams
     */
    public IntelligentRoutingDto(IntelligentRoutingParams intelligentRoutingParams) {
        // The model's interval number is stored under detectInterval.
        this.detectInterval = intelligentRoutingParams.getIntervalNumber();
        this.packetNumber = intelligentRoutingParams.getPacketNumber();
        this.lossRate = intelligentRoutingParams.getLossRate();
        this.delay = intelligentRoutingParams.getDelay();
        // switch link mode 0 means preempt enabled, 1 means preempt disabled or not set
        this.switchLinkMode = null == intelligentRoutingParams.isPreemptEnable()
                ? 1 : intelligentRoutingParams.isPreemptEnable()
                ? 0 : 1;
        this.switchDelay = intelligentRoutingParams.getPreemptDelay();
        // A missing cycle count defaults to 3 only when preempt is off; with preempt on it stays
        // null.
        if(null == intelligentRoutingParams.getMaxSwitchCycles()){
            if(1 == switchLinkMode){
                this.maxSwitchCycles = 3;
            }
        }else{
            // A present count is converted with intValue and kept whatever the mode, even though
            // converteDto2YangModel ignores it when preempt is on.
            this.maxSwitchCycles = intelligentRoutingParams.getMaxSwitchCycles().intValue();
        }

    }


    /**
     * Convert Dto To IntelligentRoutingParams
     *
     * @return IntelligentRoutingParams The IntelligentRoutingParams
     */
    public IntelligentRoutingParams converteDto2YangModel() {
        IntelligentRoutingParamsBuilder builder = new IntelligentRoutingParamsBuilder();
        builder.setIntervalNumber(this.detectInterval);
        builder.setPacketNumber(this.packetNumber);
        builder.setLossRate(this.lossRate);
        builder.setDelay(this.delay);
        // Only mode 0 enables preempt; any other value, such as 2 set through the setter, is
        // written as disabled.
        builder.setPreemptEnable(0 == this.getSwitchLinkMode());
        // The branch reads the flag back from the builder, so it follows exactly the value just
        // set.
        if (builder.isPreemptEnable()) {
            // With preempt on, only the delay is written and maxSwitchCycles is left unset, even
            // if the DTO holds one.
            builder.setPreemptDelay(this.getSwitchDelay());
        } else {
            // With preempt off, the delay is left out and a null count becomes 3, so mode 1 with
            // no cycles set writes 3L.
            builder.setMaxSwitchCycles(null == this.getMaxSwitchCycles() ? 3L
                    : this.getMaxSwitchCycles().longValue());
        }
        return builder.build();
    }

    public int getDetectInterval() {
        return this.detectInterval;
    }

    public int getPacketNumber() {
        return this.packetNumber;
    }

    public int getLossRate() {
        return this.lossRate;
    }

    public int getDelay() {
        return this.delay;
    }

    public int getSwitchLinkMode() {
        return this.switchLinkMode;
    }

    public Integer getSwitchDelay() {
        return this.switchDelay;
    }

    public Integer getMaxSwitchCycles() {
        return this.maxSwitchCycles;
    }

    public void setDetectInterval(int detectInterval) {
        this.detectInterval = detectInterval;
    }

    public void setPacketNumber(int packetNumber) {
        this.packetNumber = packetNumber;
    }

    public void setLossRate(int lossRate) {
        this.lossRate = lossRate;
    }

    public void setDelay(int delay) {
        this.delay = delay;
    }

    public void setSwitchLinkMode(int switchLinkMode) {
        this.switchLinkMode = switchLinkMode;
    }

    public void setSwitchDelay(Integer switchDelay) {
        this.switchDelay = switchDelay;
    }

    public void setMaxSwitchCycles(Integer maxSwitchCycles) {
        this.maxSwitchCycles = maxSwitchCycles;
    }

    @Override
    public String toString() {
        return "IntelligentRoutingDto(detectInterval=" + this.getDetectInterval() + ", packetNumber="
                + this.getPacketNumber() + ", lossRate=" + this.getLossRate() + ", delay=" + this.getDelay()
                + ", switchLinkMode=" + this.getSwitchLinkMode() + ", switchDelay=" + this.getSwitchDelay()
                + ", maxSwitchCycles=" + this.getMaxSwitchCycles() + ")";
    }

    public IntelligentRoutingDto() {
    }

}
