// Stand-in for a platform service or model of the host that the device-config handlers call.
package com.huawei.campus.cfgservice.cfgresult.rest.client.model;

public class ViewedFeatureConfigResultDto {
    private Object businessId;
    private Object featureItemConfigResultDto;


    @SuppressWarnings("unchecked")
    public String getBusinessId() {
        return (String) businessId;
    }

    @SuppressWarnings("unchecked")
    public <R> R getFeatureItemConfigResultDto() {
        return (R) featureItemConfigResultDto;
    }

    public void setBusinessId(String businessId) {
        this.businessId = businessId;
    }

    public void setFeatureItemConfigResultDto(java.util.List<ViewedFeatureItemConfigResultDto> items) {
        this.featureItemConfigResultDto = items;
    }
}
