// Stand-in for the profile service's global free-rule queue message (a protobuf); the bytes on the queue are its JSON.
package com.huawei.campus.profile.common.dmq;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.google.protobuf.InvalidProtocolBufferException;

import lombok.Data;

import java.nio.charset.StandardCharsets;

public final class FreeRuleDmq {
    private FreeRuleDmq() {
    }

    /** One global free-rule change. */
    @Data
    public static class FreeRuleMsg {
        private String operType;

        private String tenantId;

        public static FreeRuleMsg parseFrom(byte[] data) throws InvalidProtocolBufferException {
            try {
                return new Gson().fromJson(new String(data, StandardCharsets.UTF_8), FreeRuleMsg.class);
            } catch (JsonParseException e) {
                throw new InvalidProtocolBufferException(e.getMessage());
            }
        }
    }
}
