// Stand-in for the access diagnosis log message (generated protobuf in the platform): the fields set on its builder, sent as JSON bytes.
package com.huawei.campus.account.service.radius.accessdiagnose.proto;

import com.google.gson.Gson;
import com.google.protobuf.ByteString;

import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;

public final class AccessDiagnoseLogMessage {
    private AccessDiagnoseLogMessage() {
    }

    /** One diagnosis trace of an access. */
    public static final class AccessDiagnoseLog {
        private final Map<String, Object> fields;

        private AccessDiagnoseLog(Map<String, Object> fields) {
            this.fields = fields;
        }

        public static Builder newBuilder() {
            return new Builder();
        }

        /**
         * Gives JSON text, not protobuf's binary wire format as a generated message's toByteArray
         * would.
         */
        public byte[] toByteArray() {
            return new Gson().toJson(fields).getBytes(StandardCharsets.UTF_8);
        }

        /** Kind of trace. */
        public enum TraceType {
            RADIUS
        }

        /** Builder of a trace; byte string values are kept as UTF-8 text, enums by name. */
        public static final class Builder {
            private final Map<String, Object> fields = new LinkedHashMap<>();

            /**
             * Null is stored as given, while generated protobuf setters reject it with
             * NullPointerException. An enum such as TraceType.RADIUS is kept as its name "RADIUS";
             * protobuf's binary format would write an enum field as its number.
             */
            private Builder set(String name, Object value) {
                Object kept = value instanceof ByteString ? ((ByteString) value).toStringUtf8() : value;
                fields.put(name, kept instanceof Enum ? ((Enum<?>) kept).name() : kept);
                return this;
            }

            public Builder setAdditionalProcess(Object value) {
                return set("additionalProcess", value);
            }

            public Builder setAuthenticationRuleName(Object value) {
                return set("authenticationRuleName", value);
            }

            public Builder setAuthorizationRuleName(Object value) {
                return set("authorizationRuleName", value);
            }

            public Builder setBusinessType(Object value) {
                return set("businessType", value);
            }

            public Builder setDetailProcess(Object value) {
                return set("detailProcess", value);
            }

            public Builder setDeviceIp(Object value) {
                return set("deviceIp", value);
            }

            public Builder setDeviceMac(Object value) {
                return set("deviceMac", value);
            }

            public Builder setErrorCode(Object value) {
                return set("errorCode", value);
            }

            public Builder setEventType(Object value) {
                return set("eventType", value);
            }

            public Builder setFixSuggestion(Object value) {
                return set("fixSuggestion", value);
            }

            public Builder setId(Object value) {
                return set("id", value);
            }

            public Builder setProtocolType(Object value) {
                return set("protocolType", value);
            }

            public Builder setResult(Object value) {
                return set("result", value);
            }

            public Builder setServerIp(Object value) {
                return set("serverIp", value);
            }

            public Builder setTenantId(Object value) {
                return set("tenantId", value);
            }

            public Builder setTerminalIp(Object value) {
                return set("terminalIp", value);
            }

            public Builder setTerminalIpv6(Object value) {
                return set("terminalIpv6", value);
            }

            public Builder setTerminalMac(Object value) {
                return set("terminalMac", value);
            }

            public Builder setTraceBeginTime(Object value) {
                return set("traceBeginTime", value);
            }

            public Builder setTraceEndTime(Object value) {
                return set("traceEndTime", value);
            }

            public Builder setTraceType(Object value) {
                return set("traceType", value);
            }

            public Builder setUserName(Object value) {
                return set("userName", value);
            }

            public Builder setUserType(Object value) {
                return set("userType", value);
            }

            public AccessDiagnoseLog build() {
                return new AccessDiagnoseLog(new LinkedHashMap<>(fields));
            }
        }
    }
}
