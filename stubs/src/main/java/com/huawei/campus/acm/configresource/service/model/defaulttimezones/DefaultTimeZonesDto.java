// Stand-in for a platform service or model of the host that the device-config handlers call.
package com.huawei.campus.acm.configresource.service.model.defaulttimezones;

@lombok.Setter
public class DefaultTimeZonesDto {
    private Object id;
    private Object nameCN;
    private Object nameEN;
    private Object timezoneUtcOffset;


    @SuppressWarnings("unchecked")
    public String getId() {
        return (String) id;
    }

    @SuppressWarnings("unchecked")
    public <R> R getNameCN() {
        return (R) nameCN;
    }

    @SuppressWarnings("unchecked")
    public <R> R getNameEN() {
        return (R) nameEN;
    }

    @SuppressWarnings("unchecked")
    public <R> R getTimezoneUtcOffset() {
        return (R) timezoneUtcOffset;
    }
}
