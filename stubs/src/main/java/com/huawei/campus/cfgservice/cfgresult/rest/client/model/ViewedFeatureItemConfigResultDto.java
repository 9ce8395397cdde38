// Stand-in for a platform service or model of the host that the device-config handlers call.
package com.huawei.campus.cfgservice.cfgresult.rest.client.model;

public class ViewedFeatureItemConfigResultDto {
    private Object itemID;
    private int operation;
    private int state;


    public int getState() {
        return state;
    }

    public int getOperation() {
        return operation;
    }

    @SuppressWarnings("unchecked")
    public <R> R getItemID() {
        return (R) itemID;
    }
}
