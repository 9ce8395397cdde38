/*
 * Holds one HTTP authentication server entry. It keeps the client configuration, an active flag, a
 * multi-data-source flag, a BSID and a last-update time in milliseconds. The constructor stamps
 * the current time and resolves the BSID once, from the configuration's org id, through the
 * user-group lookup. The setters then overwrite fields independently and never recompute the BSID.
 */
package com.huawei.secospace.radius.server.auth;

import com.huawei.campus.account.serviceCommApi.httpclient.client.model.HttpClientDto;
import com.huawei.campus.account.servicecommapi.usergroup.client.model.UserGroupCacheByIdResponse;
import com.huawei.campus.radiusserver.spi.accountservice.util.UserGroupMgrNorthboundUtil;
import com.huawei.ncecommon.exceptionconvert.util.StringUtil;

/**
 * Class Name: HttpServerDto
 */
public class HttpServerDto {
    private boolean isActive;

    /**
     * 是否有多数据源
     */
    private boolean isMultiDataSources;

    /**
     * Held by reference. Replacing it through setHttpClientDto leaves bsid as it was derived from
     * the previous configuration's org id.
     */
    private HttpClientDto httpClientDto;

    /**
     *   BSID
     * */
    private String bsid;

    /**
     *最后更新时间
     * */
    private long lastUpdateTime;


    public HttpServerDto(boolean isActive, HttpClientDto httpClientDto) {
        this.isActive = isActive;
        this.httpClientDto = httpClientDto;
        lastUpdateTime = System.currentTimeMillis();
        // httpClientDto must be non-null here because getOrgId is called on it directly. toString
        // relies on the same condition.
        bsid = buildBsid(httpClientDto.getOrgId());
    }

    /**
     * 构造bsid
     */
    private String buildBsid(String userGroupId) {
        // A null, empty or whitespace-only org id skips the user-group lookup entirely and yields
        // "".
        if (StringUtil.isTrimStrEmpty(userGroupId)) {
            return "";
        }
        UserGroupCacheByIdResponse userGroupResponseBean = UserGroupMgrNorthboundUtil.getUserGroupById(userGroupId);
        // A missing response and a response without data both give "" instead of null. The
        // returned BSID itself is whatever the data object holds.
        if (null != userGroupResponseBean && null != userGroupResponseBean.getData()) {
            return userGroupResponseBean.getData().getBsid();
        }
        return  "";
    }


    @Override
    public String toString() {
        return "HttpServerDto{" +
                "isActive=" + isActive +
                ", httpClient Id=" + httpClientDto.getId() +
                '}';
    }

    /*
     ** 设置httpclient是否有效.
     */
    public void setActive(boolean active) {
        isActive = active;
    }

    /*
     ** 设置是否有多数据源.
     */
    public void setMultiDataSources(boolean multiDataSources) {
        isMultiDataSources = multiDataSources;
    }

    /*
     ** 设置httpClientDto.
     */
    public void setHttpClientDto(HttpClientDto httpClientDto) {
        this.httpClientDto = httpClientDto;
    }

    /*
     ** 设置bsid.
     */
    public void setBsid(String bsid) {
        this.bsid = bsid;
    }

    /*
     ** 设置最后更新时间.
     */
    public void setLastUpdateTime(long lastUpdateTime) {
        this.lastUpdateTime = lastUpdateTime;
    }

    /*
     ** 得到是否有效的httpclient.
     */
    public boolean isActive() {
        return isActive;
    }

    /*
     ** 得到是否有多数据源.
     */
    public boolean isMultiDataSources() {
        return isMultiDataSources;
    }

    /*
     ** 得到httpClientDto.
     */
    public HttpClientDto getHttpClientDto() {
        return httpClientDto;
    }

    /*
     ** 得到bsid.
     */
    public String getBsid() {
        return bsid;
    }

    /*
     ** 得到最后更新时间.
     */
    public long getLastUpdateTime() {
        return lastUpdateTime;
    }

}
