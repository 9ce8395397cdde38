/*
 * Holds the limits and fixed strings that the daylight saving validators compare against. Each
 * range is inclusive, because the checks reject only values below the minimum or above the
 * maximum; the week-of-month range additionally excludes zero in the check itself.
 */
package com.huawei.ar.daylightsavetime.validator;

public final class DaylightSaveTimeConstants {

    /**
     * Longest allowed name, counted with String.length; a name of exactly 32 characters passes.
     */
    public static final Integer NAME_OUT_RANGE = 32;

    /**
     * Written to serverOperation when no id was given and no existing business object was passed.
     */
    public static final String CONFIG_OPERATION_CREATE = "create";

    /**
     * Written to serverOperation when the input has an id or an existing business object provides
     * one.
     */
    public static final String CONFIG_OPERATION_UPDATE = "update";

    //最小年 2000
    public static final Integer MIN_YEAR = 2000;

    //最大年 2037
    public static final Integer MAX_YEAR = 2037;

    //最小偏移量
    public static final Integer MIN_OFFSET = 1;

    //最大偏移量
    public static final Integer MAX_OFFSET = 120;

    //模式1
    public static final Integer MODE_ONE = 1;

    //模式2
    public static final Integer MODE_TWO = 2;

    //最小小时
    public static final Integer MIN_HOUR = 0;

    //最大小时
    public static final Integer MAX_HOUR = 23;

    //最小分钟
    public static final Integer MIN_MINUTE = 0;

    //最大分钟
    public static final Integer MAX_MINUTE = 59;

    //最小月份
    public static final Integer MIN_MONTH = 1;

    //最大月份
    public static final Integer MAX_MONTH = 12;

    //最小月的周
    public static final Integer MIN_WEEK_OF_MONTH = -1;

    //最大月的周
    public static final Integer MAX_WEEK_OF_MONTH = 5;

    //最小天
    public static final Integer MIN_WEEKDAY = 1;

    //最大天
    public static final Integer MAX_WEEKDAY = 7;

    //最小日期
    public static final Integer MIN_DATE_OF_MONTH = 1;

    //最大日期
    public static final Integer MAX_DATE_OF_MONTH = 31;

    private DaylightSaveTimeConstants() {
    }
}
