/*
 * Static helpers that verify and build RADIUS packets around a RequestBase. accPacketVerify zeroes
 * the authenticator in place, hashes packet plus shared secret with MD5, compares the digest with
 * the original and restores the original. buildRadiusResponse assembles the reply header and
 * attributes from the request, then signs it the same way. The remaining methods decode received
 * attributes into the request's string fields. These methods use RequestBase's protected fields
 * directly, so recvByte, psk and the attribute list must already be set.
 */
package com.huawei.campuscontroller.request;

import com.huawei.campus.radius.util.acmhelperutil.AcmCommonUtil;
import com.huawei.ncecommon.exceptionconvert.util.StringUtil;
import com.huawei.secospace.radius.common.RadiusAttribute;
import com.huawei.secospace.radius.speclog.RadiusLog;
import com.huawei.secospace.radius.util.AcmHelperUtil;
import com.huawei.secospace.radius.util.RadiusServerHelperBase;

import java.nio.charset.Charset;
import java.security.InvalidKeyException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public final class RequestBaseUtil {
    /**
     * log
     */
    private static final Logger log = LoggerFactory.getLogger(RequestBaseUtil.class);

    /**
     * radius packet codes whose authenticator is verified
     */
    private static final List<Byte> RADIUS_CODE_LIST = new ArrayList<>();

    static {
        // Standard RADIUS codes: 4 is Accounting-Request, 41 and 42 are Disconnect-ACK and
        // Disconnect-NAK, and 44 and 45 are CoA-ACK and CoA-NAK.
        RADIUS_CODE_LIST.add((byte) 4);
        RADIUS_CODE_LIST.add((byte) 44);
        RADIUS_CODE_LIST.add((byte) 45);
        RADIUS_CODE_LIST.add((byte) 41);
        RADIUS_CODE_LIST.add((byte) 42);
    }

    private RequestBaseUtil() {
    }

    /**
     * verify the received packet's Authenticator
     *
     * @param requestBase received packet
     * @return verify result
     */
    public static boolean accPacketVerify(RequestBase requestBase) {
        // Any other code returns false without hashing.
        if (!RADIUS_CODE_LIST.contains(requestBase.getRadiusCode())) {
            return false;
        }
        byte[] zeroAuthenticator = new byte[16];
        // The backup must be taken before zeroing: getRecvAuthenticator caches on its first call
        // and would otherwise cache the zeroed bytes.
        byte[] backupAuthenticator = requestBase.getRecvAuthenticator();
        requestBase.setPacketAuthenticator(zeroAuthenticator);
        try {
            // The hash covers the stored packet with its authenticator now set to 16 zero bytes,
            // followed by the secret. A null secret yields an empty array, which never equals the
            // 16-byte backup.
            byte[] calcAuth = RequestBaseUtil.buildResponseAuthenticator(requestBase.psk, requestBase.recvByte);
            if (Arrays.equals(backupAuthenticator, calcAuth)) {
                requestBase.setPacketAuthenticator(backupAuthenticator);
                return true;
            }
        } catch (NoSuchAlgorithmException e) {
            log.error("", e);
        }
        // Reached on a mismatch and when MD5 is unavailable; the original authenticator is put
        // back, so the stored packet ends up unchanged on every path.
        RadiusLog.radiusErrorLog("ER0003", requestBase.getRemoteIp());
        requestBase.setPacketAuthenticator(backupAuthenticator);
        return false;
    }

    /**
     * buildRadiusResponse
     *
     * @param requestBase response packet
     * @throws InvalidKeyException InvalidKeyException
     */
    public static void buildRadiusResponse(RequestBase requestBase) throws InvalidKeyException {
        byte[] msg = buildRadiusResponseMsg(requestBase);
        try {
            // Hashes the assembled reply, which still carries the request authenticator in bytes 4
            // to 19, followed by the secret. The digest then overwrites those bytes.
            byte[] rspAuthenticator = RequestBaseUtil.buildResponseAuthenticator(requestBase.psk, msg);
            System.arraycopy(rspAuthenticator, 0, msg, 4, 16);
            // sendByte is set only on success; if MD5 is unavailable, it keeps its earlier value.
            requestBase.sendByte = msg;
        } catch (NoSuchAlgorithmException e) {
            log.error("", e);
        }
    }

    private static byte[] buildRadiusResponseMsg(RequestBase requestBase) throws InvalidKeyException {
        if (requestBase.sendAttributeList == null) {
            requestBase.sendAttributeList = new ArrayList<>();
        }
        // Type 33 is Proxy-State, and each copy from the request is appended to the reply. The
        // send list is extended in place, so build each reply once per request.
        List<RadiusAttribute> attrList = requestBase.getRecvAttributeByType((byte) 33);
        requestBase.sendAttributeList.addAll(attrList);
        // The Message-Authenticator is created from the send list and given its value before the
        // length is taken and the attributes are serialized.
        if (requestBase.isRequireMessageAuthenticator()) {
            RadiusAttribute msgAuth = RadiusAttrHelper.newMessageAuthenticator(requestBase.sendAttributeList);
            byte[] message = RequestByteUtil.calcResponseMessageAuthenticator(requestBase);
            msgAuth.setAttributeValue(message);
        }
        int radiusLength = requestBase.calcRadiusLength();
        byte[] msg = new byte[radiusLength];
        // Header layout: reply code, the request identifier echoed at byte 1, the two-byte length
        // at offset 2, and the request authenticator at bytes 4 to 19 as a placeholder.
        msg[0] = requestBase.responseCode;
        msg[1] = requestBase.recvByte[1];
        RadiusRequestBaseStaticHandler.setShort(msg, 2, radiusLength);
        System.arraycopy(requestBase.recvByte, 4, msg, 4, 16);
        RadiusRequestBaseStaticHandler.copySendAttrListByte(msg, requestBase.sendAttributeList);
        return msg;
    }

    /**
     * generateAuthorizationInfoAttribute
     *
     * @param requestBase request packet
     */
    public static void generateAuthorizationInfoAttribute(RadiusRequestBase requestBase) {
        // NAS_PORT_ID(Type: 87)获取NasPort, NasVlan, NasPortID
        List<RadiusAttribute> nasPortIDList = requestBase.getRecvAttributeByType((byte) 87);
        // A NAS-Port-Id is decoded only when it appears exactly once; otherwise the three port
        // fields keep their values. The later station id call is made only for its side effect of
        // storing stationId and its type.
        if (nasPortIDList.size() == 1) {
            RadiusAttribute attr = nasPortIDList.get(0);
            requestBase.setNasPortId(AcmCommonUtil.getStringValue(attr));
            requestBase.setNasPortPort(AcmHelperUtil.getNasPortID(attr));
            requestBase.setNasPortVlan(AcmHelperUtil.getVlanID(attr));
        }

        // ACCESS_DEVICE_INFO(Vendor-Id: 2011, Vendor-Type: 240)
        requestBase.setAccessDeviceInfo(
            AcmCommonUtil.getStringValue(requestBase.getVendorAttribute(2011, (byte) 240)));

        // FRAMED_IP_ADDRESS(Type: 8)
        requestBase.setFramedIPAddress(RadiusAttrHelper.getFrameIpAddress(requestBase));
        // FRAMED_IPV6_ADDRESS
        requestBase.setFramedIPv6Address(RadiusAttrHelper.getFramedIpv6Address(requestBase));

        // CALLING_STATION_ID(Type: 31)
        RequestBaseUtil.getCallingStationId(requestBase);

        // NAS-Identifier(Type: 32)
        List<RadiusAttribute> sysNameList = requestBase.getRecvAttributeByType((byte) 32);
        // Type 32 is NAS-Identifier; like the port id, it is used only when present exactly once.
        if (sysNameList.size() == 1) {
            requestBase.setSysName(AcmCommonUtil.getStringValue(sysNameList.get(0)));
        }
    }

    /**
     * 从radius的MacAndSSIDAttr中获取 Station-ID信息
     *
     * @param requestBase request packet
     * @return callingStationId
     */
    public static String getCallingStationId(RequestBase requestBase) {
        // Null when the attribute is absent or repeated; stationId and the id type then stay
        // unchanged.
        RadiusAttribute callingStationIdAttr =
            requestBase.getSingleRecvAttributeByType((byte) 31);
        if (null == callingStationIdAttr) {
            return null;
        }
        String callingStationId = RadiusServerHelperBase.getMACAddress(callingStationIdAttr);
        // Fallback order is MAC form, then IP form (the type is marked IP even if this also
        // fails), then the raw bytes as text.
        if (null == callingStationId) {
            requestBase.setCallingStationIdType("IP");
            callingStationId = RadiusServerHelperBase.getCallingStationIdAsIp(callingStationIdAttr);
        }
        if (StringUtil.isStringEmpty(callingStationId)) {
            callingStationId = getAttributeStringValue(callingStationIdAttr);
        }
        // The result, even null, replaces stationId, which getOnlineUserKey reads first.
        requestBase.setStationId(callingStationId);
        return callingStationId;
    }

    /**
     * get radius attribute string value
     *
     * @param attribute radius attribute
     * @return value
     */
    public static String getAttributeStringValue(RadiusAttribute attribute) {
        if (attribute == null) {
            return null;
        }
        byte[] stationIDByte = attribute.getAttributeValue();
        // A zero-length value gives null rather than an empty string. Bytes are decoded with the
        // platform default charset.
        if (stationIDByte.length > 0) {
            return new String(stationIDByte, Charset.defaultCharset());
        } else {
            return null;
        }
    }

    /**
     * getMacAddress
     *
     * @param macAttr radius attr
     * @return mac string
     */
    public static String getMacAddress(RadiusAttribute macAttr) {
        // An absent attribute gives an empty string; a present one gives whatever the helper
        // returns.
        String mac = "";
        if (macAttr != null) {
            mac = RadiusServerHelperBase.getMACAddress(macAttr);
        } else {
            log.debug("get access device mac is blank");
        }
        return mac;
    }

    /**
     * buildResponseAuthenticator
     *
     * @param keyStr key
     * @param msg    msg
     * @return byte[]
     * @throws NoSuchAlgorithmException NoSuchAlgorithmException
     */
    public static byte[] buildResponseAuthenticator(byte[] keyStr, byte[] msg)
        throws NoSuchAlgorithmException {
        // A null key returns an empty array instead of a 16-byte digest.
        if (keyStr == null) {
            log.error("key Str is null");
            return new byte[0];
        }
        // Each call gets its own digest instance, so concurrent requests never share one. The
        // message is fed first and the key second.
        MessageDigest md5 = MessageDigest.getInstance("MD5");
        md5.reset();
        md5.update(msg);
        md5.update(keyStr);
        return md5.digest();
    }
}
