package com.huawei.campus.fabric.virtual.network.model.vn.entity;

import lombok.Data;

@Data
public class Fabric {
    private String fabricId;

    private String fabricName;
}
