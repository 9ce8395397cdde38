// Stand-in for the platform's date utilities: formats and parses times in a zone (null: this machine's zone).
package com.huawei.campus.core.utils.time;

import com.huawei.ncecommon.exceptionconvert.exception.common.ValidatorException;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.TimeZone;

public final class DateUtil {
    private DateUtil() {
    }

    public static long timeToTimestamp(String time, String pattern, TimeZone zone) throws ValidatorException {
        try {
            return format(pattern, zone).parse(time).getTime();
        } catch (ParseException e) {
            throw new ValidatorException("invalid time " + time);
        }
    }

    public static String timestampToTime(long timestamp, String pattern, TimeZone zone) throws ValidatorException {
        return format(pattern, zone).format(new Date(timestamp));
    }

    private static SimpleDateFormat format(String pattern, TimeZone zone) {
        SimpleDateFormat format = new SimpleDateFormat(pattern);
        format.setTimeZone(zone == null ? TimeZone.getDefault() : zone);
        return format;
    }
}
