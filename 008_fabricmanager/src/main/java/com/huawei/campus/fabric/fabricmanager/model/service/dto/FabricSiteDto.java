/*
 * Serializable fabric site carrying an id, a name and an integer status, with Lombok-generated
 * accessors and equality.
 */
package com.huawei.campus.fabric.fabricmanager.model.service.dto;

import lombok.Data;

import java.io.Serializable;

/**
 * fabric站点
 */
@Data
public class FabricSiteDto implements Serializable {
    private static final long serialVersionUID = 1L;

    private String id;

    private String name;

    private Integer status;
}
