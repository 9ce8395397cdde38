// Stand-in for the endpoint-config queue message (generated protobuf in the platform), carried as JSON bytes.
package com.huawei.campus.endpointprofileservice.protocol.config;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.google.protobuf.InvalidProtocolBufferException;

import java.nio.charset.StandardCharsets;

public final class EndpointConfigMessage {
    private EndpointConfigMessage() {
    }

    /** Which endpoint setting changed. */
    public enum EndpointConfigType {
        AUTO_MAC,
        IDENTIFY
    }

    /** A tenant's endpoint setting change. */
    public static final class EndpointConfigMsg {
        private String tenantId;

        private EndpointConfigType source;

        private boolean identify;

        /**
         * Parses JSON text, not the protobuf wire format of generated classes; empty input throws
         * here, where protobuf gives the default message.
         */
        public static EndpointConfigMsg parseFrom(byte[] data) throws InvalidProtocolBufferException {
            try {
                EndpointConfigMsg msg =
                    new Gson().fromJson(new String(data, StandardCharsets.UTF_8), EndpointConfigMsg.class);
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

        public EndpointConfigType getSource() {
            return source;
        }

        public boolean getIdentify() {
            return identify;
        }
    }
}
