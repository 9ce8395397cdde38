/*
 * A fabric's id and display name.
 */
package com.huawei.campus.fabric.virtual.network.model.vn.entity;

import java.io.Serializable;

import lombok.Data;

@Data
public class Fabric implements Serializable {
    private String fabricId;

    private String fabricName;
}
