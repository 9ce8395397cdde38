// Stand-in for a platform service or model of the host that the device-config handlers call.
package com.huawei.campus.networkresource.client.model;

public class DeviceGroupResponse {
    private Object deviceGroupEntity;


    public DeviceGroupEntity getDeviceGroupEntity() {
        return (DeviceGroupEntity) deviceGroupEntity;
    }

    public void setDeviceGroupEntity(DeviceGroupEntity deviceGroupEntity) {
        this.deviceGroupEntity = deviceGroupEntity;
    }

    /** The site as the site manager keeps it. */
    @lombok.Data
    public static class DeviceGroupEntity {
        private String name;

        private String tenantId;

        private String deviceGroupTypes;
    }
}
