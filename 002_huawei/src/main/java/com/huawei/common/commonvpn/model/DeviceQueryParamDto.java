/*
 * Carries the filters and paging values for a device query: page index and size, a keyword, a list
 * of device roles, a site id and a device type. Every field is read and set only through plain
 * accessors, with no defaults or checks. Each field is therefore null until its setter is called,
 * and the paging values, being boxed Integers, can be null as well.
 */
package com.huawei.common.commonvpn.model;

import java.util.List;

/**
 * Device query parameters
 */
public class DeviceQueryParamDto {

    private Integer pageIndex;
    private Integer pageSize;

    private String keyWord;

    private List<String> deviceRoles;

    private String siteId;

    private String deviceType;

    public Integer getPageIndex() {
        return pageIndex;
    }

    public Integer getPageSize() {
        return pageSize;
    }

    public String getKeyWord() {
        return keyWord;
    }

    public List<String> getDeviceRoles() {
        return deviceRoles;
    }

    public String getSiteId() {
        return siteId;
    }

    public String getDeviceType() {
        return deviceType;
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

    public void setDeviceRoles(List<String> deviceRoles) {
        this.deviceRoles = deviceRoles;
    }

    public void setSiteId(String siteId) {
        this.siteId = siteId;
    }

    public void setDeviceType(String deviceType) {
        this.deviceType = deviceType;
    }
}
