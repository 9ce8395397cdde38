// Stand-in for a platform service or model of the host that the device-config handlers call.
package com.huawei.campus.acm.cfgservice.devicegroup.model.dmq;

public class DeviceGroupMgrDmq {

    @lombok.Data
    public static class DeviceGroupMgrMsg {
        /** The kind of site change. */
        public enum OperationType {
            add, delete, modify
        }

        private OperationType operType;

        private java.util.List<DeviceGroupAddEntity> deviceGroupAddEntityList = new java.util.ArrayList<>();

        private java.util.List<DeviceGroupDeleteEntity> deviceGroupDeleteEntityList = new java.util.ArrayList<>();

        private DeviceGroupModifyEntity deviceGroupModifyEntity;

        public boolean hasDeviceGroupModifyEntity() {
            return deviceGroupModifyEntity != null;
        }

        public static DeviceGroupMgrMsg parseFrom(byte[] data)
            throws com.google.protobuf.InvalidProtocolBufferException {
            try {
                return new com.google.gson.Gson().fromJson(
                    new String(data, java.nio.charset.StandardCharsets.UTF_8), DeviceGroupMgrMsg.class);
            } catch (com.google.gson.JsonParseException e) {
                throw new com.google.protobuf.InvalidProtocolBufferException(e.getMessage());
            }
        }
    }

    /** A site deleted. */
    @lombok.Data
    public static class DeviceGroupDeleteEntity {
        private String deviceGroupId;
    }

    /** A site added: its types, the profile it was created from and its config mode (2: config file; 0 unset). */
    @lombok.Data
    public static class DeviceGroupAddEntity {
        private String id;

        private String name;

        private String porfileId;

        private String tenantId;

        private int type;

        private java.util.List<String> deviceGroupTypeList = new java.util.ArrayList<>();

        private String cfgOriginType;

        private int configMode;
    }

    /** A site modified: the site types added to it. */
    @lombok.Data
    public static class DeviceGroupModifyEntity {
        private String deviceGroupId;

        private String tenantId;

        private java.util.List<String> siteTypesAddedList = new java.util.ArrayList<>();
    }
}
