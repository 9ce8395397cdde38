// Stand-in for the app manager's queue message (a protobuf): a site's SA custom-app config state; the bytes are its JSON.
package com.huawei.campus.appmgr.sacustomapp.model;

import com.google.gson.Gson;

import java.nio.charset.StandardCharsets;

public final class SaCustomAppMsgModel {
    private SaCustomAppMsgModel() {
    }

    /** Whether a device of a site has custom-app config. */
    public static class SaCustomAppMsg {
        private String siteId;
        private String deviceId;
        private boolean hasConfig;
        private String tenantId;

        public String getSiteId() {
            return siteId;
        }

        public String getDeviceId() {
            return deviceId;
        }

        public boolean getHasConfig() {
            return hasConfig;
        }

        public String getTenantId() {
            return tenantId;
        }

        /**
         * The bytes here are UTF-8 JSON, while a generated protobuf message's toByteArray gives
         * the binary wire format.
         */
        public byte[] toByteArray() {
            return new Gson().toJson(this).getBytes(StandardCharsets.UTF_8);
        }

        public static Builder newBuilder() {
            return new Builder();
        }

        /** Builds the message. */
        public static final class Builder {
            private final SaCustomAppMsg msg = new SaCustomAppMsg();

            public Builder setSiteId(String value) {
                msg.siteId = value;
                return this;
            }

            public Builder setDeviceId(String value) {
                msg.deviceId = value;
                return this;
            }

            public Builder setHasConfig(boolean value) {
                msg.hasConfig = value;
                return this;
            }

            public Builder setTenantId(String value) {
                msg.tenantId = value;
                return this;
            }

            /**
             * Each call returns the same mutable instance, so setters called after build still
             * change it, while protobuf's build gives an immutable message.
             */
            public SaCustomAppMsg build() {
                return msg;
            }
        }
    }
}
