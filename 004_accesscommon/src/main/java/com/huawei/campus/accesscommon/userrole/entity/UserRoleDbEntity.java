/*
 * JPA entity for a user role row in t_campus_usermgr_userrole with id, name and tenant id, the
 * three fields that UserRoleCacheEntity.fromUserRoleDbEntity copies into the cache.
 */
package com.huawei.campus.accesscommon.userrole.entity;

import java.io.Serializable;

import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.Table;

/**
 * User role row.
 */
@Entity
@Table(name = "t_campus_usermgr_userrole")
public class UserRoleDbEntity implements Serializable {
    private static final long serialVersionUID = -8016387015546373722L;

    /**
     * No generator is declared, so the id must be set before saving.
     */
    @Id
    private String id;

    private String name;

    private String tenantId;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getTenantId() {
        return tenantId;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setTenantId(String tenantId) {
        this.tenantId = tenantId;
    }
}
