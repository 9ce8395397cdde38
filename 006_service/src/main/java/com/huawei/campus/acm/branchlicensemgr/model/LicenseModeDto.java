/*
 * Holds two mode strings and a split flag that defaults to false.
 */
package com.huawei.campus.acm.branchlicensemgr.model;

import java.io.Serializable;

import lombok.Data;

@Data
public class LicenseModeDto implements Serializable {
    private String licenseMode;
    private String mode;
    private boolean splitFlag;
}
