/*
 * Converts RADIUS attributes into RadiusAttributesEntity records for logging and matching, and
 * supplies byte helpers for building packets. Standard attributes are resolved through
 * RadiusAttrDictionary under vendor id 9999. Attribute 26 (Vendor-Specific) is split by
 * positionLess into sub-attributes after its 4-byte vendor id, and each sub-attribute is looked up
 * with the vendor id and the device. fillAttrToRadiusLog and attrTypeEqualsSpecific share that
 * parsing but differ in one way: the log path skips sub-types 60 and 253 and unknown templates,
 * while the match path keeps every sub-attribute and falls back to string rendering.
 * parseErrorCode pads a hex error code and hands it to hexString2Bytes, and setAccountType maps an
 * accounting status value to an AccountingType.
 */
package com.huawei.campuscontroller.request;

import com.huawei.campus.core.util.ByteArrayUtil;
import com.huawei.campus.core.util.HexEncoder;
import com.huawei.campus.core.util.Ipv6Util;
import com.huawei.secospace.component.policycenter.domain.AcmDeviceEntity;
import com.huawei.secospace.component.policycenter.domain.RadiusAttributesEntity;
import com.huawei.secospace.radius.common.RadiusAttribute;
import com.huawei.secospace.radius.dictionary.AttributeTemplate;
import com.huawei.secospace.radius.dictionary.AttributeType;
import com.huawei.secospace.radius.dictionary.RadiusAttrDictionary;

import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 *RadiusRequestBase实现类通用方法
 *
 */
public final class RadiusRequestBaseMethod {
    /**
     * log print
     */
    private static final Logger LOG = LoggerFactory.getLogger(RadiusRequestBaseMethod.class);

    private static final String ATTR_NAME_PROXY_STATE = "Proxy-State";

    private static final String ATTR_NAME_FRAMED_IPV6_PREFIX = "Framed-IPv6-Prefix";

    /**
     * private constructor
     */
    private RadiusRequestBaseMethod(){}

    /**
     * 构造StandRadiusAttributes列表
     *
     * @param boolFlag
     *            为false时特殊属性取整型数值
     * @param attr
     *            报文属性
     * @param attrNo
     *            属性号
     * @return List<RadiusAttributesEntity>
     */
    public static List<RadiusAttributesEntity> buildStandRadiusAttributes(
        final boolean boolFlag, final RadiusAttribute attr,
        int attrNo) {
        // Returns an empty list when the dictionary has no template and exactly one entity
        // otherwise; callers addAll the result, so an unknown attribute adds nothing.
        List<RadiusAttributesEntity> radiusAttributesList = new ArrayList<>();
        // Standard attributes are looked up under the fixed vendor id 9999, the same id stored on
        // the entity below.
        AttributeTemplate attrTemplate = RadiusAttrDictionary.getInstance()
            .getAttrTemplateByCode(9999,
                attrNo);
        if (attrTemplate == null) {
            LOG.debug(RadiusRequestConst.DUPLICATE_LITERALS_ERROR, attrNo);
            return radiusAttributesList;
        }
        RadiusAttributesEntity radiusAttribute = new RadiusAttributesEntity();
        radiusAttribute.setVendorId(9999);
        radiusAttribute.setAttributeNo(attrNo);
        // Branch order matters. Octet-typed templates and attribute 24 are checked first and get a
        // 0x prefix, then the Proxy-State and Framed-IPv6-Prefix names, then the template's own
        // type.
        if (AttributeType.OCTETS == attrTemplate.getAttrType()
                || attrNo == RadiusRequestConst.NUM_24) {
            radiusAttribute
                    .setValue("0x" + RadiusAttrHelper.getAttributeStrValueByAttrType(AttributeType.OCTETS, attr));
        } else if (ATTR_NAME_PROXY_STATE.equalsIgnoreCase(attrTemplate.getName())) {
            // Proxy-State属性的字节数据转16进制展示
            radiusAttribute.setValue(HexEncoder.bytesToHexString(attr.getAttributeValue()));
        } else if (ATTR_NAME_FRAMED_IPV6_PREFIX.equalsIgnoreCase(attrTemplate.getName())) {
            // 获取Framed-IPv6-Prefix属性的前缀地址，并将获取的结果填入value
            radiusAttribute.setValue(Ipv6Util.getPrefix(HexEncoder.bytesToHexString(attr.getAttributeValue())));
        } else {
            radiusAttribute.setValue(RadiusAttrHelper.getAttributeStrValueByAttrType(attrTemplate
                .getAttrType(), attr));
        }
        // 某些特殊属性类的值要取整型数值，而不是字符串对应的ASII码的值
        if (attr.isSpecialAttr() && !boolFlag) {
            // Runs after the branch above and overwrites its value, so a special attribute is
            // shown as its integer value whenever boolFlag is false.
            radiusAttribute.setValue(RadiusAttrHelper.getAttributeStrValueByAttrType(AttributeType.INTEGER, attr));
        }
        radiusAttribute.setAttributeNName(attrTemplate.getName());
        radiusAttributesList.add(radiusAttribute);
        return radiusAttributesList;
    }

    /**
     * 填充RadiusAttributesEntity对象
     *
     * @param boolFlag
     *            为false时特殊属性取整型数值
     * @param attr
     *            报文属性
     * @param attrNo
     *            属性号
     * @param deviceEntity
     *            deviceEntity 设备对象
     * @return List<RadiusAttributesEntity>
     */
    public static List<RadiusAttributesEntity> fillAttrToRadiusLog(
        final boolean boolFlag, final RadiusAttribute attr,
        int attrNo, AcmDeviceEntity deviceEntity) {
        List<RadiusAttributesEntity> radiusAttributesList = new ArrayList<>();
        // Attribute 26 is RADIUS Vendor-Specific. Every other number yields at most one entity,
        // while 26 can yield one entity per known sub-attribute.
        if (26 != attrNo) {
            // 标准属性处理
            radiusAttributesList.addAll(buildStandRadiusAttributes(boolFlag, attr, attrNo));
        } else {
            // 厂商属性处理
            byte[] recvSpecificVendorByte = attr.getAttributeValue();
            // The first four bytes of the Vendor-Specific value hold the vendor id, read through
            // getInt; positionLess starts parsing right after them.
            int vendorId = RadiusRequestBaseStaticHandler.getInt(recvSpecificVendorByte, 0);
            String vendorName = RadiusAttrDictionary.getInstance().getVendorName(vendorId);
            List<RadiusAttribute> radiusAttributeList = positionLess(recvSpecificVendorByte);
            for (RadiusAttribute vendorAttr : radiusAttributeList) {
                // The sub-attribute type is a single byte read as unsigned, so type bytes above
                // 127 map to 128..255 rather than to negatives.
                int vendorAttrType = byteToUnsignedInt(vendorAttr.getType());
                // 跳过60号和253号厂商属性
                if (60 == vendorAttrType || (253 == vendorAttrType)) {
                    // Sub-types 60 and 253 are left out of the log list; attrTypeEqualsSpecific
                    // does not skip them.
                    continue;
                }
                AttributeTemplate attrTemplate = RadiusAttrDictionary.getInstance().getAttrTemplateByCode(
                    vendorId, vendorAttrType, deviceEntity);
                if (attrTemplate == null) {
                    // The debug line records the outer attribute number 26, not the sub-type, and
                    // the sub-attribute is dropped from the result.
                    LOG.debug(RadiusRequestConst.DUPLICATE_LITERALS_ERROR, attrNo);
                    continue;
                }
                radiusAttributesList.add(buildRadiusAttributesEntity(vendorId, vendorName, vendorAttr,
                    vendorAttrType, attrTemplate));
            }
        }
        return radiusAttributesList;
    }

    private static RadiusAttributesEntity buildRadiusAttributesEntity(int vendorId, String vendorName,
                                                                      RadiusAttribute vendorAttr,
                                                                      int vendorAttrType,
                                                                      AttributeTemplate attrTemplate) {
        RadiusAttributesEntity radiusAttribute = new RadiusAttributesEntity();
        radiusAttribute.setVendorId(vendorId);
        radiusAttribute.setVendorName(vendorName);
        radiusAttribute.setAttributeNo(vendorAttrType);
        // Octet templates render as 0x plus the hex from RadiusAttrHelper. Every other type goes
        // through transExcludeDHCPOption, which changes the result only for the HW-DHCP-Option
        // template.
        if (AttributeType.OCTETS == attrTemplate.getAttrType()) {
            radiusAttribute.setValue("0x" + RadiusAttrHelper.getAttributeStrValueByAttrType(
                    AttributeType.OCTETS, vendorAttr));
        } else {
            radiusAttribute.setValue(RadiusTransAttrHelper.transExcludeDHCPOption(attrTemplate, vendorAttr));
        }
        radiusAttribute.setAttributeNName(attrTemplate.getName());
        return radiusAttribute;
    }

    private static List<RadiusAttribute> positionLess(byte[] recvSpecificVendorByte) {
        // Walks the type-length-value sub-attributes packed after the vendor id and returns them
        // in packet order; null input gives an empty list.
        List<RadiusAttribute> radiusAttributeList = new ArrayList<>();
        if (recvSpecificVendorByte == null) {
            return radiusAttributeList;
        }
        // 跳过4字节厂商ID，循环获取厂商属性列表
        for (int tmp = 4; tmp + 1 < recvSpecificVendorByte.length; ) {
            // The loop runs only while the length byte at tmp + 1 exists, so a lone trailing byte
            // is ignored. The length counts both header bytes and is masked to 0..255. Example:
            // four vendor-id bytes, then 01 06 AA BB CC DD, give one sub-attribute of type 1 and
            // length 6, and tmp moves from 4 to 10, ending the loop.
            int length = (RadiusRequestBaseStaticHandler.getByte(recvSpecificVendorByte, tmp + 1) & (0xFF));
            // 厂商子属性至少包含类型和长度两个字节
            if (length < RadiusRequestConst.NUM_2) {
                // A length under 2 would leave tmp in place and loop forever, so parsing stops and
                // keeps the sub-attributes read so far.
                LOG.error("recvSpecificVendorByte length mismatch packet size");
                break;
            }
            // A sub-attribute claiming more bytes than remain also ends parsing, so a truncated
            // tail is dropped rather than read past the array.
            if ((tmp + length) > recvSpecificVendorByte.length) {
                LOG.error("recvSpecificVendorByte length exceed packet size");
                break;
            }
            RadiusAttribute vendorAttr = new RadiusAttribute(recvSpecificVendorByte, tmp, (byte) length);
            radiusAttributeList.add(vendorAttr);
            tmp = tmp + length;
        }
        return radiusAttributeList;
    }

    /**
     * attrTypeEqualsSpecific
     *
     * @param attr
     *            attr
     * @param attrNo
     *            attrNo
     * @param deviceEntity
     *            deviceEntity
     * @return attrTypeEqualsSpecific<List>
     */
    public static List<RadiusAttributesEntity> attrTypeEqualsSpecific(RadiusAttribute attr, int attrNo,
                                                                      AcmDeviceEntity deviceEntity) {
        // Every parsed sub-attribute becomes one entity carrying the vendor id and sub-type. No
        // vendor name or attribute name is set here.
        List<RadiusAttributesEntity> recvAttributesForMatch = new ArrayList<>();
        byte[] recvSpecificVendorByte = attr.getAttributeValue();
        int vendorId = RadiusRequestBaseStaticHandler.getInt(recvSpecificVendorByte, 0);
        // 获取厂商属性列表
        List<RadiusAttribute> radiusAttributeList = positionLess(recvSpecificVendorByte);
        for (RadiusAttribute vendorAttr : radiusAttributeList) {
            RadiusAttributesEntity radiusAttribute = new RadiusAttributesEntity();
            radiusAttribute.setVendorId(vendorId);
            int vendorAttrType = byteToUnsignedInt(vendorAttr.getType());
            // AttributeNo
            radiusAttribute.setAttributeNo(vendorAttrType);
            // AttributeName
            AttributeTemplate attrTemplate = RadiusAttrDictionary.getInstance().getAttrTemplateByCode(
                vendorId, vendorAttrType, deviceEntity);
            if (null != attrTemplate) {
                radiusAttribute.setValue(RadiusAttrHelper.getAttributeStrValueByAttrType(attrTemplate.getAttrType(),
                    vendorAttr));
            } else {
                // Unknown sub-attributes are kept for matching and rendered as STRING, instead of
                // being skipped as in fillAttrToRadiusLog.
                LOG.debug(RadiusRequestConst.DUPLICATE_LITERALS_ERROR, attrNo);
                radiusAttribute.setValue(RadiusAttrHelper.getAttributeStrValueByAttrType(AttributeType.STRING,
                    vendorAttr));
            }


            recvAttributesForMatch.add(radiusAttribute);
        }
        return recvAttributesForMatch;
    }

    /**
     * byte to unsigned int.
     *
     * @param input
     *            input
     * @return input
     */
    public static int byteToUnsignedInt(byte input) {
        // Masks to the low eight bits; for example, (byte) 0xFD, which is -3, becomes 253.
        return (input) & (0xFF);
    }

    /**
     * hexString2Bytes
     *
     * @param src
     *            src
     * @return byte[]
     */
    public static byte[] hexString2Bytes(String src) {
        // Only an exact 40-character hex string is accepted and turned into 20 bytes, two
        // characters per byte. Any other length gives an empty array, and a null src throws.
        if (src.length() != 40) {
            return new byte[0];
        }
        byte[] ret = new byte[20];
        byte[] tmp = src.getBytes(Charset.defaultCharset());
        for (int i = 0; i < 20; i++) {
            ret[i] = uniteBytes(tmp[i * 2], tmp[i * 2 + 1]);
        }
        return ret;
    }

    /**
     * uniteBytes. 将两个ASCII字符合成一个字节； 如："EF"–>0xEF
     *
     * @param src0
     *            src0
     * @param src1
     *            src1
     * @return byte
     */
    private static byte uniteBytes(byte src0, byte src1) {
        // Each character is parsed alone with Byte.decode, giving 0..15 for a hex digit and
        // throwing NumberFormatException otherwise. For "EF": 0xE is 14, shifting it left four
        // gives 0xE0, and OR with 0xF gives 0xEF.
        byte b0 = Byte.decode("0x" + new String(new byte[] {src0}, Charset.defaultCharset()));
        b0 = (byte) (b0 << 4);
        byte b1 = Byte.decode("0x" + new String(new byte[] {src1}, Charset.defaultCharset()));
        return (byte) (b0 | b1);
    }

    /**
     * parseErrorCode
     *
     * @param errorStr
     *            errorStr
     * @return byte[]
     */
    public static byte[] parseErrorCode(String errorStr) {
        if (StringUtils.isEmpty(errorStr)) {
            return new byte[0];
        }
        // Every occurrence of 0xc or 0Xc is removed, not only a leading one. Then, when both
        // brackets are present, only the text between the first ( and the first ) is kept.
        String errorCodeStr = errorStr.replace("0xc", "").replace("0Xc", "");
        if (errorCodeStr.indexOf('(') != -1 && errorCodeStr.indexOf(')') != -1) {
            errorCodeStr = errorCodeStr.substring(errorCodeStr.indexOf('(') + 1, errorCodeStr
                .indexOf(')'));
        }
        if (StringUtils.isEmpty(errorCodeStr)) {
            return new byte[0];
        }
        // The code is right-padded with '0' to 40 characters, so its digits land at the start of
        // the 20 bytes. Example: "0xc1A2B" becomes "1A2B" plus 36 zeros, giving 0x1A, 0x2B and 18
        // zero bytes. Input over 40 characters gives an empty array.
        int count = 40 - errorCodeStr.length();
        if (count < 0) {
            return new byte[0];
        }
        StringBuilder tmp = new StringBuilder();
        for (int i = 0; i < count; i++) {
            tmp.append('0');
        }
        errorCodeStr = errorCodeStr + tmp.toString();
        return hexString2Bytes(errorCodeStr);
    }

    /**
     * setAccountType.
     *
     * @param attribute
     *            attribute
     * @return accountingType
     */
    public static RadiusRequestBase.AccountingType setAccountType(RadiusAttribute attribute) {
        // A null attribute gives NONE_TYPE. Otherwise the value decoded by
        // ByteArrayUtil.byteArrayToLong maps 1 to STATUS_START, 2 to STATUS_STOP, 3 to
        // STATUS_INTERIM_UPDATE and anything else to SPECTICAL_TYPE.
        RadiusRequestBase.AccountingType accountingType = RadiusRequestBase.AccountingType.NONE_TYPE;
        if (attribute == null) {
            return accountingType;
        }
        long attr = ByteArrayUtil.byteArrayToLong(attribute.getAttributeValue());
        if (attr == RadiusRequestConst.PORTAL_2_AUTH) {
            accountingType = RadiusRequestBase.AccountingType.STATUS_START;
        } else if (attr == RadiusRequestConst.NUM_2) {
            accountingType = RadiusRequestBase.AccountingType.STATUS_STOP;
        } else if (attr == RadiusRequestConst.NUM_3) {
            accountingType = RadiusRequestBase.AccountingType.STATUS_INTERIM_UPDATE;
        } else {
            accountingType = RadiusRequestBase.AccountingType.SPECTICAL_TYPE;
        }
        return accountingType;
    }
}
