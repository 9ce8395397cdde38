/*
 * Serializable id, name and free-text type triple; Lombok @Data generates its accessors and
 * equality.
 */
package com.huawei.campus.fabricservice.virtualnetwork.yaml.dto;

import java.io.Serializable;

import lombok.Data;

@Data
public class ObjInfo implements Serializable {
    private String id;

    private String name;

    private String type;
}
