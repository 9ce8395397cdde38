/*
 * Pairs a product name with the raw string result of a revoke call.
 */
package com.huawei.campus.acm.branchlicensemgr.model.lsndto;

import java.io.Serializable;

import lombok.Data;

@Data
public class RevokeLicenseDto implements Serializable {
    private String product;
    private String rpcResult;
}
