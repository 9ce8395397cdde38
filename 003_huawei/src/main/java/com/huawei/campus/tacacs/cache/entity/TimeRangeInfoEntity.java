/*
 * Serializable value object for one day's access window in a device-admin rule, with plain getters
 * and setters and no validation.
 */
package com.huawei.campus.tacacs.cache.entity;

import java.io.Serializable;

/**
 * Access time of a device-admin rule on one week day (1 Monday .. 7 Sunday), times as HH:mm.
 */
public class TimeRangeInfoEntity implements Serializable {
    private static final long serialVersionUID = 1L;

    /**
     * Starts at 0, which is outside the 1 to 7 range, until set; the setter does not enforce the
     * range.
     */
    private int dayOfWeek;

    private String startTime;

    private String endTime;

    /**
     * Primitive boolean, so the entry reads false until setEnable(true) is called.
     */
    private boolean enable;

    public int getDayOfWeek() {
        return dayOfWeek;
    }

    public String getStartTime() {
        return startTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public boolean isEnable() {
        return enable;
    }

    public void setDayOfWeek(int dayOfWeek) {
        this.dayOfWeek = dayOfWeek;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public void setEnable(boolean enable) {
        this.enable = enable;
    }
}
