/*
 * Wraps a list of LicenseCode entries in a data field that is null until set.
 */
package com.huawei.campus.acm.branchlicensemgr.model;

import java.io.Serializable;
import java.util.List;

import lombok.Data;

@Data
public class LicenseCodeResponse implements Serializable {
    private List<LicenseCode> data;
}
