// Stand-in for the network-resource service's client model.
package com.huawei.campus.netresource.serviceapi.client.model;

public class AllocateResourceParam {
    private String tid;

    private String consumer;

    private String oid;

    private String key;

    private String attachPoint;

    private Integer num;

    private Boolean asc;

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

    public Integer getNum() {
        return num;
    }

    public void setNum(Integer num) {
        this.num = num;
    }

    public Boolean getAsc() {
        return asc;
    }

    public void setAsc(Boolean asc) {
        this.asc = asc;
    }

    @Override
    public String toString() {
        return "AllocateResourceParam(" + "tid=" + tid + ", " + "consumer=" + consumer + ", " + "oid=" + oid + ", " + "key=" + key + ", " + "attachPoint=" + attachPoint + ", " + "num=" + num + ", " + "asc=" + asc + ")";
    }
}
