// Stand-in for the TACACS+ log message (generated protobuf in the platform): the fields set on its builder, sent as JSON bytes.
package com.huawei.campus.account.service.portal.authlog.proto;

import com.google.gson.Gson;

import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;

public final class TacacsLogMsg {
    private TacacsLogMsg() {
    }

    /** One TACACS+ log record. */
    public static final class TacacsLogMessage {
        private final Map<String, String> fields;

        private TacacsLogMessage(Map<String, String> fields) {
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

        /** Builder of a log record. */
        public static final class Builder {
            private final Map<String, String> fields = new LinkedHashMap<>();

            /**
             * Null is stored as given, whereas a generated protobuf string setter throws
             * NullPointerException on null.
             */
            private Builder set(String name, String value) {
                fields.put(name, value);
                return this;
            }

            public Builder setUserName(String value) {
                return set("userName", value);
            }

            public Builder setUserType(String value) {
                return set("userType", value);
            }

            public Builder setUserGroupId(String value) {
                return set("userGroupId", value);
            }

            public Builder setUserGroup(String value) {
                return set("userGroup", value);
            }

            public Builder setBsId(String value) {
                return set("bsId", value);
            }

            public Builder setAuthenRule(String value) {
                return set("authenRule", value);
            }

            public Builder setAuthorRule(String value) {
                return set("authorRule", value);
            }

            public Builder setTerminalIp(String value) {
                return set("terminalIp", value);
            }

            public TacacsLogMessage build() {
                return new TacacsLogMessage(new LinkedHashMap<>(fields));
            }
        }
    }
}
