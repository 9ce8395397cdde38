/*
 * Carries the parameters of a tenant-scoped, paged listing and turns tenantId, keyword and
 * syncType into a Filter list through buildFilterList. Paging, sorted and ldapServerId are only
 * stored and read back; buildFilterList does not use them.
 */
package com.huawei.campus.ldap.model.input;

import com.huawei.campus.account.common.util.sql.SqlQueryUtil;
import com.huawei.enterprise.naas.persistence.hibernate.filter.EqFilter;
import com.huawei.enterprise.naas.persistence.hibernate.filter.Filter;
import com.huawei.enterprise.naas.persistence.hibernate.filter.InFilter;
import com.huawei.enterprise.naas.persistence.hibernate.filter.LikeFilter;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.collections4.CollectionUtils;
import org.apache.commons.lang3.StringUtils;

public class QueryConfigInput {
    private String ldapServerId;
    private String tenantId;
    private Integer pageIndex;
    private Integer pageSize;
    private String sorted;
    private String keyword;
    /**
     * 同步类型
     */
    private List<Integer> syncType;

    /**
     * Builds a new list on each call in a fixed order: the tenant equality filter, then the
     * optional keyword pair, then the optional sync-type set.
     */
    public List<Filter> buildFilterList() {
        List<Filter> filters = new ArrayList<>();
        // Added unconditionally, so a null tenantId still goes into the EqFilter rather than being
        // skipped.
        filters.add(new EqFilter("tenantId", getTenantId()));
        // isNotEmpty is false for both null and "", so either skips the keyword pair, while a
        // blank keyword such as " " is still used.
        if (StringUtils.isNotEmpty(keyword)) {
            // The keyword passes through SqlQueryUtil.escapeSQLLike before the two % signs are
            // added, so for keyword dev the pattern is % plus the escaped dev plus %.
            String keywordInfo = "%" + SqlQueryUtil.escapeSQLLike(keyword) + "%";
            // The " and ( " fragment here pairs with " or " and " ) " on the next filter, so these
            // two adds must stay together and in this order.
            filters.add(new LikeFilter("type", keywordInfo, " and ( "));
            filters.add(new LikeFilter("serviceName", keywordInfo, " or ", " ) "));
        }
        if (CollectionUtils.isNotEmpty(syncType)) {
            filters.add(new InFilter("synType", syncType));
        }
        return filters;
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

    public List<Integer> getSyncType() {
        return syncType;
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

    public void setSyncType(List<Integer> syncType) {
        this.syncType = syncType;
    }
}
