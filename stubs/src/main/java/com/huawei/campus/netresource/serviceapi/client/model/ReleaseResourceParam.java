// Stand-in for the network-resource service's client model.
package com.huawei.campus.netresource.serviceapi.client.model;

import java.util.List;

public class ReleaseResourceParam {
    private String tid;

    private Integer num;

    private String consumer;

    private String oid;

    private String key;

    private String attachPoint;

    private List<MultiValue> multiValue;

    public String getTid() {
        return tid;
    }

    public void setTid(String tid) {
        this.tid = tid;
    }

    public String getConsumer() {
        return consumer;
    }

    public void setConsumer(String consumer) {
        this.consumer = consumer;
    }

    public String getOid() {
        return oid;
    }

    public void setOid(String oid) {
        this.oid = oid;
    }

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public String getAttachPoint() {
        return attachPoint;
    }

    public void setAttachPoint(String attachPoint) {
        this.attachPoint = attachPoint;
    }

    public List<MultiValue> getMultiValue() {
        return multiValue;
    }

    public void setMultiValue(List<MultiValue> multiValue) {
        this.multiValue = multiValue;
    }

    @Override
    public String toString() {
        return "ReleaseResourceParam(" + "tid=" + tid + ", " + "consumer=" + consumer + ", " + "oid=" + oid + ", " + "key=" + key + ", " + "attachPoint=" + attachPoint + ", " + "multiValue=" + multiValue + ")";
    }

    public Integer getNum() {
        return num;
    }

    public void setNum(Integer num) {
        this.num = num;
    }
}
