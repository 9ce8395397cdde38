/*
 * Statistics query by project and time range; the paging values are strings, and queryType is an
 * Integer that may be null.
 */
package com.huawei.campus.acm.branchlicensemgr.service.dto;

import java.io.Serializable;

import lombok.Data;

@Data
public class GetStatisticsInput implements Serializable {
    private String endTime;
    private String pageIndex;
    private String pageSize;
    private String projectId;
    private Integer queryType;
    private String startTime;
}
