// Stand-in for the config framework host that runs the device-config handlers.
package com.huawei.campus.cfgframework.networkresource.client.model;

public class DeviceDetails {

    /** Management type: 0 a single device, 1 a stack, 2 a stack member. */
    public enum ManageTypeEnum {
        NUMBER_0("0"), NUMBER_1("1"), NUMBER_2("2");

        private final String value;

        ManageTypeEnum(String value) {
            this.value = value;
        }

        public String getValue() {
            return value;
        }
    }
}
