/*
 * Models an EAP message with a PEAP header and splits or reassembles its payload across fragments.
 * Byte 5 is the flag byte: 0x80 marks a 4-byte total length at offsets 6 to 9, 0x40 marks more
 * fragments to follow, and the low three bits carry the version. Payload starts at offset 10 with
 * the length field and at offset 6 without it. Outgoing payloads are wrapped by
 * buildForSendMessageNoPeapHead and then sliced by repeated getSendEapMessage calls while
 * isHasMoreData is true. Incoming first fragments go through buildFromRecvMessage, and later ones
 * are added with appendPeapMessage until isNeedMoreFragment turns false.
 */
package com.huawei.secospace.radius.server.authcommon;

import com.huawei.campuscontroller.request.RadiusRequestBaseStaticHandler;
import com.huawei.campuscontroller.session.EapMessage;
import com.huawei.secospace.radius.authutil.PeapHelper;
import com.huawei.secospace.radius.common.EapMsgLengthPro;

import java.util.Arrays;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class EapPeapMessage extends EapMessage {

    private static final Logger LOG = LoggerFactory.getLogger(EapPeapMessage.class);

    private static final int NUM_0XF8 = 0xf8;

    private static final int NUM_0X07 = 0x07;

    /**
     * True only for objects made by buildFromRecvMessage; the send builder sets it false.
     */
    private boolean recvStateEnable;

    private boolean needMoreFragment;   //eap-peap receive message more fragment, if only once, then not true

    //needFragment和sendPosition用于对超长发送报文的分片
    private boolean hasMoreData;    //eap-peap send message has more data, if only once, then not true
    private boolean needFragment;   //eap-peap send need message have lengthFlag

    /**
     * recvPosition is the offset where the next received fragment's payload is written.
     */
    private int recvPosition;
    /**
     * sendPosition is the offset in message of the next byte still to be sent.
     */
    private int sendPosition;

    /**
     * Declared total payload of a fragmented received message plus its 10-byte header. It bounds
     * how far appendPeapMessage may grow the buffer.
     */
    private int fullMessageLength;

    /**
     * Wraps a payload in a PEAP header and prepares the send state. Payloads at least getPeapLen()
     * bytes long get the 10-byte header with the length and more flags and the total length, and
     * getSendEapMessage later splits them. Shorter payloads get a 6-byte header and are sent
     * whole. The identifier is left zero here for getSendEapMessage to set. Null or empty input
     * returns null.
     */
    public static EapPeapMessage buildForSendMessageNoPeapHead(byte[] value, byte peapVersion) {
        if (value == null || value.length == 0) {
            LOG.debug("input value = null or value.length = 0.");
            return null;
        }

        EapPeapMessage msg = new EapPeapMessage();

        if (value.length >= EapMsgLengthPro.getPeapLen()) {
            //需要分片的场景
            msg.message = new byte[value.length + 10];
            System.arraycopy(value, 0, msg.message, 10, value.length);

            msg.needFragment = true;
            msg.hasMoreData = true;

            msg.setFullLength(value.length);

            msg.setLengthFlag();
            msg.setMoreFlag();

            msg.setEapLength((short) msg.message.length);
            msg.setEapType((byte) 25);
            msg.setEapCode((byte) 1);
        } else {
            //不需要分片的场景
            msg.message = new byte[value.length + 6];
            System.arraycopy(value, 0, msg.message, 6, value.length);

            msg.needFragment = false;
            msg.hasMoreData = false;

            msg.setEapLength((short) msg.message.length);
            msg.setEapType((byte) 25);
            msg.setEapCode((byte) 1);
        }

        // Version bits are written only when the helper enables versions 1 and 2 and a nonzero
        // version is given; otherwise they stay zero.
        if (PeapHelper.isUsedPeapv1v2() && peapVersion > 0) {
            msg.setPeapVersion(peapVersion);
        }

        // this message is for send message
        msg.recvStateEnable = false;

        return msg;
    }

    //check this message is valid peap message
    public static boolean peapMessageVerify(EapMessage msg) {
        // Six bytes is the smallest header: four EAP bytes, the type and the flags.
        if (msg.getEapLength() < 6) {
            return false;
        }

        // Types 25 and 13 are both accepted on input, though the send builders here always write
        // 25.
        if (msg.getEapType() != 25 && msg.getEapType() != 13) {
            return false;
        }

        return true;
    }

    public static EapPeapMessage buildFromRecvMessage(EapMessage message) {
        if (!peapMessageVerify(message)) {
            LOG.debug("peapMessageVerify fail. ");
            return null;
        }

        EapPeapMessage msg = new EapPeapMessage();
        msg.setMessage(message.getMessage());

        msg.recvStateEnable = true;

        // Checked before getFullLength, so reading offsets 6 to 9 stays inside the buffer.
        if (msg.hasLengthFlag() && msg.message.length < 10) {
            LOG.debug("peap message too short for length field.");
            return null;
        }

        // Reassembly state is set only when both flags are present; otherwise needMoreFragment
        // stays false and recvPosition stays zero.
        if (msg.hasLengthFlag() && msg.hasMoreFlag()) {
            int fullLength = msg.getFullLength();
            // The declared total may not be smaller than the payload already in this fragment, and
            // adding 10 must not overflow int. For example, a 1000-byte fragment needs a total of
            // at least 990.
            if (fullLength < msg.message.length - 10 || fullLength > Integer.MAX_VALUE - 10) {
                LOG.debug("peap full length is invalid: {}", fullLength);
                return null;
            }

            msg.needMoreFragment = true;
            msg.recvPosition = msg.message.length;
            // The first fragment's 10-byte header stays at the front of the buffer, so both
            // positions count it.
            msg.fullMessageLength = fullLength + 10;
        }

        return msg;
    }

    //build peap start message
    public static EapMessage buildPeapStart(byte identifier) {
        byte[] value = new byte[6];
        value[5] = 0x20;

        EapMessage message = buildForSendValueWithHead(value);
        message.setEapCode((byte) 1);
        message.setEapType((byte) 25);
        message.setEapIdentifier(identifier);

        // With versions 1 and 2 enabled, the low three bits of the flag byte are replaced by the
        // start version while the 0x20 bit is kept.
        if (PeapHelper.isUsedPeapv1v2()) {
            byte tempFlag = value[5];
            tempFlag &= NUM_0XF8;
            tempFlag |= PeapHelper.getStartVersion();
            value[5] = tempFlag;
        }

        return message;
    }

    //build peap null message
    public static EapMessage buildPeapNull(byte identifier) {
        // All six bytes are zero, which is exactly the shape that isPeapNull recognizes.
        byte[] value = new byte[6];

        EapMessage message = buildForSendValueWithHead(value);
        message.setEapCode((byte) 1);
        message.setEapType((byte) 25);
        message.setEapIdentifier(identifier);

        return message;
    }

    //get message for send, may be return this or return a new one but need not fragment
    public EapPeapMessage getSendEapMessage(byte identifier, byte peapVersion) {
        // For an unfragmented message, the same object is sent. clearFlag also wipes the version
        // bits, which is why the version is written again afterwards.
        if (!needFragment) {
            //当前报文不需要分片或者是对侧发送的最后一个分片
            setEapIdentifier(identifier);
            clearFlag();

            if (PeapHelper.isUsedPeapv1v2() && peapVersion > 0) {
                setPeapVersion(peapVersion);
            }

            return this;
        }

        // Worked example, assuming getPeapLen() returned 1000 and the payload were 2500 bytes
        // (buffer 2510). The first call sends bytes 0 to 999 and moves sendPosition to 1000. The
        // second call sees 1510 + 6 over 1000 and sends a middle piece carrying 994 bytes, moving
        // to 1994. The third call sees 516 + 6 within 1000 and sends a final 522-byte piece.
        EapPeapMessage peap = new EapPeapMessage();

        //因为例子需要分片，且只接收过一次，则截取后，发送  ------第一次进入这里sendPosition=0,
        if (this.sendPosition == 0) {
            //当第一次发送时，值设置，flag需要多增加一个 需要得到确认
            byte[] value = new byte[EapMsgLengthPro.getPeapLen()];
            // The first piece copies the buffer head as is, so it carries the total length at
            // offsets 6 to 9. setCommonAttrOfPiece clears the flag byte, so both flags are set
            // again after it.
            System.arraycopy(this.message, sendPosition, value, 0, value.length);
            peap.message = value;
            setCommonAttrOfPiece(peap, value.length, identifier);
            peap.setLengthFlag();
            peap.setMoreFlag();

            sendPosition += value.length;
        } else if (this.message.length - sendPosition + 6 <= EapMsgLengthPro.getPeapLen()) {
            //当发送最后一包的，设置peap头 + 剩余数据，flag无，没有后面的tls数据了
            byte[] value = new byte[this.message.length - sendPosition + 6];
            // sendPosition is not moved for the last piece; hasMoreData turning false is the only
            // end marker.
            System.arraycopy(this.message, sendPosition, value, 6, value.length - 6);
            peap.message = value;
            setCommonAttrOfPiece(peap, value.length, identifier);

            hasMoreData = false;
        } else {
            //当发送中间包的，设置peap头 + 中间数据，flag有flag
            byte[] value = new byte[EapMsgLengthPro.getPeapLen()];
            System.arraycopy(this.message, sendPosition, value, 6, value.length - 6);
            peap.message = value;
            setCommonAttrOfPiece(peap, value.length, identifier);

            peap.setMoreFlag();
            // Only the payload part advances the position, since each piece gets its own fresh
            // 6-byte header.
            sendPosition += value.length - 6;
        }

        if (PeapHelper.isUsedPeapv1v2() && peapVersion > 0) {
            peap.setPeapVersion(peapVersion);
        }

        return peap;
    }

    /**
     * Fills a piece's EAP header and clears its flags, so every flag the piece needs must be set
     * after this call.
     */
    private void setCommonAttrOfPiece(EapPeapMessage peap, int len, byte identifier) {
        peap.setEapLength(len);
        peap.setEapCode((byte) 1);
        peap.setEapType((byte) 25);

        peap.setEapIdentifier(identifier);
        peap.clearFlag();
    }

    public boolean isPeapNull() {
        // Checks the EAP length field, not the buffer size.
        if (getEapLength() != 6) {
            return false;
        }

        return this.message[5] == 0;
    }

    /**
     * Copies a later fragment's payload after the data already received. The input's header size
     * follows its length flag, and its payload size comes from its EAP length field. A fragment is
     * dropped with only a debug log if its length is negative, runs past its own buffer, or would
     * pass the larger of fullMessageLength and the buffer size. Example: after a 1000-byte first
     * fragment declaring 2500, the limit is 2510; a 1000-byte fragment without the length flag
     * adds 994 bytes and grows the buffer to 1994.
     */
    public void appendPeapMessage(EapPeapMessage input) {
        int index = 0;
        if (input.hasLengthFlag()) {
            index = 10;
        } else {
            index = 6;
        }

        int length = input.getEapLength() - index;
        int limit = Math.max(this.fullMessageLength, this.message.length);
        if (length < 0 || length > input.message.length - index || length > limit - this.recvPosition) {
            LOG.debug("peap fragment length is invalid: {}", length);
            return;
        }

        if (this.recvPosition + length > this.message.length) {
            this.message = Arrays.copyOf(this.message, this.recvPosition + length);
        }

        System.arraycopy(input.message, index, this.message, this.recvPosition, length);

        this.recvPosition += length;

        // The fragment without the more flag ends reassembly.
        if (!input.hasMoreFlag()) {
            this.needMoreFragment = false;
        }
    }

    //eap-peap flag
    public void clearFlag() {
        // Wipes all flags and the version bits together.
        this.message[5] = (byte) 0;
    }

    public boolean hasMoreFlag() {
        return (this.message[5] & 0x40) != 0;
    }

    public void setMoreFlag() {
        this.message[5] |= 0x40;
    }

    public boolean hasLengthFlag() {
        return (this.message[5] & 0x80) != 0;
    }

    public void setLengthFlag() {
        this.message[5] |= 0x80;
    }

    public int getFullLength() {
        return RadiusRequestBaseStaticHandler.getInt(this.message, 6);
    }

    public void setFullLength(int length) {
        RadiusRequestBaseStaticHandler.setInt(this.message, 6, length);
    }

    /**
     * Based on the buffer length, not the EAP length field, with the length flag choosing a 10- or
     * 6-byte header.
     */
    public int getPeapValueLength() {
        if (hasLengthFlag()) {
            return this.message.length - 10;
        } else {
            return this.message.length - 6;
        }
    }

    public byte[] getPeapValue() {
        byte[] result = new byte[getPeapValueLength()];

        if (hasLengthFlag()) {
            System.arraycopy(this.message, 10, result, 0, result.length);
        } else {
            System.arraycopy(this.message, 6, result, 0, result.length);
        }

        return result;
    }

    public byte getPeapVersion() {
        byte version = this.message[5];
        version &= NUM_0X07;

        return version;
    }

    /**
     * Keeps the upper five flag bits and replaces the low three. For example, version 2 on flags
     * 0xC0 gives 0xC2.
     */
    public void setPeapVersion(byte version) {
        byte tempFlag = this.message[5];
        tempFlag &= NUM_0XF8;
        byte versionParam = version;
        versionParam &= NUM_0X07;
        tempFlag |= versionParam;
        this.message[5] = tempFlag;
    }

    public boolean isRecvStateEnable() {
        return recvStateEnable;
    }

    public boolean isNeedMoreFragment() {
        return needMoreFragment;
    }

    public boolean isHasMoreData() {
        return hasMoreData;
    }

    public boolean isNeedFragment() {
        return needFragment;
    }
}
