/*
 * Carries a time zone between the UI and the device config model. It can be filled from a TimeZone
 * data object and turned back into a TimeZoneBuilder, with the id, UTC offset and two display
 * names copied field for field.
 */
package com.huawei.common.timezone.model;

import com.huawei.ncecommon.exceptionconvert.util.StringUtil;
import com.huawei.ncecommon.exceptionconvert.util.UUIDUtil;

import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.timezone.rev151128.TimeZone;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.timezone.rev151128.TimeZoneBuilder;

/**
 * 时区配置
 */
public class TimeZoneConfig {
    private String id;

    private String timezoneUtcOffset;

    private String nameCN;

    private String nameEN;

    public TimeZoneConfig() {
    }

    /**
     * A null TimeZone leaves all four fields null.
     */
    public TimeZoneConfig(TimeZone timeZone) {
        if (null != timeZone) {
            this.id = timeZone.getId();
            this.nameCN = timeZone.getNameCn();
            this.nameEN = timeZone.getNameEn();
            this.timezoneUtcOffset = timeZone.getTimezoneUtcOffset();
        }
    }

    /**
     * convert time zone view model to builder
     *
     * @return TimeZoneBuilder instance
     */
    public TimeZoneBuilder convertToTimeZoneBuilder() {
        TimeZoneBuilder timeZoneBuilder = new TimeZoneBuilder();
        // An id that StringUtil.isTrimStrEmpty treats as empty is replaced by a new UUID stored in
        // this object, so later calls reuse that id.
        if (StringUtil.isTrimStrEmpty(id)) {
            id = UUIDUtil.generateUuid();
        }
        timeZoneBuilder.setId(this.id);
        timeZoneBuilder.setNameCn(this.nameCN);
        timeZoneBuilder.setNameEn(this.nameEN);
        timeZoneBuilder.setTimezoneUtcOffset(this.timezoneUtcOffset);

        // No operation is set here; the caller sets it, if needed, before build().
        return timeZoneBuilder;
    }

    public String getId() {
        return id;
    }

    public String getTimezoneUtcOffset() {
        return timezoneUtcOffset;
    }

    public String getNameCN() {
        return nameCN;
    }

    public String getNameEN() {
        return nameEN;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setTimezoneUtcOffset(String timezoneUtcOffset) {
        this.timezoneUtcOffset = timezoneUtcOffset;
    }

    public void setNameCN(String nameCN) {
        this.nameCN = nameCN;
    }

    public void setNameEN(String nameEN) {
        this.nameEN = nameEN;
    }
}
