// Stand-in for a platform service or model of the host that the device-config handlers call.
package com.huawei.campus.networkresource.client.model;

@lombok.Setter
public class FitApLinksOutput {
    private Object list;


    @SuppressWarnings("unchecked")
    public java.util.List<FitApLinkCmptDto> getList() {
        return (java.util.List<FitApLinkCmptDto>) list;
    }
}
