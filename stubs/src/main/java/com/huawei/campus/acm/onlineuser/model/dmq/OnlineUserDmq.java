// Stand-in for the online-user queue message (generated protobuf in the platform): the fields set on its builder, sent as JSON bytes.
package com.huawei.campus.acm.onlineuser.model.dmq;

import com.google.gson.Gson;

import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;

public final class OnlineUserDmq {
    private OnlineUserDmq() {
    }

    /** An online user to add or update. */
    public static final class OnlineUserAddOrUpdateEntity {
        private final Map<String, Object> fields;

        private OnlineUserAddOrUpdateEntity(Map<String, Object> fields) {
            this.fields = fields;
        }

        public static Builder newBuilder() {
            return new Builder();
        }

        public byte[] toByteArray() {
            return new Gson().toJson(fields).getBytes(StandardCharsets.UTF_8);
        }

        /** Builder of an online user. */
        public static final class Builder {
            private final Map<String, Object> fields = new LinkedHashMap<>();

            /**
             * Stores any value, null included, with no type check; a protobuf builder's string
             * setter throws NullPointerException on null.
             */
            private Builder set(String name, Object value) {
                fields.put(name, value);
                return this;
            }

            public String getDeviceType() {
                Object type = fields.get("deviceType");
                return type == null ? "" : type.toString();
            }

            public Builder setAccessDeviceIp(Object value) {
                return set("accessDeviceIp", value);
            }

            public Builder setAccessDevicePort(Object value) {
                return set("accessDevicePort", value);
            }

            public Builder setAccessDeviceVlan(Object value) {
                return set("accessDeviceVlan", value);
            }

            public Builder setAccessPolicy(Object value) {
                return set("accessPolicy", value);
            }

            public Builder setAccessPolicyId(Object value) {
                return set("accessPolicyId", value);
            }

            public Builder setAccessResultId(Object value) {
                return set("accessResultId", value);
            }

            public Builder setAccessResultName(Object value) {
                return set("accessResultName", value);
            }

            public Builder setAuthMode(Object value) {
                return set("authMode", value);
            }

            public Builder setAuthNodeIp(Object value) {
                return set("authNodeIp", value);
            }

            public Builder setAuthPolicy(Object value) {
                return set("authPolicy", value);
            }

            public Builder setDeviceFicationName(Object value) {
                return set("deviceFicationName", value);
            }

            public Builder setDeviceGroupId(Object value) {
                return set("deviceGroupId", value);
            }

            public Builder setDeviceId(Object value) {
                return set("deviceId", value);
            }

            public Builder setDeviceIp(Object value) {
                return set("deviceIp", value);
            }

            public Builder setDeviceModelName(Object value) {
                return set("deviceModelName", value);
            }

            public Builder setDevicePort(Object value) {
                return set("devicePort", value);
            }

            public Builder setDeviceType(Object value) {
                return set("deviceType", value);
            }

            public Builder setDeviceVendorName(Object value) {
                return set("deviceVendorName", value);
            }

            public Builder setDeviceVlan(Object value) {
                return set("deviceVlan", value);
            }

            public Builder setIdentifyEnable(Object value) {
                return set("identifyEnable", value);
            }

            public Builder setLoginTime(Object value) {
                return set("loginTime", value);
            }

            public Builder setLoginTimeLong(Object value) {
                return set("loginTimeLong", value);
            }

            public Builder setLogoutFailTimes(Object value) {
                return set("logoutFailTimes", value);
            }

            public Builder setNasPortId(Object value) {
                return set("nasPortId", value);
            }

            public Builder setOldSecurityGroupId(Object value) {
                return set("oldSecurityGroupId", value);
            }

            public Builder setOnlineUserId(Object value) {
                return set("onlineUserId", value);
            }

            public Builder setOnlineuserAuthServerIp(Object value) {
                return set("onlineuserAuthServerIp", value);
            }

            public Builder setOnlineuserTerminalIp(Object value) {
                return set("onlineuserTerminalIp", value);
            }

            public Builder setOsFicationName(Object value) {
                return set("osFicationName", value);
            }

            public Builder setOsModelName(Object value) {
                return set("osModelName", value);
            }

            public Builder setOsVendorName(Object value) {
                return set("osVendorName", value);
            }

            public Builder setRoleName(Object value) {
                return set("roleName", value);
            }

            public Builder setSecurityGroupId(Object value) {
                return set("securityGroupId", value);
            }

            public Builder setSessionId(Object value) {
                return set("sessionId", value);
            }

            public Builder setSsid(Object value) {
                return set("ssid", value);
            }

            public Builder setTenantId(Object value) {
                return set("tenantId", value);
            }

            public Builder setTerminalIpv6Ip(Object value) {
                return set("terminalIpv6Ip", value);
            }

            public Builder setTerminalMac(Object value) {
                return set("terminalMac", value);
            }

            public Builder setUserGroupId(Object value) {
                return set("userGroupId", value);
            }

            public Builder setUserGroupName(Object value) {
                return set("userGroupName", value);
            }

            public Builder setUserName(Object value) {
                return set("userName", value);
            }

            public Builder setUserType(Object value) {
                return set("userType", value);
            }

            public Builder setVipType(Object value) {
                return set("vipType", value);
            }

            public OnlineUserAddOrUpdateEntity build() {
                return new OnlineUserAddOrUpdateEntity(new LinkedHashMap<>(fields));
            }
        }
    }
}
