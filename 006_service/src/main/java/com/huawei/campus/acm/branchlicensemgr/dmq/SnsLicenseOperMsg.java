/*
 * Builds and reads the licence use message: an apply or release operation plus a list of entries,
 * each giving a series with its used and total counts as text. Send through newBuilder, the
 * setters, build and toByteArray; receive with parseFrom. Unlike the expiry message, these getters
 * return null for unset fields and offer no presence checks.
 */
package com.huawei.campus.acm.branchlicensemgr.dmq;

import com.google.protobuf.InvalidProtocolBufferException;

import java.util.ArrayList;
import java.util.List;

/**
 * Licence use message for the group platform (topic_campus_license_sns_update).
 */
public final class SnsLicenseOperMsg {
    /**
     * A holder for the nested message types only; it is never instantiated.
     */
    private SnsLicenseOperMsg() {
    }

    /**
     * 许可使用变化消息.
     */
    public static final class SnsLicenseOper extends DmqMessage {
        private static final long serialVersionUID = 1L;

        /**
         * 操作类型.
         */
        public enum OperType { apply, release }

        private OperType operType;
        /**
         * Final and created empty, so the list is never null even with no entries.
         */
        private final List<SnsLicenseOperEntity> snsLicenseOperEntity = new ArrayList<>();

        public static Builder newBuilder() {
            return new Builder();
        }

        public static SnsLicenseOper parseFrom(byte[] data) throws InvalidProtocolBufferException {
            // Bytes that do not deserialize to this class raise InvalidProtocolBufferException.
            return parse(data, SnsLicenseOper.class);
        }

        public OperType getOperType() {
            return operType;
        }

        public List<SnsLicenseOperEntity> getSnsLicenseOperEntityList() {
            // Returns the message's own list, so caller changes show up in the message.
            return snsLicenseOperEntity;
        }

        /**
         * 构造器.
         */
        public static final class Builder {
            /**
             * One builder, one message: build returns the object the setters wrote into.
             */
            private final SnsLicenseOper msg = new SnsLicenseOper();

            public Builder setOperType(OperType value) {
                msg.operType = value;
                return this;
            }

            public Builder addSnsLicenseOperEntity(SnsLicenseOperEntity value) {
                // Appends the given entity as is, so later changes to that object are seen through
                // the message.
                msg.snsLicenseOperEntity.add(value);
                return this;
            }

            public SnsLicenseOper build() {
                return msg;
            }
        }
    }

    /**
     * 型号的总量与使用量.
     */
    public static final class SnsLicenseOperEntity extends DmqMessage {
        /**
         * Reaches the wire only as an element of SnsLicenseOper's list.
         */
        private static final long serialVersionUID = 1L;

        private String series;
        /**
         * Counts are kept as text; none of the code here parses or checks them.
         */
        private String resNum;
        private String totalNum;

        public static Builder newBuilder() {
            return new Builder();
        }

        public String getSeries() {
            return series;
        }

        public String getResNum() {
            return resNum;
        }

        public String getTotalNum() {
            return totalNum;
        }

        /**
         * 构造器.
         */
        public static final class Builder {
            /**
             * build returns this single instance rather than a copy.
             */
            private final SnsLicenseOperEntity msg = new SnsLicenseOperEntity();

            public Builder setSeries(String value) {
                msg.series = value;
                return this;
            }

            public Builder setResNum(String value) {
                msg.resNum = value;
                return this;
            }

            public Builder setTotalNum(String value) {
                msg.totalNum = value;
                return this;
            }

            public SnsLicenseOperEntity build() {
                return msg;
            }
        }
    }
}
