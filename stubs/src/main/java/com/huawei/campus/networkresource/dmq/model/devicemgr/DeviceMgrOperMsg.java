// Stand-in for the device manager's queue message (the device-change protobuf); the bytes on the queue are its JSON.
package com.huawei.campus.networkresource.dmq.model.devicemgr;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.google.protobuf.InvalidProtocolBufferException;

import lombok.Data;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

public final class DeviceMgrOperMsg {
    private DeviceMgrOperMsg() {
    }

    /** The kind of device change. */
    public enum OperType {
        add, modify, delete, replace, online, alarm, offline, addToGroup, removeFromGroup
    }

    /** One device-change message. */
    @Data
    public static class DeviceMgrOper {
        private OperType operType;

        private List<DeviceOperEntity> deviceOperEntityList = new ArrayList<>();

        /**
         * Reads the bytes as UTF-8 JSON through Gson, not the protobuf wire format that a
         * generated message parses. Empty input gives null here, where protobuf gives a default
         * message. A Gson parse error is rethrown as InvalidProtocolBufferException with the same
         * message.
         */
        public static DeviceMgrOper parseFrom(byte[] data) throws InvalidProtocolBufferException {
            try {
                return new Gson().fromJson(new String(data, StandardCharsets.UTF_8), DeviceMgrOper.class);
            } catch (JsonParseException e) {
                throw new InvalidProtocolBufferException(e.getMessage());
            }
        }

        /**
         * Writes UTF-8 JSON rather than protobuf wire bytes, so only this stub's parseFrom reads
         * them back.
         */
        public byte[] toByteArray() {
            return new Gson().toJson(this).getBytes(StandardCharsets.UTF_8);
        }
    }

    /** One changed device; the entity of the message's kind is set. */
    @Data
    public static class DeviceOperEntity {
        /**
         * An unset entity stays null here, where a protobuf getter returns a default instance.
         */
        private DeviceAddEntity deviceAddEntity;

        private DeviceModifyEntity deviceModifyEntity;

        private DeviceDeleteEntity deviceDeleteEntity;

        private DeviceReplaceEntity deviceReplaceEntity;

        private DeviceOnlineEntity deviceOnlineEntity;

        private DeviceAlarmEntity deviceAlarmEntity;

        private DeviceOfflineEntity deviceOfflineEntity;

        private DeviceToGroupEntity deviceToGroupEntity;
    }

    /** A device added. */
    @Data
    public static class DeviceAddEntity {
        private String id;

        private String tenantId;

        private String name;

        private String esn;

        private String siteId;

        private int status;

        private String description;

        private String type;

        private String model;

        private long updateTime;
    }

    /** A device modified. */
    @Data
    public static class DeviceModifyEntity {
        private String id;

        private String name;

        private String esn;

        private String description;

        private String type;

        private long updateTime;
    }

    /** A device deleted. */
    @Data
    public static class DeviceDeleteEntity {
        private String id;

        private String type;
    }

    /** A device replaced by another. */
    @Data
    public static class DeviceReplaceEntity {
        private String oldDeviceId;

        private String newDeviceId;

        private String type;

        private long updateTime;
    }

    /** A device online. */
    @Data
    public static class DeviceOnlineEntity {
        private String deviceId;

        private String type;

        private int status;

        private Boolean stackMembered = false;

        private int stackRole;

        private long updateTime;
    }

    /** A device alarm status. */
    @Data
    public static class DeviceAlarmEntity {
        private String deviceId;

        private int status;

        private long updateTime;
    }

    /** A device offline. */
    @Data
    public static class DeviceOfflineEntity {
        private String deviceId;

        private String type;

        private int status;

        private Boolean stackMembered = false;

        private int stackRole;

        private long updateTime;
    }

    /** Devices moved to a site. */
    @Data
    public static class DeviceToGroupEntity {
        private String siteId;

        private List<DeviceToGroup> oldDeviceToGroupList = new ArrayList<>();
    }

    /** A device moved to a site. */
    @Data
    public static class DeviceToGroup {
        private String deviceId;

        private String type;

        private long updateTime;
    }
}
