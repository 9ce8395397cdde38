// Stand-in for a platform service or model of the host that the device-config handlers call.
package com.huawei.campus.cfgservice.spi.netresource.model;

import java.util.List;

public class ResourceSpiParam {
    private String attachPoint;
    private String key;
    private int num;
    private String oid;
    private List<MultiValueSpi> valueList;


    /** The taken values as "pool|attach point|value" entries. */
    public List<String> entries() {
        List<String> entries = new java.util.ArrayList<>();
        for (MultiValueSpi value : valueList == null ? new java.util.ArrayList<MultiValueSpi>() : valueList) {
            entries.add(key + "|" + attachPoint + "|" + value.getValue());
        }
        return entries;
    }

    public String getKey() {
        return key;
    }

    public String getAttachPoint() {
        return attachPoint;
    }

    public int getNum() {
        return num;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public void setOid(String oid) {
        this.oid = oid;
    }

    public void setAttachPoint(String attachPoint) {
        this.attachPoint = attachPoint;
    }

    public void setNum(int num) {
        this.num = num;
    }

    public <R> R setConsumer(String consumer) {
        return null;
    }

    public void setValueList(List<MultiValueSpi> valueList) {
        this.valueList = valueList;
    }
}
