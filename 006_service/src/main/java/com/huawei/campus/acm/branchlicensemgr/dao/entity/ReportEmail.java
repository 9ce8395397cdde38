/*
 * Embeddable Lombok value for one report recipient; its generated equals over all four fields
 * drives the recipient comparison in checkEqual.
 */
package com.huawei.campus.acm.branchlicensemgr.dao.entity;

import java.io.Serializable;

import javax.persistence.Embeddable;

import lombok.Data;

@Data
@Embeddable
public class ReportEmail implements Serializable {
    private String address;
    private int classification;
    private String cycle;
    private String format;
}
