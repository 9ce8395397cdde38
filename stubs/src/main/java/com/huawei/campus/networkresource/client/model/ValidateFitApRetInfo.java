// Stand-in for a platform service or model of the host that the device-config handlers call.
package com.huawei.campus.networkresource.client.model;

@lombok.Setter
public class ValidateFitApRetInfo {
    private Object validateResult;


    @SuppressWarnings("unchecked")
    public java.util.List<ValidateFitApResult> getValidateResult() {
        return (java.util.List<ValidateFitApResult>) validateResult;
    }
}
