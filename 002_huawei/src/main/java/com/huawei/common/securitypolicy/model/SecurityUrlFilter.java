/*
 * Mutable holder for one URL filter setting: an enable flag, a list type, URL strings and host
 * names, filled through constructors or setters. The lists are kept by reference, so
 * SecurityPolicyCommonValidator's in-place rewriting of URLs is visible through this object.
 */
package com.huawei.common.securitypolicy.model;

import java.util.List;

/**
 * URL过滤
 */
public class SecurityUrlFilter {
    /**
     * No constructor sets this, so it starts as null. The validator treats null as enabled and
     * skips its checks only when the flag is explicitly false.
     */
    private Boolean enable;
    private String type;
    private List<String> urls;
    private List<String> hostNames;

    /**
     * 无参构造函数
     */
    public SecurityUrlFilter() {
    }

    /**
     * @param type urlfilter类型
     * @param urls urlfilter的Url
     */
    public SecurityUrlFilter(String type, List<String> urls) {
        this.urls = urls;
        this.type = type;
    }

    /**
     * @param type urlfilter类型
     * @param urls urlfilter的Url
     * @param hostNames urlfilter的Name
     */
    public SecurityUrlFilter(String type, List<String> urls, List<String> hostNames) {
        this.type = type;
        this.hostNames = hostNames;
        this.urls = urls;
    }


    public Boolean getEnable() {
        return enable;
    }

    public List<String> getHostNames() {
        return hostNames;
    }

    public String getType() {
        return type;
    }

    public List<String> getUrls() {
        return urls;
    }

    public void setEnable(Boolean enable) {
        this.enable = enable;
    }

    public void setHostNames(List<String> hostNames) {
        this.hostNames = hostNames;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setUrls(List<String> urls) {
        this.urls = urls;
    }
}
