/*
 * Big-endian byte helpers for reading and writing RADIUS packet fields, plus conversion of a
 * received attribute list into RadiusAttributesEntity entries for matching.
 * getRadiusAttributesEntities walks the list in order and builds one entry per standard attribute
 * under vendor id 9999. It hands each attribute 26 to
 * RadiusRequestBaseMethod.attrTypeEqualsSpecific, which returns one entry per sub-attribute.
 * copySendAttrListByte writes outgoing attributes into a packet buffer after its 20-byte header.
 */
package com.huawei.campuscontroller.request;

import com.huawei.enterprise.naas.core.util.CharsetUtil;
import com.huawei.secospace.component.policycenter.domain.AcmDeviceEntity;
import com.huawei.secospace.component.policycenter.domain.RadiusAttributesEntity;
import com.huawei.secospace.radius.common.RadiusAttribute;
import com.huawei.secospace.radius.dictionary.AttributeTemplate;
import com.huawei.secospace.radius.dictionary.AttributeType;
import com.huawei.secospace.radius.dictionary.RadiusAttrDictionary;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.collections4.CollectionUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * RadiusRequestBase辅助实现类
 *
 */
public final class RadiusRequestBaseStaticHandler {
    /**
     * log print
     */
    private static final Logger LOG = LoggerFactory.getLogger(RadiusRequestBaseStaticHandler.class);
    /**
     * Attribute 81 is Tunnel-Private-Group-ID in RADIUS; byte values at or below 31 are control
     * characters rather than printable text.
     */
    private static final int TUNNEL_PRIVATE_GROUP_ID_ATTR = 81;
    private static final int NOT_PRINT_CHAR_ASCII = 31;

    /**
     * private constructor
     */
    private RadiusRequestBaseStaticHandler(){}

    /**
     * getByte
     *
     * @param input
     *            input
     * @param offset
     *            offset
     * @return byte
     */
    public static byte getByte(byte[] input, int offset) {
        // There is no bounds check; an offset outside the array throws
        // ArrayIndexOutOfBoundsException, as do the other accessors here.
        return input[offset];
    }

    /**
     * setByte
     *
     * @param input
     *            input
     * @param offset
     *            offset
     * @param value
     *            value
     */
    public static void setByte(byte[] input, int offset, byte value) {
        input[offset] = value;
    }

    /**
     * getShort
     *
     * @param input
     *            input
     * @param offset
     *            offset
     * @return result
     */
    public static int getShort(byte[] input, int offset) {
        // Reads two bytes big-endian as an unsigned value 0..65535; for example, bytes 0x01 0x02
        // give 1 << 8 plus 2, which is 258.
        int result = 0;
        byte value = 0;

        for (int i = 0; i < 2; i++) {
            value = input[offset + i];
            result += ((value) & (0xFF)) << 8 * (1 - i);
        }
        return result;
    }

    /**
     * 整形内容获取
     *
     * @param input
     *            input
     * @param offset
     *            offset
     * @return int
     */
    public static int getInt(byte[] input, int offset) {
        return RequestByteUtil.getRequestInt(input, offset);
    }

    /**
     * setInt
     *
     * @param input
     *            input
     * @param offset
     *            offset
     * @param value
     *            value
     */
    public static void setInt(byte[] input, int offset, int value) {
        // Writes the four bytes most significant first; for example, 258 becomes 00 00 01 02.
        input[offset] = (byte) ((value >> 24) & 0xFF);
        input[offset + 1] = (byte) ((value >> 16) & 0xFF);
        input[offset + 2] = (byte) ((value >> 8) & 0xFF);
        input[offset + 3] = (byte) (value & 0xFF);
    }

    /**
     * setLong
     *
     * @param input
     *            input
     * @param offset
     *            offset
     * @param value
     *            value
     */
    public static void setLong(byte[] input, int offset, long value) {
        RequestByteUtil.setInputLong(input, offset, value);
    }

    /**
     * setShort
     *
     * @param input
     *            input
     * @param offset
     *            offset
     * @param value
     *            value
     */
    public static void setShort(byte[] input, int offset, int value) {
        // Keeps only the low 16 bits of value, high byte first; for example, 0x12345 writes 0x23
        // then 0x45.
        input[offset] = (byte) ((value >> 8) & (0xFF));
        input[offset + 1] = (byte) (value & 0xFF);
    }

    /**
     * bytesToString
     *
     * @param input
     *            input
     * @return String
     */
    public static String bytesToString(byte[] input) {
        // Each byte is rendered by RequestByteUtil.byteToString and followed by one space, so the
        // result ends with a trailing space; null input gives an empty string.
        StringBuilder builder = new StringBuilder();

        if (input != null) {
            for (byte bbParam : input) {
                builder.append(RequestByteUtil.byteToString(bbParam));
                builder.append(' ');
            }
        }
        return builder.toString();
    }

    /**
     * getRadiusAttributesEntities
     *
     * @param recvAttributeList
     *            recvAttributeList
     * @param deviceEntity
     *            deviceEntity
     * @return radiusAttributesEntitieList
     */
    public static List<RadiusAttributesEntity> getRadiusAttributesEntities(List<RadiusAttribute> recvAttributeList,
                                                                           AcmDeviceEntity deviceEntity) {
        // The output keeps the input order; a null or empty list gives an empty list.
        List<RadiusAttributesEntity> recvAttributesForMatch = new ArrayList<>();
        if (CollectionUtils.isEmpty(recvAttributeList)) {
            return recvAttributesForMatch;
        }
        for (RadiusAttribute attr : recvAttributeList) {
            int attrNo = RadiusRequestBaseMethod.byteToUnsignedInt(attr.getType());
            if (26 != attrNo) {
                // Standard attributes always add an entry, even when the dictionary has no
                // template. In that case only the vendor id, the number and a STRING-rendered
                // value are set.
                RadiusAttributesEntity radiusAttribute = new RadiusAttributesEntity();
                radiusAttribute.setVendorId(9999);
                // AttributeNo
                radiusAttribute.setAttributeNo(attrNo);
                // AttributeName
                AttributeTemplate attrTemplate = RadiusAttrDictionary.getInstance().getAttrTemplateByCode(
                    9999, attrNo);
                radiusAttributeValue(attr, attrNo, radiusAttribute, attrTemplate);
                recvAttributesForMatch.add(radiusAttribute);
            } else {
                // attrNo等于厂商属性
                recvAttributesForMatch.addAll(RadiusRequestBaseMethod.attrTypeEqualsSpecific(attr, attrNo,
                    deviceEntity));
            }
        }
        return recvAttributesForMatch;
    }

    private static  void radiusAttributeValue(RadiusAttribute attr, int attrNo,
                                              RadiusAttributesEntity radiusAttribute,
                                              AttributeTemplate attrTemplate) {
        // With a template, the value follows its type and the name is set; without one, the value
        // falls back to STRING and the name stays unset.
        if (null != attrTemplate) {
            // For attribute 81, a first byte of 0..31 is a tag, not text, so it is dropped and the
            // rest is decoded as UTF-8. For example, bytes 0x01 '1' '0' give "10", while a
            // printable first byte keeps the normal rendering.
            if (is81AttrIncludeTag(attr.getAttributeValue(), attrNo)) {
                // 81属性第一位为tag
                byte[] attrByteValue = new byte[attr.getAttributeValue().length - 1];
                System.arraycopy(attr.getAttributeValue(), 1, attrByteValue, 0,
                    attrByteValue.length);
                radiusAttribute.setValue(CharsetUtil.bytesToString(attrByteValue, "UTF-8"));
            } else {
                radiusAttribute.setValue(RadiusAttrHelper.getAttributeStrValueByAttrType(attrTemplate
                    .getAttrType(), attr));
            }
            radiusAttribute.setAttributeNName(attrTemplate.getName());
        } else {
            LOG.debug(RadiusRequestConst.DUPLICATE_LITERALS_ERROR, attrNo);
            radiusAttribute.setValue(RadiusAttrHelper.getAttributeStrValueByAttrType(
                AttributeType.STRING, attr));
        }
    }

    /**
     * 判断81属性首字节是否为tag（不可显示字符）
     * @param attrValues 属性值
     * @param attrNo 属性类型
     * @return true 81属性且首字节不大于31，视为tag；否则false
     */
    private static boolean is81AttrIncludeTag(byte[] attrValues, int attrNo) {
        return attrNo == TUNNEL_PRIVATE_GROUP_ID_ATTR && null != attrValues
            && attrValues.length > 0 && (attrValues[0] & 0xFF) <= NOT_PRINT_CHAR_ASCII;
    }

    /**
     * copySendAttrListByte
     *
     * @param msg
     *            msg
     * @param sendAttributeList
     *            sendAttributeList
     */
    public static void copySendAttrListByte(byte[] msg, List<RadiusAttribute> sendAttributeList) {
        // get list byte
        int index = RadiusRequestConst.RADIUSATTRIBUTEINDEX;
        // Attributes are copied back to back from offset 20, just after the code, identifier,
        // length and 16-byte authenticator, in list order. Each copies attr.getLength() bytes from
        // getAttributeByte, so msg must be large enough to hold all of them.
        for (RadiusAttribute attr : sendAttributeList) {
            byte[] attrValue = attr.getAttributeByte();
            int attrLength = attr.getLength();
            System.arraycopy(attrValue, 0, msg, index, attrLength);
            index += attrLength;
        }
    }
}
