// Stand-in for a platform service or model of the host that the device-config handlers call.
package com.huawei.campus.networkresource.client.model;

import java.util.List;

@lombok.Getter
public class FitApOfflineDto {
    private List<String> ids;
    private String offLineInfo;
    private String offLineReason;


    public void setIds(List<String> arg0) {
        this.ids = arg0;
    }

    public void setOffLineInfo(String arg0) {
        this.offLineInfo = arg0;
    }

    public void setOffLineReason(String arg0) {
        this.offLineReason = arg0;
    }
}
