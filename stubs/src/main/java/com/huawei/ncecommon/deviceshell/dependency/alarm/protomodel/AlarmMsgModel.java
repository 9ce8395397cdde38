/*
 * Builds an alarm message and encodes it by hand in the protobuf wire format with
 * CodedOutputStream, each detail entry as a nested length-delimited message of fid and value.
 * Generated protobuf code leaves out a scalar field that is unset or at its default, but
 * toByteArray here writes every field, zeros and empty strings too, so its bytes can be longer.
 */
package com.huawei.ncecommon.deviceshell.dependency.alarm.protomodel;

import com.google.protobuf.CodedOutputStream;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the fault service's protobuf alarm message, written in the protobuf wire format
 */
public final class AlarmMsgModel {
    private AlarmMsgModel() {
    }

    /**
     * A key/value detail of an alarm: 1 fid, 2 value
     */
    public static final class KeyValue {
        private final String fid;

        private final String value;

        private KeyValue(String fid, String value) {
            this.fid = fid;
            this.value = value;
        }

        public static Builder newBuilder() {
            return new Builder();
        }

        public String getFid() {
            return fid;
        }

        public String getValue() {
            return value;
        }

        /**
         * Builder of a detail
         */
        public static final class Builder {
            private String fid = "";

            private String value = "";

            public Builder setFid(String fid) {
                this.fid = fid;
                return this;
            }

            public Builder setValue(String value) {
                this.value = value;
                return this;
            }

            public KeyValue build() {
                return new KeyValue(fid, value);
            }
        }
    }

    /**
     * An alarm: 1 alarmInnerId, 2 tenantId, 3 alarmLevel, 4 alarmCategory, 5 occurTime, 6 sourceType,
     * 7 mocName, 8 resourceID, 9 alarmCause, 10 resourceName, 11 groupId, 12 groupName, 13 locationInfo,
     * 14 additionalInfo
     */
    public static final class AlarmMsg {
        private final Builder fields;

        /**
         * The message keeps the builder itself, so setters called after build() change messages
         * already built, unlike generated protobuf messages, which cannot change once built.
         */
        private AlarmMsg(Builder fields) {
            this.fields = fields;
        }

        public static Builder newBuilder() {
            return new Builder();
        }

        public long getAlarmInnerId() {
            return fields.alarmInnerId;
        }

        public String getTenantId() {
            return fields.tenantId;
        }

        public int getAlarmCategoryValue() {
            return fields.alarmCategoryValue;
        }

        public String getResourceID() {
            return fields.resourceId;
        }

        public byte[] toByteArray() {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            CodedOutputStream out = CodedOutputStream.newInstance(bytes);
            try {
                out.writeInt64(1, fields.alarmInnerId);
                out.writeString(2, fields.tenantId);
                out.writeEnum(3, fields.alarmLevelValue);
                out.writeEnum(4, fields.alarmCategoryValue);
                out.writeInt64(5, fields.occurTime);
                out.writeEnum(6, fields.sourceTypeValue);
                out.writeString(7, fields.mocName);
                out.writeString(8, fields.resourceId);
                out.writeInt32(9, fields.alarmCause);
                out.writeString(10, fields.resourceName);
                out.writeString(11, fields.groupId);
                out.writeString(12, fields.groupName);
                writeDetails(out, 13, fields.locationInfo);
                writeDetails(out, 14, fields.additionalInfo);
                out.flush();
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
            return bytes.toByteArray();
        }

        private static void writeDetails(CodedOutputStream out, int field, List<KeyValue> details) throws IOException {
            for (KeyValue detail : details) {
                ByteArrayOutputStream bytes = new ByteArrayOutputStream();
                CodedOutputStream inner = CodedOutputStream.newInstance(bytes);
                inner.writeString(1, detail.getFid());
                inner.writeString(2, detail.getValue());
                inner.flush();
                out.writeByteArray(field, bytes.toByteArray());
            }
        }

        /**
         * Where an alarm comes from
         */
        public enum SourceType {
            AC(0), SOUTH(1);

            private final int number;

            SourceType(int number) {
                this.number = number;
            }

            public int getNumber() {
                return number;
            }
        }

        /**
         * Builder of an alarm
         */
        public static final class Builder {
            private final List<KeyValue> locationInfo = new ArrayList<>();

            private final List<KeyValue> additionalInfo = new ArrayList<>();

            private long alarmInnerId;

            private String tenantId = "";

            private int alarmLevelValue;

            private int alarmCategoryValue;

            private long occurTime;

            private int sourceTypeValue;

            private String mocName = "";

            private String resourceId = "";

            private int alarmCause;

            private String resourceName = "";

            private String groupId = "";

            private String groupName = "";

            public Builder setAlarmInnerId(long value) {
                this.alarmInnerId = value;
                return this;
            }

            public Builder setTenantId(String value) {
                // A null here, as in the other string setters, becomes an empty string, whereas
                // generated protobuf setters throw NullPointerException on null.
                this.tenantId = value == null ? "" : value;
                return this;
            }

            public Builder setAlarmLevelValue(int value) {
                this.alarmLevelValue = value;
                return this;
            }

            public Builder setAlarmCategoryValue(int value) {
                this.alarmCategoryValue = value;
                return this;
            }

            public Builder setOccurTime(long value) {
                this.occurTime = value;
                return this;
            }

            public Builder setSourceTypeValue(int value) {
                this.sourceTypeValue = value;
                return this;
            }

            public Builder setMocName(String value) {
                this.mocName = value == null ? "" : value;
                return this;
            }

            public Builder setResourceID(String value) {
                this.resourceId = value == null ? "" : value;
                return this;
            }

            public String getResourceID() {
                return resourceId;
            }

            public Builder setAlarmCause(int value) {
                this.alarmCause = value;
                return this;
            }

            public Builder setResourceName(String value) {
                this.resourceName = value == null ? "" : value;
                return this;
            }

            public Builder setGroupId(String value) {
                this.groupId = value == null ? "" : value;
                return this;
            }

            public Builder setGroupName(String value) {
                this.groupName = value == null ? "" : value;
                return this;
            }

            public Builder addLocationInfo(KeyValue.Builder detail) {
                locationInfo.add(detail.build());
                return this;
            }

            public Builder addAdditionalInfo(KeyValue.Builder detail) {
                additionalInfo.add(detail.build());
                return this;
            }

            public AlarmMsg build() {
                return new AlarmMsg(this);
            }
        }
    }
}
