/*
 * Reads and builds EAP-TLV data as views onto byte arrays: each instance is a backing array plus
 * the offset of one TLV inside it, so parsing makes no copies. A TLV header is a 2-byte type,
 * whose top bit is the mandatory flag, and a 2-byte length that excludes the 4-byte header.
 * getRecvEapTlvs splits a received type-33 EAP packet into such views. buildEapTlvsMessage
 * concatenates TLVs back behind a 5-byte EAP header. The vendor form adds a 4-byte vendor id at 4,
 * a 2-byte sub-type at 8, a 2-byte sub-length at 10 and the value at 12.
 */
package com.huawei.secospace.radius.server.authcommon;

import com.huawei.campuscontroller.request.RadiusRequestBaseStaticHandler;
import com.huawei.campuscontroller.session.EapMessage;

import java.util.ArrayList;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * EapTlv的相关定义操作类.
 */
public class EapTlv
{
    /**
     * 定义Tlv头需要占用字节数.
     */
    public static final int TLV_HEAD_SIZE = 4;

    /**
     * 日志类.
     */
    private static final Logger LOG = LoggerFactory.getLogger(EapTlv.class);

    /**
     * 必须的bit所在字节位置.
     */
    private static final int MANDATORYBITINDEX = 0;

    /**
     * Tlvtype域所在的Index.
     */
    private static final int TYPEINDEX = 0;

    /**
     * lengh域所在的Index.
     */
    private static final int LENGTHINDEX = 2;

    /**
     * TSM专用属性的value域起始偏移.
     */
    private static final int TSMSPECIFICALVALUEINDEX = 12;

    /**
     * VERDORID所在头标志的Index.
     */
    private static final int VERDORIDINDEX = 4;

    /**
     * TSM专用属性的type域所在的Index.
     */
    private static final int TSMSPECIFICALTYPEINDEX = 8;

    /**
     * TSM专用属性的length域所在的Index.
     */
    private static final int TSMSPECIFICALLENGTHINDEX = 10;

    /**
     * 必须的bit标识.
     */
    private static final byte MANDATORY = (byte) 0x80;

    /**
     * 非必须的bit标识.
     */
    private static final byte UNMANDATORY = (byte) 0x7f;

    /**
     * 必须标识.
     */
    public static final int MANDATORY_ENABLE = 1;

    /**
     * 非必须标识.
     */
    public static final int MANDATORY_DISABLE = 0;

    /**
     * TLV类型--自定义.
     */
    public static final int EAP_TLV_TYPE_VENDOR = 7;

    /**
     * TSM专用属性的类型--终端安全等级.
     */
    public static final int TSM_SPECIFICAL_SECURITY_TYPE = 0x7f;

    /**
     * TSM专用属性的类型--错误码TLV.
     */
    public static final int TSM_SPECIFICAL_TLV_ERRORCODE = 0x7d;

    /**
     * 常量0x80.
     */
    private static final int NUM_0X80 = 128;

    /**
     * 常量0x03.
     */
    private static final int NUM_0X03 = 0x03;

    /**
     * 常量0x02.
     */
    private static final int NUM_0X02 = 0x02;

    /**
     * 常量2.
     */
    private static final int NUM_2 = 2;

    /**
     * 常量4.
     */
    private static final int NUM_4 = 4;

    /**
     * 常量0x3fff.
     */
    private static final int NUM_0X3FFF = 0x3fff;

    /**
     * 创建EapTvlResultSuccess Tlv的Value.
     */
    private static byte[] eapTlvResultSuccessValue = new byte[] { (byte) NUM_0X80, (byte) NUM_0X03, (byte) 0,
            (byte) NUM_0X02, (byte) 0, (byte) 1 };

    /**
     * 创建EapTvlResultFailure Tlv的Value.
     */
    private static byte[] eapTlvResultFailureValue = new byte[] { (byte) NUM_0X80, (byte) NUM_0X03, (byte) 0, (byte) NUM_0X02,
            (byte) 0, (byte) NUM_2 };

    /**
     * tlv消息的字节.
     */
    private byte[] value;

    /**
     * tlv域在value中的偏移.
     */
    private int offset;

    /**
     * 从接收到的EapTvls消息中解析出所有的EapTlv.
     *
     * @param msg 接收到的EapMsg
     * @return List<eapTvl> EapTlvs
     */
    public static List<EapTlv> getRecvEapTlvs(EapMessage msg)
    {
        List<EapTlv> list = new ArrayList<>();
        byte[] message = msg.getMessage();
        int length = Math.min(msg.getEapLength(), message.length);
        // Offset 5 skips code, id, the 2-byte length and the type; this format has no flags byte.
        int index = 5;
        boolean finished = false;

        while (!finished)
        {
            EapTlv item = new EapTlv();
            item.value = message;
            item.offset = index;
            // A truncated header or a TLV running past the packet ends parsing without error, and
            // earlier TLVs are kept. Every item shares the message array.
            if (index + TLV_HEAD_SIZE > length)
            {
                break;
            }
            int tlvLength = item.getTlvLenghtWithHead();
            if (index + tlvLength > length)
            {
                break;
            }
            list.add(item);

            // Example: a packet of length 17 whose first TLV has length field 2 spans bytes 5..10;
            // a second TLV with length 2 ends at 17, which finishes the loop. A length field of 0
            // still advances by 4, so the loop always ends.
            index += tlvLength;
            if (index >= length)
            {
                finished = true;
            }
        }

        return list;
    }

    /**
     * 根据TLV集合生成一个EAPMsg消息.
     *
     * @param list 待发送tvls
     * @param code 消息的Code值.
     * @param identifier EAP消息的标识.
     * @return EapMessage EAP消息 <br>
     */
    public static EapMessage buildEapTlvsMessage(List<EapTlv> list, byte code, byte identifier)
    {
        // Null or an empty list yields null, not an empty packet.
        if ((list == null) || (list.isEmpty()))
        {
            LOG.error("buildEapTlvsMessage : input param = null or size=0");
            return null;
        }

        int length = 0;
        for (EapTlv item : list)
        {
            length += item.getTlvLenghtWithHead();
        }

        // Five header bytes followed by each TLV with its own header, in list order; code, length,
        // identifier and type 33 are filled in below.
        byte[] value = new byte[5 + length];

        length = 5;
        for (EapTlv item : list)
        {
            // getValue copies the whole backing array, and the offset picks this TLV out of it.
            System.arraycopy(item.getValue(), item.getOffset(), value, length, item.getTlvLenghtWithHead());
            length += item.getTlvLenghtWithHead();
        }
        EapMessage msg = EapMessage.buildForSendValueWithHead(value);
        msg.setEapCode(code);
        msg.setEapLength(value.length);
        msg.setEapIdentifier(identifier);
        msg.setEapType((byte) 33);

        return msg;
    }

    /**
     * 构造一个EapTlvResultSuccess的Tlv.
     *
     */
    public static EapTlv buildSuccessResultTlv()
    {
        EapTlv item = new EapTlv();
        // Points at a shared static array holding mandatory type 3, length 2, status 1 (the
        // failure one holds status 2). Setters called on the result would alter every later
        // result.
        item.value = eapTlvResultSuccessValue;
        item.offset = 0;
        return item;
    }

    /**
     * 构造一个EapTlvResultFailure的Tlv.
     *
     */
    public static EapTlv buildFailureResultTlv()
    {
        EapTlv item = new EapTlv();
        item.value = eapTlvResultFailureValue;
        item.offset = 0;
        return item;
    }

    /**
     * 构造一个华为专用属性的Tlv.
     * 
     * @param type tlv的类型.
     * @param value 华为专用属性的value域值.
     */
    public static EapTlv buildHuaweiSpecificTlv(int type, byte[] value)
    {
        // Example: a 3-byte value gives a 15-byte TLV with outer length field 11 and sub-length 3.
        // A null value is not accepted here.
        byte[] tlv = new byte[TSMSPECIFICALVALUEINDEX + value.length];

        // 下面生成华为专用属性的TLV 格式如下:
        // VENDORID+HUAWEISPECIFICALTYPE+HUAWEISPECIFICALLENGTH+HUAWEISPECIFICALVALUE
        EapTlv item = new EapTlv();
        item.value = tlv;
        item.offset = 0;
        // Vendor id 2011 goes at offset 4. The sub-type is always the security-level type,
        // whatever type is passed; that argument becomes the outer TLV type.
        RadiusRequestBaseStaticHandler.setInt(tlv, VERDORIDINDEX, 2011);
        RadiusRequestBaseStaticHandler.setShort(tlv, TSMSPECIFICALTYPEINDEX, TSM_SPECIFICAL_SECURITY_TYPE);
        RadiusRequestBaseStaticHandler.setShort(tlv, TSMSPECIFICALLENGTHINDEX, value.length);
        System.arraycopy(value, 0, tlv, TSMSPECIFICALVALUEINDEX, value.length);
        // The outer type is written after the vendor body, the mandatory bit is cleared, and the
        // length excludes the 4-byte header.
        item.setTlvType(type);
        item.setMandatoryBit(MANDATORY_DISABLE);
        item.setTlvLengthWithoutHead(tlv.length - TLV_HEAD_SIZE);

        return item;
    }

    /**
     * 下发专有错误码属性需要,生成TLV属性.
     *
     * @param type tlv的类型.
     * @param errorcode 要发送给证书控件的错误码.
     */
    public static EapTlv buildHuaweiSpecificTlvForErrorCode(int type, int errorcode)
    {
        // The value is always 2 bytes: errorcode plus 4000, so an errorcode of 12 is sent as 4012.
        byte[] tlv = new byte[TSMSPECIFICALVALUEINDEX + 2];
        // 下面生成华为专用属性的TLV 格式如下:
        // VENDORID+HUAWEISPECIFICALTYPE+HUAWEISPECIFICALLENGTH+HUAWEISPECIFICALVALUE
        EapTlv item = new EapTlv();
        item.value = tlv;
        item.offset = 0;
        RadiusRequestBaseStaticHandler.setInt(tlv, VERDORIDINDEX, 2011);
        RadiusRequestBaseStaticHandler.setShort(tlv, TSMSPECIFICALTYPEINDEX, TSM_SPECIFICAL_TLV_ERRORCODE);
        RadiusRequestBaseStaticHandler.setShort(tlv, TSMSPECIFICALLENGTHINDEX, NUM_2);
        RadiusRequestBaseStaticHandler.setShort(tlv, TSMSPECIFICALVALUEINDEX, errorcode + 4000);
        item.setTlvType(type);
        item.setMandatoryBit(MANDATORY_DISABLE);
        item.setTlvLengthWithoutHead(tlv.length - TLV_HEAD_SIZE);

        return item;
    }

    /**
     * 根据自定义type类型查询符合该type类型的华为专有属性集合.
     * 
     * @param input tlvs
     * @param type 自定义type类型
     */
    public static List<EapTlv> getTlvsByHuaweiSpecificalType(List<EapTlv> input, final int type)
    {
        List<EapTlv> list = new ArrayList<>();
        // A null input list gives an empty result rather than null.
        if (input == null)
        {
            return list;
        }

        for (EapTlv item : input)
        {
            // A match needs outer type 7, vendor id 2011 and the requested sub-type; the getters
            // return 0 for TLVs too short to hold those fields.
            if ((item.getTlvType() == EapTlv.EAP_TLV_TYPE_VENDOR)
                && (item.getVendorID() == 2011)
                && (item.getHuaweiSpecificalType() == type))
            {
                list.add(item);
            }
        }

        return list;

    }

    /**
     * 获取必须的标志.
     *
     * @return int 必选标志
     */
    public int getMandatoryBit()
    {
        // The mandatory flag is the top bit of the first type byte.
        if ((byte) (value[MANDATORYBITINDEX + offset] & MANDATORY) != 0)
        {
            return MANDATORY_ENABLE;
        }
        return MANDATORY_DISABLE;
    }

    /**
     * 设置是否是必须属性.
     *
     * @param mbit 必须标志
     */
    public void setMandatoryBit(int mbit)
    {
        if (mbit == MANDATORY_ENABLE)
        {
            value[MANDATORYBITINDEX + offset] |= MANDATORY;
        }
        else
        {
            // Masking with 0x7f clears only the mandatory bit and keeps the rest of the type byte.
            value[MANDATORYBITINDEX + offset] &= UNMANDATORY;
        }
    }

    /**
     * 获取Tlv的type类型.
     *
     * @return int type域的值
     */
    public int getTlvType()
    {
        int length = RadiusRequestBaseStaticHandler.getShort(value, TYPEINDEX + offset);
        // 0x3fff drops the mandatory bit and the bit below it, so the bytes 0x80 0x03 read as type
        // 3.
        length = length & NUM_0X3FFF;
        return length;
    }

    /**
     * 设置Tlv的type类型值保证是否是必须属性不变.
     *
     * @param type tlv的type值
     */
    public void setTlvType(final int type)
    {
        // setShort overwrites the first byte, mandatory bit included, so the bit is saved and
        // restored. With the bit set, setTlvType(7) leaves the bytes 0x80 0x07.
        int mandatory = this.getMandatoryBit();
        RadiusRequestBaseStaticHandler.setShort(value, TYPEINDEX + offset, type);
        this.setMandatoryBit(mandatory);
    }

    /**
     * 获取不包含头部的TLV的Length.
     *
     * @return int Value的长度
     */
    public int getTlvLengthWithoutHead()
    {
        // This value excludes the 4-byte header; add TLV_HEAD_SIZE to find the next TLV.
        return RadiusRequestBaseStaticHandler.getShort(value, LENGTHINDEX + offset);
    }

    /**
     * 设置不包含头部的Tlv的Length值.
     * 
     * @param length length的值
     */
    public void setTlvLengthWithoutHead(int length)
    {
        RadiusRequestBaseStaticHandler.setShort(value, LENGTHINDEX + offset, length);
    }

    /**
     * 获取包含头部的TLV的length.
     * 
     * @return 包含头部的TLV的length
     */
    public int getTlvLenghtWithHead()
    {
        return getTlvLengthWithoutHead() + TLV_HEAD_SIZE;
    }

    private int getVendorID()
    {
        // A TLV shorter than 4 value bytes has no vendor id, so 0 is returned instead of reading
        // past it.
        if (getTlvLengthWithoutHead() < VERDORIDINDEX)
        {
            return 0;
        }
        return RadiusRequestBaseStaticHandler.getInt(value, offset + VERDORIDINDEX);
    }

    private int getHuaweiSpecificalType()
    {
        // This guard compares the length including the header with 12, the offset where the vendor
        // value starts.
        if (getTlvLenghtWithHead() < TSMSPECIFICALVALUEINDEX)
        {
            return 0;
        }
        return RadiusRequestBaseStaticHandler.getShort(value, offset + TSMSPECIFICALTYPEINDEX);
    }

    /**
     * 获取value的拷贝值.
     *
     * @return byte[] value的拷贝
     */
    public byte[] getValue()
    {
        // For parsed TLVs the backing array is the whole EAP packet, so the copy must be used
        // together with getOffset.
        return value == null ? null : value.clone();
    }

    /**
     * 设置接收到的value的拷贝值.
     *
     * @param value 接收到的value值
     */
    public void setValue(byte[] value)
    {
        // The offset is left unchanged, so the new array must hold this TLV at the same position.
        this.value = value == null ? null : value.clone();
    }

    public int getOffset()
    {
        return offset;
    }
}
