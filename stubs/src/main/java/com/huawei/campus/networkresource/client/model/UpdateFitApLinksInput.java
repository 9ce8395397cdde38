// Stand-in for a platform service or model of the host that the device-config handlers call.
package com.huawei.campus.networkresource.client.model;

import java.util.List;

@lombok.Getter
public class UpdateFitApLinksInput {
    private List<FitApLinkCmptDto> updateFitApLinks;


    public void setUpdateFitApLinks(List<FitApLinkCmptDto> updateFitApLinks) {
        this.updateFitApLinks = updateFitApLinks;
    }
}
