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

    public void setKey(String arg0) {
        this.key = arg0;
    }

    public void setOid(String arg0) {
        this.oid = arg0;
    }

    public void setAttachPoint(String arg0) {
        this.attachPoint = arg0;
    }

    public void setNum(int arg0) {
        this.num = arg0;
    }

    public <R> R setConsumer(String arg0) {
        return null;
    }

    public void setValueList(List<MultiValueSpi> arg0) {
        this.valueList = arg0;
    }
}
