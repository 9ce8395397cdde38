package com.huawei.campus.ldap.dao.dto;

/**
 * QueryLdapAuthdto
 */
public class QueryLdapAuthDto {
    /**
     * ldap server id
     */
    private String ldapServerId;

    /**
     * tenant id
     */
    private String tenantId;

    /**
     * page index
     */
    private Integer pageIndex;

    /**
     * page size
     */
    private Integer pageSize;

    /**
     * sort
     */
    private String sorted;

    /**
     * keyword
     */
    private String keyword;

    /**
     * get ldap serverid
     *
     * @return ldapserverid
     */
    public String getLdapServerId() {
        // Returns null until set; the DTO applies no default and does no validation.
        return ldapServerId;
    }

    /**
     * getTenantId
     *
     * @return tenantid
     */
    public String getTenantId() {
        return tenantId;
    }

    /**
     * getPageIndex
     *
     * @return pageIndex
     */
    public Integer getPageIndex() {
        // Boxed Integer, so this is null when unset; unboxing it into an int throws
        // NullPointerException.
        return pageIndex;
    }

    /**
     * getPage size
     *
     * @return pageSize
     */
    public Integer getPageSize() {
        // Also nullable. Check for null before using it to compute an offset or limit.
        return pageSize;
    }

    /**
     * getSorted
     *
     * @return String
     */
    public String getSorted() {
        return sorted;
    }

    /**
     * get keyword
     *
     * @return keyword
     */
    public String getKeyword() {
        return keyword;
    }

    /**
     * set ldapserver id
     *
     * @param ldapServerId ldap server id
     */
    public void setLdapServerId(String ldapServerId) {
        this.ldapServerId = ldapServerId;
    }

    /**
     * setTenantId
     *
     * @param tenantId id
     */
    public void setTenantId(String tenantId) {
        this.tenantId = tenantId;
    }

    /**
     * start index
     *
     * @param pageIndex startindex
     */
    public void setPageIndex(Integer pageIndex) {
        this.pageIndex = pageIndex;
    }

    /**
     * page size
     *
     * @param pageSize pagesize
     */
    public void setPageSize(Integer pageSize) {
        this.pageSize = pageSize;
    }

    /**
     * sorted
     *
     * @param sorted sorted
     */
    public void setSorted(String sorted) {
        this.sorted = sorted;
    }

    /**
     * keyword
     *
     * @param keyword keyword
     */
    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }
}
