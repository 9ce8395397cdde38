// Stand-in for the endpoint-profile queue envelope (generated protobuf in the platform): the fields set, sent as JSON bytes.
package com.huawei.campus.endpointprofileservice.protocol.common;

import com.google.gson.Gson;
import com.google.protobuf.ByteString;

import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;

public final class EndpointCommonMessage {
    private EndpointCommonMessage() {
    }

    /** Source of a profiling message. */
    public enum MsgType {
        RADIUS
    }

    /** The endpoint a message is about. */
    public static final class BaseInfo {
        private final Map<String, Object> fields;

        private BaseInfo(Map<String, Object> fields) {
            this.fields = fields;
        }

        public static Builder newBuilder() {
            return new Builder();
        }

        /** The fields, for the messages that carry this one. */
        public Map<String, Object> getFields() {
            return fields;
        }

        /** Builder of the endpoint part. */
        public static final class Builder {
            private final Map<String, Object> fields = new LinkedHashMap<>();

            public Builder setTenantId(String value) {
                fields.put("tenantId", value);
                return this;
            }

            public Builder setEndpointMac(String value) {
                fields.put("endpointMac", value);
                return this;
            }

            public BaseInfo build() {
                return new BaseInfo(new LinkedHashMap<>(fields));
            }
        }
    }

    /** A profiling message: its source and content. */
    public static final class EndpointMessage {
        private final Map<String, Object> fields;

        private EndpointMessage(Map<String, Object> fields) {
            this.fields = fields;
        }

        public static Builder newBuilder() {
            return new Builder();
        }

        public byte[] toByteArray() {
            return new Gson().toJson(fields).getBytes(StandardCharsets.UTF_8);
        }

        /** Builder of a profiling message. */
        public static final class Builder {
            private final Map<String, Object> fields = new LinkedHashMap<>();

            public Builder setMsgType(MsgType value) {
                fields.put("msgType", value.name());
                return this;
            }

            public Builder setContent(ByteString value) {
                fields.put("content", value.toStringUtf8());
                return this;
            }

            public EndpointMessage build() {
                return new EndpointMessage(new LinkedHashMap<>(fields));
            }
        }
    }
}
