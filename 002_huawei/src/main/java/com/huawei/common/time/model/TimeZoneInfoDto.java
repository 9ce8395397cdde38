/*
 * Plain data holder for a time zone record: an ID, a time zone ID, a UTC offset, a daylight flag
 * and a daylight rule, with accessors and a toString.
 */
package com.huawei.common.time.model;

/**
 * 类功能描述：数据库时区表Dto
 * 
 */
public class TimeZoneInfoDto {
    /**
     * 表id
     */
    private String id;

    /**
     * 时区id
     */
    private String timezoneId;

    /**
     * 与utc偏移量
     */
    private int utcOffset;

    /**
     * 是否开启夏令时
     */
    private boolean enableDaylight;

    /**
     * 夏令时规则
     */
    private String dtsRule;

    /**
     * Reads each field through its getter and prints all five, with null strings shown as null.
     */
    @Override
    public String toString() {
        return "TimeZoneInfoDto(id=" + this.getId() + ", timezoneId=" + this.getTimezoneId() + ", utcOffset=" + this
            .getUtcOffset() + ", enableDaylight=" + this.isEnableDaylight() + ", dtsRule=" + this.getDtsRule() + ")";
    }

    public String getId() {
        return id;
    }

    public String getTimezoneId() {
        return timezoneId;
    }

    public int getUtcOffset() {
        return utcOffset;
    }

    /**
     * A primitive flag, so an unset record reads false; unlike the Boolean in TimeConfig it cannot
     * express that daylight saving does not apply.
     */
    public boolean isEnableDaylight() {
        return enableDaylight;
    }

    public String getDtsRule() {
        return dtsRule;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setTimezoneId(String timezoneId) {
        this.timezoneId = timezoneId;
    }

    public void setUtcOffset(int utcOffset) {
        this.utcOffset = utcOffset;
    }

    public void setEnableDaylight(boolean enableDaylight) {
        this.enableDaylight = enableDaylight;
    }

    public void setDtsRule(String dtsRule) {
        this.dtsRule = dtsRule;
    }
}
