/*
 * Holds one day's entry of a radio timing schedule and copies it both ways between this plain bean
 * and the generated RadioDayTiming data object. The converting constructor reads the four values
 * out of a RadioDayTiming, and convertToDayTimingBuilder writes them back into a new builder, so a
 * round trip keeps switchDay, startTime, endTime and onOff unchanged.
 */
package com.huawei.ap.groupradio.model;

import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.groupradio.rev151012.groupradios.bussiness.timing.cutoff.RadioDayTiming;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.groupradio.rev151012.groupradios.bussiness.timing.cutoff.RadioDayTimingBuilder;

public class DayContent {
    private Integer switchDay;
    
    private String startTime;
    
    private String endTime;
    
    private Boolean onOff;
    
    public DayContent() {
        super();
    }
    
    /**
     * Needs a non-null rdt; each value is copied as returned, nulls included.
     */
    public DayContent(RadioDayTiming rdt){
        super();
        this.switchDay = rdt.getSwitchDay();
        this.startTime = rdt.getStartTime();
        this.endTime = rdt.getEndTime();
        this.onOff = rdt.isOnOff();
    }
    
    /**
     * Returns the builder without building it, so the caller chooses when to call build();
     * TimingContent builds one for each day.
     */
    public RadioDayTimingBuilder convertToDayTimingBuilder(){
        RadioDayTimingBuilder builder = new RadioDayTimingBuilder();
        builder.setSwitchDay(switchDay);
        builder.setStartTime(startTime);
        builder.setEndTime(endTime);
        builder.setOnOff(onOff);
        return builder;
    }

    public Integer getSwitchDay() {
        return switchDay;
    }

    public String getStartTime() {
        return startTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public Boolean getOnOff() {
        return onOff;
    }

    public void setSwitchDay(Integer switchDay) {
        this.switchDay = switchDay;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public void setOnOff(Boolean onOff) {
        this.onOff = onOff;
    }
    
    
}
