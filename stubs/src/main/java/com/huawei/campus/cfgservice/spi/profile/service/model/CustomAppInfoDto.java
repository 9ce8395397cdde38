// Stand-in for a platform service or model of the host that the device-config handlers call.
package com.huawei.campus.cfgservice.spi.profile.service.model;

public class CustomAppInfoDto {
    private Object id;
    private Object name;
    private Object rules;


    @SuppressWarnings("unchecked")
    public String getName() {
        return (String) name;
    }

    @SuppressWarnings("unchecked")
    public String getId() {
        return (String) id;
    }

    @SuppressWarnings("unchecked")
    public <R> java.util.List<R> getRules() {
        return (java.util.List) rules;
    }
}
