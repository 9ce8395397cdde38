// Stand-in for the network-resource service's device client model.
package com.huawei.campus.networkresource.client.model;

import java.util.List;

public class DeviceResponseBean {
    private List<DeviceBean> data;

    private Integer totalRecords;

    public List<DeviceBean> getData() {
        return data;
    }

    public void setData(List<DeviceBean> data) {
        this.data = data;
    }

    public Integer getTotalRecords() {
        return totalRecords;
    }

    public void setTotalRecords(Integer totalRecords) {
        this.totalRecords = totalRecords;
    }

    @Override
    public String toString() {
        return "DeviceResponseBean(" + "data=" + data + ", " + "totalRecords=" + totalRecords + ")";
    }
}
