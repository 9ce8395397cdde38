// Stand-in for a platform service or model of the host that the device-config handlers call.
package com.huawei.campus.networkresource.client.model;

@lombok.Setter
public class QueryRepairingResp {
    private Object list;


    @SuppressWarnings("unchecked")
    public <R> R getList() {
        return (R) list;
    }
}
