/*
 * A series with an int count and a validity period; the series and the period are untyped objects.
 */
package com.huawei.campus.acm.branchlicensemgr.model;

import java.io.Serializable;

import lombok.Data;

@Data
public class ResourceDetailDto implements Serializable {
    private Object series;
    private int seriesNum;
    private Object validatePeriod;
}
