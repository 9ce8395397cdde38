// Stand-in for the network-resource service's client model.
package com.huawei.campus.netresource.serviceapi.client.model;

public class ReleaseResourceSegmentParam {
    private String tid;

    private String consumer;

    private String oid;

    private String key;

    private String attachPoint;

    private String begin;

    private String end;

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

    public String getBegin() {
        return begin;
    }

    public void setBegin(String begin) {
        this.begin = begin;
    }

    public String getEnd() {
        return end;
    }

    public void setEnd(String end) {
        this.end = end;
    }

    @Override
    public String toString() {
        return "ReleaseResourceSegmentParam(" + "tid=" + tid + ", " + "consumer=" + consumer + ", " + "oid=" + oid + ", " + "key=" + key + ", " + "attachPoint=" + attachPoint + ", " + "begin=" + begin + ", " + "end=" + end + ")";
    }
}
