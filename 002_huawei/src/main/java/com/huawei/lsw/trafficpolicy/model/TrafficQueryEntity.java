/*
 * Bundles the raw paging and filter inputs of a traffic-policy query. Page index and size are kept
 * as strings exactly as supplied, and nothing here parses, validates or defaults them.
 */
package com.huawei.lsw.trafficpolicy.model;

/**
 * 查询模型
 *
 */
public class TrafficQueryEntity {
    private String pageIndexStr;

    private String pageSizeStr;

    private String queryValue;

    /**
     * 构造方法
     *
     * @param pageIndexStr 页码
     * @param pageSizeStr 条数
     * @param queryValue 查询条件
     */
    public TrafficQueryEntity(String pageIndexStr, String pageSizeStr, String queryValue) {
        // Any argument may be null or non-numeric; all three are stored as given without checks.
        this.pageIndexStr = pageIndexStr;
        this.pageSizeStr = pageSizeStr;
        this.queryValue = queryValue;
    }

    public String getPageIndexStr() {
        return pageIndexStr;
    }

    public String getPageSizeStr() {
        return pageSizeStr;
    }

    public String getQueryValue() {
        return queryValue;
    }

    public void setPageIndexStr(String pageIndexStr) {
        this.pageIndexStr = pageIndexStr;
    }

    public void setPageSizeStr(String pageSizeStr) {
        this.pageSizeStr = pageSizeStr;
    }

    public void setQueryValue(String queryValue) {
        this.queryValue = queryValue;
    }

}
