// Stand-in for a platform service or model of the host that the device-config handlers call.
package com.huawei.campus.cfgservice.device.pwd.policy.message;

public class DevicePwdPolicyDmq {

    /** A device password policy change; the bytes on the queue are its JSON. */
    @lombok.Data
    public static class DevicePwdPolicyInfo {
        private boolean enable;

        private String tenantId;

        public boolean getEnable() {
            return enable;
        }

        public static DevicePwdPolicyInfo parseFrom(byte[] data)
            throws com.google.protobuf.InvalidProtocolBufferException {
            try {
                return new com.google.gson.Gson().fromJson(
                    new String(data, java.nio.charset.StandardCharsets.UTF_8), DevicePwdPolicyInfo.class);
            } catch (com.google.gson.JsonParseException e) {
                throw new com.google.protobuf.InvalidProtocolBufferException(e.getMessage());
            }
        }
    }

}
