// Stand-in for the data-sync service's generated message classes: the fields the licence manager sets.
package com.huawei.campus.acm.iae.sync.model.dmq;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public final class ScSyncProto {
    private ScSyncProto() {
    }

    public static final class Contents implements Serializable {
        private static final long serialVersionUID = 1L;

        public enum ACTION { ADD, MODIFY, DELETE }

        private ACTION action;
        private String objectId;
        private String data;
        private boolean deleteAfterSuccess;

        public static Builder newBuilder() {
            return new Builder();
        }

        public ACTION getAction() {
            return action;
        }

        public String getObjectId() {
            return objectId;
        }

        public String getData() {
            return data;
        }

        public boolean getDeleteAfterSuccess() {
            return deleteAfterSuccess;
        }

        public static final class Builder {
            private final Contents msg = new Contents();

            public Builder setAction(ACTION v) {
                msg.action = v;
                return this;
            }

            public Builder setObjectId(String v) {
                msg.objectId = v;
                return this;
            }

            public Builder setData(String v) {
                msg.data = v;
                return this;
            }

            public Builder setDeleteAfterSuccess(boolean v) {
                msg.deleteAfterSuccess = v;
                return this;
            }

            /**
             * Returns the builder's own message rather than a copy, so any setter called after
             * build also changes the built message; protobuf's build returns a separate immutable
             * message.
             */
            public Contents build() {
                return msg;
            }
        }
    }

    public static final class ScSendMessage implements Serializable {
        private static final long serialVersionUID = 1L;
        private String type;
        private String tenantId;
        private final List<Contents> contents = new ArrayList<>();

        public static Builder newBuilder() {
            return new Builder();
        }

        public String getType() {
            return type;
        }

        public String getTenantId() {
            return tenantId;
        }

        public List<Contents> getContentsList() {
            return contents;
        }

        /**
         * Writes Java object serialization, not the protobuf wire format that protobuf's
         * toByteArray gives, so a protobuf parser cannot read these bytes.
         */
        public byte[] toByteArray() {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            try (ObjectOutputStream oos = new ObjectOutputStream(out)) {
                oos.writeObject(this);
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
            return out.toByteArray();
        }

        public static final class Builder {
            private final ScSendMessage msg = new ScSendMessage();

            public Builder setType(String v) {
                msg.type = v;
                return this;
            }

            public Builder setTenantId(String v) {
                msg.tenantId = v;
                return this;
            }

            public Builder addContents(Contents v) {
                msg.contents.add(v);
                return this;
            }

            public ScSendMessage build() {
                return msg;
            }
        }
    }
}
