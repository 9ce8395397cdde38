/*
 * Entitlement results: paging data in pageVO and the rows in result, each null until set.
 */
package com.huawei.campus.acm.branchlicensemgr.model;

import java.io.Serializable;
import java.util.List;

import lombok.Data;

@Data
public class EntitlementInfoBody implements Serializable {
    private EntitlementInfoPageVO pageVO;
    private List<EntitlementInfoResult> result;
}
