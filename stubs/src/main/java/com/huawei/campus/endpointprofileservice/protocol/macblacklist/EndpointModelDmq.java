// Stand-in for the endpoint-change queue message (generated protobuf in the platform), carried as JSON bytes.
package com.huawei.campus.endpointprofileservice.protocol.macblacklist;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.google.protobuf.InvalidProtocolBufferException;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

public final class EndpointModelDmq {
    private EndpointModelDmq() {
    }

    /** Endpoints of a tenant that changed, with their block state. */
    public static final class EndpointModelMsg {
        private String tenantId;

        private OperationType operType;

        private List<String> mac = new ArrayList<>();

        private boolean isBlack;

        /**
         * Parses JSON text, not protobuf wire format; empty input throws here, where generated
         * protobuf returns the default message.
         */
        public static EndpointModelMsg parseFrom(byte[] data) throws InvalidProtocolBufferException {
            try {
                EndpointModelMsg msg = new Gson().fromJson(new String(data, StandardCharsets.UTF_8), EndpointModelMsg.class);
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

        public OperationType getOperType() {
            return operType;
        }

        public String getMac(int index) {
            return mac.get(index);
        }

        public int getMacCount() {
            return mac.size();
        }

        /**
         * A mutable list here; generated protobuf returns an unmodifiable one.
         */
        public List<String> getMacList() {
            return mac;
        }

        public boolean getIsBlack() {
            return isBlack;
        }

        /** Kind of change. */
        public enum OperationType {
            add,
            update,
            delete,
            unidentify
        }
    }
}
