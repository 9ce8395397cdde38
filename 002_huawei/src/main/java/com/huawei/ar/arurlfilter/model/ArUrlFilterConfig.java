/*
 * Holds one URL filter setting as a mutable bean with an on/off switch, a mode string, URL and
 * domain lists, and category entries. ArUrlFilterValidator reads it and may replace its URL list.
 */
package com.huawei.ar.arurlfilter.model;

import java.util.List;

/**
 * No field has an initial value, so the mode and lists stay null until set. The validator treats a
 * null or empty list as nothing to check.
 */
public class ArUrlFilterConfig {
    // 是否启用黑/白名单
    private boolean enableFilter;

    // 黑/白名单模式
    private String filterMode;

    // URL列表
    private List<String> urlList;

    // 域名列表
    private List<String> domainList;

    // 分类模式
    private List<CategoryConfig> categories;

    public boolean isEnableFilter() {
        return enableFilter;
    }

    public String getFilterMode() {
        return filterMode;
    }

    public List<String> getUrlList() {
        return urlList;
    }

    public List<String> getDomainList() {
        return domainList;
    }

    public List<CategoryConfig> getCategories() {
        return categories;
    }

    public void setEnableFilter(boolean enableFilter) {
        this.enableFilter = enableFilter;
    }

    public void setFilterMode(String filterMode) {
        this.filterMode = filterMode;
    }

    /**
     * ArUrlFilterValidator calls this to store its new list, which has schemes stripped and blank
     * entries removed.
     */
    public void setUrlList(List<String> urlList) {
        this.urlList = urlList;
    }

    public void setDomainList(List<String> domainList) {
        this.domainList = domainList;
    }

    public void setCategories(List<CategoryConfig> categories) {
        this.categories = categories;
    }
}
