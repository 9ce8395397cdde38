/*
 * Builds the current local time, in the JVM's default time zone, as a field-by-field time object
 * for the license library. Each call reads the clock once, copies year through second into a new
 * object and logs them at debug level.
 */
package com.huawei.campus.acm.branchlicensemgr.service.parse.basecallback;

import com.adaptivelm.license.basecallback.LicBaseCallbackGetSysTime;
import com.adaptivelm.license.timesafe.LicTimeSafeOsTime;

import java.util.Calendar;
import java.util.Date;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 描述：获取系统时间
 *
 */
public class LicenseBaseCallbackGetSysTime implements LicBaseCallbackGetSysTime {
    private static final Logger LOGGER = LoggerFactory.getLogger(LicenseBaseCallbackGetSysTime.class);

    @Override
    public LicTimeSafeOsTime getSysTime() {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(new Date());

        LicTimeSafeOsTime licTimeSafeOsTime = new LicTimeSafeOsTime();
        licTimeSafeOsTime.setYear(calendar.get(Calendar.YEAR));
        // Calendar months count from zero, so March comes back as 2 and is stored as 3.
        licTimeSafeOsTime.setMonth(calendar.get(Calendar.MONTH) + 1);
        licTimeSafeOsTime.setDate(calendar.get(Calendar.DAY_OF_MONTH));
        // HOUR_OF_DAY gives the 24-hour value, so 3 PM is stored as 15 rather than 3.
        licTimeSafeOsTime.setHour(calendar.get(Calendar.HOUR_OF_DAY));
        licTimeSafeOsTime.setMinute(calendar.get(Calendar.MINUTE));
        licTimeSafeOsTime.setSecond(calendar.get(Calendar.SECOND));
        LOGGER.debug("[ALM] LicenseBaseCallbackGetSysTime {}-{}-{} {}:{}:{}",
                licTimeSafeOsTime.getYear(), licTimeSafeOsTime.getMonth(), licTimeSafeOsTime.getDate(),
                licTimeSafeOsTime.getHour(), licTimeSafeOsTime.getMinute(), licTimeSafeOsTime.getSecond());
        return licTimeSafeOsTime;
    }
}
