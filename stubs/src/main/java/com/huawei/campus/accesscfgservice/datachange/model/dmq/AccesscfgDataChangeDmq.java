// Stand-in for the access-config change queue message (generated protobuf in the platform), carried as JSON bytes.
package com.huawei.campus.accesscfgservice.datachange.model.dmq;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.google.protobuf.InvalidProtocolBufferException;

import java.nio.charset.StandardCharsets;

public final class AccesscfgDataChangeDmq {
    private AccesscfgDataChangeDmq() {
    }

    /** A change of a tenant's access configuration of one type. */
    public static final class AccesscfgDataChangeMsg {
        private String tenantId;

        private int type;

        public static AccesscfgDataChangeMsg parseFrom(byte[] data) throws InvalidProtocolBufferException {
            try {
                AccesscfgDataChangeMsg msg =
                    new Gson().fromJson(new String(data, StandardCharsets.UTF_8), AccesscfgDataChangeMsg.class);
                if (msg == null) {
                    throw new InvalidProtocolBufferException("empty message");
                }
                return msg;
            } catch (JsonParseException e) {
                throw new InvalidProtocolBufferException(e.getMessage());
            }
        }

        public String getTenantId() {
            return tenantId;
        }

        public int getTypeValue() {
            return type;
        }
    }
}
