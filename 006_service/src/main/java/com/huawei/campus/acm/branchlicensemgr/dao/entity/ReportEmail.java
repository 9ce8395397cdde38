package com.huawei.campus.acm.branchlicensemgr.dao.entity;

import java.io.Serializable;

import lombok.Data;

@Data
public class ReportEmail implements Serializable {
    private String address;
    private int classification;
    private String cycle;
    private String format;
}
