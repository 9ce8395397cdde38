/*
 * Four int counters for one day, one week, one month and three months, each 0 when built.
 */
package com.huawei.campus.acm.branchlicensemgr.model.querydto;

import java.io.Serializable;

import lombok.Data;

@Data
public class LicenseStatisticsItemDto implements Serializable {
    private int quantityInOneDay;
    private int quantityInOneMonth;
    private int quantityInOneWeek;
    private int quantityInThreeMonths;
    /**
     * Ignores its argument, so every counter still starts at 0.
     */
    public LicenseStatisticsItemDto(String arg0) {
    }
    public LicenseStatisticsItemDto() {
    }
}
