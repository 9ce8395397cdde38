package com.huawei.campus.acm.branchlicensemgr.dao.entity;

import java.io.Serializable;

import lombok.Data;

@Data
public class SubscribeLsnRemainderEntity implements Serializable {
    private String remainder;
}
