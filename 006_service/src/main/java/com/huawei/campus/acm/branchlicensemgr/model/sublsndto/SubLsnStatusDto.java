/*
 * How many resources hold one int status code.
 */
package com.huawei.campus.acm.branchlicensemgr.model.sublsndto;

import java.io.Serializable;

import lombok.Data;

@Data
public class SubLsnStatusDto implements Serializable {
    private int count;
    private int status;
}
