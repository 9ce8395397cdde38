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

        public static ConfigChangeMsg parseFrom(byte[] data) throws InvalidProtocolBufferException {
            try {
                return new Gson().fromJson(new String(data, StandardCharsets.UTF_8), ConfigChangeMsg.class);
            } catch (JsonParseException e) {
                throw new InvalidProtocolBufferException(e.getMessage());
            }
        }

        public String getPolicyIdentify() {
            return policyIdentify;
        }

        public List<String> getObjectIdListList() {
            return objectIdList;
        }
    }
}
