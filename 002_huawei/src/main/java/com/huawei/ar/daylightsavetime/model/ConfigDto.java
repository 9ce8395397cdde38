/*
 * Holds one boundary of a daylight saving period: an hour and a minute, plus either a relative
 * date or an absolute date. After validation, exactly one of the two date parts is set, and the
 * mode value passed with the boundary decides which one.
 */
package com.huawei.ar.daylightsavetime.model;

public class ConfigDto {
    //一天中的小时
    private Integer hour;

    //一天中的分钟
    private Integer minute;
    /**
     * Used when the mode is 1; in mode 2 it must be null.
     */
    private RelativeDto relativeData;
    /**
     * Used when the mode is 2; in mode 1 it must be null.
     */
    private AbsoluteDto absoluteData;

    public Integer getHour() {
        return hour;
    }

    public Integer getMinute() {
        return minute;
    }

    public RelativeDto getRelativeData() {
        return relativeData;
    }

    public AbsoluteDto getAbsoluteData() {
        return absoluteData;
    }

    public void setHour(Integer hour) {
        this.hour = hour;
    }

    public void setMinute(Integer minute) {
        this.minute = minute;
    }

    public void setRelativeData(RelativeDto relativeData) {
        this.relativeData = relativeData;
    }

    public void setAbsoluteData(AbsoluteDto absoluteData) {
        this.absoluteData = absoluteData;
    }
}
