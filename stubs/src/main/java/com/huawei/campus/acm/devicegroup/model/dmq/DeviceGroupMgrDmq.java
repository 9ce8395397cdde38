// Stand-in for the site manager's queue message (the site-change protobuf); the bytes on the queue are its JSON.
package com.huawei.campus.acm.devicegroup.model.dmq;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.google.protobuf.InvalidProtocolBufferException;

import lombok.Data;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

public final class DeviceGroupMgrDmq {
    private DeviceGroupMgrDmq() {
    }

    /** The kind of site change. */
    public enum OperType {
        add, delete, modify
    }

    /** One site-change message. */
    @Data
    public static class DeviceGroupMgrMsg {
        private OperType operType;

        private List<DeviceGroupAddEntity> deviceGroupAddEntityList = new ArrayList<>();

        private List<DeviceGroupDeleteEntity> deviceGroupDeleteEntityList = new ArrayList<>();

        private DeviceGroupModifyEntity deviceGroupModifyEntity;

        /**
         * Generated protobuf parseFrom decodes the binary wire format; this stub decodes UTF-8
         * JSON instead, so only JSON such as toByteArray writes will parse.
         */
        public static DeviceGroupMgrMsg parseFrom(byte[] data) throws InvalidProtocolBufferException {
            try {
                return new Gson().fromJson(new String(data, StandardCharsets.UTF_8), DeviceGroupMgrMsg.class);
            } catch (JsonParseException e) {
                throw new InvalidProtocolBufferException(e.getMessage());
            }
        }

        /**
         * Writes JSON, not protobuf wire bytes.
         */
        public byte[] toByteArray() {
            return new Gson().toJson(this).getBytes(StandardCharsets.UTF_8);
        }
    }

    /** A site added. */
    @Data
    public static class DeviceGroupAddEntity {
        private String id;

        private String name;

        private String tenantId;

        private int pattern;

        private long lastUpdateTime;
    }

    /** A site deleted. */
    @Data
    public static class DeviceGroupDeleteEntity {
        private String deviceGroupId;
    }

    /** A site modified. */
    @Data
    public static class DeviceGroupModifyEntity {
        private String deviceGroupId;

        private String deviceGroupName;

        private String tenantId;

        private long lastUpdateTime;
    }
}
