// Stand-in for a platform service or model of the host that the device-config handlers call.
package com.huawei.campus.profile.uplinkport.model;

public class UplinkPortChangeMsgDmq {

    /** An uplink-port change of a device; the bytes on the queue are its JSON. */
    @lombok.Data
    public static class UplinkPortChangeMsg {
        private String deviceId;

        private String deviceType;

        private String tenantId;

        private java.util.List<UplinkPortList> uplinkPortListList = new java.util.ArrayList<>();

        public static Builder newBuilder() {
            return new Builder();
        }

        /**
         * For empty input Gson gives null, so this returns null where protobuf parseFrom returns a
         * message with default fields.
         */
        public static UplinkPortChangeMsg parseFrom(byte[] data) throws com.google.protobuf.InvalidProtocolBufferException {
            try {
                return new com.google.gson.Gson().fromJson(new String(data, java.nio.charset.StandardCharsets.UTF_8),
                    UplinkPortChangeMsg.class);
            } catch (com.google.gson.JsonParseException e) {
                throw new com.google.protobuf.InvalidProtocolBufferException(e.getMessage());
            }
        }

        public byte[] toByteArray() {
            return new com.google.gson.Gson().toJson(this).getBytes(java.nio.charset.StandardCharsets.UTF_8);
        }

        /** Builder of the message. */
        public static class Builder {
            private final UplinkPortChangeMsg msg = new UplinkPortChangeMsg();

            public Builder setDeviceId(String value) {
                msg.deviceId = value;
                return this;
            }

            public Builder setDeviceType(String value) {
                msg.deviceType = value;
                return this;
            }

            public Builder setTenantId(String value) {
                msg.tenantId = value;
                return this;
            }

            public Builder addUplinkPortList(UplinkPortList.Builder value) {
                msg.uplinkPortListList.add(value.build());
                return this;
            }

            public UplinkPortChangeMsg build() {
                UplinkPortChangeMsg copy = new UplinkPortChangeMsg();
                copy.deviceId = msg.deviceId;
                copy.deviceType = msg.deviceType;
                copy.tenantId = msg.tenantId;
                copy.uplinkPortListList = new java.util.ArrayList<>(msg.uplinkPortListList);
                return copy;
            }
        }
    }

    /** One uplink port: name, IP, next hop, logical name (PPPoE dialer), access type. */
    @lombok.Data
    public static class UplinkPortList {
        private String ifName;

        private String ip;

        private String nextHop;

        private boolean isConnectAc;

        private String logicName;

        private AccessType accessType;

        public boolean getIsConnectAc() {
            return isConnectAc;
        }

        public static Builder newBuilder() {
            return new Builder();
        }

        /** The access type, numbered as the device model's interface access types. */
        public enum AccessType {
            ppoe, dhcp, staticip, cellular, vdsl;

            public static AccessType forNumber(int value) {
                return value >= 0 && value < values().length ? values()[value] : null;
            }
        }

        /** Builder of a port. */
        public static class Builder {
            private final UplinkPortList port = new UplinkPortList();

            public Builder setIfName(String value) {
                port.ifName = value;
                return this;
            }

            public Builder setIp(String value) {
                port.ip = value;
                return this;
            }

            public Builder setNextHop(String value) {
                port.nextHop = value;
                return this;
            }

            public Builder setIsConnectAc(boolean value) {
                port.isConnectAc = value;
                return this;
            }

            public Builder setLogicName(String value) {
                port.logicName = value;
                return this;
            }

            public Builder setAccessType(AccessType value) {
                port.accessType = value;
                return this;
            }

            UplinkPortList build() {
                UplinkPortList copy = new UplinkPortList();
                copy.ifName = port.ifName;
                copy.ip = port.ip;
                copy.nextHop = port.nextHop;
                copy.isConnectAc = port.isConnectAc;
                copy.logicName = port.logicName;
                copy.accessType = port.accessType;
                return copy;
            }
        }
    }
}
