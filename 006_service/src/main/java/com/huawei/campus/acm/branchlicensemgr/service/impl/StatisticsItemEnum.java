/*
 * Four statistics items, each with an int row index and a short name, plus a lookup by index.
 */
package com.huawei.campus.acm.branchlicensemgr.service.impl;

/**
 * 许可到期统计的统计项, 取值为统计表的行号.
 */
public enum StatisticsItemEnum {
    TENANT_NUM(0, "tenant"),
    SERIES_NUM(1, "series"),
    SITE_NUM(2, "site"),
    DEVICE_NUM(3, "device");

    private final int value;

    /**
     * A short label such as "series"; fromValue never reads it.
     */
    private final String item;

    StatisticsItemEnum(int value, String item) {
        this.value = value;
        this.item = item;
    }

    public int getValue() {
        return value;
    }

    public String getItem() {
        return item;
    }

    /**
     * 按行号找统计项.
     *
     * @param value 行号
     * @return 统计项, 无匹配时为 null
     */
    public static StatisticsItemEnum fromValue(int value) {
        // Compares only the index: fromValue(2) gives SITE_NUM, while 4 or -1 match nothing.
        for (StatisticsItemEnum item : values()) {
            if (item.value == value) {
                return item;
            }
        }
        return null;
    }
}
