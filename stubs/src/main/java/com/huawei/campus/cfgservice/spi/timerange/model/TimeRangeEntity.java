// Stand-in for a model of the time-range profile service: a named week template of a tenant.
package com.huawei.campus.cfgservice.spi.timerange.model;

import java.util.List;

public class TimeRangeEntity {
    private String id;
    private String templateName;
    private String tenantId;
    private List<DayTimingEntity> dayTiming;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTemplateName() {
        return templateName;
    }

    public void setTemplateName(String templateName) {
        this.templateName = templateName;
    }

    public String getTenantId() {
        return tenantId;
    }

    public void setTenantId(String tenantId) {
        this.tenantId = tenantId;
    }

    public List<DayTimingEntity> getDayTiming() {
        return dayTiming;
    }

    public void setDayTiming(List<DayTimingEntity> dayTiming) {
        this.dayTiming = dayTiming;
    }
}
