/*
 * Mutable holder for a paged query, with an id, ldapServerId and tenantId plus pageIndex,
 * pageSize, sorted and keyword, each stored and returned as given.
 */
package com.huawei.campus.ldap.model.input;

public class QueryLdapAuthInput {
    private String id;
    private String ldapServerId;
    private String tenantId;
    /**
     * pageIndex and pageSize are Integer rather than int, so they stay null when not set, and a
     * caller must check before unboxing them.
     */
    private Integer pageIndex;
    private Integer pageSize;
    private String sorted;
    /**
     * Stored raw; unlike QueryConfigInput, this type builds no filter and does not escape the
     * keyword.
     */
    private String keyword;

    public String getId() {
        return id;
    }

    public String getLdapServerId() {
        return ldapServerId;
    }

    public String getTenantId() {
        return tenantId;
    }

    public Integer getPageIndex() {
        return pageIndex;
    }

    public Integer getPageSize() {
        return pageSize;
    }

    public String getSorted() {
        return sorted;
    }

    public String getKeyword() {
        return keyword;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setLdapServerId(String ldapServerId) {
        this.ldapServerId = ldapServerId;
    }

    public void setTenantId(String tenantId) {
        this.tenantId = tenantId;
    }

    public void setPageIndex(Integer pageIndex) {
        this.pageIndex = pageIndex;
    }

    public void setPageSize(Integer pageSize) {
        this.pageSize = pageSize;
    }

    public void setSorted(String sorted) {
        this.sorted = sorted;
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }
}
