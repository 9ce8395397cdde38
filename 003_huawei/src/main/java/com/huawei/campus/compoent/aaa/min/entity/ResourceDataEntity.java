/*
 * Serializable record of one tenant's use of one licence resource, with plain getters and setters
 * and no validation.
 */
package com.huawei.campus.compoent.aaa.min.entity;

import java.io.Serializable;

/**
 * Resource use of one tenant (licence resource id and count).
 */
public class ResourceDataEntity implements Serializable {
    private static final long serialVersionUID = 1L;

    private String tenantId;

    private String resourceId;

    /**
     * The count is held as a String, so callers parse it themselves; nothing here rejects a
     * non-numeric value.
     */
    private String num;

    /**
     * Primitive int, so it reads 0 until set; this class gives its codes no meaning.
     */
    private int status;

    public String getTenantId() {
        return tenantId;
    }

    public String getResourceId() {
        return resourceId;
    }

    public String getNum() {
        return num;
    }

    public int getStatus() {
        return status;
    }

    public void setTenantId(String tenantId) {
        this.tenantId = tenantId;
    }

    public void setResourceId(String resourceId) {
        this.resourceId = resourceId;
    }

    public void setNum(String num) {
        this.num = num;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
