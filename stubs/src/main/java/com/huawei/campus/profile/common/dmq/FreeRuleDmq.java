// Stand-in for the profile service's global free-rule queue message (a protobuf); the bytes on the queue are its JSON.
package com.huawei.campus.profile.common.dmq;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.google.protobuf.InvalidProtocolBufferException;

import lombok.Data;

import java.nio.charset.StandardCharsets;
import java.util.List;

public final class FreeRuleDmq {
    private FreeRuleDmq() {
    }

    /** One global free-rule change. */
    @Data
    public static class FreeRuleMsg {
        private OperationType operType;

        private String tenantId;

        private String freeRuleId;

        private String freeRuleName;

        private Boolean isEnable;

        private List<String> resIdList;

        private String aclId;

        private String aclName;

        private String ipv6AclId;

        private String ipv6AclName;

        /** What happened to the free rule. */
        public enum OperationType {
            add,
            delete,
            modify
        }

        public static FreeRuleMsg parseFrom(byte[] data) throws InvalidProtocolBufferException {
            try {
                return new Gson().fromJson(new String(data, StandardCharsets.UTF_8), FreeRuleMsg.class);
            } catch (JsonParseException e) {
                throw new InvalidProtocolBufferException(e.getMessage());
            }
        }
    }
}
