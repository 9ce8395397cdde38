package com.huawei.campus.acm.branchlicensemgr.dmq;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.google.protobuf.InvalidProtocolBufferException;

import lombok.Data;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

/**
 * Device manager's device operation message on topic_campus_devicemgr_device, as the licence manager reads it
 * (device online). The bytes on the queue are the JSON that 002's and 008's consumers read too; the licence manager
 * takes only the online entity's tenant, model and ESN. A field the sender left out answers protobuf's default.
 */
public final class DeviceMgrOperMsg {
    private DeviceMgrOperMsg() {
    }

    /**
     * 设备操作消息.
     */
    @Data
    public static final class DeviceMgrOper {
        /**
         * 操作类型.
         */
        public enum OperType { add, modify, delete, replace, online, alarm, offline, addToGroup, removeFromGroup }

        private OperType operType;

        private List<DeviceOperEntity> deviceOperEntityList = new ArrayList<>();

        public static DeviceMgrOper parseFrom(byte[] data) throws InvalidProtocolBufferException {
            try {
                return new Gson().fromJson(new String(data, StandardCharsets.UTF_8), DeviceMgrOper.class);
            } catch (JsonParseException e) {
                throw new InvalidProtocolBufferException("not a device manager message: " + e.getMessage());
            }
        }
    }

    /**
     * 单设备操作.
     */
    @Data
    public static final class DeviceOperEntity {
        private DeviceOnlineEntity deviceOnlineEntity;

        public DeviceOnlineEntity getDeviceOnlineEntity() {
            return deviceOnlineEntity == null ? new DeviceOnlineEntity() : deviceOnlineEntity;
        }
    }

    /**
     * 上线设备.
     */
    @Data
    public static final class DeviceOnlineEntity {
        private String tenantId = "";

        private String model = "";

        private String esn = "";
    }
}
