/*
 * Builds and reads the expiry message: a status, a tenant, a reason and a list of device series
 * with expiry times. Getters for the text fields return "" when the field is unset, and paired has
 * methods tell unset apart from an empty string. A sender uses newBuilder, the setters and build,
 * then toByteArray; a receiver uses parseFrom.
 */
package com.huawei.campus.acm.branchlicensemgr.dmq;

import com.google.protobuf.InvalidProtocolBufferException;

import java.util.ArrayList;
import java.util.List;

/**
 * Expiry-time message of the licence manager (topic_campus_licensemgr_expire_time).
 */
public final class LicenseExpireTimeDmq {
    /**
     * A holder for the nested message types only; it is never instantiated.
     */
    private LicenseExpireTimeDmq() {
    }

    /**
     * 许可到期时间消息.
     */
    public static final class LsnExpireTimeMsg extends DmqMessage {
        private static final long serialVersionUID = 1L;

        /**
         * 状态.
         */
        public enum Status { changed }

        private Status status;
        private String tenantId;
        /**
         * An unset reason reads as 0.
         */
        private int reason;
        /**
         * Final and created empty, so the list is never null.
         */
        private final List<DevSeriesExpireTimeEntity> seriesExpireTimeEntity = new ArrayList<>();

        public static Builder newBuilder() {
            return new Builder();
        }

        public static LsnExpireTimeMsg parseFrom(byte[] data) throws InvalidProtocolBufferException {
            // Bytes that are not this class raise InvalidProtocolBufferException.
            return parse(data, LsnExpireTimeMsg.class);
        }

        public Status getStatus() {
            return status;
        }

        public String getTenantId() {
            // Returns "" rather than null when no tenant was set; use hasTenantId to tell that
            // case from a tenant id that really is "".
            return tenantId == null ? "" : tenantId;
        }

        public boolean hasTenantId() {
            return tenantId != null;
        }

        public int getReason() {
            return reason;
        }

        public List<DevSeriesExpireTimeEntity> getSeriesExpireTimeEntityList() {
            // Returns the live list, not a copy.
            return seriesExpireTimeEntity;
        }

        /**
         * 构造器.
         */
        public static final class Builder {
            /**
             * Setters write into this one message, which build then returns.
             */
            private final LsnExpireTimeMsg msg = new LsnExpireTimeMsg();

            public Builder setStatus(Status value) {
                msg.status = value;
                return this;
            }

            public Builder setTenantId(String value) {
                msg.tenantId = value;
                return this;
            }

            public Builder setReason(int value) {
                msg.reason = value;
                return this;
            }

            public Builder addSeriesExpireTimeEntity(DevSeriesExpireTimeEntity.Builder value) {
                // Takes only a builder and builds it now. Because that builder keeps its single
                // instance, later changes to it still reach the added entry.
                msg.seriesExpireTimeEntity.add(value.build());
                return this;
            }

            public LsnExpireTimeMsg build() {
                return msg;
            }
        }
    }

    /**
     * 设备型号与到期时间.
     */
    public static final class DevSeriesExpireTimeEntity extends DmqMessage {
        private static final long serialVersionUID = 1L;

        private String deviceSeries;
        private String expireTime;

        public static Builder newBuilder() {
            return new Builder();
        }

        public String getDeviceSeries() {
            // Returns "" when unset, so callers never get null here.
            return deviceSeries == null ? "" : deviceSeries;
        }

        public String getExpireTime() {
            // Returns "" when unset; the time is kept as text, with no format enforced here.
            return expireTime == null ? "" : expireTime;
        }

        public boolean hasExpireTime() {
            // Separates a missing expiry time from one explicitly set to "".
            return expireTime != null;
        }

        /**
         * 构造器.
         */
        public static final class Builder {
            /**
             * build returns this same instance, so the outer builder's stored entry and this
             * builder share it.
             */
            private final DevSeriesExpireTimeEntity msg = new DevSeriesExpireTimeEntity();

            public Builder setDeviceSeries(String value) {
                msg.deviceSeries = value;
                return this;
            }

            public Builder setExpireTime(String value) {
                msg.expireTime = value;
                return this;
            }

            public DevSeriesExpireTimeEntity build() {
                return msg;
            }
        }
    }
}
