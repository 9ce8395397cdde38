/*
 * Four duration tokens, with a lookup from a token back to its constant.
 */
package com.huawei.campus.acm.branchlicensemgr.service.impl;

/**
 * 许可到期统计的时长.
 */
public enum DurationEnum {
    ONE_DAY("oneDay"),
    ONE_WEEK("oneWeek"),
    ONE_MONTH("oneMonth"),
    THREE_MONTHS("threeMonths");

    private final String value;

    DurationEnum(String value) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }

    /**
     * 按取值找时长.
     *
     * @param value 取值
     * @return 时长, 无匹配时为 null
     */
    public static DurationEnum fromValue(String value) {
        // Exact, case-sensitive scan of the four tokens: "oneWeek" gives ONE_WEEK, while "OneWeek"
        // or a null argument gives null, so callers must handle null.
        for (DurationEnum duration : values()) {
            if (duration.value.equals(value)) {
                return duration;
            }
        }
        return null;
    }
}
