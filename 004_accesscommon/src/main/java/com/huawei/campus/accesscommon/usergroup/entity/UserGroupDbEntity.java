/*
 * JPA entity for a user group row in t_campus_usermgr_usergroup, holding id, name, full name,
 * parent id, description, bsid and the tenant's id and name, all as strings.
 * UserGroupCacheEntity.fromUserGroupDbEntity copies each of these fields into a cache entry, so
 * the two classes must keep the same field set.
 */
package com.huawei.campus.accesscommon.usergroup.entity;

import java.io.Serializable;

import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.Table;

/**
 * User group row.
 */
@Entity
@Table(name = "t_campus_usermgr_usergroup")
public class UserGroupDbEntity implements Serializable {
    private static final long serialVersionUID = 3921735946520368441L;

    /**
     * No generator is declared, so the caller assigns the id; it becomes the cache key of the
     * copied entry.
     */
    @Id
    private String id;

    private String name;

    private String fullName;

    private String parentId;

    private String description;

    private String bsid;

    private String tenantId;

    /**
     * The tenant name is stored on the row itself beside the tenant id, so it is copied into the
     * cache as is.
     */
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

    public String getParentId() {
        return parentId;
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

    public void setParentId(String parentId) {
        this.parentId = parentId;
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
