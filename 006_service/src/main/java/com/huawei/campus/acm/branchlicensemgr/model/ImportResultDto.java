/*
 * Outcome of an import as three strings: code, result code and detail.
 */
package com.huawei.campus.acm.branchlicensemgr.model;

import java.io.Serializable;

import lombok.Data;

@Data
public class ImportResultDto implements Serializable {
    private String code;
    private String detail;
    private String resultCode;
}
