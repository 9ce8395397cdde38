// Stand-in for a platform service or model of the host that the device-config handlers call.
package com.huawei.campus.cfgservice.alarm.model;

/**
 * Wraps the fault service's alarm protobuf: each builder setter passes its value to the inner
 * builder, and build() and toByteArray() pass the inner message through.
 */
public class AlarmMsgModel {

    public static class AlarmMsg {
        private final com.huawei.ncecommon.deviceshell.dependency.alarm.protomodel.AlarmMsgModel.AlarmMsg msg;

        private AlarmMsg(com.huawei.ncecommon.deviceshell.dependency.alarm.protomodel.AlarmMsgModel.AlarmMsg msg) {
            this.msg = msg;
        }

        public static Builder newBuilder() {
            return new Builder();
        }

        public byte[] toByteArray() {
            return msg.toByteArray();
        }

        /** The kind of an alarm message. */
        public enum AlarmCategory {
            ALARM, EVENT, UNRECOGNIZED
        }

        /** Where an alarm comes from. */
        public enum SourceType {
            AC, SOUTH, UNRECOGNIZED;

            /**
             * UNRECOGNIZED answers 2 here, unlike a protobuf enum, whose UNRECOGNIZED constant
             * throws IllegalArgumentException from getNumber().
             */
            public int getNumber() {
                return ordinal();
            }
        }

        /** Builder of an alarm: the fault service's message with the same fields. */
        public static class Builder {
            private final com.huawei.ncecommon.deviceshell.dependency.alarm.protomodel.AlarmMsgModel.AlarmMsg.Builder inner = com.huawei.ncecommon.deviceshell.dependency.alarm.protomodel.AlarmMsgModel.AlarmMsg.newBuilder();

            private int category;

            private int sourceType;

            private String nativeMoDn;

            public Builder setAlarmInnerId(long value) {
                inner.setAlarmInnerId(value);
                return this;
            }

            public Builder setTenantId(String value) {
                inner.setTenantId(value);
                return this;
            }

            public Builder setAlarmLevelValue(int value) {
                inner.setAlarmLevelValue(value);
                return this;
            }

            public Builder setAlarmCategoryValue(int value) {
                category = value;
                inner.setAlarmCategoryValue(value);
                return this;
            }

            public AlarmCategory getAlarmCategory() {
                return category >= 0 && category < 2 ? AlarmCategory.values()[category] : AlarmCategory.UNRECOGNIZED;
            }

            public Builder setOccurTime(long value) {
                inner.setOccurTime(value);
                return this;
            }

            public Builder setSourceTypeValue(int value) {
                sourceType = value;
                inner.setSourceTypeValue(value);
                return this;
            }

            public SourceType getSourceType() {
                return sourceType >= 0 && sourceType < 2 ? SourceType.values()[sourceType] : SourceType.UNRECOGNIZED;
            }

            public Builder setMocName(String value) {
                inner.setMocName(value);
                return this;
            }

            /**
             * The value stays on this builder and never reaches the built message or its bytes,
             * unlike a protobuf builder setter, which puts the field into the message.
             */
            public Builder setNativeMoDn(String value) {
                nativeMoDn = value;
                return this;
            }

            public String getNativeMoDn() {
                return nativeMoDn;
            }

            public Builder setResourceID(String value) {
                inner.setResourceID(value);
                return this;
            }

            public String getResourceID() {
                return inner.getResourceID();
            }

            public Builder setAlarmCause(int value) {
                inner.setAlarmCause(value);
                return this;
            }

            public Builder setResourceName(String value) {
                inner.setResourceName(value);
                return this;
            }

            public Builder setGroupId(String value) {
                inner.setGroupId(value);
                return this;
            }

            public Builder setGroupName(String value) {
                inner.setGroupName(value);
                return this;
            }

            public Builder addLocationInfo(KeyValue.Builder detail) {
                inner.addLocationInfo(detail.inner);
                return this;
            }

            public Builder addAdditionalInfo(KeyValue.Builder detail) {
                inner.addAdditionalInfo(detail.inner);
                return this;
            }

            public AlarmMsg build() {
                return new AlarmMsg(inner.build());
            }
        }
    }

    public static class KeyValue {
        public static Builder newBuilder() {
            return new Builder();
        }

        /** Builder of a key/value detail. */
        public static class Builder {
            private final com.huawei.ncecommon.deviceshell.dependency.alarm.protomodel.AlarmMsgModel.KeyValue.Builder inner = com.huawei.ncecommon.deviceshell.dependency.alarm.protomodel.AlarmMsgModel.KeyValue.newBuilder();

            public Builder setFid(String value) {
                inner.setFid(value);
                return this;
            }

            public Builder setValue(String value) {
                inner.setValue(value);
                return this;
            }
        }
    }
}
