/*
 * Builds and reads the deactivation message, which carries a scope, a tenant, a product, a numeric
 * reason and a list of device series. A sender calls newBuilder, the setters, build, then the
 * inherited toByteArray; a receiver calls parseFrom on those bytes. Both ends go through
 * DmqMessage's Java object serialization.
 */
package com.huawei.campus.acm.branchlicensemgr.dmq;

import com.google.protobuf.InvalidProtocolBufferException;

import java.util.ArrayList;
import java.util.List;

/**
 * Deactivation message of the licence manager (topic_campus_licensemanager_deactive).
 */
public final class BranchLicenseDmq {
    /**
     * A holder for the nested message types only; it is never instantiated.
     */
    private BranchLicenseDmq() {
    }

    /**
     * 许可失效消息.
     */
    public static final class LsnDeactiveMsg extends DmqMessage {
        private static final long serialVersionUID = 1L;

        /**
         * 范围.
         */
        public enum Status { global, tenant }

        /**
         * 设备产品.
         */
        public enum Product { polals }

        private Status status;
        private String tenantId;
        private Product product;
        /**
         * Left unset, the reason is 0, so a receiver cannot tell an explicit 0 from a missing
         * value.
         */
        private int reason;
        /**
         * Final and created empty, so the list is never null, even when no series was added.
         */
        private final List<String> deviceSeries = new ArrayList<>();

        public static Builder newBuilder() {
            return new Builder();
        }

        public static LsnDeactiveMsg parseFrom(byte[] data) throws InvalidProtocolBufferException {
            // Bytes that do not deserialize to this class raise InvalidProtocolBufferException
            // instead of returning null.
            return parse(data, LsnDeactiveMsg.class);
        }

        public Status getStatus() {
            return status;
        }

        public String getTenantId() {
            return tenantId;
        }

        public Product getProduct() {
            return product;
        }

        public boolean hasProduct() {
            // Product is the one field with a presence check here; status and tenant id simply
            // return null when unset.
            return product != null;
        }

        public int getReason() {
            return reason;
        }

        public List<String> getDeviceSeriesList() {
            // Returns the message's own list, so a caller that adds to it changes the message.
            return deviceSeries;
        }

        /**
         * 构造器.
         */
        public static final class Builder {
            /**
             * One builder wraps exactly one message. Setters write straight into it, and build
             * hands back that same object, so calls after build still change it.
             */
            private final LsnDeactiveMsg msg = new LsnDeactiveMsg();

            public Builder setStatus(Status value) {
                msg.status = value;
                return this;
            }

            public Builder setTenantId(String value) {
                msg.tenantId = value;
                return this;
            }

            public Builder setProduct(Product value) {
                msg.product = value;
                return this;
            }

            public Builder setReason(int value) {
                msg.reason = value;
                return this;
            }

            public Builder addDeviceSeries(String value) {
                // Series are appended in call order, and duplicates are kept.
                msg.deviceSeries.add(value);
                return this;
            }

            public LsnDeactiveMsg build() {
                return msg;
            }
        }
    }
}
