// Stand-in for a platform service or model of the host that the device-config handlers call.
package com.huawei.campus.networkresource.client.model;

import java.util.ArrayList;

public class GetFitApLinksDto {
    private ArrayList<String> fitApEsnList;


    public void setFitApEsnList(ArrayList<String> fitApEsnList) {
        this.fitApEsnList = fitApEsnList;
    }

    public ArrayList<String> getFitApEsnList() {
        return fitApEsnList;
    }
}
