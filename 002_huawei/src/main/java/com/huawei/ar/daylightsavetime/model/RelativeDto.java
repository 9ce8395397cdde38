package com.huawei.ar.daylightsavetime.model;

/**
 * Relative date used in mode 1: month, week of the month and weekday.
 */
public class RelativeDto {
    //月
    private Integer month;

    //第几周
    private Integer weekOfMonth;

    //星期几
    private Integer weekday;

    public Integer getMonth() {
        return month;
    }

    public Integer getWeekOfMonth() {
        return weekOfMonth;
    }

    public Integer getWeekday() {
        return weekday;
    }

    public void setMonth(Integer month) {
        this.month = month;
    }

    public void setWeekOfMonth(Integer weekOfMonth) {
        this.weekOfMonth = weekOfMonth;
    }

    public void setWeekday(Integer weekday) {
        this.weekday = weekday;
    }
}
