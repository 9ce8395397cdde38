package com.huawei.campus.acm.branchlicensemgr.dmq;

import com.google.protobuf.InvalidProtocolBufferException;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;

/**
 * Base of the licence manager's queue messages: each message travels as the bytes of its fields.
 */
public abstract class DmqMessage implements Serializable {
    private static final long serialVersionUID = 1L;

    /**
     * 消息转字节.
     *
     * @return bytes
     */
    public byte[] toByteArray() {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try (ObjectOutputStream oos = new ObjectOutputStream(out)) {
            oos.writeObject(this);
        } catch (IOException e) {
            throw new IllegalStateException("message not serializable", e);
        }
        return out.toByteArray();
    }

    /**
     * 字节转消息.
     *
     * @param data bytes
     * @param type message class
     * @param <T> message type
     * @return message
     * @throws InvalidProtocolBufferException bytes that hold no such message
     */
    protected static <T> T parse(byte[] data, Class<T> type) throws InvalidProtocolBufferException {
        try (ObjectInputStream in = new ObjectInputStream(new ByteArrayInputStream(data))) {
            return type.cast(in.readObject());
        } catch (IOException | ClassNotFoundException | ClassCastException e) {
            throw new InvalidProtocolBufferException("not a " + type.getSimpleName() + ": " + e.getMessage());
        }
    }
}
