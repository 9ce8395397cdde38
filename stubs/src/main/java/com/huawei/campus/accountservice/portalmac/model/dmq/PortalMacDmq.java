// Stand-in for the portal-MAC queue message (generated protobuf in the platform), carried as JSON bytes.
package com.huawei.campus.accountservice.portalmac.model.dmq;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.google.protobuf.InvalidProtocolBufferException;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

public final class PortalMacDmq {
    private PortalMacDmq() {
    }

    /** Users and sources whose portal-MAC bindings are removed. */
    public static final class PortalMacMsg {
        private List<String> userIds = new ArrayList<>();

        private List<String> sourceIds = new ArrayList<>();

        /**
         * Empty input throws here, whereas generated protobuf parseFrom returns the empty default
         * message.
         */
        public static PortalMacMsg parseFrom(byte[] data) throws InvalidProtocolBufferException {
            try {
                PortalMacMsg msg = new Gson().fromJson(new String(data, StandardCharsets.UTF_8), PortalMacMsg.class);
                if (msg == null) {
                    throw new InvalidProtocolBufferException("empty message");
                }
                return msg;
            } catch (JsonParseException e) {
                throw new InvalidProtocolBufferException(e.getMessage());
            }
        }

        /**
         * Returns the stored list itself, modifiable, where protobuf hands out an unmodifiable
         * list.
         */
        public List<String> getUserIdsList() {
            return userIds;
        }

        public int getUserIdsCount() {
            return userIds.size();
        }

        public List<String> getSourceIdsList() {
            return sourceIds;
        }

        public int getSourceIdsCount() {
            return sourceIds.size();
        }
    }
}
