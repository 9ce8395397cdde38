// Stand-in for the licence item catalogue model: LicenseResourceItem, with the members the licence manager calls.
package com.huawei.campus.license.internal.model;

import java.io.Serializable;

import lombok.Data;

@Data
public class LicenseResourceItem implements Serializable {
    private String enDesc;
    private String id;
    private Integer mode;
    private String price;
    private String series;
    private String seriesCode;
    private Integer type;
    private String validatePeriod;
    private String zhDesc;
}
