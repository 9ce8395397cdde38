// Stand-in for the tag manager's queue message (a protobuf); the bytes on the queue are its JSON.
package com.huawei.campus.acm.cfgservice.tag.model.dmq;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.google.protobuf.InvalidProtocolBufferException;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

public final class TagMgrDmq {
    private TagMgrDmq() {
    }

    /** One tag-change message. */
    @lombok.Data
    public static class TagMgrOper {
        /** The kind of change. */
        public enum OperType {
            add, delete
        }

        private OperType operType;

        private TagAddOrDeleteEntity tagAddOrDeleteEntity;

        public static TagMgrOper parseFrom(byte[] data) throws InvalidProtocolBufferException {
            try {
                return new Gson().fromJson(new String(data, StandardCharsets.UTF_8), TagMgrOper.class);
            } catch (JsonParseException e) {
                throw new InvalidProtocolBufferException(e.getMessage());
            }
        }

        public byte[] toByteArray() {
            return new Gson().toJson(this).getBytes(StandardCharsets.UTF_8);
        }
    }

    /** Tags added to or removed from devices of a site. */
    @lombok.Data
    public static class TagAddOrDeleteEntity {
        private String siteId;

        private boolean deviceReplace;

        private List<String> tagIds = new ArrayList<>();

        private List<String> deviceIds = new ArrayList<>();

        public List<String> getTagIdsList() {
            return tagIds;
        }

        public List<String> getDeviceIdsList() {
            return deviceIds;
        }

        public boolean getDeviceReplace() {
            return deviceReplace;
        }
    }
}
