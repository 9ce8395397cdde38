/*
 * Mutable holder for a paged sync-range query with the same five fields and types as
 * QueryRoleMappingInput; values pass through the setters and getters unchanged.
 */
package com.huawei.campus.ldap.model.input;

public class QuerySyncRangeInput {
    private String id;

    /**
     * The Integer paging fields stay null when absent, so a caller reading pageIndex or pageSize
     * must check for null before unboxing.
     */
    private Integer pageIndex;

    private Integer pageSize;

    private String sort;

    private String ldapServerId;

    public String getId() {
        return id;
    }

    public Integer getPageIndex() {
        return pageIndex;
    }

    public Integer getPageSize() {
        return pageSize;
    }

    public String getSort() {
        return sort;
    }

    public String getLdapServerId() {
        return ldapServerId;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setPageIndex(Integer pageIndex) {
        this.pageIndex = pageIndex;
    }

    public void setPageSize(Integer pageSize) {
        this.pageSize = pageSize;
    }

    public void setSort(String sort) {
        this.sort = sort;
    }

    public void setLdapServerId(String ldapServerId) {
        this.ldapServerId = ldapServerId;
    }
}
