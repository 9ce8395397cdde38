// Stand-in for a platform service or model of the host that the device-config handlers call.
package com.huawei.campus.cfgservice.sync.device.dto;

import java.util.List;

public class QueryDevicesCondition {
    private String siteId;

    private int index;
    private String key;
    private int size;
    private List<String> types;


    public void setTypes(List<String> types) {
        this.types = types;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public void setSize(int size) {
        this.size = size;
    }

    public void setSiteId(String siteId) {
        this.siteId = siteId;
    }

    public String getSiteId() {
        return siteId;
    }

    public List<String> getTypes() {
        return types;
    }

    public String getKey() {
        return key;
    }

    public int getIndex() {
        return index;
    }

    public int getSize() {
        return size;
    }
}
