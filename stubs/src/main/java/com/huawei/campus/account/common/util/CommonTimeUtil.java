package com.huawei.campus.account.common.util;

import com.huawei.campus.account.common.util.model.TimeFormatDto;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

/**
 * Stand-in for the account service's time formatting helper
 */
public final class CommonTimeUtil {
    private static final String DEFAULT_FORMAT = "yyyy-MM-dd HH:mm:ss";

    private CommonTimeUtil() {
    }

    /**
     * Formats a time in the user's zone, pattern and language (defaults where a cookie was absent).
     *
     * @param time milliseconds
     * @param format user time settings
     * @return formatted time
     */
    public static String parseLong2DateString(long time, TimeFormatDto format) {
        String pattern = DEFAULT_FORMAT;
        Locale locale = Locale.getDefault();
        TimeZone zone = TimeZone.getDefault();
        if (format != null) {
            pattern = format.getFormat() == null || format.getFormat().isEmpty() ? pattern : format.getFormat();
            locale = format.getLanguage() == null ? locale : Locale.forLanguageTag(format.getLanguage().replace('_', '-'));
            zone = format.getTimeZone() == null ? zone : TimeZone.getTimeZone(format.getTimeZone());
        }
        SimpleDateFormat dateFormat = new SimpleDateFormat(pattern, locale);
        dateFormat.setTimeZone(zone);
        return dateFormat.format(new Date(time));
    }
}
