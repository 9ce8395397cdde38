/*
 * Pairs a device series name with an int number, which is 0 when unset.
 */
package com.huawei.campus.acm.branchlicensemgr.model;

import java.io.Serializable;

import lombok.Data;

@Data
public class DeviceSeriesInfo implements Serializable {
    private String series;
    private int seriesNo;
}
