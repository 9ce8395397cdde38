/*
 * Holds a fixed calendar day as a month and a day of that month, both nullable, which
 * DaylightSaveValidateUtil checks against 1–12 and 1–31.
 */
package com.huawei.ar.daylightsavetime.model;

public class AbsoluteDto {
    //月
    private Integer month;

    //日期
    private Integer dateOfMonth;

    public Integer getMonth() {
        return month;
    }

    public Integer getDateOfMonth() {
        return dateOfMonth;
    }

    public void setMonth(Integer month) {
        this.month = month;
    }

    public void setDateOfMonth(Integer dateOfMonth) {
        this.dateOfMonth = dateOfMonth;
    }
}
