// Stand-in for a platform service or model of the host that the device-config handlers call.
package com.huawei.campus.networkresource.client.model;

@lombok.Getter
public class UpdateAcEsnInput {
    private String acEsn;
    private String acId;


    public void setAcId(String arg0) {
        this.acId = arg0;
    }

    public void setAcEsn(String arg0) {
        this.acEsn = arg0;
    }
}
