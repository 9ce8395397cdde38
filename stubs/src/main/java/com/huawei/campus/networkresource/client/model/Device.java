// Stand-in for a platform service or model of the host that the device-config handlers call.
package com.huawei.campus.networkresource.client.model;

@lombok.Setter
public class Device {
    private Object esn;
    private Object id;
    private Object model;
    private Object name;
    private Object siteId;
    private Object status;


    @SuppressWarnings("unchecked")
    public String getId() {
        return (String) id;
    }

    @SuppressWarnings("unchecked")
    public <R> R getSiteId() {
        return (R) siteId;
    }

    @SuppressWarnings("unchecked")
    public <R> R getStatus() {
        return (R) status;
    }

    @SuppressWarnings("unchecked")
    public String getName() {
        return (String) name;
    }

    @SuppressWarnings("unchecked")
    public <R> R getModel() {
        return (R) model;
    }

    @SuppressWarnings("unchecked")
    public <R> R getEsn() {
        return (R) esn;
    }
}
