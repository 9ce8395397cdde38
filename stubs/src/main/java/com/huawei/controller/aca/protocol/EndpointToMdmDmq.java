// Stand-in for the endpoint-to-MDM queue message (generated protobuf in the platform): the fields the senders set, sent as JSON bytes.
package com.huawei.controller.aca.protocol;

import com.google.gson.Gson;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class EndpointToMdmDmq {
    private static final Gson GSON = new Gson();

    private EndpointToMdmDmq() {
    }

    /** An update of endpoints' MDM state. */
    public static final class UpdateEndPointInfoToMdm {
        private final Map<String, Object> fields;

        private UpdateEndPointInfoToMdm(Map<String, Object> fields) {
            this.fields = fields;
        }

        public static Builder newBuilder() {
            return new Builder();
        }

        /**
         * Gives the UTF-8 JSON of the set fields, unlike a generated protobuf message, whose
         * toByteArray gives the binary wire encoding that only a protobuf parser of the message
         * reads.
         */
        public byte[] toByteArray() {
            return GSON.toJson(fields).getBytes(StandardCharsets.UTF_8);
        }

        /** Kind of update. */
        public enum OperationType {
            add,
            delete
        }

        /** Builder of an update. */
        public static final class Builder {
            private final Map<String, Object> fields = new LinkedHashMap<>();

            public Builder setOperationType(OperationType type) {
                fields.put("operationType", type.name());
                return this;
            }

            public Builder setEndPointMessage(EndPointToMdmMessage message) {
                fields.put("endPointMessage", message.entities);
                return this;
            }

            public UpdateEndPointInfoToMdm build() {
                return new UpdateEndPointInfoToMdm(new LinkedHashMap<>(fields));
            }
        }
    }

    /** The endpoints of an update. */
    public static final class EndPointToMdmMessage {
        private final List<Map<String, Object>> entities;

        private EndPointToMdmMessage(List<Map<String, Object>> entities) {
            this.entities = entities;
        }

        public static Builder newBuilder() {
            return new Builder();
        }

        /** Builder of the endpoint list. */
        public static final class Builder {
            private final List<Map<String, Object>> entities = new ArrayList<>();

            public Builder addEndPointToMdmEntity(EndPointToMdmEntity.Builder entity) {
                entities.add(new LinkedHashMap<>(entity.fields));
                return this;
            }

            public EndPointToMdmMessage build() {
                return new EndPointToMdmMessage(new ArrayList<>(entities));
            }
        }
    }

    /** One endpoint's MDM state. */
    public static final class EndPointToMdmEntity {
        private EndPointToMdmEntity() {
        }

        public static Builder newBuilder() {
            return new Builder();
        }

        /** Builder of an endpoint's MDM state. */
        public static final class Builder {
            private final Map<String, Object> fields = new LinkedHashMap<>();

            /**
             * A null value is stored here, as in every string setter of this builder, unlike the
             * setter of a generated protobuf builder, which throws NullPointerException on null.
             */
            public Builder setId(String value) {
                fields.put("id", value);
                return this;
            }

            public Builder setTenantId(String value) {
                fields.put("tenantId", value);
                return this;
            }

            public Builder setMac(String value) {
                fields.put("mac", value);
                return this;
            }

            public Builder setMdmServerId(String value) {
                fields.put("mdmServerId", value);
                return this;
            }

            public Builder setMdmUpdateTime(long value) {
                fields.put("mdmUpdateTime", value);
                return this;
            }

            public Builder setIsregisteronmdm(int value) {
                fields.put("isregisteronmdm", value);
                return this;
            }

            public Builder setCheckstatonmdm(int value) {
                fields.put("checkstatonmdm", value);
                return this;
            }

            public Builder setMdmScheduleEnable(boolean value) {
                fields.put("mdmScheduleEnable", value);
                return this;
            }
        }
    }
}
