/*
 * Holds a single string named sns and nothing else.
 */
package com.huawei.campus.acm.branchlicensemgr.model.insightdto;

import java.io.Serializable;

import lombok.Data;

@Data
public class InsightLicenseSNS implements Serializable {
    private String sns;
}
