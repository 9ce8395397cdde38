// Stand-in for a platform service or model of the host that the device-config handlers call.
package com.huawei.campus.wac.group.model.dto;

@lombok.Setter
public class MemberInfoDto {
    private Object deviceEsn;
    private Object deviceId;


    @SuppressWarnings("unchecked")
    public String getDeviceId() {
        return (String) deviceId;
    }

    @SuppressWarnings("unchecked")
    public String getDeviceEsn() {
        return (String) deviceEsn;
    }
}
