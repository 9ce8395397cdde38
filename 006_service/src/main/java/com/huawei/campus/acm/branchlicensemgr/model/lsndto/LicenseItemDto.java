/*
 * A license item: its series, code, descriptions, price and period, all as strings.
 */
package com.huawei.campus.acm.branchlicensemgr.model.lsndto;

import java.io.Serializable;

import lombok.Data;

@Data
public class LicenseItemDto implements Serializable {
    private String enDesc;
    /**
     * Integer, so the mode may be null, while type below is an int that defaults to 0.
     */
    private Integer mode;
    private String price;
    private String series;
    private String seriesCode;
    private int type;
    private String validatePeriod;
    private String zhDesc;
}
