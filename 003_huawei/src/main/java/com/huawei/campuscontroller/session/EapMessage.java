/*
 * Wraps an EAP packet as one byte array: Code at byte 0, Identifier at byte 1, a two-byte Length
 * at bytes 2–3 and, when present, Type at byte 4. Factory methods build it in four ways: joining
 * the data of RADIUS EAP-Message attributes, accepting a received buffer whose Length field
 * matches its size, putting a 4-byte header in front of a bare body, or as fixed Success, Failure
 * and Identity-request packets. Accessors then read and write the header fields in place.
 * currentResponseVerify and retransmitVerify compare the Identifier with what an AcmEapSession
 * last saw.
 */
package com.huawei.campuscontroller.session;

import com.huawei.campuscontroller.request.RadiusRequestBaseStaticHandler;
import com.huawei.secospace.radius.common.RadiusAttribute;

import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 封装EAP消息报文
 */
public class EapMessage {

    private static final Logger LOG = LoggerFactory.getLogger(EapMessage.class);
    /**
     * eap message body
     */
    protected byte[] message;

    public byte[] getMessage() {
        // Throws NullPointerException if message was never set, whereas getMessageBytes returns
        // null in that case.
        return message.clone();
    }


    public void setMessage(byte[] message) {
        this.message = message.clone();
    }


    /**
     * attribute EAP-Message's data to EAP protocol message, and constructors an EapMessage body
     * memory copy
     * @param list  List<RadiusAttribute>
     * @return EapMessage
     */
    public static EapMessage buildFromRadiusAttributeList(List<RadiusAttribute> list) {
        int length = 0;
        for (RadiusAttribute item : list) {
            // Each attribute's length counts its own 2-byte type/length header, which is left out.
            // For example, attributes of length 255 and 12 give 253 + 10 = 263 bytes.
            length += (item.getLength() - 2);
        }

        byte[] msg = new byte[length];
        EapMessage eap = new EapMessage();
        eap.message = msg;
        int index = 0;
        for (RadiusAttribute item : list) {
            // Starts copying 2 bytes past each attribute's offset, which skips its header, and
            // appends the fragments in list order.
            System.arraycopy(item.getAttributeByteReference(),
                item.getOffset() + 2,
                msg,
                index,
                item.getLength() - 2);

            index += (item.getLength() - 2);
        }

        return eap;
    }


    public static EapMessage buildFromRecvMessage(byte[] eap) {
        if (eap == null || eap.length < 4) {
            LOG.debug("eap==null || eap.length < EapConst.EAP_HEAD_SIZE_WITHOUT_TYPE.");
            return null;
        }

        EapMessage attr = new EapMessage();
        attr.message = eap.clone();
        // Rejects a buffer whose Length field, read from bytes 2–3, differs from its real size,
        // for example a truncated or padded packet.
        if (attr.getEapLength() != eap.length) {
            return null;
        }

        return attr;
    }


    /**
     * eap 消息没有头,或者称为 Type,只有 Value 部分
     * @param msg byte[] eap消息报文体
     * @return EapMessage
     */
    public static EapMessage buildFromRecvMessageWithoutHead(byte[] msg) {
        if (msg == null || msg.length == 0) {
            LOG.debug("input msg = null");
            return null;
        }

        // Leaves 4 zero bytes in front for Code, Identifier and Length. A 10-byte body gives a
        // 14-byte message with Length 14 and Code and Identifier still 0.
        byte[] value = new byte[msg.length + 4];
        System.arraycopy(msg, 0, value, 4, msg.length);
        return buildForSendValueWithHead(value);
    }


    /**
     * value 参数为完整的 eap 消息，已包含 Code、Identifier、Length（共4个字节）的位置，
     * 此处只按 value 的长度写入 Length
     * @param value byte[]
     * @return EapMessage
     */
    public static EapMessage buildForSendValueWithHead(byte[] value) {
        byte[] valueParam = value;
        if (null == valueParam) {
            valueParam = new byte[0];
        }

        EapMessage attr = new EapMessage();
        attr.message = valueParam.clone();
        attr.setEapLength(valueParam.length);
        return attr;
    }

    public static EapMessage buildEapSuccess(byte identifier) {
        byte[] value = new byte[4];
        EapMessage attr = new EapMessage();
        attr.message = value;
        // Code 3 is Success: a 4-byte packet with no Type.
        attr.setEapCode((byte) 3);
        attr.setEapLength(value.length);
        attr.setEapIdentifier(identifier);
        return attr;
    }

    public static EapMessage buildEapFailure(byte identifier) {
        byte[] value = new byte[4];
        EapMessage attr = new EapMessage();
        attr.message = value;

        // Code 4 is Failure, also 4 bytes with no Type.
        attr.setEapCode((byte) 4);
        attr.setEapLength(value.length);
        attr.setEapIdentifier(identifier);
        return attr;
    }

    public static EapMessage buildEapReqIdentity(byte identifier) {
        byte[] value = new byte[5];
        EapMessage msg = new EapMessage();
        msg.message = value;

        // Code 1 is Request and Type 1 is Identity, so the packet is 5 bytes.
        msg.setEapCode((byte) 1);
        msg.setEapType((byte) 1);
        msg.setEapLength(value.length);
        msg.setEapIdentifier(identifier);
        return msg;
    }

    public boolean isContainType() {
        // Byte 4 exists only from 5 bytes up; getEapType on a shorter message throws
        // ArrayIndexOutOfBoundsException.
        return this.message.length >= 5;
    }

    public boolean currentResponseVerify(AcmEapSession session) {
        if (session == null || session.getLastResponseEap() == null) {
            // With no session or no stored response, anything counts as the current response, so
            // the first one is accepted.
            return true;
        }

        return this.getEapIdentifier() == session.getLastResponseEap().getEapIdentifier();
    }

    public boolean retransmitVerify(AcmEapSession session) {
        if (session == null || session.getLastResponseEap() == null) {
            // With no stored response, nothing is ever treated as a retransmission.
            return false;
        }

        return this.getEapIdentifier() == session.getLastRecvIdentifier();
    }

    public int getEapLength() {
        return RadiusRequestBaseStaticHandler.getShort(message, 2);
    }

    public void setEapLength(int length) {
        RadiusRequestBaseStaticHandler.setShort(message, 2, length);
    }

    public byte getEapCode() {
        return message[0];
    }

    public void setEapCode(byte code) {
        message[0] = code;
    }

    public byte getEapIdentifier() {
        return message[1];
    }

    public void setEapIdentifier(byte ident) {
        message[1] = ident;
    }

    public byte getEapType() {
        return message[4];
    }

    public void setEapType(byte type) {
        message[4] = type;
    }

    public byte[] getMessageBytes() {
        return message == null ? null : message.clone();
    }

    public byte[] getEapMessageValue(int offset, int length) {
        byte[] result = null;
        // Returns null instead of throwing when the range falls outside the array. For a 10-byte
        // message, offset 4 with length 6 succeeds and length 7 gives null.
        if (offset >= 0 && length >= 0 && message.length > offset && length <= message.length - offset) {
            result = new byte[length];
            System.arraycopy(message, offset, result, 0, result.length);
        }

        return result;
    }

    public byte[] getEapMessageValueWithType() {
        // Takes Type onward up to the declared Length, so Length 14 yields 10 bytes from offset 4;
        // a Length below 4 makes the length negative and the result null.
        return getEapMessageValue(4, this.getEapLength() - 4);
    }

    public void setEapMD5ChallengeLength(byte length) {
        // Writes the byte right after Type.
        message[5] = length;
    }

    public boolean containBytes(int offset, byte[] value) {
        // Checks against the array size, not the declared Length, and gives false when value would
        // run past the end.
        if (message.length < offset + value.length) {
            return false;
        }

        for (int i = 0; i < value.length; i++) {
            if (this.message[offset + i] != value[i]) {
                return false;
            }
        }

        return true;
    }

    public void setSpecificValue(int index, byte[] value) {
        // No bounds check here; arraycopy throws if index + value.length exceeds the message.
        System.arraycopy(value, 0, this.message, index, value.length);
    }
}
