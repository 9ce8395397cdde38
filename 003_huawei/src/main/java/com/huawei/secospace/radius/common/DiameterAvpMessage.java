/*
 * Builds and parses Diameter-style AVPs, each made of a 4-byte code, a flags byte followed by a
 * 24-bit length, an optional 4-byte vendor ID and a payload padded to a 4-byte boundary. Each
 * instance is a view: a byte array plus an offset where its AVP starts, and every getter and
 * setter reads or writes that array in place through the RadiusRequestBaseStaticHandler helpers.
 * buildOneAvpObject gives each AVP its own array at offset 0, while parseAvpsMessage makes all
 * AVPs from one message share a single cloned array at different offsets. The static helpers then
 * find an AVP by code or trim a User-Password value.
 */
package com.huawei.secospace.radius.common;

import com.huawei.campuscontroller.request.RadiusRequestBaseStaticHandler;

import java.util.ArrayList;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Diameter Avp Message Model 接口
 **/
public class DiameterAvpMessage {
    /**
     * AVP_CODE_INDEX
     */
    public static final int AVP_CODE_INDEX = 0;

    /**
     * AVP_LENGTH_INDEX
     */
    public static final int AVP_LENGTH_INDEX = 4;

    /**
     * AVP_OPTION_INDEX
     */
    public static final int AVP_OPTION_INDEX = 4;

    /**
     * Vendor ID index位置
     */
    public static final int AVP_VENDOR_ID_INDEX = 8;

    /**
     * AVP有Vendor数据开始Index
     */
    public static final int AVP_DATA_WITH_VENDOR_INDEX = 12;

    /**
     * AVP无Vendor 数据开始index
     */
    public static final int AVP_DATA_WITHOUT_VENDOR_INDEX = 8;

    /**
     * AVP Length 掩码
     */
    public static final int AVP_LENGTH_MASK = 0x00ffffff;

    /**
     * AVP选项Vendor 掩码
     */
    public static final byte AVP_OPTION_VENDOR_MASK = (byte) 0x80;
    private static final Logger LOG = LoggerFactory.getLogger(DiameterAvpMessage.class);
    private static final int NUM_4 = 4;

    // raw AVP bytes
    byte[] avpValue;
    /**
     * Start of this AVP inside avpValue; it is 0 for built AVPs and the running parse position for
     * parsed ones, and every field index is added to it.
     */
    private int offset;

    /**
     * @param vendorID VendorID
     * @param avpCode  AVCode
     * @param payload  Payload
     * @return DiameterAvpMessage
     */
    public static DiameterAvpMessage buildOneAvpObject(int vendorID, int avpCode, byte[] payload) {
        if (payload == null) {
            return null;
        }
        DiameterAvpMessage avpObject = new DiameterAvpMessage();
        // With a vendor ID the header is 12 bytes; a 5-byte payload gives size 17, so 17 % 4 = 1
        // and the array grows to 20, while the length field still says 17.
        if (vendorID != 0) { // 如果有VENDOR ID(4byte)
            int size = payload.length + AVP_DATA_WITH_VENDOR_INDEX;
            int tmp = size % NUM_4;
            if (tmp == 0) {
                avpObject.avpValue = new byte[size];
            } else {
                avpObject.avpValue = new byte[size + NUM_4 - tmp];
            }
            // setAvpLength below keeps the flags byte it finds, so the vendor flag written here
            // survives in the length word.
            avpObject.setVendorId(vendorID);
            avpObject.setAvpCode(avpCode);
            avpObject.setAvpLength(size);
            avpObject.offset = 0;
            System.arraycopy(payload, 0, avpObject.avpValue, avpObject.offset + AVP_DATA_WITH_VENDOR_INDEX,
                payload.length);
        } else {
            // Without a vendor ID the header is 8 bytes, so a 5-byte payload gives length 13 in a
            // 16-byte array, and the flags byte stays zero.
            int size = payload.length + AVP_DATA_WITHOUT_VENDOR_INDEX;
            int tmp = size % NUM_4;
            if (tmp == 0) {
                avpObject.avpValue = new byte[size];
            } else {
                avpObject.avpValue = new byte[size + NUM_4 - tmp];
            }
            avpObject.setAvpCode(avpCode);
            avpObject.setAvpLength(size);
            avpObject.offset = 0;
            System.arraycopy(payload, 0, avpObject.avpValue, avpObject.offset + AVP_DATA_WITHOUT_VENDOR_INDEX,
                payload.length);
        }
        return avpObject;
    }

    /**
     * @param message 需解析的对象
     * @return List
     */
    public static List<DiameterAvpMessage> parseAvpsMessage(byte[] message) {
        if (message == null) {
            LOG.error("analyzeAvpsMessage input param error. message = null");
            return null;
        }
        // The clone is shared by every AVP returned, so writes through one of them are seen by the
        // others but never reach the caller's array.
        byte[] messageParam = message.clone();
        int msgLength = messageParam.length;
        int avpLength;

        List<DiameterAvpMessage> list = new ArrayList<DiameterAvpMessage>();
        int localOffset = 0;
        // The loop runs only while at least 5 bytes remain; a shorter tail is read as padding and
        // ignored, and an empty array gives an empty list.
        while (localOffset < msgLength - NUM_4) {
            DiameterAvpMessage avp = new DiameterAvpMessage();
            avp.avpValue = messageParam;
            avp.offset = localOffset;
            if (msgLength - localOffset < AVP_DATA_WITHOUT_VENDOR_INDEX) {
                LOG.error("analyzeAvpsMessage input param error. incomplete avp header");
                return null;
            }
            avpLength = avp.getAvpLength();

            // A zero length would never move localOffset forward, so the whole parse is rejected
            // instead of looping.
            if (0 == avpLength) {
                LOG.error("analyzeAvpsMessage input param error. avpLength = 0");
                return null;
            }
            // The length must at least cover the header, whose size depends on the vendor flag,
            // and must not run past the end of the message; any bad AVP discards the whole list.
            int minAvpLength = (messageParam[localOffset + AVP_OPTION_INDEX] & AVP_OPTION_VENDOR_MASK) != 0
                ? AVP_DATA_WITH_VENDOR_INDEX
                : AVP_DATA_WITHOUT_VENDOR_INDEX;
            if (avpLength < minAvpLength || avpLength > msgLength - localOffset) {
                LOG.error("analyzeAvpsMessage input param error. invalid avpLength = {}", avpLength);
                return null;
            }
            // Moves to the next 4-byte boundary; an AVP of length 13 at offset 0 puts the next one
            // at 16.
            localOffset += avpLength;
            int tmp = localOffset % NUM_4;
            if (tmp != 0) {
                localOffset = localOffset + NUM_4 - tmp;
            }

            list.add(avp);
        }
        return list;
    }

    /**
     * @param value User-Password type value
     * @return the user password up to the first zero byte
     */
    public static byte[] getUserPasswordValue(byte[] value) {
        if (value == null || value.length == 0) {
            return new byte[0];
        }
        // The password ends at the first zero byte, so {0x61, 0x62, 0, 0} gives {0x61, 0x62}; with
        // no zero byte the whole array is copied.
        int index = value.length;
        for (int i = 0; i < value.length; i++) {
            if (value[i] == 0) {
                index = i;
                break;
            }
        }
        byte[] realpass = new byte[index];
        System.arraycopy(value, 0, realpass, 0, index);
        return realpass;
    }

    /**
     * @param list   AvpMessages
     * @param avpkey Avp key
     * @return DiameterAvpMessage
     */
    public static DiameterAvpMessage findSingleAvpByAVPCode(List<DiameterAvpMessage> list, int avpkey) {
        if (list == null || list.isEmpty()) {
            return null;
        }
        // Returns the first AVP in list order with that code, so a later duplicate is never
        // reached.
        for (DiameterAvpMessage avpobj : list) {
            if (avpobj.getAvpCode() == avpkey) {
                return avpobj;
            }
        }
        return null;
    }

    /**
     * @return byte[]
     */
    public byte[] getAvpValue() {
        // An array holding only this AVP is cloned whole, padding included. Otherwise exactly the
        // length-field bytes from offset are copied.
        if (offset == 0 && (null == avpValue || avpValue.length - getAvpLength() < NUM_4)) {
            return (null == avpValue ? null : avpValue.clone());
        } else {
            // For a parsed AVP of length 17 at offset 20, bytes 20 to 36 are copied and its 3
            // padding bytes are left out; a built AVP in a 20-byte array takes the clone branch
            // above and keeps them.
            byte[] result = new byte[getAvpLength()];
            System.arraycopy(avpValue, offset, result, 0, getAvpLength());
            return result;
        }
    }

    /**
     * @return AvpCode
     */
    public int getAvpCode() {
        return RadiusRequestBaseStaticHandler.getInt(avpValue, offset + AVP_CODE_INDEX);
    }

    /**
     * @param avpCode AVP code
     */
    public void setAvpCode(int avpCode) {
        RadiusRequestBaseStaticHandler.setInt(avpValue, offset + AVP_CODE_INDEX, avpCode);
    }

    /**
     * @return VendorID
     */
    public int getVendorId() {
        // The vendor ID field exists only when the 0x80 flag is set, so without it 0 is returned
        // rather than payload bytes.
        if ((avpValue[offset + AVP_OPTION_INDEX] & AVP_OPTION_VENDOR_MASK) != 0) {
            return RadiusRequestBaseStaticHandler.getInt(avpValue, offset + AVP_VENDOR_ID_INDEX);
        } else {
            return 0;
        }
    }

    /**
     * @param vendorID vendor id
     */
    public void setVendorId(int vendorID) {
        RadiusRequestBaseStaticHandler.setByte(avpValue, offset + AVP_OPTION_INDEX, AVP_OPTION_VENDOR_MASK);
        RadiusRequestBaseStaticHandler.setInt(avpValue, offset + AVP_VENDOR_ID_INDEX, vendorID);
    }

    /**
     * @return AvpLength
     */
    public int getAvpLength() {
        // The flags share this word with the length, so only the low 24 bits are kept.
        int lengthWithOption = RadiusRequestBaseStaticHandler.getInt(avpValue, offset + AVP_LENGTH_INDEX);
        return lengthWithOption & AVP_LENGTH_MASK; // 屏蔽最高一个字节
    }

    /**
     * @param avpLength AVP length
     */
    public void setAvpLength(int avpLength) {
        // Writing the full int overwrites the flags byte, so it is saved first and put back
        // afterwards.
        byte option = avpValue[offset + AVP_LENGTH_INDEX];
        RadiusRequestBaseStaticHandler.setInt(avpValue, offset + AVP_LENGTH_INDEX, avpLength);
        avpValue[offset + AVP_LENGTH_INDEX] = option; // 恢复OPTION
    }

    /**
     * @return payload
     */
    public byte[] getAvpPayload() {
        byte[] payload = null;
        if ((avpValue[offset + AVP_OPTION_INDEX] & AVP_OPTION_VENDOR_MASK) != 0) {
            // Payload size is the length field minus the header, so a vendor AVP of length 17
            // gives 5 bytes, and padding is never included.
            payload = new byte[getAvpLength() - AVP_DATA_WITH_VENDOR_INDEX];
            System.arraycopy(avpValue, offset + AVP_DATA_WITH_VENDOR_INDEX, payload, 0, payload.length);
        } else {
            payload = new byte[getAvpLength() - AVP_DATA_WITHOUT_VENDOR_INDEX];
            System.arraycopy(avpValue, offset + AVP_DATA_WITHOUT_VENDOR_INDEX, payload, 0, payload.length);
        }
        return payload;
    }

    /**
     * @param value payload bytes
     */
    public void setAvpPayload(byte[] value) {
        // Writes go straight into the shared array and the length field is not updated, so the
        // value must fit inside the AVP's current length.
        if ((avpValue[offset + AVP_OPTION_INDEX] & AVP_OPTION_VENDOR_MASK) != 0) {
            System.arraycopy(value, 0, avpValue, offset + AVP_DATA_WITH_VENDOR_INDEX, value.length);
        } else {
            System.arraycopy(value, 0, avpValue, offset + AVP_DATA_WITHOUT_VENDOR_INDEX, value.length);
        }
    }
}
