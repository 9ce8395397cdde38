/*
 * Request parameters for a fit AP list query: tenant, AC by id and ESN, the sites to include,
 * paging, a search keyword and a sort field. It is a plain holder with no defaults or validation.
 * Every field stays null until its setter runs, so any defaulting is left to whoever reads it.
 */
package com.huawei.common.acfit.model;

import java.util.List;

/**
 * 用于查询FIT AP列表中的请求参数
 */
public class FitApDto {
    /**
     * Tenant the query is scoped to; null until set.
     */
    private String tenantId;

    private String acId;
    private String acEsn;
    /**
     * Site ids to filter by; the reference passed in is stored as it is.
     */
    private List<String> siteIdList;

    private Integer pageIndex;

    private Integer pageSize;
    // 关键字搜索
    private String keyWord;
    // 指定排序
    private String sortField;

    public void setTenantId(String tenantId) {
        this.tenantId = tenantId;
    }

    public void setAcId(String acId) {
        this.acId = acId;
    }

    public void setAcEsn(String acEsn) {
        this.acEsn = acEsn;
    }

    public void setSiteIdList(List<String> siteIdList) {
        this.siteIdList = siteIdList;
    }

    public void setPageIndex(Integer pageIndex) {
        this.pageIndex = pageIndex;
    }

    public void setPageSize(Integer pageSize) {
        this.pageSize = pageSize;
    }

    public void setKeyWord(String keyWord) {
        this.keyWord = keyWord;
    }

    public void setSortField(String sortField) {
        this.sortField = sortField;
    }

    public String getTenantId() {
        return tenantId;
    }

    public String getAcId() {
        return acId;
    }

    public String getAcEsn() {
        return acEsn;
    }

    public List<String> getSiteIdList() {
        return siteIdList;
    }

    public Integer getPageIndex() {
        return pageIndex;
    }

    public Integer getPageSize() {
        return pageSize;
    }

    public String getKeyWord() {
        return keyWord;
    }

    public String getSortField() {
        return sortField;
    }

    @Override
    public String toString() {
        // Prints every field through its getter, so null fields show as null.
        return "FitApDto(tenantId=" + this.getTenantId() + ", acId=" + this.getAcId() + ", acEsn=" + this.getAcEsn() + ", siteIdList=" + this.getSiteIdList() + ", pageIndex=" + this.getPageIndex() + ", pageSize=" + this.getPageSize() + ", keyWord=" + this.getKeyWord() + ", sortField=" + this.getSortField() + ")";
    }
}
