// Stand-in for a platform service or model of the host that the device-config handlers call.
package com.huawei.campus.fix.ip.model;

public class FixIpChangeDmq {

    /** A site's fixed-IP range changed; the bytes on the queue are its JSON. */
    @lombok.Data
    public static class FixIpChangeDmqMsg {
        private String siteId;

        private String tenantId;

        public static FixIpChangeDmqMsg parseFrom(byte[] data)
            throws com.google.protobuf.InvalidProtocolBufferException {
            try {
                return new com.google.gson.Gson().fromJson(
                    new String(data, java.nio.charset.StandardCharsets.UTF_8), FixIpChangeDmqMsg.class);
            } catch (com.google.gson.JsonParseException e) {
                throw new com.google.protobuf.InvalidProtocolBufferException(e.getMessage());
            }
        }

        public byte[] toByteArray() {
            return new com.google.gson.Gson().toJson(this).getBytes(java.nio.charset.StandardCharsets.UTF_8);
        }
    }
}
