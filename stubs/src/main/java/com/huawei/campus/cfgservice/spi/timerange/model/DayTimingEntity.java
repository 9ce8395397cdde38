// Stand-in for a model of the time-range profile service: one day's on/off period.
package com.huawei.campus.cfgservice.spi.timerange.model;

public class DayTimingEntity {
    private Boolean onOff;
    private String switchDay;
    private String startTime;
    private String endTime;

    public Boolean isOnOff() {
        return onOff;
    }

    public void setOnOff(Boolean onOff) {
        this.onOff = onOff;
    }

    public String getSwitchDay() {
        return switchDay;
    }

    public void setSwitchDay(String switchDay) {
        this.switchDay = switchDay;
    }

    public String getStartTime() {
        return startTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }
}
