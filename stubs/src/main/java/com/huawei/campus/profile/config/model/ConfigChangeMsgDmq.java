// Stand-in for the config service's change message (a protobuf); the bytes on the queue are its JSON.
package com.huawei.campus.profile.config.model;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.google.protobuf.InvalidProtocolBufferException;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

public final class ConfigChangeMsgDmq {
    private ConfigChangeMsgDmq() {
    }

    /** A change of a configuration policy on some objects (devices). */
    public static class ConfigChangeMsg {
        private String policyIdentify;

        private List<String> objectIdList = new ArrayList<>();

        /**
         * For empty input Gson gives null, so an empty payload returns null here, whereas protobuf
         * parseFrom returns a message with default fields.
         */
        public static ConfigChangeMsg parseFrom(byte[] data) throws InvalidProtocolBufferException {
            try {
                return new Gson().fromJson(new String(data, StandardCharsets.UTF_8), ConfigChangeMsg.class);
            } catch (JsonParseException e) {
                throw new InvalidProtocolBufferException(e.getMessage());
            }
        }

        /**
         * Unset fields give null in this stub (strings, enum, nested message), unlike protobuf
         * getters, which return an empty string, the first enum value or a default instance.
         */
        public String getPolicyIdentify() {
            return policyIdentify;
        }

        /**
         * Returns the live list, so callers can change the message through it; protobuf returns an
         * unmodifiable list.
         */
        public List<String> getObjectIdListList() {
            return objectIdList;
        }

        private String objectType;

        private String tenantId;

        private LswInterfaceChangeInfo lswInterfaceChangeInfo;

        private String newConfig;

        private String oldConfig;

        /** The business whose configuration changed. */
        public enum PolicyType {
            ApSsid, FwSsid, ArSsid
        }

        private PolicyType policyType;

        private BusinessConfigInfo businessConfigInfo;

        public PolicyType getPolicyType() {
            return policyType;
        }

        public BusinessConfigInfo getBusinessConfigInfo() {
            return businessConfigInfo;
        }

        public String getNewConfig() {
            return newConfig;
        }

        public String getOldConfig() {
            return oldConfig;
        }

        public String getObjectType() {
            return objectType;
        }

        public String getTenantId() {
            return tenantId;
        }

        public String getObjectIdList(int index) {
            return objectIdList.get(index);
        }

        public LswInterfaceChangeInfo getLswInterfaceChangeInfo() {
            return lswInterfaceChangeInfo;
        }

        public byte[] toByteArray() {
            return new Gson().toJson(this).getBytes(StandardCharsets.UTF_8);
        }

        @Override
        public String toString() {
            return new Gson().toJson(this);
        }

        public static Builder newBuilder() {
            return new Builder();
        }

        /** Builds a change message. */
        public static final class Builder {
            private final ConfigChangeMsg msg = new ConfigChangeMsg();

            /**
             * Null is stored as given, where protobuf setters throw NullPointerException.
             */
            public Builder setObjectType(String value) {
                msg.objectType = value;
                return this;
            }

            public Builder setTenantId(String value) {
                msg.tenantId = value;
                return this;
            }

            public String getObjectType() {
                return msg.objectType;
            }

            public Builder clearObjectIdList() {
                msg.objectIdList.clear();
                return this;
            }

            public Builder addObjectIdList(String value) {
                msg.objectIdList.add(value);
                return this;
            }

            public Builder setPolicyIdentify(String value) {
                msg.policyIdentify = value;
                return this;
            }

            public Builder setLswInterfaceChangeInfo(LswInterfaceChangeInfo value) {
                msg.lswInterfaceChangeInfo = value;
                return this;
            }

            public Builder setPolicyType(PolicyType value) {
                msg.policyType = value;
                return this;
            }

            public Builder setBusinessConfigInfo(BusinessConfigInfo value) {
                msg.businessConfigInfo = value;
                return this;
            }

            public Builder setNewConfig(String value) {
                msg.newConfig = value;
                return this;
            }

            public Builder setOldConfig(String value) {
                msg.oldConfig = value;
                return this;
            }

            /**
             * Hands back the builder's own object, so setters called after build still change the
             * built message, unlike protobuf, whose build returns a separate immutable message.
             */
            public ConfigChangeMsg build() {
                return msg;
            }
        }
    }

    /** The changed configuration of one business. */
    public static class BusinessConfigInfo {
        private ApSsidConfigChangeMsg.ApSsidConfigChangeInfo apSsidConfigChangeInfo;

        public ApSsidConfigChangeMsg.ApSsidConfigChangeInfo getApSsidConfigChangeInfo() {
            return apSsidConfigChangeInfo;
        }

        private FwSsidConfigChangeMsg.FwSsidConfigChangeInfo fwSsidConfigChangeInfo;

        public FwSsidConfigChangeMsg.FwSsidConfigChangeInfo getFwSsidConfigChangeInfo() {
            return fwSsidConfigChangeInfo;
        }

        private ArSsidConfigChangeMsg.ArSsidConfigChangeInfo arSsidConfigChangeInfo;

        public ArSsidConfigChangeMsg.ArSsidConfigChangeInfo getArSsidConfigChangeInfo() {
            return arSsidConfigChangeInfo;
        }

        public static Builder newBuilder() {
            return new Builder();
        }

        /** Builds the business config. */
        public static final class Builder {
            private final BusinessConfigInfo info = new BusinessConfigInfo();

            public Builder setApSsidConfigChangeInfo(ApSsidConfigChangeMsg.ApSsidConfigChangeInfo value) {
                info.apSsidConfigChangeInfo = value;
                return this;
            }

            public Builder setFwSsidConfigChangeInfo(FwSsidConfigChangeMsg.FwSsidConfigChangeInfo value) {
                info.fwSsidConfigChangeInfo = value;
                return this;
            }

            public Builder setArSsidConfigChangeInfo(ArSsidConfigChangeMsg.ArSsidConfigChangeInfo value) {
                info.arSsidConfigChangeInfo = value;
                return this;
            }

            public BusinessConfigInfo build() {
                return info;
            }
        }
    }

    /** The operation on an interface, named as the YANG operations are. */
    public enum Operation {
        Merge, Replace, Remove, Delete
    }

    /** The switch interfaces a change touched. */
    public static class LswInterfaceChangeInfo {
        private List<LswInterface> lswInterfaceList = new ArrayList<>();

        public List<LswInterface> getLswInterfaceListList() {
            return lswInterfaceList;
        }

        public static Builder newBuilder() {
            return new Builder();
        }

        /** Builds the change info. */
        public static final class Builder {
            private final LswInterfaceChangeInfo info = new LswInterfaceChangeInfo();

            public Builder addLswInterfaceList(LswInterface value) {
                info.lswInterfaceList.add(value);
                return this;
            }

            public LswInterfaceChangeInfo build() {
                return info;
            }
        }
    }

    /** One switch interface of a change: its name, operation, members and upstream flag. */
    public static class LswInterface {
        private String name;

        private Operation operation;

        private List<String> memberList = new ArrayList<>();

        private boolean manualUpStream;

        public String getName() {
            return name;
        }

        public Operation getOperation() {
            return operation;
        }

        public List<String> getMemberListList() {
            return memberList;
        }

        public boolean getManualUpStream() {
            return manualUpStream;
        }

        public static Builder newBuilder() {
            return new Builder();
        }

        /** Builds an interface entry. */
        public static final class Builder {
            private final LswInterface item = new LswInterface();

            public Builder setName(String value) {
                item.name = value;
                return this;
            }

            public Builder setOperation(Operation value) {
                item.operation = value;
                return this;
            }

            public Builder addAllMemberList(Iterable<String> values) {
                values.forEach(item.memberList::add);
                return this;
            }

            public Builder setManualUpStream(boolean value) {
                item.manualUpStream = value;
                return this;
            }

            /**
             * As with the message builder, the built entry is the builder's own object and can
             * still change through it.
             */
            public LswInterface build() {
                return item;
            }
        }
    }
}
