// Stand-in for the protobuf-generated token-server change message; reads and writes the protobuf wire format.
package com.huawei.campus.accountservice.radiustoken.model.dmq;

import com.google.protobuf.CodedInputStream;
import com.google.protobuf.CodedOutputStream;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

public final class RadiusTokenServer {
    private RadiusTokenServer() {
    }

    /** A token server was changed: its id and the operation. */
    public static final class RadiusTokenServerMsg {
        private final String id;

        private final OperType operType;

        public RadiusTokenServerMsg(String id, OperType operType) {
            this.id = id;
            this.operType = operType;
        }

        public String getId() {
            return id;
        }

        public OperType getOperType() {
            return operType;
        }

        public byte[] toByteArray() throws IOException {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            CodedOutputStream out = CodedOutputStream.newInstance(bytes);
            out.writeString(1, id);
            out.writeEnum(2, operType.ordinal());
            out.flush();
            return bytes.toByteArray();
        }

        public static RadiusTokenServerMsg parseFrom(byte[] data) throws IOException {
            CodedInputStream in = CodedInputStream.newInstance(data);
            String id = "";
            OperType type = OperType.add;
            int tag;
            while ((tag = in.readTag()) != 0) {
                if (tag >>> 3 == 1) {
                    id = in.readString();
                } else if (tag >>> 3 == 2) {
                    // An enum number past the last constant throws here; generated protobuf code
                    // keeps such a value instead of failing.
                    type = OperType.values()[in.readEnum()];
                } else {
                    in.skipField(tag);
                }
            }
            return new RadiusTokenServerMsg(id, type);
        }

        /** The change made to the token server. */
        public enum OperType {
            add, modify, delete
        }
    }
}
