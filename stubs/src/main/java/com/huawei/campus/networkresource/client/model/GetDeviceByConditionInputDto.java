// Stand-in for a platform service or model of the host that the device-config handlers call.
package com.huawei.campus.networkresource.client.model;

@lombok.Getter
public class GetDeviceByConditionInputDto {
    private String keyword;
    private Integer pageIndex;
    private Integer pageSize;
    private String siteId;
    private String sort;
    private String subType;


    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    public void setPageIndex(Integer pageIndex) {
        this.pageIndex = pageIndex;
    }

    public void setPageSize(Integer pageSize) {
        this.pageSize = pageSize;
    }

    public void setSiteId(String siteId) {
        this.siteId = siteId;
    }

    public void setSort(String sort) {
        this.sort = sort;
    }

    public void setSubType(String subType) {
        this.subType = subType;
    }
}
