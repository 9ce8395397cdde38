/*
 * A list of LicenseRes rows, with an int totalNum kept separately from the list's size.
 */
package com.huawei.campus.acm.branchlicensemgr.model;

import java.io.Serializable;
import java.util.List;

import lombok.Data;

@Data
public class LicenseResResponse implements Serializable {
    private List<LicenseRes> data;
    private int totalNum;
}
