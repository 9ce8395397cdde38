/*
 * Serializable value object for a user group and the tenant it belongs to, filled and read only
 * through paired getters and setters with no checks or derived values.
 */
package com.huawei.campus.compoent.aaa.min.entity;

import java.io.Serializable;

/**
 * User group as the authentication sees it.
 */
public class UserGroupInfo implements Serializable {
    private static final long serialVersionUID = 1L;

    /**
     * Every field, id included, starts as null, and no setter rejects null or blank values.
     */
    private String id;

    private String name;

    private String fullName;

    private String description;

    private String bsid;

    /**
     * tenantId and tenantName are stored independently and nothing here keeps them in step, so a
     * caller that changes one must also update the other.
     */
    private String tenantId;

    private String tenantName;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getFullName() {
        return fullName;
    }

    public String getDescription() {
        return description;
    }

    public String getBsid() {
        return bsid;
    }

    public String getTenantId() {
        return tenantId;
    }

    public String getTenantName() {
        return tenantName;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setFullName(String fullName) {
        this.fullName = fullName;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setBsid(String bsid) {
        this.bsid = bsid;
    }

    public void setTenantId(String tenantId) {
        this.tenantId = tenantId;
    }

    public void setTenantName(String tenantName) {
        this.tenantName = tenantName;
    }
}
