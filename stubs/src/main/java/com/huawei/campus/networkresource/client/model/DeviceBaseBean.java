// Stand-in for the device manager's client model: a device's base information.
package com.huawei.campus.networkresource.client.model;

import lombok.Data;

@Data
public class DeviceBaseBean {
    private String id;

    private String name;

    private String esn;

    private String deviceModel;

    private String deviceType;

    private String description;

    private String siteId;

    private Integer manageType;

    private StatusEnum status;

    /** Device status: normal, alarm, fault, offline, unregistered. */
    public enum StatusEnum {
        NORMAL(0), ALARM(1), FAULT(2), OFFLINE(3), UNREGISTERED(4);

        private final Integer value;

        StatusEnum(Integer value) {
            this.value = value;
        }

        public Integer getValue() {
            return value;
        }
    }
}
