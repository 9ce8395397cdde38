/*
 * Report export request: the report type, an int classification, and start and end times kept as
 * unparsed strings.
 */
package com.huawei.campus.acm.branchlicensemgr.model;

import java.io.Serializable;

import lombok.Data;

@Data
public class ExportLsnReportInputDto implements Serializable {
    private int classification;
    private String endTime;
    private String reportType;
    private String startTime;
}
