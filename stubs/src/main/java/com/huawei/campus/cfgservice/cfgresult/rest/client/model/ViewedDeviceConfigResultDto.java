// Stand-in for a platform service or model of the host that the device-config handlers call.
package com.huawei.campus.cfgservice.cfgresult.rest.client.model;

public class ViewedDeviceConfigResultDto {
    private Object featureConfigResultDto;


    @SuppressWarnings("unchecked")
    public java.util.List<ViewedFeatureConfigResultDto> getFeatureConfigResultDto() {
        return (java.util.List<ViewedFeatureConfigResultDto>) featureConfigResultDto;
    }

    public void setFeatureConfigResultDto(java.util.List<ViewedFeatureConfigResultDto> featureConfigResultDto) {
        this.featureConfigResultDto = featureConfigResultDto;
    }
}
