/*
 * Non-persistent Lombok bean of a series and an int type.
 */
package com.huawei.campus.acm.branchlicensemgr.dao.entity;

import java.io.Serializable;

import lombok.Data;

@Data
public class SupportResDto implements Serializable {
    private String series;
    private int type;
}
