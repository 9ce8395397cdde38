/*
 * Builds, writes and reads an unmodifiable LDAP change message with protobuf's coded streams:
 * toByteArray writes only the set fields by tag, and parseFrom reads tags until the end, skips
 * unknown fields and fills a Builder whose build copies the id list. OperType is written as its
 * ordinal, so reordering its constants changes the numbers on the wire.
 */
package com.huawei.campus.accountservice.ldap.model.dmq;

import com.google.protobuf.CodedInputStream;
import com.google.protobuf.CodedOutputStream;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Stand-in for the account service's protobuf message of LDAP config changes, in the protobuf wire
 * format: 1 tenantId (string), 2 operType (enum), 3 dataResourceId (repeated string)
 */
public final class LdapMgrDmq {
    private LdapMgrDmq() {
    }

    /**
     * One change message
     */
    public static final class LdapMgrDmqMsg {
        private final String tenantId;

        private final OperType operType;

        private final List<String> dataResourceId;

        private LdapMgrDmqMsg(String tenantId, OperType operType, List<String> dataResourceId) {
            this.tenantId = tenantId;
            this.operType = operType;
            this.dataResourceId = Collections.unmodifiableList(dataResourceId);
        }

        public static Builder newBuilder() {
            return new Builder();
        }

        public String getTenantId() {
            return tenantId;
        }

        public OperType getOperType() {
            return operType;
        }

        public List<String> getDataResourceIdList() {
            return dataResourceId;
        }

        public byte[] toByteArray() {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            CodedOutputStream out = CodedOutputStream.newInstance(bytes);
            try {
                if (tenantId != null) {
                    out.writeString(1, tenantId);
                }
                if (operType != null) {
                    out.writeEnum(2, operType.ordinal());
                }
                for (String id : dataResourceId) {
                    out.writeString(3, id);
                }
                out.flush();
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
            return bytes.toByteArray();
        }

        public static LdapMgrDmqMsg parseFrom(byte[] data) throws IOException {
            CodedInputStream in = CodedInputStream.newInstance(data);
            Builder builder = newBuilder();
            for (int tag = in.readTag(); tag != 0; tag = in.readTag()) {
                switch (tag >>> 3) {
                    case 1:
                        builder.setTenantId(in.readString());
                        break;
                    case 2:
                        builder.setOperType(OperType.values()[in.readEnum()]);
                        break;
                    case 3:
                        builder.ids.add(in.readString());
                        break;
                    default:
                        in.skipField(tag);
                }
            }
            return builder.build();
        }

        /**
         * Kinds of change
         */
        public enum OperType {
            add, delete, modify, externalGroupDelete
        }

        /**
         * Builder of a change message
         */
        public static final class Builder {
            private final List<String> ids = new ArrayList<>();

            private String tenantId;

            private OperType operType;

            public Builder setTenantId(String value) {
                this.tenantId = value;
                return this;
            }

            public Builder setOperType(OperType value) {
                this.operType = value;
                return this;
            }

            public Builder addAllDataResourceId(Iterable<String> values) {
                values.forEach(ids::add);
                return this;
            }

            public LdapMgrDmqMsg build() {
                return new LdapMgrDmqMsg(tenantId, operType, new ArrayList<>(ids));
            }
        }
    }
}
