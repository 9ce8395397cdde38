// Stand-in for a platform service or model of the host that the device-config handlers call.
package com.huawei.campus.networkresource.client.model;

import java.util.List;

@lombok.Getter
public class DeleteLinkDto {
    private List<String> ids;


    public void setIds(List<String> ids) {
        this.ids = ids;
    }
}
