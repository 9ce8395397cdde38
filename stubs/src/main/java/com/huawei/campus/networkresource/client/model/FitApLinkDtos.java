// Stand-in for a platform service or model of the host that the device-config handlers call.
package com.huawei.campus.networkresource.client.model;

import java.util.List;

@lombok.Getter
public class FitApLinkDtos {
    private List<FitApLinkCmptDto> list;


    public void setList(List<FitApLinkCmptDto> list) {
        this.list = list;
    }
}
