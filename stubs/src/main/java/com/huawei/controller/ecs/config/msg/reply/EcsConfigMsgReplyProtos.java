// Stand-in for the host's protobuf message of a device's full-config reply (topic_campus_full_config_msg_reply).
package com.huawei.controller.ecs.config.msg.reply;

import com.google.protobuf.CodedInputStream;
import com.google.protobuf.InvalidProtocolBufferException;

import java.io.IOException;

public class EcsConfigMsgReplyProtos {

    /** Fields: 1 nodeId, 2 msgId, 3 type, 4 result (protobuf wire format). */
    public static class EcsConfigMsgResult {
        private String nodeId = "";
        private String msgId = "";
        private String type = "";
        private int result;

        public static EcsConfigMsgResult parseFrom(byte[] data) throws InvalidProtocolBufferException {
            EcsConfigMsgResult msg = new EcsConfigMsgResult();
            CodedInputStream in = CodedInputStream.newInstance(data);
            try {
                for (int tag = in.readTag(); tag != 0; tag = in.readTag()) {
                    // Only the field number is matched here; generated protobuf classes match the
                    // whole tag, wire type included, and treat a known field sent with another
                    // wire type as unknown.
                    switch (tag >>> 3) {
                        case 1: msg.nodeId = in.readString(); break;
                        case 2: msg.msgId = in.readString(); break;
                        case 3: msg.type = in.readString(); break;
                        case 4: msg.result = in.readInt32(); break;
                        default: in.skipField(tag);
                    }
                }
            } catch (InvalidProtocolBufferException e) {
                throw e;
            } catch (IOException e) {
                throw new InvalidProtocolBufferException(e);
            }
            return msg;
        }

        public String getNodeId() {
            return nodeId;
        }

        public String getMsgId() {
            return msgId;
        }

        public String getType() {
            return type;
        }

        public int getResult() {
            return result;
        }
    }
}
