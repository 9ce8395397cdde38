// Stand-in for a platform service or model of the host that the device-config handlers call.
package com.huawei.campus.networkresource.client.model;

import java.util.ArrayList;

@lombok.Getter
public class ValidateFitApDto {
    private String acEsn;
    private ArrayList<String> fitApEsns;


    public void setAcEsn(String acEsn) {
        this.acEsn = acEsn;
    }

    public void setFitApEsns(ArrayList<String> fitApEsns) {
        this.fitApEsns = fitApEsns;
    }
}
