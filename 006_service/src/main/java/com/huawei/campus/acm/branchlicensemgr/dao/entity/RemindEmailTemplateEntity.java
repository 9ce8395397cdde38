package com.huawei.campus.acm.branchlicensemgr.dao.entity;

import java.io.Serializable;

import lombok.Data;

@Data
public class RemindEmailTemplateEntity implements Serializable {
    private String content;
}
