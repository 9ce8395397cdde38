package com.huawei.campus.acm.branchlicensemgr.dao.dto;

import java.io.Serializable;

import lombok.Data;

@Data
public class Page implements Serializable {
    public Page(Object arg0, int arg1) {
    }
    public Page() {
    }
}
