// Stand-in for a platform service or model of the host that the device-config handlers call.
package com.huawei.campus.netconf.service.dmq;

public interface NcfNotificationDmq {

    /** A NETCONF notification from a device session; the bytes on the queue are its JSON. */
    @lombok.Data
    public static class NcfNotificationMsg {
        private String logicSessionId;

        private String notification;

        public static NcfNotificationMsg parseFrom(byte[] data) throws com.google.protobuf.InvalidProtocolBufferException {
            try {
                return new com.google.gson.Gson().fromJson(new String(data, java.nio.charset.StandardCharsets.UTF_8),
                    NcfNotificationMsg.class);
            } catch (com.google.gson.JsonParseException e) {
                throw new com.google.protobuf.InvalidProtocolBufferException(e.getMessage());
            }
        }
    }
}
