// Stand-in for the device manager's queue message (the device-change protobuf); the bytes on the queue are its JSON.
// As in protobuf, a field not set answers its default: "" for a string, 0 or false for a scalar, an empty list, and
// an empty entity for a message part (its has-method tells whether it was set).
package com.huawei.campus.cfgservice.networkresource.dmq.model.devicemgr;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.google.protobuf.InvalidProtocolBufferException;

import lombok.Data;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

public class DeviceMgrOperMsg {

    /** One device-change message: its kind and the changed devices. */
    @Data
    public static class DeviceMgrOper {
        /** The kind of device change. */
        public enum OperType {
            add, modify, delete, replace, online, alarm, offline, addToGroup, removeFromGroup;

            public int getNumber() {
                return ordinal();
            }
        }

        private OperType operType;

        private List<DeviceOperEntity> deviceOperEntityList = new ArrayList<>();

        public static DeviceMgrOper parseFrom(byte[] data) throws InvalidProtocolBufferException {
            try {
                return new Gson().fromJson(new String(data, StandardCharsets.UTF_8), DeviceMgrOper.class);
            } catch (JsonParseException e) {
                throw new InvalidProtocolBufferException(e.getMessage());
            }
        }

        public byte[] toByteArray() {
            return new Gson().toJson(this).getBytes(StandardCharsets.UTF_8);
        }
    }

    /** One changed device; the entity of the message's kind is set. */
    @Data
    public static class DeviceOperEntity {
        private DeviceAddEntity deviceAddEntity;

        private DeviceModifyEntity deviceModifyEntity;

        private DeviceDeleteEntity deviceDeleteEntity;

        private DeviceToGroupEntity deviceToGroupEntity;

        private DeviceOnlineEntity deviceOnlineEntity;

        private DeviceReplaceEntity deviceReplaceEntity;

        public DeviceAddEntity getDeviceAddEntity() {
            return deviceAddEntity == null ? new DeviceAddEntity() : deviceAddEntity;
        }

        public DeviceModifyEntity getDeviceModifyEntity() {
            return deviceModifyEntity == null ? new DeviceModifyEntity() : deviceModifyEntity;
        }

        public DeviceDeleteEntity getDeviceDeleteEntity() {
            return deviceDeleteEntity == null ? new DeviceDeleteEntity() : deviceDeleteEntity;
        }

        public DeviceToGroupEntity getDeviceToGroupEntity() {
            return deviceToGroupEntity == null ? new DeviceToGroupEntity() : deviceToGroupEntity;
        }

        public DeviceOnlineEntity getDeviceOnlineEntity() {
            return deviceOnlineEntity == null ? new DeviceOnlineEntity() : deviceOnlineEntity;
        }

        public DeviceReplaceEntity getDeviceReplaceEntity() {
            return deviceReplaceEntity == null ? new DeviceReplaceEntity() : deviceReplaceEntity;
        }

        public boolean hasDeviceDeleteEntity() {
            return deviceDeleteEntity != null;
        }

        public boolean hasDeviceModifyEntity() {
            return deviceModifyEntity != null;
        }

        public boolean hasDeviceOnlineEntity() {
            return deviceOnlineEntity != null;
        }

        public boolean hasDeviceReplaceEntity() {
            return deviceReplaceEntity != null;
        }

        public boolean hasDeviceToGroupEntity() {
            return deviceToGroupEntity != null;
        }
    }

    /** A device modified. manageMode 0 is cloud-managed; manageType 2 is a stack member. */
    @Data
    public static class DeviceModifyEntity {
        private String id = "";

        private String name = "";

        private String esn = "";

        private String type = "";

        private String apType = "";

        private String tenantId = "";

        private String siteId = "";

        private int manageMode;

        private int manageType;

        private String oldEsn = "";

        private String model = "";

        private Integer status = 0;
    }

    /** A device as it stood in its old site before it moved. */
    @Data
    public static class OldDeviceToGroupEntity {
        private String deviceId = "";

        private String esn = "";

        private String model = "";

        private String type = "";

        private String apType = "";

        private String oldSiteId = "";

        private String tenantId = "";

        private boolean clearConfig;

        public boolean getClearConfig() {
            return clearConfig;
        }
    }

    /** Devices moved to a site (siteId; empty when they only left their old sites). */
    @Data
    public static class DeviceToGroupEntity {
        private String siteId = "";

        private List<String> siteType = new ArrayList<>();

        private List<OldDeviceToGroupEntity> oldDeviceToGroupList = new ArrayList<>();

        public com.google.protobuf.ProtocolStringList getSiteTypeList() {
            return new com.google.protobuf.LazyStringArrayList(siteType);
        }
    }

    /** A device that came online; distributed APs name their center AP. */
    @Data
    public static class DeviceOnlineEntity {
        private String deviceId = "";

        private String name = "";

        private String esn = "";

        private String model = "";

        private String type = "";

        private String apType = "";

        private String siteId = "";

        private String tenantId = "";

        private String deviceIp = "";

        private String meshRole = "";

        private String centerApId = "";

        private String centerApEsn = "";

        private boolean certificationIsChange;

        private boolean firstOnline;

        private boolean reviseOnline;

        public boolean getCertificationIsChange() {
            return certificationIsChange;
        }

        public boolean getFirstOnline() {
            return firstOnline;
        }

        public boolean getReviseOnline() {
            return reviseOnline;
        }

        private boolean stackMembered;

        public boolean getStackMembered() {
            return stackMembered;
        }
    }

    /** A device replaced by a new one. */
    @Data
    public static class DeviceReplaceEntity {
        private String newDeviceId = "";

        private String tenantId = "";

        private String model = "";

        private String type = "";

        private String siteId = "";
    }

    /** The center AP of a distributed AP. */
    @Data
    public static class Centerap {
        private String centerDeviceId = "";

        private String centerSiteId = "";
    }

    /** A device added. */
    @Data
    public static class DeviceAddEntity {
        private String id = "";

        private String esn = "";

        private String type = "";

        private String siteId = "";

        private String tenantId = "";
    }

    /** A device deleted. */
    @Data
    public static class DeviceDeleteEntity {
        private String id = "";

        private String esn = "";

        private String model = "";

        private String type = "";

        private String apType = "";

        private String siteId = "";

        private String tenantId = "";

        private Centerap centerap;

        public Centerap getCenterap() {
            return centerap == null ? new Centerap() : centerap;
        }

        public boolean hasCenterap() {
            return centerap != null;
        }
    }
}
