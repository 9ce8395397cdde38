/*
 * Node with id and name; topoNodeType is typed Object, not the TopoNodeType enum.
 */
package com.huawei.campus.fabricservice.virtualnetwork.yaml.dto;

import java.io.Serializable;

import lombok.Data;

@Data
public class TopoNodeDto implements Serializable {
    private String id;

    private String name;

    private Object topoNodeType;
}
