/*
 * Immutable holders for one full-sync fragment and its per-object contents, filled through public
 * constructors that copy both lists into unmodifiable ones; unlike generated protobuf classes,
 * they have no builders or parsing, and unset strings stay null rather than empty.
 */
package com.huawei.campus.proto.iae.sync;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Stand-in for the auth engine's protobuf full-sync messages: a fragment of (object id, data)
 * contents of one data type of a tenant
 */
public final class ScSyncProto {
    private ScSyncProto() {
    }

    /**
     * One object of a fragment
     */
    public static final class Contents {
        private final String objectId;

        private final String data;

        private final ACTION action;

        public Contents(String objectId, String data, ACTION action) {
            this.objectId = objectId;
            this.data = data;
            this.action = action;
        }

        public String getObjectId() {
            return objectId;
        }

        public String getData() {
            return data;
        }

        public ACTION getAction() {
            return action;
        }

        /**
         * What happened to the object
         */
        public enum ACTION {
            create, update, delete
        }
    }

    /**
     * A fragment of the full data of one type
     */
    public static final class ScSendFullMessage {
        private final String type;

        private final String tenantId;

        private final boolean lastFragment;

        private final List<Contents> contents;

        private final List<String> allTypes;

        public ScSendFullMessage(String type, String tenantId, boolean lastFragment, List<Contents> contents,
            List<String> allTypes) {
            this.type = type;
            this.tenantId = tenantId;
            this.lastFragment = lastFragment;
            this.contents = Collections.unmodifiableList(new ArrayList<>(contents));
            this.allTypes = Collections.unmodifiableList(new ArrayList<>(allTypes));
        }

        public String getType() {
            return type;
        }

        public String getTenantId() {
            return tenantId;
        }

        public boolean getLastFragment() {
            return lastFragment;
        }

        public List<Contents> getContentsList() {
            return contents;
        }

        public int getContentsCount() {
            return contents.size();
        }

        public List<String> getAllTypesList() {
            return allTypes;
        }

        public int getAllTypesCount() {
            return allTypes.size();
        }
    }
}
