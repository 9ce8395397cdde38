/*
 * Describes one device by ESN and name, with the same organisation and product fields as
 * EntitlementInfoResult.
 */
package com.huawei.campus.acm.branchlicensemgr.model;

import java.io.Serializable;

import lombok.Data;

@Data
public class EsnInfo implements Serializable {
    private String esn;
    private String name;
    private String orgCode;
    private String orgId;
    private String productName;
    private String productNameInLicense;
}
