/*
 * One series line of a license: its code, name, English and Chinese descriptions, an int type, and
 * its total and used counts.
 */
package com.huawei.campus.acm.branchlicensemgr.model;

import java.io.Serializable;

import lombok.Data;

@Data
public class LicenseSeriesDataDto implements Serializable {
    private String enDesc;
    private String resourceCode;
    private String resourceName;
    private String series;
    private int totalNum;
    private int type;
    private int usedNum;
    private String zhDesc;
}
