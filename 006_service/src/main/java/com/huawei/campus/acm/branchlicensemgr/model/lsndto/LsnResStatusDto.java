/*
 * Whether one resource type is revoked, with the revoke time kept as a string.
 */
package com.huawei.campus.acm.branchlicensemgr.model.lsndto;

import java.io.Serializable;

import lombok.Data;

@Data
public class LsnResStatusDto implements Serializable {
    private String resourceType;
    private String revokeTime;
    private boolean revoked;
}
