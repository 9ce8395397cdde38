/*
 * Builds and reads the disable-strategy change message: an init or remove status and a list of
 * tenant ids. Send through newBuilder, setStatus, addTenantId, build and the inherited
 * toByteArray; receive with parseFrom.
 */
package com.huawei.campus.acm.branchlicensemgr.dmq;

import com.google.protobuf.InvalidProtocolBufferException;

import java.util.ArrayList;
import java.util.List;

/**
 * Disable-strategy change message (topic_campus_licensemgr_disable_strategy_change).
 */
public final class TenantDisableStrategyDmq {
    /**
     * A holder for the nested message type only; it is never instantiated.
     */
    private TenantDisableStrategyDmq() {
    }

    /**
     * 断流策略变化消息.
     */
    public static final class TenantDisableStrategyMsg extends DmqMessage {
        private static final long serialVersionUID = 1L;

        /**
         * 状态.
         */
        public enum Status { init, remove }

        private Status status;
        /**
         * Final and created empty, so a message with no tenants still carries an empty list, never
         * null.
         */
        private final List<String> tenantId = new ArrayList<>();

        public static Builder newBuilder() {
            return new Builder();
        }

        public static TenantDisableStrategyMsg parseFrom(byte[] data) throws InvalidProtocolBufferException {
            // Bytes holding any other class raise InvalidProtocolBufferException.
            return parse(data, TenantDisableStrategyMsg.class);
        }

        public Status getStatus() {
            return status;
        }

        public List<String> getTenantIdList() {
            // Returns the live list; adding to it changes the message.
            return tenantId;
        }

        /**
         * 构造器.
         */
        public static final class Builder {
            private final TenantDisableStrategyMsg msg = new TenantDisableStrategyMsg();

            public Builder setStatus(Status value) {
                msg.status = value;
                return this;
            }

            public Builder addTenantId(String value) {
                // Tenant ids keep the order they were added in, duplicates included.
                msg.tenantId.add(value);
                return this;
            }

            public TenantDisableStrategyMsg build() {
                // Returns the builder's one message, so further builder calls still change it.
                return msg;
            }
        }
    }
}
