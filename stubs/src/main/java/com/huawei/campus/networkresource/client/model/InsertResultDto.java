// Stand-in for a platform service or model of the host that the device-config handlers call.
package com.huawei.campus.networkresource.client.model;

import java.util.List;

@lombok.Setter
public class InsertResultDto {
    private List<FitApLinkCmptDto> failList;
    private List<FitApLinkCmptDto> successList;


    public List<FitApLinkCmptDto> getFailList() {
        return failList;
    }

    public List<FitApLinkCmptDto> getSuccessList() {
        return successList;
    }
}
