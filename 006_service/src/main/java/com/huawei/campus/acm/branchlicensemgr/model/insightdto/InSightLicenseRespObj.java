/*
 * Response carrying a list of InSightLicenseInfo rows, an error code and message, a status, a
 * serial number and a total record count.
 */
package com.huawei.campus.acm.branchlicensemgr.model.insightdto;

import java.io.Serializable;
import java.util.List;

import lombok.Data;

@Data
public class InSightLicenseRespObj implements Serializable {
    private List<InSightLicenseInfo> data;
    private String errcode;
    private String errmsg;
    private String serialNo;
    private String status;
    private long totalRecords;
}
