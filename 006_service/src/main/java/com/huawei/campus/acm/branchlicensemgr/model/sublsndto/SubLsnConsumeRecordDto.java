/*
 * One consume record: an id, a serial number, a tenant name, a string time and a double quantity.
 */
package com.huawei.campus.acm.branchlicensemgr.model.sublsndto;

import java.io.Serializable;

import lombok.Data;

@Data
public class SubLsnConsumeRecordDto implements Serializable {
    private String id;
    private double quantity;
    private String serialNo;
    private String tenantName;
    private String time;
}
