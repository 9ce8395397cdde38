// Stand-in for a platform service or model of the host that the device-config handlers call.
package com.huawei.campus.networkresource.client.model;

@lombok.Getter
public class UpdateAcEsnInput {
    private String acEsn;
    private String acId;


    public void setAcId(String acId) {
        this.acId = acId;
    }

    public void setAcEsn(String acEsn) {
        this.acEsn = acEsn;
    }
}
