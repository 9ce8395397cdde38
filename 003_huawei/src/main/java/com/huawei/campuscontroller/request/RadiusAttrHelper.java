/*
 * Static helpers that split received RADIUS packets into attributes and read or rebuild their
 * values for the request classes in this package. getRadiusAttributes walks the bytes after the
 * 20-byte header. The other readers pull values from a request's received attributes: framed IPv4
 * and IPv6 addresses, an AP MAC from a vendor attribute, a user name re-encoded to UTF-8, or a
 * string form picked by dictionary type. On the send side it adds a Message-Authenticator
 * attribute and sums attribute lengths into a packet length. The class holds no state beyond its
 * logger.
 */
package com.huawei.campuscontroller.request;

import com.huawei.campus.core.util.IpUtil;
import com.huawei.campus.radius.util.acmhelperutil.AcmCommonUtil;
import com.huawei.campus.radius.util.acmhelperutil.AcmMacUtil;
import com.huawei.campus.radius.util.acmhelperutil.MatchRuleAccount;
import com.huawei.enterprise.naas.core.util.CharsetUtil;
import com.huawei.ncecommon.exceptionconvert.util.StringUtil;
import com.huawei.secospace.component.policycenter.domain.AcmDeviceEntity;
import com.huawei.secospace.component.policycenter.domain.RadiusAttributesEntity;
import com.huawei.secospace.radius.common.RadiusAttribute;
import com.huawei.secospace.radius.dictionary.AttributeType;
import com.huawei.secospace.radius.dictionary.RadiusAttrDictionary;
import com.huawei.secospace.radius.util.RadiusRequestUtil;

import java.math.BigInteger;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.List;

import org.apache.commons.codec.binary.Hex;
import org.apache.commons.collections4.CollectionUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public final class RadiusAttrHelper {
    private static final Logger log = LoggerFactory.getLogger(RadiusAttrHelper.class);

    private RadiusAttrHelper() {
    }

    /**
     * newMessageAuthenticator
     *
     * @param sendAttributeList List
     * @return RadiusAttribute
     */
    public static RadiusAttribute newMessageAuthenticator(List<RadiusAttribute> sendAttributeList) {
        // Length 18 is the 2-byte type/length header plus a 16-byte value.
        final RadiusAttribute attr = new RadiusAttribute((byte) 80, (byte) 18);
        if (sendAttributeList != null) {
            sendAttributeList.add(attr);
        }
        // The attribute is returned whether or not a list was given, so the caller holds the same
        // object that was added to the list.
        return attr;
    }

    /**
     * 根据radius属性类型将radius属性值解析成字符串
     *
     * @param attrType 属性类型
     * @param attr     radius属性
     * @return 属性值
     */
    public static String getAttributeStrValueByAttrType(AttributeType attrType, RadiusAttribute attr) {
        String attrStr = "";
        final byte[] attrByteValue = attr.getAttributeValue();
        if (AttributeType.INTEGER == attrType) {
            // Reads four bytes from offset 0 of the value as an int.
            attrStr = String.valueOf(RadiusRequestBaseStaticHandler.getInt(attrByteValue, 0));
        } else if (AttributeType.IPADDR == attrType) {
            final int ipAddr = RadiusRequestBaseStaticHandler.getInt(attrByteValue, 0);
            attrStr = IpUtil.ipIntToString(ipAddr);
        } else if (AttributeType.OCTETS == attrType) {
            // Octet values come back as hex text, two characters per byte, so a value of bytes
            // 0x0A 0xFF gives "0aff".
            attrStr = String.valueOf(Hex.encodeHex(attrByteValue));
        } else if (AttributeType.STRING == attrType) {
            attrStr = CharsetUtil.bytesToString(attrByteValue, "UTF-8");
        } else if (AttributeType.IPV6ADDR == attrType) {
            log.info("ipv6addr type.");
            attrStr = IpUtil.numberToIPv6(new BigInteger(attrByteValue));
        } else {
            // Any other dictionary type is read as UTF-8 text, just as STRING is.
            log.info("unsupport attribute type ,translate by string ");
            attrStr = CharsetUtil.bytesToString(attrByteValue, "UTF-8");
        }
        return attrStr;
    }

    /**
     * getRadiusAttributesEntities
     *
     * @param attrList      List
     * @param deviceEntity  deviceEntity
     * @param isConvertName isConvertName
     * @return List
     */
    public static List<RadiusAttributesEntity> getRadiusAttributesEntities(List<RadiusAttribute> attrList,
            AcmDeviceEntity deviceEntity, boolean isConvertName) {
        if (CollectionUtils.isEmpty(attrList)) {
            // Callers get null, not an empty list, for a null or empty input; a non-empty input
            // can still give an empty list if it holds only skipped attributes.
            return null;
        }

        final List<RadiusAttributesEntity> afterPraseAttributes = new ArrayList<>();
        for (RadiusAttribute attr : attrList) {
            // The type byte is read unsigned, so types above 127 compare correctly against 80 and
            // 79.
            final int attrType = RadiusRequestBaseMethod.byteToUnsignedInt(attr.getType());
            // skip Message-Authenticator (80) and EAP-Message (79)
            if (80 != attrType
                    && 79 != attrType) {
                // One received attribute may add several log entities, so addAll is used.
                afterPraseAttributes.addAll(
                        RadiusRequestBaseMethod.fillAttrToRadiusLog(isConvertName, attr, attrType, deviceEntity));
            }
        }
        return afterPraseAttributes;
    }

    /**
     * calcRequestLength
     *
     * @param sendAttributeList List
     * @return int
     */
    public static int calcRequestLength(List<RadiusAttribute> sendAttributeList) {
        // Starts from the 20-byte RADIUS header, so a null or empty list gives 20; with attributes
        // of length 18 and 6 the result is 20 + 18 + 6 = 44.
        int length = 20;
        if (sendAttributeList != null) {
            for (RadiusAttribute attr : sendAttributeList) {
                length = calcRequestLength(length, attr);
            }
        }

        return length;
    }

    private static int calcRequestLength(int length, RadiusAttribute attr) {
        int len = length;
        // A null element adds nothing instead of throwing.
        if (attr != null) {
            len += attr.getLength();
        }
        return len;
    }

    /**
     * getAdjustUserName
     *
     * @param attr        radius属性
     * @param requestBase request基类
     * @return radius属性
     */
    public static RadiusAttribute getAdjustUserName(RadiusAttribute attr, RequestBase requestBase) {
        byte[] nameBytes = attr.getAttributeValue();
        byte[] adjustUserName = MatchRuleAccount.transformBytesToUTF8(nameBytes);
        // The MAC rewrite applies only when both checks pass; in every other case the UTF-8 bytes
        // are used as they are.
        if (isMacAccount(requestBase) && isAuthRequest(requestBase)) {
            adjustUserName = AcmMacUtil.transformMacAddress(adjustUserName);
        }
        byte[] data = null;
        // Rebuilds the attribute as type byte, length byte and value, so the length counts the 2
        // header bytes: a 17-byte name gives length 19.
        data = new byte[adjustUserName.length + 2];
        data[0] = attr.getType();
        data[1] = (byte) (data.length & 0xFF);
        System.arraycopy(adjustUserName, 0, data, 2, adjustUserName.length);
        return new RadiusAttribute(data, 0, data[1]);
    }

    private static boolean isMacAccount(RequestBase requestBase) {
        // EAP requests are never treated as MAC accounts, whatever their user name holds.
        if (RadiusRequestUtil.isEapProtocol(requestBase)) {
            return false;
        }
        final RadiusAttribute userAttr = requestBase.getSingleRecvAttributeByType((byte) 1);
        final RadiusAttribute macAttr = requestBase.getSingleRecvAttributeByType((byte) 31);
        if (null != userAttr && null != macAttr) {
            final String userString = new String(userAttr.getAttributeValue(), Charset.defaultCharset());
            final String user = AcmMacUtil.formatMacAddress(userString);
            final String mac = AcmMacUtil.getMACAddress(macAttr);
            // An empty user name or MAC after formatting means no match.
            if (StringUtil.isStringEmpty(user) || StringUtil.isStringEmpty(mac)) {
                return false;
            }
            // Both sides pass through the MAC helpers before comparing, and case is ignored, so
            // upper- and lower-case hex digits match.
            return user.equalsIgnoreCase(mac);
        }
        return false;
    }

    private static boolean isAuthRequest(RequestBase requestBase) {
        // Only a received packet type of 1 counts.
        return 1 == requestBase.getReceivedRadiusPacketType();
    }

    /**
     * 获取radius属性列表
     *
     * @param recvByte 原始报文
     * @return radius属性列表
     */
    public static List<RadiusAttribute> getRadiusAttributes(byte[] recvByte) {
        List<RadiusAttribute> list = new ArrayList<>();
        // A null packet gives an empty, modifiable list.
        if (recvByte == null) {
            return list;
        }
        for (int position = 20; position < recvByte.length;) {
            // The second byte of each attribute is its total length, masked to 0–255 so values
            // above 127 are not negative.
            final int length =
                    RadiusRequestBaseStaticHandler.getByte(recvByte, position + 1)
                            & 0xff;

            // 判断属性长度是否越界
            if (position + length > recvByte.length) {
                log.error("attribute length exceed packet size");
                break;
            }

            // attribute length less than 1
            if (length < 1) {
                // A zero length would leave position unchanged and loop forever, so parsing stops
                // here and keeps the attributes read so far.
                log.error("attribute length mismatch packet size");
                break;
            }

            // Wraps the packet bytes at this offset and length; for a 26-byte packet with one
            // 6-byte attribute at offset 20, one attribute is read and position reaches 26.
            final RadiusAttribute attr = new RadiusAttribute(recvByte, (short) position, (byte) length);
            list.add(attr);
            position += length;
        }
        return list;
    }

    /**
     * getFramedIpv6Address
     *
     * @param request 携带radius属性的对象基类
     * @return ipv6字符型
     */
    public static String getFramedIpv6Address(RadiusRequestBase request) {
        if (null == request) {
            // A null request gives an empty string, while a request with no usable address gives
            // null below.
            return "";
        }
        final StringBuilder sb = new StringBuilder();
        // (byte) -88 is type 168 when read unsigned; the list is copied so vendor entries can be
        // added to it.
        final List<RadiusAttribute> framedIpv6AttrList = new ArrayList<>(
                request.getRecvAttributeByType((byte) -88));
        // Vendor attributes are added only for clients the dictionary reports as new devices,
        // after the standard ones.
        if (RadiusAttrDictionary.getInstance().isNewHuaweiDevice(request.getAcmRadiusClient())) {
            framedIpv6AttrList.addAll(request.getVendorAttributeList(2011, (byte) 158));
        }

        for (RadiusAttribute framedIpv6Attr : framedIpv6AttrList) {
            final String ipv6Addr = AcmCommonUtil.getRadiusIPv6Address(framedIpv6Attr);
            if (!StringUtil.isTrimStrEmpty(ipv6Addr)) {
                sb.append(ipv6Addr).append(";");
            }
        }
        // Drops the trailing separator, so addresses "a" and "b" give "a;b".
        return sb.length() > 0 ? sb.substring(0, sb.length() - 1) : null;
    }

    /**
     * getFrameIpAddress
     *
     * @param request RequestBase
     * @return String
     */
    public static String getFrameIpAddress(RadiusRequestBase request) {
        // Returns null if the request has no attribute of type 8.
        final RadiusAttribute framedIPAddr = request.getSingleRecvAttributeByType((byte) 8);
        return getRadiusIPAddress(framedIPAddr);
    }

    private static String getRadiusIPAddress(RadiusAttribute attr) {
        // The type check guards against being passed any other attribute.
        if (attr != null && attr.getType() == 8) {
            byte[] framedIPByte = attr.getAttributeValue();
            final int ipAddr = RadiusRequestBaseStaticHandler.getInt(framedIPByte, 0);
            return IpUtil.ipIntToString(ipAddr);
        } else {
            return null;
        }
    }

    /**
     * getApMac
     *
     * @param request 携带radius属性的对象基类
     * @return AP的MAC地址
     */
    public static String getApMac(RadiusRequestBase request) {
        RadiusAttribute vendorAttribute =
            request.getVendorAttribute(2011, (byte) -115);
        // (byte) -115 is sub-type 141 when read unsigned; null when the attribute is absent.
        if (vendorAttribute == null) {
            return null;
        }
        return AcmMacUtil.getMACAddress(vendorAttribute);
    }
}
