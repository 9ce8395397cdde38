/*
 * Builds a time-synchronisation setting from a TimeBusiness YANG object and the ConfigObject it
 * belongs to, and turns it back into a TimeBusinessBuilder. When the request names no time zone,
 * the zone comes from the tenant default. The constructor resolves NTP addresses, zone ID, offset
 * and names first, then derives the daylight flag from the resolved ID. Between construction and
 * conversion, TimeValidator rewrites the fields through the setters, so
 * convertToNtpBusinessBuilder sees the validated values. The zone map from TimeConfigUtil links a
 * time zone ID to a Java zone ID, which is used for the daylight check and for the output zoneId.
 */
package com.huawei.common.time.model;

import com.huawei.campus.acm.configframework.model.ConfigObject;
import com.huawei.campus.acm.configframework.model.EConfigObjectType;
import com.huawei.campus.acm.configresource.service.model.defaulttimezones.DefaultTimeZonesDto;
import com.huawei.campus.cfgservice.spi.ISiteMgrApi;
import com.huawei.campus.cfgservice.spi.site.model.SiteDto;
import com.huawei.common.time.TimeConfigUtil;
import com.huawei.common.time.constants.TimeConstants;
import com.huawei.enterprise.naas.core.util.CollectionUtil;
import com.huawei.ncecommon.exceptionconvert.exception.common.BusinessException;
import com.huawei.ncecommon.exceptionconvert.util.StringUtil;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Map;
import java.util.TimeZone;

import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.time.rev160709.TimeBusiness;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.time.rev160709.TimeBusinessBuilder;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.time.rev160709.time.business.NtpServerIps;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.time.rev160709.time.business.NtpServerIpsBuilder;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 时间同步参数
 *
 */
public class TimeConfig {
    private static final Logger LOGGER = LoggerFactory.getLogger(TimeConfig.class);

    /** NTP列表 */
    private List<String> ntpList = new ArrayList<>();

    /** 时区ID */
    private String timezoneId;

    /** 时区和UTC的偏移量 */
    private String timezoneUtcOffset;

    /** 中文的时区名称 */
    private String nameCN;

    /** 英文的时区名称 */
    private String nameEN;

    /** 当前时间的毫秒数 */
    private long time;

    /** 是否开启夏令时 */
    private Boolean enableDaylight;

    /**
     * 构造函数
     */
    public TimeConfig(TimeBusiness timeBusiness, ConfigObject configObject) throws BusinessException {
        // Addresses are copied in request order with duplicates kept; deduplication and format
        // checks happen later in TimeValidator.
        if (!CollectionUtil.isCollectionEmpty(timeBusiness.getNtpServerIps())) {
            for (NtpServerIps ip : timeBusiness.getNtpServerIps()) {
                ntpList.add(ip.getIp());
            }
        }
        // An explicit ID wins; otherwise a site template gets no tenant default and keeps
        // timezoneId null.
        if (StringUtil.isNotEmpty(timeBusiness.getId())) {
            timezoneId = timeBusiness.getId();
        } else {
            if (!configObject.getObjectType().equals(EConfigObjectType.SITETEMPLATE)) {
                // A missing site is treated like a non-AR site.
                SiteDto siteDto = ISiteMgrApi.getInstance().getSiteById(configObject.getObjectId());
                // For an AR site the zone fields stay null here and can only come from the request
                // values below.
                if (siteDto == null || !TimeConstants.SITE_TYPE_AR.equals(siteDto.getType())) {
                    timezoneId = TimeConfigUtil.getTimezoneId(configObject.getTenantId());
                    DefaultTimeZonesDto defaultTimeZone = TimeConfigUtil.getDefaultTimeZoneById(timezoneId);
                    timezoneUtcOffset = defaultTimeZone.getTimezoneUtcOffset();
                    nameCN = defaultTimeZone.getNameCN();
                    nameEN = defaultTimeZone.getNameEN();
                }
            }
        }
        // Request values override the defaults one field at a time; for example, a request with
        // only nameCn keeps the default offset and English name.
        if (StringUtil.isNotEmpty(timeBusiness.getTimezoneUtcOffset())) {
            timezoneUtcOffset = timeBusiness.getTimezoneUtcOffset();
        }
        if (StringUtil.isNotEmpty(timeBusiness.getNameCn())) {
            nameCN = timeBusiness.getNameCn();
        }
        if (StringUtil.isNotEmpty(timeBusiness.getNameEn())) {
            nameEN = timeBusiness.getNameEn();
        }
        // getTimeInMillis is epoch milliseconds whatever the calendar zone, so time holds the
        // moment of construction.
        Calendar calendar = Calendar.getInstance(TimeZone.getTimeZone("GMT+0:00"));
        time = calendar.getTimeInMillis();
        // Must run last, because it reads the timezoneId resolved above, including a tenant
        // default.
        initEnableDaylight(timeBusiness, timezoneId);
    }

    /**
     * Produces three states: null when there is no ID, no zone mapping, or the zone has no
     * daylight saving; false when the zone has daylight saving but the request leaves the flag
     * null; otherwise the request's own value.
     */
    private void initEnableDaylight(TimeBusiness timeBusiness, String timeZoneId) {
        if (StringUtil.isStringEmpty(timeZoneId)) {
            LOGGER.info("getTimezoneId return null");
            enableDaylight = null;
            return;
        }
        String zoneId = getZoneId(timeZoneId);
        if (StringUtil.isStringEmpty(zoneId)) {
            LOGGER.info("zoneId is null");
            enableDaylight = null;
            return;
        }
        // A zone without daylight saving fails this first test and then lands in the second
        // branch, so it yields null even if the request sent true.
        if (isEnableDaylight(zoneId) && null == timeBusiness.isDaylightTime()) {
            enableDaylight = false;
        } else if (!isEnableDaylight(zoneId)) {
            enableDaylight = null;
        } else {
            enableDaylight = timeBusiness.isDaylightTime();
        }
    }

    /**
     * 转换成实体类使用
     * 
     * @param tenantId 租户id
     * @return TimeBusinessBuilder TimeBusiness
     */
    public TimeBusinessBuilder convertToNtpBusinessBuilder(String tenantId) {
        // Copies only non-empty fields into the builder, except the daylight flag, which is copied
        // even when null.
        TimeBusinessBuilder builder = new TimeBusinessBuilder();

        // ntp不为空则设置对应的model
        if (!CollectionUtil.isCollectionEmpty(ntpList)) {
            List<NtpServerIps> ntpServerIpsList = new ArrayList<>();
            NtpServerIpsBuilder ntpServerIpsBuilder = null;
            // Each address gets its own NtpServerIps built from a fresh builder.
            for (String ip : ntpList) {
                ntpServerIpsBuilder = new NtpServerIpsBuilder();
                ntpServerIpsBuilder.setIp(ip);
                ntpServerIpsList.add(ntpServerIpsBuilder.build());
            }
            builder.setNtpServerIps(ntpServerIpsList);
        }

        // zoneId is looked up from the zone map on both branches; without a stored ID the tenant
        // default ID is used only to derive zoneId, and the builder's ID stays unset.
        if (StringUtil.isNotEmpty(timezoneId)) {
            builder.setId(timezoneId);
            builder.setZoneId(getZoneId(timezoneId));
        } else {
            String originId = TimeConfigUtil.getTimezoneId(tenantId);
            builder.setZoneId(getZoneId(originId));
        }
        // 时区和UTC的偏移量
        if (StringUtil.isNotEmpty(timezoneUtcOffset)) {
            builder.setTimezoneUtcOffset(timezoneUtcOffset);
        }

        // 中文的时区名称
        if (StringUtil.isNotEmpty(nameCN)) {
            builder.setNameCn(nameCN);
        }

        // 英文的时区名称
        if (StringUtil.isNotEmpty(nameEN)) {
            builder.setNameEn(nameEN);
        }

        // 是否开启夏令时
        builder.setDaylightTime(enableDaylight);
        return builder;
    }

    /**
     * 获取时间,毫秒数
     * 
     * @return time 时间
     */
    public Long getTime() {
        // Autoboxes the primitive field, so this never returns null.
        return time;
    }

    /**
     * 设置时间
     * 
     * @param time 设置时间，毫秒数
     */
    public void setTime(Long time) {
        // Unboxes the argument, so passing null throws a NullPointerException.
        this.time = time;
    }

    /**
     * 根据时区ID获取zoneId
     *
     * @param timeZoneIdString 时区ID
     * @return zoneId
     */
    private String getZoneId(String timeZoneIdString) {
        // Returns null when the zone map is empty or has no entry for the ID; callers treat null
        // as an unknown zone.
        Map<String, String> zoneMap = TimeConfigUtil.getZoneInfo();
        if (!CollectionUtil.isMapEmpty(zoneMap)) {
            return zoneMap.get(timeZoneIdString);
        }
        return null;
    }

    /**
     * 根据zoneId判定该时区是否支持夏令时
     *
     * @param zoneIdString 时区ID
     * @return boolean
     */
    private boolean isEnableDaylight(String zoneIdString) {
        // TimeZone.getTimeZone falls back to GMT for an unrecognised ID, and GMT has no daylight
        // saving, so such an ID yields false.
        TimeZone tz = TimeZone.getTimeZone(zoneIdString);
        return tz.useDaylightTime();
    }

    /**
     * 获取时区ID
     *
     * @return 时区ID
     */
    public String getTimezoneId() {
        return timezoneId;
    }

    /**
     * 设置时区ID
     *
     * @param timezoneId 时区ID
     */
    public void setTimezoneId(String timezoneId) {
        this.timezoneId = timezoneId;
    }

    /**
     * 获取时区和UTC的偏移量
     *
     * @return 时区和UTC的偏移量
     */
    public String getTimezoneUtcOffset() {
        return timezoneUtcOffset;
    }

    /**
     * 设置时区和UTC的偏移量
     *
     * @param timezoneUtcOffset 时区和UTC的偏移量
     */
    public void setTimezoneUtcOffset(String timezoneUtcOffset) {
        this.timezoneUtcOffset = timezoneUtcOffset;
    }

    /**
     * 获取中文的时区名称
     *
     * @return 中文的时区名称
     */
    public String getNameCN() {
        return nameCN;
    }

    /**
     * 设置中文的时区名称
     *
     * @param nameCN 中文的时区名称
     */
    public void setNameCN(String nameCN) {
        this.nameCN = nameCN;
    }

    /**
     * 获取英文的时区名称
     *
     * @return 英文的时区名称
     */
    public String getNameEN() {
        return nameEN;
    }

    /**
     * 设置英文的时区名称
     *
     * @param nameEN 英文的时区名称
     */
    public void setNameEN(String nameEN) {
        this.nameEN = nameEN;
    }

    /**
     * 获取NTP列表
     *
     * @return NTP列表
     */
    public List<String> getNtpList() {
        // Returns the stored list itself; TimeValidator reads it and then replaces it through
        // setNtpList.
        return ntpList;
    }

    /**
     * 设置NTP列表
     *
     * @param ntpList NTP列表
     */
    public void setNtpList(List<String> ntpList) {
        // Stores the given reference, so the constructor's list is replaced rather than filled.
        this.ntpList = ntpList;
    }

    /**
     * 获取是否开启夏令时
     *
     * @return 是否开启夏令时
     */
    public Boolean getEnableDaylight() {
        return enableDaylight;
    }

    /**
     * 设置是否开启夏令时
     *
     * @param enableDaylight 是否开启夏令时
     */
    public void setEnableDaylight(Boolean enableDaylight) {
        this.enableDaylight = enableDaylight;
    }
}
