/*
 * Returns a single ESN string and nothing else.
 */
package com.huawei.campus.acm.branchlicensemgr.model;

import java.io.Serializable;

import lombok.Data;

@Data
public class EsnOutput implements Serializable {
    private String esn;
}
