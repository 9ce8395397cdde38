/*
 * Reads authentication details from the attributes a RADIUS request received. These are the
 * service type, IP addresses, the device MAC and SSID packed into attribute 30, and the accounting
 * session id. It also tells which protocol the request uses: EAP, PAP, CHAP or MAC bypass. Each
 * method is a stateless lookup over the request's attributes, and getMacAndSSID is shared by the
 * MAC and SSID getters. A Diameter overload of isPapProtocol inspects AVP codes instead of RADIUS
 * attributes.
 */
package com.huawei.secospace.radius.util;

import com.huawei.campus.core.util.IpUtil;
import com.huawei.campus.radius.util.acmhelperutil.AcmCommonUtil;
import com.huawei.campus.radius.util.acmhelperutil.AcmMacUtil;
import com.huawei.campuscontroller.request.RadiusRequestBase;
import com.huawei.campuscontroller.request.RadiusRequestBaseStaticHandler;
import com.huawei.campuscontroller.request.RequestBase;
import com.huawei.ncecommon.exceptionconvert.util.StringUtil;
import com.huawei.secospace.radius.common.DiameterAvpMessage;
import com.huawei.secospace.radius.common.RadiusAttribute;

import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * radius request util
 *
 */
public final class RadiusRequestUtil {
    /** LOG */
    private static final Logger LOG = LoggerFactory.getLogger(RadiusRequestUtil.class);

    private static final int NUM_0 = 0;

    private static final int NUM_1 = 1;

    private static final int NUM_2 = 2;

    private static final int NUM_6 = 6;

    private static final int NUM_18 = 18;

    private static final int NUM_19 = 19;

    private RadiusRequestUtil() {
    }

    /**
     * 获取serviceType
     *
     * @param request RadiusRequestBase
     * @return int
     */
    public static int getServiceType(RadiusRequestBase request) {
        // Checks run in priority order: mobile auth gives 1, side-MAC service gives 2, and only
        // after both is attribute 6 read; a missing attribute also gives 1.
        if (request.isMobileAuthFlag()) {
            return NUM_1;
        }

        if (request.isSidemacService()) {
            return NUM_2;
        }

        RadiusAttribute attr = request.getSingleRecvAttributeByType((byte) 6);
        if (null == attr) {
            return NUM_1;
        }

        // 一般情况下,该属性取值为1或2
        int serviceType = RadiusRequestBaseStaticHandler.getInt(attr.getAttributeValue(), 0);

        LOG.debug("not normal serviceType {}", serviceType);
        // A device can nominate its own service-type value: when that switch is on and the value
        // matches, the result is 3. For example, device value 8 with attribute value 8 gives 3,
        // while attribute value 2 falls through to 1.
        if (request.isRadiusServiceTypeEnable()
                && serviceType == request.getRadiusServiceTypeDevice()) {
            return 3;
        }

        // Value 6 maps to 3 regardless of the device setting; any other value ends as 1.
        if (serviceType == NUM_6) {
            return 3;
        }

        return NUM_1;
    }

    /**
     * get attribute value ip address value
     *
     * @param iPAddr RadiusAttribute type:4 nas ip address or framed ip address
     * @return String
     */
    public static String getAttributeIpAddress(RadiusAttribute iPAddr) {
        String calledIpAddr;
        byte[] iPByte = iPAddr.getAttributeValue();
        // The attribute bytes are read as one int from offset 0 and rendered as text by IpUtil;
        // the caller must pass a non-null attribute.
        int ipAddr = RadiusRequestBaseStaticHandler.getInt(iPByte, 0);
        calledIpAddr = IpUtil.ipIntToString(ipAddr);
        return calledIpAddr;
    }

    /**
     * 获取RadiusRequestBase的apLocation
     *
     * @param request RadiusRequestBase
     * @return String
     */
    public static String getApLocation(RadiusRequestBase request) {
        String calledStationId = AcmCommonUtil.getStringValue(
                request.getSingleRecvAttributeByType((byte) 30));

        // 去掉STA带过来的SSID,取AP的名
        if (StringUtil.isStringEmpty(calledStationId)) {
            return "";
        }

        // Keeps the text before the last colon, e.g. "9ce9-a0be-4600:guest" gives
        // "9ce9-a0be-4600". A value without a colon, or a colon-separated MAC alone, is returned whole.
        String[] parts = calledStationId.split(":");
        // One part covers values without a colon and values with only a trailing colon, since
        // split drops trailing empty strings: "ap01:" gives "ap01".
        if (NUM_1 == parts.length) {
            return parts[0];
        }
        // Six parts means a colon-separated MAC with no SSID, kept whole; any other count is cut
        // at the last colon.
        if (NUM_6 == parts.length) {
            return calledStationId;
        }
        return calledStationId.substring(0, calledStationId.lastIndexOf(':'));
    }

    /**
     * 获取RadiusRequestBase的ssid
     *
     * @param request RadiusRequestBase
     * @return String
     */
    public static String getSSID(RadiusRequestBase request) {
        // Returns the SSID stored on the request earlier, such as by RadiusRequestBaseUtil from
        // attribute 30, not a fresh parse; null until something sets it.
        return request.getSsid();
    }

    /**
     * 获取RadiusRequestBase的deviceMac
     *
     * @param request RadiusRequestBase
     * @return String
     */
    public static String getDeviceMac(RadiusRequestBase request) {
        RadiusAttribute attribute = request.getSingleRecvAttributeByType(
                (byte) 30);
        return getDeviceMacFromAttribute(attribute);
    }

    /**
     * 从CALLED_STATION_ID属性中获取SSID
     *
     * @param attribute CALLED_STATION_ID属性
     * @return SSID
     */
    public static String getSSIDFromAttribute(RadiusAttribute attribute) {
        // Parses the attribute again on each call; index 1 is null only when the attribute or its
        // value is missing.
        String[] result = getMacAndSSID(attribute);
        return result[1];
    }

    /**
     * 从CALLED_STATION_ID属性中获取deviceMac
     *
     * @param attribute CALLED_STATION_ID属性
     * @return deviceMac
     */
    public static String getDeviceMacFromAttribute(RadiusAttribute attribute) {
        // Index 0 is null for a missing attribute or an unformattable MAC, and "" when the whole
        // value was taken as the SSID.
        String[] result = getMacAndSSID(attribute);
        return result[0];
    }

    private static String[] getMacAndSSID(RadiusAttribute attribute) {
        // Slot 0 holds the device MAC and slot 1 the SSID; both stay null when there is nothing to
        // parse.
        String[] result = new String[2];
        if ((null == attribute) || (null == attribute.getAttributeValue())) {
            // RadiusConst.attr_called_station_id not found.
            LOG.debug("RadiusConst.ATTR_CALLED_STATION_ID not found.");
            return result;
        }

        // 获取SSID
        String calledStationId = new String(attribute.getAttributeValue(),
                StandardCharsets.UTF_8);
        LOG.debug("input calledStationId = {}", calledStationId);
        String[] arr = calledStationId.split(":");
        // One part, such as "9ce9-a0be-4600", or six parts for a colon-separated MAC means no
        // separate SSID. If the whole value formats as a MAC, it is the MAC and the SSID is empty.
        // Otherwise the whole text is taken as the SSID and the MAC is empty.
        if ((1 == arr.length) || (6 == arr.length)) {
            result[0] = AcmMacUtil.formatMacAddress(calledStationId);
            if (null == result[0]) {
                result[0] = "";
                result[1] = calledStationId;
            } else {
                // 如果MAB认证，Called-Station-Id不带SSID，形如：9ce9-a0be-4600
                result[1] = "";
            }
        } else {
            // 取最后一个:左面为deviceMac，最后一个:右面为SSID
            int lastIndex = calledStationId.lastIndexOf(':');
            // Example: "aa:bb:cc:dd:ee:ff:guest" has seven parts, so the MAC text is
            // "aa:bb:cc:dd:ee:ff" and the SSID "guest"; an SSID containing a colon would be cut at
            // its own last colon instead.
            result[0] = calledStationId.substring(0, lastIndex);
            result[1] = calledStationId.substring(lastIndex + 1);
            result[0] = AcmMacUtil.formatMacAddress(result[0]);
            // An illegal MAC leaves slot 0 null while the SSID in slot 1 is still returned.
            if (null == result[0]) {
                LOG.debug("MAC is illegal. mac = {}",
                        calledStationId.substring(0, lastIndex));
            }
        }

        return result;
    }

    /**
     * 是否有EAP协议认证
     *
     * @param request RequestBase
     * @return true false
     */
    public static boolean isEapProtocol(RequestBase request) {
        // 如果有EAP属性,才认为是EAP协议认证
        List<RadiusAttribute> list = request
                .getRecvAttributeByType((byte) 79);
        // EAP is reported only when attribute 79 is present, attribute 80 appears exactly once and
        // attribute 1 is present.
        if (list.isEmpty()) {
            return false;
        }

        // 只看前4个EAP包
        list = request.getRecvAttributeByType((byte) 80);
        if (list.size() != 1) {
            return false;
        }

        RadiusAttribute attribute = request
                .getSingleRecvAttributeByType((byte) 1);
        return (null != attribute);
    }

    /**
     * 是否有PAP协议认证
     *
     * @param request RadiusRequestBase
     * @return true false
     */
    public static boolean isPapProtocol(RadiusRequestBase request) {
        // 有ATTR_USER_NAME且有ATTR_USER_PASSWORD,才认为是PAP协议认证
        RadiusAttribute attribute = request
                .getSingleRecvAttributeByType((byte) 1);
        if (null == attribute) {
            return false;
        }

        // PAP needs attribute 1 plus at least one attribute of type 2.
        List<RadiusAttribute> list = request
                .getRecvAttributeByType((byte) 2);
        return !list.isEmpty();
    }

    /**
     * 判断diameter报文是否是pap协议
     * 
     * @param list List
     * @return boolean
     */
    public static boolean isPapProtocol(List<DiameterAvpMessage> list) {
        // A null or empty list is not PAP; otherwise any AVP with code 2 makes it PAP.
        if (list == null || list.isEmpty()) {
            return false;
        }
        // 用户密码为PAP协议
        for (DiameterAvpMessage avp : list) {
            if (avp.getAvpCode() == 2) {
                return true;
            }
        }
        return false;
    }

    /**
     * 是否有Chap协议认证
     *
     * @param request RadiusRequestBase
     * @return true false
     */
    public static boolean isChapProtocol(RadiusRequestBase request) {
        // 如果有ATTR_USER_NAME|ATTR_CHAP_PASSWORD属性,才认为是Chap协议认证
        if (null == request.getSingleRecvAttributeByType(
                (byte) 1)) {
            return false;
        }

        return (null != request.getSingleRecvAttributeByType(
                (byte) 3));
    }

    /**
     * 是否是MAB接入认证
     *
     * @param request RadiusRequestBase
     * @return true false
     */
    public static boolean isMacBypassProtocol(RadiusRequestBase request) {
        // 用User-Name值和Calling-Station-Id值比较
        RadiusAttribute userAttr = request.getSingleRecvAttributeByType((byte) 1);
        if (userAttr == null) {
            LOG.debug("MacBypassHandler.isMacBypassProtocol: ATTR_USER_NAME attribute not found.");
            return false;
        }
        String macString = new String(userAttr.getAttributeValue(), Charset.defaultCharset());

        // 取最后一个@后面的部分作为sta mac
        String[] macArr = macString.split("@");
        // Only the text after the last '@' is formatted as a MAC: "guest@9ce9-a0be-4600" gives
        // "9ce9-a0be-4600", and a name without '@' is used whole.
        String macStr = AcmMacUtil.formatMacAddress(macArr[macArr.length - 1]);
        if (macStr == null) {
            LOG.debug("MacBypassHandler.verifyMacAddress: macStr format error.");
            return false;
        }

        RadiusAttribute macAttr = request
                .getSingleRecvAttributeByType((byte) 31);
        if (macAttr == null) {
            LOG.debug(
                    "MacBypassHandler.isMacBypassProtocol: ATTR_CALLING_STATION_ID attribute not found.");
            return false;
        }

        // MAB is reported only on an exact string match between the Calling-Station-Id MAC and the
        // MAC formatted from the user name.
        String mac = AcmMacUtil.getMACAddress(macAttr);
        return macStr.equals(mac);
    }

    /**
     * 是否无线认证
     *
     * @param request RadiusRequestBase
     * @return true false
     */
    public static boolean isWirelessAuth(RadiusRequestBase request) {
        // NAS-Port-Type=18 or NAS-Port-Type=19 isWireless
        RadiusAttribute attribute = request
                .getSingleRecvAttributeByType((byte) 61);
        if (null != attribute) {
            // The value is read as an int from offset 0; only 18 and 19 count as wireless, and a
            // missing attribute means not wireless.
            int type = RadiusRequestBaseStaticHandler.getInt(attribute.getAttributeValue(), 0);
            return ((NUM_18 == type) || (NUM_19 == type));
        }

        return false;
    }

    /**
     * 获取Acct-Session-ID
     *
     * @param request RadiusRequestBase
     * @return Session-ID
     */
    public static String getAcctSessionID(RadiusRequestBase request) {
        RadiusAttribute sessionIDAttr = request
                .getSingleRecvAttributeByType((byte) 44);
        // A missing attribute or value returns null instead of throwing, so callers must handle
        // null.
        if ((null == sessionIDAttr) || (null == sessionIDAttr.getAttributeValue())) {
            // should not call this function
            LOG.debug("sessionIDAttr is null,should no process this request");
            return null;
        }

        // The session id bytes are decoded with the platform default charset.
        return new String(sessionIDAttr.getAttributeValue(), Charset.defaultCharset());
    }
}
