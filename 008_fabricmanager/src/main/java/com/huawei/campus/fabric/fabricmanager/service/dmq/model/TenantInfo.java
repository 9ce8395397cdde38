/*
 * Tenant carried in tenant messages: only an id and a name, serializable, with Lombok empty and
 * all-arguments constructors.
 */
package com.huawei.campus.fabric.fabricmanager.service.dmq.model;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

import java.io.Serializable;

/**
 * 租户消息中的租户
 */
@Data
@NoArgsConstructor
@AllArgsConstructor
public class TenantInfo implements Serializable {
    private static final long serialVersionUID = 1L;

    private String id;

    private String name;
}
