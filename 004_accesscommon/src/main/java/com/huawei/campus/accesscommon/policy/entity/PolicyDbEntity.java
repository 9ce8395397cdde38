/*
 * JPA entity for an access policy row in t_campus_usermgr_userpolicy, carrying its tenant, a name
 * and an optional access limit. In the cache test, saving such a row for a tenant turns the
 * service's access-policy check from false to true once its cached answer expires.
 */
package com.huawei.campus.accesscommon.policy.entity;

import java.io.Serializable;

import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.Table;

/**
 * Access policy row; bound to users and user groups through t_campus_usermgr_userpolicy_bind.
 */
@Entity
@Table(name = "t_campus_usermgr_userpolicy")
public class PolicyDbEntity implements Serializable {
    private static final long serialVersionUID = 4415186528471963402L;

    @Id
    private String id;

    private String tenantId;

    private String name;

    /**
     * Boxed, so the limit may be null as distinct from zero.
     */
    private Integer maxAccessNum;

    public String getId() {
        return id;
    }

    public String getTenantId() {
        return tenantId;
    }

    public String getName() {
        return name;
    }

    public Integer getMaxAccessNum() {
        return maxAccessNum;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setTenantId(String tenantId) {
        this.tenantId = tenantId;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setMaxAccessNum(Integer maxAccessNum) {
        this.maxAccessNum = maxAccessNum;
    }
}
