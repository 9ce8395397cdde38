/*
 * Describes one loaded license: ids, version, status, dates kept as strings, and its per-series
 * lines.
 */
package com.huawei.campus.acm.branchlicensemgr.model;

import java.io.Serializable;
import java.util.List;

import lombok.Data;

@Data
public class GetLsnInfoOutputDto implements Serializable {
    private String expireDate;
    private String importDate;
    private String licenseInfo;
    private List<LicenseSeriesDataDto> licenseSeries;
    private String maintenanceLimit;
    private String revokeCode;
    private String serialNo;
    /**
     * Lombok derives getSoftewareID and setSoftewareID from this exact name, so renaming the field
     * renames both accessors.
     */
    private String softewareID;
    private String status;
    private String swUpgradeDueDate;
    private String version;
}
