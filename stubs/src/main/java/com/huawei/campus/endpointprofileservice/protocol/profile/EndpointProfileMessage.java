// Stand-in for the endpoint-profile queue messages (generated protobuf in the platform): the fields set, sent as JSON bytes.
package com.huawei.campus.endpointprofileservice.protocol.profile;

import com.google.gson.Gson;
import com.google.protobuf.ByteString;
import com.huawei.campus.endpointprofileservice.protocol.common.EndpointCommonMessage;

import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;

public final class EndpointProfileMessage {
    private EndpointProfileMessage() {
    }

    private static byte[] json(Map<String, Object> fields) {
        return new Gson().toJson(fields).getBytes(StandardCharsets.UTF_8);
    }

    /** DHCP options of an endpoint seen in a RADIUS request. */
    public static final class RadisMsg {
        private final Map<String, Object> fields;

        private RadisMsg(Map<String, Object> fields) {
            this.fields = fields;
        }

        public static Builder newBuilder() {
            return new Builder();
        }

        /**
         * Encodes the fields as UTF-8 JSON, not the protobuf wire format of generated classes.
         */
        public ByteString toByteString() {
            return ByteString.copyFrom(json(fields));
        }

        /** Builder of the DHCP options message. */
        public static final class Builder {
            private final Map<String, Object> fields = new LinkedHashMap<>();

            /**
             * A null value is stored here; generated protobuf setters throw NullPointerException.
             */
            public Builder setOption12(String value) {
                fields.put("option12", value);
                return this;
            }

            public Builder setOption55(String value) {
                fields.put("option55", value);
                return this;
            }

            public Builder setOption60(String value) {
                fields.put("option60", value);
                return this;
            }

            public Builder setBaseInfo(EndpointCommonMessage.BaseInfo value) {
                fields.put("baseInfo", value.getFields());
                return this;
            }

            public RadisMsg build() {
                return new RadisMsg(new LinkedHashMap<>(fields));
            }
        }
    }

    /** An endpoint's identification statute reported by the access device. */
    public static final class IConnectMsg {
        private final Map<String, Object> fields;

        private IConnectMsg(Map<String, Object> fields) {
            this.fields = fields;
        }

        public static Builder newBuilder() {
            return new Builder();
        }

        /**
         * JSON bytes, not protobuf wire format.
         */
        public byte[] toByteArray() {
            return json(fields);
        }

        /** Builder of the identification message. */
        public static final class Builder {
            private final Map<String, Object> fields = new LinkedHashMap<>();

            public Builder setBaseInfo(EndpointCommonMessage.BaseInfo.Builder value) {
                fields.put("baseInfo", value.build().getFields());
                return this;
            }

            public Builder setEleIdentifyStatute(String value) {
                fields.put("eleIdentifyStatute", value);
                return this;
            }

            public IConnectMsg build() {
                return new IConnectMsg(new LinkedHashMap<>(fields));
            }
        }
    }
}
