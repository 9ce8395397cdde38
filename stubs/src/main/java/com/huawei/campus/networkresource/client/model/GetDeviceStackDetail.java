// Stand-in for a platform service or model of the host that the device-config handlers call.
package com.huawei.campus.networkresource.client.model;

public class GetDeviceStackDetail {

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
