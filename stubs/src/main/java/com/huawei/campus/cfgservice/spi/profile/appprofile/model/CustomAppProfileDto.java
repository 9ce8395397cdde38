// Stand-in for a platform service or model of the host that the device-config handlers call.
package com.huawei.campus.cfgservice.spi.profile.appprofile.model;

public class CustomAppProfileDto {
    private Object id;
    private Object index;
    private Object name;
    private Object rules;


    @SuppressWarnings("unchecked")
    public String getId() {
        return (String) id;
    }

    @SuppressWarnings("unchecked")
    public String getName() {
        return (String) name;
    }

    @SuppressWarnings("unchecked")
    public <R> R getIndex() {
        return (R) index;
    }

    @SuppressWarnings("unchecked")
    public java.util.List<CustomAppMatchRuleDto> getRules() {
        return (java.util.List<CustomAppMatchRuleDto>) rules;
    }
}
