/*
 * Carries one daylight saving time setting: its name, an optional year range, an offset, and a
 * start and an end boundary, each with its own mode. DaylightSaveTimeValidator fills in id and
 * serverOperation before it checks the rest, so callers may leave both empty. The validator also
 * checks that both boundaries are present and that they fall in different months.
 */
package com.huawei.ar.daylightsavetime.model;

public class DaylightSaveTimeConfig {

    /**
     * May be empty on input; the validator then copies the id of an existing
     * DaylightsavetimeBusiness or generates a UUID. A non-empty id must match the undelimited UUID
     * pattern.
     */
    private String id;

    /**
     * Overwritten by the validator with create or update, so any value given on input is replaced:
     * update whenever the input already had an id or an existing business object supplied one.
     */
    private String serverOperation;

    //名字
    private String name;

    //标准时间开始年 2000-2037
    private Integer startYear;

    //标准时间结束年 2000-2037
    private Integer endYear;

    //夏令时对应上调的时间偏移
    private Integer offset;

    //开始模式 1：相对时间模式（RelativeDaylightTime） 2：绝对时间模式（AbsoluteDaylightTime）
    private Integer startMode;

    //标准时间开始日期
    private ConfigDto startConfig;

    //结束模式 1：相对时间模式（RelativeDaylightTime） 2：绝对时间模式（AbsoluteDaylightTime）
    private Integer endMode;

    //标准时间结束日期
    private ConfigDto endConfig;

    public String getId() {
        return id;
    }

    public String getServerOperation() {
        return serverOperation;
    }

    public String getName() {
        return name;
    }

    /**
     * startYear and endYear may both be null; if endYear is set, startYear must also be set and
     * must not be later.
     */
    public Integer getStartYear() {
        return startYear;
    }

    public Integer getEndYear() {
        return endYear;
    }

    public Integer getOffset() {
        return offset;
    }

    public Integer getStartMode() {
        return startMode;
    }

    public ConfigDto getStartConfig() {
        return startConfig;
    }

    public Integer getEndMode() {
        return endMode;
    }

    public ConfigDto getEndConfig() {
        return endConfig;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setServerOperation(String serverOperation) {
        this.serverOperation = serverOperation;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setStartYear(Integer startYear) {
        this.startYear = startYear;
    }

    public void setEndYear(Integer endYear) {
        this.endYear = endYear;
    }

    public void setOffset(Integer offset) {
        this.offset = offset;
    }

    public void setStartMode(Integer startMode) {
        this.startMode = startMode;
    }

    public void setStartConfig(ConfigDto startConfig) {
        this.startConfig = startConfig;
    }

    public void setEndMode(Integer endMode) {
        this.endMode = endMode;
    }

    public void setEndConfig(ConfigDto endConfig) {
        this.endConfig = endConfig;
    }
}
