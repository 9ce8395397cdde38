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


    public void setKeyword(String arg0) {
        this.keyword = arg0;
    }

    public void setPageIndex(Integer arg0) {
        this.pageIndex = arg0;
    }

    public void setPageSize(Integer arg0) {
        this.pageSize = arg0;
    }

    public void setSiteId(String arg0) {
        this.siteId = arg0;
    }

    public void setSort(String arg0) {
        this.sort = arg0;
    }

    public void setSubType(String arg0) {
        this.subType = arg0;
    }
}
