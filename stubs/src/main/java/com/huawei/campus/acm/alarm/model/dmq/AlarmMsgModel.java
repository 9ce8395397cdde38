// Stand-in for the alarm service's generated alarm message classes: the fields the licence manager sets.
package com.huawei.campus.acm.alarm.model.dmq;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public final class AlarmMsgModel {
    private AlarmMsgModel() {
    }

    public enum Category {
        FAULT(1), RECOVER(2);

        private final int number;

        Category(int number) {
            this.number = number;
        }

        public int getNumber() {
            return number;
        }
    }

    public static final class KeyValue implements Serializable {
        private static final long serialVersionUID = 1L;
        private String fid;
        private String value;

        public static Builder newBuilder() {
            return new Builder();
        }

        public String getFid() {
            return fid;
        }

        public String getValue() {
            return value;
        }

        public static final class Builder {
            private final KeyValue msg = new KeyValue();

            public Builder setFid(String v) {
                msg.fid = v;
                return this;
            }

            public Builder setValue(String v) {
                msg.value = v;
                return this;
            }

            public KeyValue build() {
                return msg;
            }
        }
    }

    public static final class AlarmMsg implements Serializable {
        private static final long serialVersionUID = 1L;
        private final List<KeyValue> locationInfo = new ArrayList<>();
        private long alarmInnerId;
        private int alarmCategory;
        private int alarmLevel;
        /**
         * String fields here read as null until set, and the setters accept null; protobuf reads
         * an unset string as "" and throws NullPointerException when null is set.
         */
        private String mocName;
        private long occurTime;
        private String tenantId;
        private String resourceID;
        private String resourceName;
        private int alarmCause;
        private int sourceType;

        public static Builder newBuilder() {
            return new Builder();
        }

        /**
         * This hands out the message's own mutable list, whereas protobuf's generated list getter
         * returns an unmodifiable one.
         */
        public List<KeyValue> getLocationInfoList() {
            return locationInfo;
        }

        public long getAlarmInnerId() {
            return alarmInnerId;
        }

        public int getAlarmCategory() {
            return alarmCategory;
        }

        public String getResourceName() {
            return resourceName;
        }

        public String getResourceID() {
            return resourceID;
        }

        public String getTenantId() {
            return tenantId;
        }

        public static final class Builder {
            private final AlarmMsg msg = new AlarmMsg();

            public Builder addLocationInfo(KeyValue v) {
                msg.locationInfo.add(v);
                return this;
            }

            public Builder setAlarmInnerId(long v) {
                msg.alarmInnerId = v;
                return this;
            }

            public Builder setAlarmCategory(int v) {
                msg.alarmCategory = v;
                return this;
            }

            public Builder setAlarmLevel(int v) {
                msg.alarmLevel = v;
                return this;
            }

            public Builder setMocName(String v) {
                msg.mocName = v;
                return this;
            }

            public Builder setOccurTime(long v) {
                msg.occurTime = v;
                return this;
            }

            public Builder setTenantId(String v) {
                msg.tenantId = v;
                return this;
            }

            public Builder setResourceID(String v) {
                msg.resourceID = v;
                return this;
            }

            public Builder setResourceName(String v) {
                msg.resourceName = v;
                return this;
            }

            public Builder setAlarmCause(int v) {
                msg.alarmCause = v;
                return this;
            }

            public Builder setSourceType(int v) {
                msg.sourceType = v;
                return this;
            }

            /**
             * Returns the builder's own object, so setters called afterwards still change it;
             * protobuf's generated build() gives a separate, immutable message.
             */
            public AlarmMsg build() {
                return msg;
            }
        }
    }
}
