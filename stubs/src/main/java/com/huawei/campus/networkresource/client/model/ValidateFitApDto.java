// Stand-in for a platform service or model of the host that the device-config handlers call.
package com.huawei.campus.networkresource.client.model;

import java.util.ArrayList;

@lombok.Getter
public class ValidateFitApDto {
    private String acEsn;
    private ArrayList<String> fitApEsns;


    public void setAcEsn(String arg0) {
        this.acEsn = arg0;
    }

    public void setFitApEsns(ArrayList<String> arg0) {
        this.fitApEsns = arg0;
    }
}
