/*
 * Turns a configured RADIUS attribute entity into a wire-format RadiusAttribute. The attribute is
 * either a standard attribute or wrapped in a vendor-specific attribute of type 26.
 * buildSpecificalAttribute chooses the path from the vendor id: 9999 goes to the standard builder
 * and any other id goes to the vendor builder. Both builders then dispatch on the entity's type
 * text, matched case-insensitively against INT, HEX, STRING and IP. Each builder allocates the
 * attribute at its full length first, then writes the header fields and the value into the
 * attribute's own byte array at fixed offsets. Null input, unrecognised types and caught
 * conversion failures all end in a null result.
 */
package com.huawei.campus.radius.util.acmhelperutil;

import com.huawei.campus.core.util.IpUtil;
import com.huawei.campuscontroller.request.RadiusRequestBaseStaticHandler;
import com.huawei.ncecommon.exceptionconvert.exception.common.ValidatorException;
import com.huawei.secospace.component.policycenter.domain.RadiusAttributesEntity;
import com.huawei.secospace.radius.common.RadiusAttribute;

import java.io.UnsupportedEncodingException;
import java.nio.charset.StandardCharsets;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * RADIUS Attribute工具
 * 提供构造通用RADIUS属性和厂商私有RADIUS属性的方法
 * 本类静态工具类，没有状态数据
 */
public final class AcmVendorAttrBuilder {
    private static final Logger log = LoggerFactory.getLogger(AcmVendorAttrBuilder.class);

    /**
     * 私有构造函数
     */
    private AcmVendorAttrBuilder() {
    }

    /**
     * 根据配置下发厂商特殊属性
     *
     * @param attrBeforeBuild 需要构造RadiusAttribute
     * @return 构造好的RADIUS属性
     */
    public static RadiusAttribute buildVendorSpecialRadiusAttribute(RadiusAttributesEntity attrBeforeBuild) {
        // Null input yields null, the same result as an unknown type or a caught build failure, so
        // callers cannot tell these cases apart from the return value alone.
        if (attrBeforeBuild == null) {
            log.debug("input param = null");
            return null;
        }
        try {
            if (RadiusAttributesEntity.AttributeValueType.INT.name().equalsIgnoreCase(
                    attrBeforeBuild.getType())) {
                return getBuildIntTypeOfAttr(attrBeforeBuild);
            } else if (RadiusAttributesEntity.AttributeValueType.HEX.name().equalsIgnoreCase(
                    attrBeforeBuild.getType())) {
                return getBuildHexTypeOfAttr(attrBeforeBuild);
            } else if (RadiusAttributesEntity.AttributeValueType.STRING.name().equalsIgnoreCase(
                    attrBeforeBuild.getType())) {
                return getBuildStringTypeOfAttr(attrBeforeBuild);
            } else if (RadiusAttributesEntity.AttributeValueType.IP.name().equalsIgnoreCase(
                    attrBeforeBuild.getType())) {
                return getBuildIPTypeOfAttr(attrBeforeBuild);
            } else {
                if (log.isDebugEnabled()) {
                    log.error("Find unsupport rule type: {}", attrBeforeBuild.getType());
                }
                return null;
            }

        } catch (ValidatorException | UnsupportedEncodingException e) {
            log.error("", e);
        }
        return null;
    }

    /**
     * INT values take a fixed 12-byte attribute: a 2-byte outer header, the 4-byte vendor id at
     * offset 2, the vendor attribute number at offset 6, and a vendor length of 6 at offset 7.
     * That vendor length covers its own 2 header bytes plus the 4-byte integer, which is written
     * at offset 8.
     */
    private static RadiusAttribute getBuildIntTypeOfAttr(RadiusAttributesEntity attrBeforeBuild)
        throws ValidatorException {
        Integer value = (Integer) attrBeforeBuild.objectValue();
        RadiusAttribute attr = new RadiusAttribute((byte) 26, (byte) 12);
        byte[] attrByte = attr.getAttributeByte();
        RadiusRequestBaseStaticHandler.setInt(attrByte, 2, attrBeforeBuild.getVendorId());
        RadiusRequestBaseStaticHandler.setByte(attrByte, 6, (byte) attrBeforeBuild.getAttributeNo());
        RadiusRequestBaseStaticHandler.setByte(attrByte, 7, (byte) 6);
        RadiusRequestBaseStaticHandler.setInt(attrByte, 8, value);
        return attr;
    }

    /**
     * HEX values are copied as raw bytes after the 8-byte vendor header. For a 3-byte value the
     * outer length is 8 + 3 = 11, and the inner vendor length written at offset 7 is 3 + 2 = 5.
     */
    private static RadiusAttribute getBuildHexTypeOfAttr(RadiusAttributesEntity attrBeforeBuild)
        throws ValidatorException {
        byte[] value = (byte[]) attrBeforeBuild.objectValue();
        RadiusAttribute attr = new RadiusAttribute((byte) 26, (byte) (8 + value.length));
        byte[] attrByte = attr.getAttributeByte();
        RadiusRequestBaseStaticHandler.setInt(attrByte, 2, attrBeforeBuild.getVendorId());
        RadiusRequestBaseStaticHandler.setByte(attrByte, 6, (byte) attrBeforeBuild.getAttributeNo());
        RadiusRequestBaseStaticHandler.setByte(attrByte, 7, (byte) (value.length + 2));
        System.arraycopy(value, 0, attrByte, 8, value.length);
        return attr;
    }

    /**
     * Strings are trimmed and encoded as UTF-8 before sizing, so both lengths count bytes rather
     * than characters. For example, " ab " becomes "ab", which gives 2 bytes, an outer length of
     * 10 and a vendor length of 4.
     */
    private static RadiusAttribute getBuildStringTypeOfAttr(RadiusAttributesEntity attrBeforeBuild)
        throws ValidatorException, UnsupportedEncodingException {
        String value = (String) attrBeforeBuild.objectValue();
        value = value.trim();
        byte[] valueByte = value.getBytes(StandardCharsets.UTF_8);
        RadiusAttribute attr = new RadiusAttribute((byte) 26, (byte) (8 + valueByte.length));
        byte[] attrByte = attr.getAttributeByte();
        RadiusRequestBaseStaticHandler.setInt(attrByte, 2, attrBeforeBuild.getVendorId());
        RadiusRequestBaseStaticHandler.setByte(attrByte, 6, (byte) attrBeforeBuild.getAttributeNo());
        RadiusRequestBaseStaticHandler.setByte(attrByte, 7, (byte) (valueByte.length + 2));
        System.arraycopy(valueByte, 0, attrByte, 8, valueByte.length);
        return attr;
    }

    /**
     * 目前只考虑IPv4的场景，属性Value占32bit
     *
     * @param attrBeforeBuild 需要构造的IP型属性
     * @return 根据IP型属性值构造RadiusAttribute
     * @throws ValidatorException 属性值校验失败
     */
    private static RadiusAttribute getBuildIPTypeOfAttr(RadiusAttributesEntity attrBeforeBuild) throws ValidatorException {
        String value = (String) attrBeforeBuild.objectValue();
        value = value.trim();
        // Packs the trimmed IPv4 address into one int, so the attribute uses the same fixed
        // 12-byte layout and offsets as an INT value.
        int ipIntValue = IpUtil.ipStringToInt(value);
        RadiusAttribute attr = new RadiusAttribute((byte) 26, (byte) 12);
        byte[] attrByte = attr.getAttributeByte();
        RadiusRequestBaseStaticHandler.setInt(attrByte, 2, attrBeforeBuild.getVendorId());
        RadiusRequestBaseStaticHandler.setByte(attrByte, 6, (byte) attrBeforeBuild.getAttributeNo());
        RadiusRequestBaseStaticHandler.setByte(attrByte, 7, (byte) 6);
        RadiusRequestBaseStaticHandler.setInt(attrByte, 8, ipIntValue);
        return attr;
    }

    /**
     * 构建规则命中下发的属性
     * 目前只有vendorId为9999时为IETF标准属性
     *
     * @param attrBuforeBulid RadiusAttribute属性
     * @return RadiusAttribute
     */
    public static RadiusAttribute buildSpecificalAttribute(RadiusAttributesEntity attrBuforeBulid) {
        if (attrBuforeBulid == null) {
            return null;
        }
        // Vendor id 9999 acts only as a marker for standard attributes, and no vendor header is
        // written for them.
        if (attrBuforeBulid.getVendorId() == 9999) {
            return buildIETFRadiusAttribute(attrBuforeBulid);
        } else {
            return buildVendorSpecialRadiusAttribute(attrBuforeBulid);
        }
    }

    /**
     * 针对IETF通用属性进行构建
     *
     * @param attrBeforeBuild 需要构建的IETF属性
     * @return 已构建好的IETF属性
     */
    public static RadiusAttribute buildIETFRadiusAttribute(RadiusAttributesEntity attrBeforeBuild) {
        if (attrBeforeBuild == null) {
            log.debug("input param = null");
            return null;
        }

        // Only ValidatorException is handled here, because the standard builder declares no
        // UnsupportedEncodingException.
        try {
            return getBuildAttr(attrBeforeBuild);
        } catch (ValidatorException e) {
            log.error("", e);
        }

        return null;
    }

    /**
     * Standard attributes carry just the 2-byte type and length header before the value, and the
     * entity's attribute number becomes the type byte. An INT or IP value gives length 6, and a
     * string of n UTF-8 bytes gives length 2 + n. An unrecognised type leaves attr null, and that
     * null is returned.
     */
    private static RadiusAttribute getBuildAttr(RadiusAttributesEntity attrBeforeBuild) throws ValidatorException {
        RadiusAttribute attr = null;
        String attrType = attrBeforeBuild.getType();
        if (RadiusAttributesEntity.AttributeValueType.INT.name().equalsIgnoreCase(attrType)) {
            Integer value = (Integer) attrBeforeBuild.objectValue();
            attr = new RadiusAttribute((byte) attrBeforeBuild.getAttributeNo(), (byte) 6);
            RadiusRequestBaseStaticHandler.setInt(attr.getAttributeByte(), 2, value);
        } else if (RadiusAttributesEntity.AttributeValueType.HEX.name().equalsIgnoreCase(attrType)) {
            byte[] value = (byte[]) attrBeforeBuild.objectValue();
            attr = new RadiusAttribute(
                    (byte) attrBeforeBuild.getAttributeNo(), (byte) (2 + value.length));
            System.arraycopy(value, 0, attr.getAttributeByte(), 2, value.length);
            return attr;
        } else if (RadiusAttributesEntity.AttributeValueType.STRING.name().equalsIgnoreCase(attrType)) {
            String value = (String) attrBeforeBuild.objectValue();
            value = value.trim();
            // The string is encoded twice, once for the length and once for the value; both
            // encodings use UTF-8, so the declared length matches the bytes that are set.
            attr = new RadiusAttribute(
                    (byte) attrBeforeBuild.getAttributeNo(), (byte) (2 + value.getBytes(StandardCharsets.UTF_8).length));
            attr.setAttributeValue(value.getBytes(StandardCharsets.UTF_8));
            return attr;
        } else if (RadiusAttributesEntity.AttributeValueType.IP.name().equalsIgnoreCase(attrType)) {
            String value = (String) attrBeforeBuild.objectValue();
            value = value.trim();
            int ipIntValue = IpUtil.ipStringToInt(value);
            attr = new RadiusAttribute((byte) attrBeforeBuild.getAttributeNo(), (byte) 6);
            RadiusRequestBaseStaticHandler.setInt(attr.getAttributeByte(), 2, ipIntValue);
        }

        return attr;
    }
}
