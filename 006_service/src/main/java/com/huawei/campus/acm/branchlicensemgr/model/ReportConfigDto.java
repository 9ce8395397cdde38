/*
 * Settings of a scheduled report: name, enable flag, time strings, EmailDto recipients, and a
 * java.util.TimeZone.
 */
package com.huawei.campus.acm.branchlicensemgr.model;

import java.io.Serializable;
import java.util.List;
import java.util.TimeZone;

import lombok.Data;

@Data
public class ReportConfigDto implements Serializable {
    /**
     * Untyped, unlike the String time fields.
     */
    private Object day;
    private List<EmailDto> email;
    private boolean enable;
    private String fiscal;
    private String id;
    private String reportName;
    private String startTime;
    private String time;
    private TimeZone timeZone;
}
