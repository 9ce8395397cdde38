/*
 * Builds and reads analytics licence messages: an operation type plus a list of per-tenant licence
 * entities. A sender uses newBuilder, the setters and build, then the inherited toByteArray; a
 * receiver uses parseFrom. Each entity also extends DmqMessage, so it serializes inside the outer
 * message's list.
 */
package com.huawei.campus.acm.branchlicensemgr.dmq;

import com.google.protobuf.InvalidProtocolBufferException;

import java.util.ArrayList;
import java.util.List;

/**
 * Analytics-product licence message (topic_insight_license_manager, topic_campus_licensemanager_insight).
 */
public final class InsightLicenseMsg {
    /**
     * A holder for the nested message types only; it is never instantiated.
     */
    private InsightLicenseMsg() {
    }

    /**
     * 租户CI许可消息.
     */
    public static final class InsightLicense extends DmqMessage {
        private static final long serialVersionUID = 1L;

        /**
         * 操作类型.
         */
        public enum OperType { create, update, delete, check, upload, checkForUpdate, frozen, unfreeze, activate }

        private OperType operType;
        /**
         * Created empty and final, so the list is never null and keeps entities in the order they
         * were added.
         */
        private final List<InsightLicenseEntity> insightLicenseEntity = new ArrayList<>();

        public static Builder newBuilder() {
            return new Builder();
        }

        public static InsightLicense parseFrom(byte[] data) throws InvalidProtocolBufferException {
            // Deserializes with DmqMessage.parse. Bytes holding any other class raise
            // InvalidProtocolBufferException.
            return parse(data, InsightLicense.class);
        }

        public OperType getOperType() {
            return operType;
        }

        public List<InsightLicenseEntity> getInsightLicenseEntityList() {
            // Returns the live list; changes made through it alter the message itself.
            return insightLicenseEntity;
        }

        /**
         * 构造器.
         */
        public static final class Builder {
            /**
             * The builder and its message are one pair. Each setter writes into that message, and
             * build returns it rather than a copy.
             */
            private final InsightLicense msg = new InsightLicense();

            public Builder setOperType(OperType value) {
                msg.operType = value;
                return this;
            }

            public Builder addInsightLicenseEntity(InsightLicenseEntity value) {
                msg.insightLicenseEntity.add(value);
                return this;
            }

            public Builder addInsightLicenseEntity(InsightLicenseEntity.Builder value) {
                // Builds the entity at the moment it is added, so setters called on that entity
                // builder afterwards still change the added entity, because build returns its
                // single instance.
                return addInsightLicenseEntity(value.build());
            }

            public InsightLicense build() {
                return msg;
            }
        }
    }

    /**
     * 租户CI许可资源.
     */
    public static final class InsightLicenseEntity extends DmqMessage {
        /**
         * Has no parseFrom of its own. It reaches the wire only as part of an InsightLicense,
         * whose serialization carries it.
         */
        private static final long serialVersionUID = 1L;

        private String tenantId;
        private String resourceId;
        private String orderType;
        /**
         * Kept as text; nothing here checks that it holds a number.
         */
        private String totalNum;

        public static Builder newBuilder() {
            return new Builder();
        }

        public String getTenantId() {
            return tenantId;
        }

        public String getResourceId() {
            return resourceId;
        }

        public String getOrderType() {
            return orderType;
        }

        public String getTotalNum() {
            return totalNum;
        }

        /**
         * 构造器.
         */
        public static final class Builder {
            /**
             * Same single-instance pattern: build returns this very object.
             */
            private final InsightLicenseEntity msg = new InsightLicenseEntity();

            public Builder setTenantId(String value) {
                msg.tenantId = value;
                return this;
            }

            public Builder setResourceId(String value) {
                msg.resourceId = value;
                return this;
            }

            public Builder setOrderType(String value) {
                msg.orderType = value;
                return this;
            }

            public Builder setTotalNum(String value) {
                msg.totalNum = value;
                return this;
            }

            public InsightLicenseEntity build() {
                return msg;
            }
        }
    }
}
