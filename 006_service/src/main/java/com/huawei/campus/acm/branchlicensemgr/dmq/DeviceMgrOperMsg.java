package com.huawei.campus.acm.branchlicensemgr.dmq;

import com.google.protobuf.InvalidProtocolBufferException;

import java.util.ArrayList;
import java.util.List;

/**
 * Device manager's device operation message as the licence manager reads it (device online).
 */
public final class DeviceMgrOperMsg {
    private DeviceMgrOperMsg() {
    }

    /**
     * 设备操作消息.
     */
    public static final class DeviceMgrOper extends DmqMessage {
        private static final long serialVersionUID = 1L;

        /**
         * 操作类型.
         */
        public enum OperType { online, offline, add, delete }

        private OperType operType;
        private final List<DeviceOperEntity> deviceOperEntity = new ArrayList<>();

        public static Builder newBuilder() {
            return new Builder();
        }

        public static DeviceMgrOper parseFrom(byte[] data) throws InvalidProtocolBufferException {
            return parse(data, DeviceMgrOper.class);
        }

        public OperType getOperType() {
            return operType;
        }

        public List<DeviceOperEntity> getDeviceOperEntityList() {
            return deviceOperEntity;
        }

        /**
         * 构造器.
         */
        public static final class Builder {
            private final DeviceMgrOper msg = new DeviceMgrOper();

            public Builder setOperType(OperType value) {
                msg.operType = value;
                return this;
            }

            public Builder addDeviceOperEntity(DeviceOperEntity value) {
                msg.deviceOperEntity.add(value);
                return this;
            }

            public DeviceMgrOper build() {
                return msg;
            }
        }
    }

    /**
     * 单设备操作.
     */
    public static final class DeviceOperEntity extends DmqMessage {
        private static final long serialVersionUID = 1L;

        private DeviceOnlineEntity deviceOnlineEntity;

        public DeviceOperEntity(DeviceOnlineEntity deviceOnlineEntity) {
            this.deviceOnlineEntity = deviceOnlineEntity;
        }

        public DeviceOnlineEntity getDeviceOnlineEntity() {
            return deviceOnlineEntity;
        }
    }

    /**
     * 上线设备.
     */
    public static final class DeviceOnlineEntity extends DmqMessage {
        private static final long serialVersionUID = 1L;

        private final String tenantId;
        private final String model;
        private final String esn;

        public DeviceOnlineEntity(String tenantId, String model, String esn) {
            this.tenantId = tenantId;
            this.model = model;
            this.esn = esn;
        }

        public String getTenantId() {
            return tenantId;
        }

        public String getModel() {
            return model;
        }

        public String getEsn() {
            return esn;
        }
    }
}
