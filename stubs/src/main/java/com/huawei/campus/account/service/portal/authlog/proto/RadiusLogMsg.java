// Stand-in for the RADIUS log message (generated protobuf in the platform): the fields set on its builder, sent as JSON bytes.
package com.huawei.campus.account.service.portal.authlog.proto;

import com.google.gson.Gson;
import com.google.protobuf.ByteString;

import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;

public final class RadiusLogMsg {
    private RadiusLogMsg() {
    }

    /** One authentication or accounting log record. */
    public static final class RadiusLogMessage {
        private final Map<String, Object> fields;

        private RadiusLogMessage(Map<String, Object> fields) {
            this.fields = fields;
        }

        public static Builder newBuilder() {
            return new Builder();
        }

        /**
         * Unlike a protobuf-generated message, whose toByteArray writes the binary wire format,
         * this stub writes the collected fields as a UTF-8 JSON object.
         */
        public byte[] toByteArray() {
            return new Gson().toJson(fields).getBytes(StandardCharsets.UTF_8);
        }

        /** Builder of a log record; byte string values are kept as UTF-8 text. */
        public static final class Builder {
            private final Map<String, Object> fields = new LinkedHashMap<>();

            /**
             * Any value is stored, including null. Generated protobuf setters take typed arguments
             * and throw NullPointerException on null. A ByteString becomes its UTF-8 text, so Gson
             * writes it as a string.
             */
            private Builder set(String name, Object value) {
                fields.put(name, value instanceof ByteString ? ((ByteString) value).toStringUtf8() : value);
                return this;
            }

            /**
             * Gives null for a field that was never set, unlike a generated protobuf getter, which
             * returns the field's default value such as an empty string or zero.
             */
            public Object getAuthDevicePort() {
                return fields.get("authDevicePort");
            }

            public Builder setAccInitTime(Object value) {
                return set("accInitTime", value);
            }

            public Builder setAccTermReasonCode(Object value) {
                return set("accTermReasonCode", value);
            }

            public Builder setAccTermTime(Object value) {
                return set("accTermTime", value);
            }

            public Builder setAccessDevicePort(Object value) {
                return set("accessDevicePort", value);
            }

            public Builder setAuthDevicePort(Object value) {
                return set("authDevicePort", value);
            }

            public Builder setAuthenAuthorResult(Object value) {
                return set("authenAuthorResult", value);
            }

            public Builder setAuthenProtocol(Object value) {
                return set("authenProtocol", value);
            }

            public Builder setAuthenResultCode(Object value) {
                return set("authenResultCode", value);
            }

            public Builder setAuthenRule(Object value) {
                return set("authenRule", value);
            }

            public Builder setAuthenServerIp(Object value) {
                return set("authenServerIp", value);
            }

            public Builder setAuthenTime(Object value) {
                return set("authenTime", value);
            }

            public Builder setAuthenTypeCode(Object value) {
                return set("authenTypeCode", value);
            }

            public Builder setAuthorRule(Object value) {
                return set("authorRule", value);
            }

            public Builder setBsId(Object value) {
                return set("bsId", value);
            }

            public Builder setDataSource(Object value) {
                return set("dataSource", value);
            }

            public Builder setDeviceFicationName(Object value) {
                return set("deviceFicationName", value);
            }

            public Builder setDeviceGroupId(Object value) {
                return set("deviceGroupId", value);
            }

            public Builder setDeviceIp(Object value) {
                return set("deviceIp", value);
            }

            public Builder setDeviceMac(Object value) {
                return set("deviceMac", value);
            }

            public Builder setDeviceModelName(Object value) {
                return set("deviceModelName", value);
            }

            public Builder setDeviceVendorName(Object value) {
                return set("deviceVendorName", value);
            }

            public Builder setFailReasonCode(Object value) {
                return set("failReasonCode", value);
            }

            public Builder setId(Object value) {
                return set("id", value);
            }

            public Builder setIsAccUpdateLog(Object value) {
                return set("isAccUpdateLog", value);
            }

            public Builder setLogType(Object value) {
                return set("logType", value);
            }

            public Builder setMobileTerminalInfo(Object value) {
                return set("mobileTerminalInfo", value);
            }

            public Builder setNasPortId(Object value) {
                return set("nasPortId", value);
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

            public Builder setProcessStepCode(Object value) {
                return set("processStepCode", value);
            }

            public Builder setRadiusAttr(Object value) {
                return set("radiusAttr", value);
            }

            public Builder setSsid(Object value) {
                return set("ssid", value);
            }

            public Builder setTenantId(Object value) {
                return set("tenantId", value);
            }

            public Builder setTerminalIpV4(Object value) {
                return set("terminalIpV4", value);
            }

            public Builder setTerminalIpV6(Object value) {
                return set("terminalIpV6", value);
            }

            public Builder setTerminalMac(Object value) {
                return set("terminalMac", value);
            }

            public Builder setUserGroup(Object value) {
                return set("userGroup", value);
            }

            public Builder setUserGroupId(Object value) {
                return set("userGroupId", value);
            }

            public Builder setUserName(Object value) {
                return set("userName", value);
            }

            public Builder setUserTypeCode(Object value) {
                return set("userTypeCode", value);
            }

            public Builder setImei(Object value) {
                return set("imei", value);
            }

            public Builder setImsi(Object value) {
                return set("imsi", value);
            }

            public Builder setNatEndPort(Object value) {
                return set("natEndPort", value);
            }

            public Builder setNatStartPort(Object value) {
                return set("natStartPort", value);
            }

            public Builder setNatTerminalIp(Object value) {
                return set("natTerminalIp", value);
            }

            public RadiusLogMessage build() {
                return new RadiusLogMessage(new LinkedHashMap<>(fields));
            }
        }
    }
}
