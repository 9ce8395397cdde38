/*
 * Shared helpers for RADIUS servers. They turn received attributes into text for address fields
 * and logs, and they look up organisation data by id. Station ids in attribute 31 become a MAC
 * string, either by hex-formatting a six-byte value or by decoding text and formatting it with
 * AcmMacUtil. getCallingStationIdVal falls back to IP text when no MAC results.
 * logRecvRadiusAttribute converts attributes to entities via RadiusAttrHelper, renders each
 * through attributeShowPrase, and collects HW-Framed-IPv6-Address values into a builder the caller
 * supplies.
 */
package com.huawei.secospace.radius.util;

import com.huawei.campus.compoent.aaa.min.entity.UserGroupInfo;
import com.huawei.campus.compoent.aaa.min.util.UserGroupApiServiceRpcUtils;
import com.huawei.campus.core.util.IpUtil;
import com.huawei.campus.radius.util.acmhelperutil.AcmMacUtil;
import com.huawei.campuscontroller.request.RadiusAttrHelper;
import com.huawei.campuscontroller.request.RadiusRequestBaseStaticHandler;
import com.huawei.ncecommon.exceptionconvert.util.StringUtil;
import com.huawei.secospace.component.policycenter.domain.AcmDeviceEntity;
import com.huawei.secospace.component.policycenter.domain.RadiusAttributesEntity;
import com.huawei.secospace.radius.common.RadiusAttribute;
import com.huawei.secospace.radius.common.RadiusConst;

import java.nio.charset.Charset;
import java.util.List;
import java.util.Locale;

import org.apache.commons.collections4.CollectionUtils;
import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 每个radiusServer下面都有公用方法下沉到此类，防止此类无限制膨胀，请每个函数都加注释
 *
 */
public final class RadiusServerHelperBase {
    /**
     * 常量6
     */
    private static final int NUM_6 = 6;

    /**
     * 常量4
     */
    private static final int NUM_4 = 4;

    /**
     * Keeps one hex digit after shifting a byte, so a sign-extended negative byte still yields a
     * single nibble.
     */
    private static final int NUM_0X0F = 0x0F;

    private static final int NUM_0XFF = 0xFF;

    private static final Logger LOG = LoggerFactory.getLogger(RadiusServerHelperBase.class);

    private RadiusServerHelperBase() {
    }

    /**
     * Get 8 packet IP address
     *
     * @param attr Attribute
     * @return String
     */
    public static String getRadiusIPAddress(RadiusAttribute attr) {
        // checkAttr is true when the attribute is missing or of another type, so only a type-8
        // attribute is converted.
        if (checkAttr(attr, (byte) 8)) {
            LOG.info("can not contain ip attribute in package");
            return null;
        }
        byte[] framedIPByte = attr.getAttributeValue();
        int ipAddr = RadiusRequestBaseStaticHandler.getInt(framedIPByte, 0);
        return IpUtil.ipIntToString(ipAddr);
    }

    /**
     * attr_calling_station_id_val
     * the macAddress corresponding to the STA that initiated for the request an access
     *
     * @param callingStationIdAttr callOfStationId
     * @return String
     */
    public static String getCallingStationIdVal(RadiusAttribute callingStationIdAttr) {
        // MAC form is tried first; only when that yields null is the value read as IP text.
        String callingStationId = getMACAddress(callingStationIdAttr);
        if (null == callingStationId) {
            // some device use ip as call_station__id
            callingStationId = getCallingStationIdAsIp(callingStationIdAttr);
        }

        return callingStationId;
    }

    /**
     * attr_calling_station_id_val
     * the macAddress corresponding to the STA that initiated for the request an access
     * some device use ip as call_station__id
     *
     * @param callingStationIdAttr Attribute
     * @return String
     */
    public static String getCallingStationIdAsIp(
            RadiusAttribute callingStationIdAttr) {
        if (checkAttr(callingStationIdAttr, (byte) 31)) {
            return null;
        }
        String ipVal = new String(callingStationIdAttr.getAttributeValue(),
                Charset.defaultCharset());
        // The text is returned only if IpUtil accepts it as an IP; anything else gives null.
        if (!IpUtil.isLegalIp(ipVal)) {
            return null;
        }

        return ipVal;
    }

    private static boolean checkAttr(RadiusAttribute callingStationIdAttr, byte attrType) {
        // True means unusable: either null, or a type other than the one expected.
        return null == callingStationIdAttr
                || callingStationIdAttr.getType() != attrType;
    }

    /**
     * Get MAC address
     *
     * @param attr Attribute
     * @return String
     */
    public static String getMACAddress(RadiusAttribute attr) {
        String stationID;
        if (checkAttr(attr, (byte) 31)) {
            return null;
        }

        byte[] stationIDByte = attr.getAttributeValue();
        Locale locale = Locale.getDefault();
        // Exactly six bytes are treated as a raw binary MAC; any other length is treated as
        // encoded text.
        if (stationIDByte.length == NUM_6) {
            // 二进制码流(不是字符串),如:10 FE 80 23 B2 E7
            StringBuilder stringBuilder = new StringBuilder();
            // Each byte becomes two uppercase hex digits. The & 0x0F after >>> 4 removes sign
            // extension, so byte 0xFE (-2) gives "F" and "E". Byte 0x0A gives "0A", so each pair
            // stays two characters wide.
            for (int i = 0; i < stationIDByte.length; i++) {
                // 取高四位
                stringBuilder.append(
                        Integer.toHexString((stationIDByte[i] >>> 4) & NUM_0X0F).toUpperCase(locale));
                // 取低四位
                stringBuilder.append(
                        Integer.toHexString(stationIDByte[i] & NUM_0X0F).toUpperCase(locale));
                // A dash goes between pairs but not after the last, giving the form
                // XX-XX-XX-XX-XX-XX.
                if (i != stationIDByte.length - 1) {
                    stringBuilder.append('-');
                }
            }
            stationID = stringBuilder.toString();
        } else {
            // Calling-Station-Id,码流为:3139652d3432362d3331622d6532,处理方式为:十六进制码流重编码
            boolean flag = checkAllFF(stationIDByte);

            // A value made only of 0xFF bytes is not decoded as text and yields null.
            return getSMacAddress(stationIDByte, flag);
        }

        return stationID;
    }

    private static boolean checkAllFF(byte[] stationIDByte) {
        // Starts true, so an empty array also counts as all-FF and is rejected.
        boolean flag = true;
        for (byte b : stationIDByte) {
            if (b != -1) {
                flag = false;
                break;
            }
        }
        return flag;
    }

    // flag为true表示码流全为FF,此时不解析为MAC
    private static String getSMacAddress(byte[] stationIDByte, boolean flag) {
        String stationID = "";
        if (!flag) {
            stationID = new String(stationIDByte, Charset.defaultCharset());
        }

        // Both the all-FF case and an empty decoded string end here as null; otherwise the decoded
        // text goes through AcmMacUtil.formatMacAddress, which can itself return null.
        if (StringUtil.isStringEmpty(stationID)) {
            return null;
        }

        // 格式化为标准MAC地址
        return AcmMacUtil.formatMacAddress(stationID);
    }

    /**
     * logRecvRadiusAttribute
     *
     * @param otherRadiusAttributes RadiusAttribute
     * @param deviceEntity AcmDeviceEntity
     * @param ipv6Builder builder log use
     * @return String
     */
    public static String logRecvRadiusAttribute(List<RadiusAttribute> otherRadiusAttributes,
            AcmDeviceEntity deviceEntity, StringBuilder ipv6Builder) {
        // Returns null when no entity is produced, leaving ipv6Builder unchanged.
        List<RadiusAttributesEntity> attributesLst = RadiusAttrHelper
                .getRadiusAttributesEntities(otherRadiusAttributes, deviceEntity, true);
        if (CollectionUtils.isEmpty(attributesLst)) {
            return null;
        }
        // Evaluates to 44, so entities with attribute number 44 are left out of the log text.
        int unsignedAcctSessionId = byteToUnsignedInt((byte) 44);
        StringBuilder recvInfoBuilder = new StringBuilder();
        for (RadiusAttributesEntity attrs : attributesLst) {
            if (attrs.getAttributeNo() == unsignedAcctSessionId) {
                continue;
            }
            // Vendor id 9999 is printed without a vendor prefix; all others get one and are also
            // checked for an IPv6 address.
            if (9999 == attrs.getVendorId()) {
                recvInfoBuilder.append(attributeShowPrase(attrs, true)).append(';').append(RadiusConst.NEWLINE);

            } else {
                recvInfoBuilder.append(attributeShowPrase(attrs, false)).append(';')
                        .append(RadiusConst.NEWLINE);
                appendIpv6Address(ipv6Builder, attrs);
            }
            // 日志太长，截取前2000个字节
            if (recvInfoBuilder.length() > 2000) {
                // The length check runs after appending, so the text can pass 2000 characters by
                // up to one attribute line before the loop stops.
                LOG.error("logRecvRadiusAttribute length more than 4000");
                break;
            }
        }
        String recvInfoStr = recvInfoBuilder.toString().trim();
        if (recvInfoStr.isEmpty()) {
            return null;
        }
        // Drops the last character of the trimmed text; when NEWLINE is whitespace, that is the
        // ';' after the final attribute.
        return recvInfoStr.substring(0, recvInfoStr.length() - 1);
    }

    private static void appendIpv6Address(StringBuilder ipv6Builder, RadiusAttributesEntity attrs) {
        // The attribute name must match exactly; each match appends its value followed by ';'.
        if ("HW-Framed-IPv6-Address".equals(attrs.getAttributeNName())) {
            ipv6Builder.append(attrs.getValue()).append(";");
        }
    }

    /**
     * attributeShowPrase
     *
     * @param attrs RadiusAttribute
     * @param verdorFlag Attribute
     * @return String
     */
    public static String attributeShowPrase(RadiusAttributesEntity attrs, boolean verdorFlag) {
        StringBuilder recvInfoBuffer = new StringBuilder();
        // With the vendor flag the forms are Name=value or Attribute(n)=value. Without it they are
        // Vendor:Name=value, Vendor:Attribute(n)=value, or Vendor(id):Attribute(n)=value when the
        // vendor name is blank, e.g. "Vendor(9):Attribute(1)=x".
        if (verdorFlag) {
            if (StringUtils.isNotBlank(attrs.getAttributeNName())) {
                recvInfoBuffer.append(attrs.getAttributeNName()).append("=").append(
                        attrs.getValue());
            } else {
                // ATTRIBUTE
                recvInfoBuffer.append("Attribute").append("(").append(
                        attrs.getAttributeNo()).append(")").append("=").append(attrs.getValue());
            }
        } else {
            if (StringUtils.isNotBlank(attrs.getVendorName())) {
                if (StringUtils.isNotBlank(attrs.getAttributeNName())) {
                    recvInfoBuffer.append(attrs.getVendorName()).append(':').append(
                            attrs.getAttributeNName()).append("=").append(attrs.getValue());
                } else {
                    // Attribute
                    recvInfoBuffer.append(attrs.getVendorName()).append(':').append("Attribute")
                            .append("(")
                            .append(attrs.getAttributeNo()).append(")").append("=").
                            append(attrs.getValue());
                }
            } else {
                // VENDOR  Attribute
                recvInfoBuffer.append("Vendor").append("(").append(
                        attrs.getVendorId()).append(")").append(':')
                        .append("Attribute").append("(").append(
                                attrs.getAttributeNo()).append(")").append("=")
                        .append(attrs.getValue());
            }
        }
        return recvInfoBuffer.toString();
    }

    /**
     * 根据组织id获取组织名称
     *
     * @param orgID 组织id
     */
    public static String getOrgNameById(String orgID) {
        // An empty id returns null without a remote call; an unknown group also gives null.
        if (StringUtil.isStringEmpty(orgID)) {
            return null;
        }

        UserGroupInfo org = UserGroupApiServiceRpcUtils.getUserGroupById(orgID);

        if (org != null) {
            return org.getFullName();
        }
        return null;
    }

    /**
     * 根据组织id获取BSID
     *
     * @param orgID 组织id
     */
    public static String getBsidByOrgId(String orgID) {
        if (StringUtil.isStringEmpty(orgID)) {
            return null;
        }

        // Same lookup as getOrgNameById, but it returns the group's BSID instead of its full name.
        UserGroupInfo userGroupInfo = UserGroupApiServiceRpcUtils.getUserGroupById(orgID);
        if (userGroupInfo != null) {
            return userGroupInfo.getBsid();
        }

        return null;
    }

    private static int byteToUnsignedInt(byte input) {
        // Operator precedence makes this (0 << 32) | (input & 0xFF); the left term is always 0, so
        // the result is the byte read as 0..255. For example, (byte) 0xC8 gives 200.
        return 0x00 << Byte.SIZE * NUM_4 | input & NUM_0XFF;
    }

}
