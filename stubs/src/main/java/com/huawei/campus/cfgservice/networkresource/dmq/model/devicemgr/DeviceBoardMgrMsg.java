// Stand-in for the device manager's board-change queue message (a protobuf); the bytes on the queue are its JSON.
// As in protobuf, a string not set answers "".
package com.huawei.campus.cfgservice.networkresource.dmq.model.devicemgr;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.google.protobuf.InvalidProtocolBufferException;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import lombok.Data;

public class DeviceBoardMgrMsg {

    /** One board-change message: its kind and the boards added, deleted or modified. */
    @Data
    public static class DeviceBoardMgrOper {
        /** The kind of board change. */
        public enum OperType {
            add, delete, modify
        }

        private OperType operType;

        private List<BoardAddOrDeleteEntity> boardAddOrDeleteEntityList = new ArrayList<>();

        public static DeviceBoardMgrOper parseFrom(byte[] data) throws InvalidProtocolBufferException {
            try {
                return new Gson().fromJson(new String(data, StandardCharsets.UTF_8), DeviceBoardMgrOper.class);
            } catch (JsonParseException e) {
                throw new InvalidProtocolBufferException(e.getMessage());
            }
        }

        public byte[] toByteArray() {
            return new Gson().toJson(this).getBytes(StandardCharsets.UTF_8);
        }
    }

    /** A board of a device: its slot, model, type and port config mode. */
    @Data
    public static class BoardAddOrDeleteEntity {
        private String deviceId = "";

        private String slotName = "";

        private String boardModel = "";

        private int boardType;

        private String acConfigMode = "";
    }
}
