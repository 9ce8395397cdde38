// Stand-in for a platform service or model of the host that the device-config handlers call.
package com.huawei.campus.cfgservice.sourceip.model;

public class SourceIpDmq {

    /** Devices whose management source IP changed in a site; the bytes on the queue are its JSON. */
    @lombok.Data
    public static class DeviceSourceIpMsg {
        private String siteId;

        private String tenantId;

        private java.util.List<DeviceInfo> deviceInfosList;

        public static DeviceSourceIpMsg parseFrom(byte[] data)
            throws com.google.protobuf.InvalidProtocolBufferException {
            try {
                return new com.google.gson.Gson().fromJson(
                    new String(data, java.nio.charset.StandardCharsets.UTF_8), DeviceSourceIpMsg.class);
            } catch (com.google.gson.JsonParseException e) {
                throw new com.google.protobuf.InvalidProtocolBufferException(e.getMessage());
            }
        }
    }

    /** One device of the message. */
    @lombok.Data
    public static class DeviceInfo {
        private String deviceId;
    }
}
