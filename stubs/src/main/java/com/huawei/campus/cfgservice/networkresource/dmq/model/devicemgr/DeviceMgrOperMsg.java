// Stand-in for the device manager's queue message (the device-change protobuf); the bytes on the queue are its JSON.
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
            add, modify, delete, replace, online, alarm, offline, addToGroup, removeFromGroup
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

        public boolean hasDeviceModifyEntity() {
            return deviceModifyEntity != null;
        }
    }

    /** A device modified. manageMode 0 is cloud-managed; manageType 2 is a stack member. */
    @Data
    public static class DeviceModifyEntity {
        private String id;

        private String name;

        private String esn;

        private String type;

        private String apType;

        private String tenantId;

        private String siteId;

        private int manageMode;

        private int manageType;
    }

    public static class OldDeviceToGroupEntity {
    }

    public static class DeviceToGroupEntity {
    }

    public static class DeviceAddEntity {
    }

    public static class DeviceDeleteEntity {
    }
}
