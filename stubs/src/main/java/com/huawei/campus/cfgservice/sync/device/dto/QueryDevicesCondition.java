// Stand-in for a platform service or model of the host that the device-config handlers call.
package com.huawei.campus.cfgservice.sync.device.dto;

import java.util.List;

public class QueryDevicesCondition {
    private String siteId;

    private int index;
    private String key;
    private int size;
    private List<String> types;


    public void setTypes(List<String> arg0) {
        this.types = arg0;
    }

    public void setKey(String arg0) {
        this.key = arg0;
    }

    public void setIndex(int arg0) {
        this.index = arg0;
    }

    public void setSize(int arg0) {
        this.size = arg0;
    }

    public void setSiteId(String arg0) {
        this.siteId = arg0;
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
