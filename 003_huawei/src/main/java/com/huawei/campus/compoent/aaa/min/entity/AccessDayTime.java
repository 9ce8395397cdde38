/*
 * Serializable holder for one week day's access window, filled and read only through its getters
 * and setters, which copy values in and out with no checks or derived values.
 */
package com.huawei.campus.compoent.aaa.min.entity;

import java.io.Serializable;

/**
 * Access window of one week day (1 Monday .. 7 Sunday), times as HH:mm; onOff false inverts the window.
 */
public class AccessDayTime implements Serializable {
    private static final long serialVersionUID = 1L;

    /**
     * Primitive int, so it is 0 until set, which is outside the 1 to 7 day range; no setter
     * enforces that range.
     */
    private int switchDay;

    private String startTime;

    private String endTime;

    /**
     * Primitive boolean, so a new instance starts with false and, as the class comment says,
     * describes an inverted window until setOnOff(true) is called.
     */
    private boolean onOff;

    public int getSwitchDay() {
        return switchDay;
    }

    public String getStartTime() {
        return startTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public boolean isOnOff() {
        return onOff;
    }

    public void setSwitchDay(int switchDay) {
        this.switchDay = switchDay;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public void setOnOff(boolean onOff) {
        this.onOff = onOff;
    }
}
