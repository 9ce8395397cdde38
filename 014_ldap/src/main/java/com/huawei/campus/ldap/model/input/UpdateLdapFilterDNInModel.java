/*
 * Mutable holder for an update of filter DNs, with an id, a tenantId, an int filterType and a list
 * of source DN strings.
 */
package com.huawei.campus.ldap.model.input;

import java.util.List;

public class UpdateLdapFilterDNInModel {
    private String id;

    private String tenantId;

    /**
     * Primitive int, so it defaults to 0, and an unset value cannot be told apart from an explicit
     * 0.
     */
    private int filterType;

    private List<String> sourceDn;

    public String getId() {
        return id;
    }

    public String getTenantId() {
        return tenantId;
    }

    public int getFilterType() {
        return filterType;
    }

    public List<String> getSourceDn() {
        return sourceDn;
    }

    public void setId(final String id) {
        this.id = id;
    }

    public void setTenantId(final String tenantId) {
        this.tenantId = tenantId;
    }

    public void setFilterType(final int filterType) {
        this.filterType = filterType;
    }

    public void setSourceDn(final List<String> sourceDn) {
        this.sourceDn = sourceDn;
    }
}
