// Stand-in for the user blacklist queue message (generated protobuf in the platform), sent as JSON bytes.
package com.huawei.campus.accountservice.user.blacklist.model.dmq;

import com.google.gson.Gson;

import java.nio.charset.StandardCharsets;

public final class UserBlacklistDmq {
    private UserBlacklistDmq() {
    }

    /** A user or terminal to put on the blacklist after a failed authentication. */
    public static final class UserBlacklistMsg {
        private String userId;

        private String tenantId;

        private long time;

        private String ipMac;

        public static Builder newBuilder() {
            return new Builder();
        }

        public byte[] toByteArray() {
            return new Gson().toJson(this).getBytes(StandardCharsets.UTF_8);
        }

        /** Builder of the message. */
        public static final class Builder {
            private final UserBlacklistMsg msg = new UserBlacklistMsg();

            public Builder setUserId(String value) {
                msg.userId = value;
                return this;
            }

            public Builder setTenantId(String value) {
                msg.tenantId = value;
                return this;
            }

            public Builder setTime(long value) {
                msg.time = value;
                return this;
            }

            public Builder setIpMac(String value) {
                msg.ipMac = value;
                return this;
            }

            public UserBlacklistMsg build() {
                UserBlacklistMsg copy = new UserBlacklistMsg();
                copy.userId = msg.userId;
                copy.tenantId = msg.tenantId;
                copy.time = msg.time;
                copy.ipMac = msg.ipMac;
                return copy;
            }
        }
    }
}
