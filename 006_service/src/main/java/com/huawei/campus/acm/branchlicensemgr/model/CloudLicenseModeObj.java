/*
 * Wraps a CloudLicenseModeInfo payload together with an error code and an error message, all as
 * plain fields.
 */
package com.huawei.campus.acm.branchlicensemgr.model;

import java.io.Serializable;

import lombok.Data;

@Data
public class CloudLicenseModeObj implements Serializable {
    private CloudLicenseModeInfo data;
    private String errcode;
    private String errmsg;
}
