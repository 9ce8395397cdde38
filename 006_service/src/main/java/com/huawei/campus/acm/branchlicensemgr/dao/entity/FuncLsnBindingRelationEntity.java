package com.huawei.campus.acm.branchlicensemgr.dao.entity;

import java.io.Serializable;

import lombok.Data;

@Data
public class FuncLsnBindingRelationEntity implements Serializable {
    private Object bindingObj;
    private Object funcLicenseSeries;
    private Object id;
}
