/*
 * One entitlement row: activation id, line status, organisation code and id, and two product-name
 * strings.
 */
package com.huawei.campus.acm.branchlicensemgr.model;

import java.io.Serializable;

import lombok.Data;

@Data
public class EntitlementInfoResult implements Serializable {
    private String activationId;
    private String entLineStatus;
    private String orgCode;
    private String orgId;
    private String productName;
    /**
     * A separate string beside productName; nothing here links the two values.
     */
    private String productNameInLicense;
}
