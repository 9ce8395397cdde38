// Stand-in for a platform service or model of the host that the device-config handlers call.
package com.huawei.campus.networkresource.client.model;

import java.util.List;

@lombok.Getter
public class FitApOfflineDto {
    private List<String> ids;
    private String offLineInfo;
    private String offLineReason;


    public void setIds(List<String> ids) {
        this.ids = ids;
    }

    public void setOffLineInfo(String offLineInfo) {
        this.offLineInfo = offLineInfo;
    }

    public void setOffLineReason(String offLineReason) {
        this.offLineReason = offLineReason;
    }
}
