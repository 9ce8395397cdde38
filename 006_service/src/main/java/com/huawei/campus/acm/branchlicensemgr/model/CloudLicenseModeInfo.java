/*
 * Lombok data holder for a tenant's cloud license mode, its remaining and total counts as strings,
 * and the time it was set.
 */
package com.huawei.campus.acm.branchlicensemgr.model;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

import lombok.Data;

@Data
public class CloudLicenseModeInfo implements Serializable {
    private String mode;
    private String remain;
    /**
     * Maps each series name to a list of status strings; it stays null until a setter fills it.
     */
    private Map<String,List<String>> seriesAndStatus;
    private long settingTime;
    private String status;
    private String tenantId;
    private String total;
}
