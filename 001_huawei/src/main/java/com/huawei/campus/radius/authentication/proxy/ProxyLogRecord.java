/*
 * Builds one RADIUS login/logout log entry for a proxied authentication and hands it to
 * RadiusLogStoreSchedule.add for storage. record fills the fixed fields, copies the request's
 * addressing through baseLogBuild, then makes one pass over the received attributes in
 * dealLogRadiusAttribute. That pass routes each attribute by type to a handler that sets a field
 * on the log, appends an IPv6 address to a shared StringBuilder, or adds the attribute to a list
 * of leftovers. dealIPv6 and dealOtherRadiusAttributes then turn that buffer and that list into
 * log fields. buildCwaUserName runs after the pass, so for service type 19 it overwrites the
 * account name taken from User-Name.
 */
package com.huawei.campus.radius.authentication.proxy;

import com.huawei.campus.core.util.ByteArrayUtil;
import com.huawei.campus.core.util.ControllerAddressUtil;
import com.huawei.campus.core.util.IpUtil;
import com.huawei.campus.radius.util.acmhelperutil.AcmCommonUtil;
import com.huawei.campus.radius.util.acmhelperutil.AcmMacUtil;
import com.huawei.campuscontroller.request.RadiusAttrHelper;
import com.huawei.campuscontroller.request.RadiusAttrUtil;
import com.huawei.campuscontroller.request.RadiusRequest;
import com.huawei.enterprise.naas.core.util.CharsetUtil;
import com.huawei.ncecommon.exceptionconvert.util.StringUtil;
import com.huawei.secospace.component.online.domain.RadiusLoginOrLogoutLog;
import com.huawei.secospace.component.policycenter.domain.RadiusAttributesEntity;
import com.huawei.secospace.radius.common.RadiusAttribute;
import com.huawei.secospace.radius.schedule.RadiusLogStoreSchedule;
import com.huawei.secospace.radius.util.RadiusRequestUtil;
import com.huawei.secospace.radius.util.RadiusServerHelperBase;

import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.List;
import java.util.Optional;

import org.apache.commons.collections4.CollectionUtils;
import org.apache.commons.lang3.ArrayUtils;
import org.apache.commons.lang3.StringUtils;

/**
 * Radius认证相关日志处理类
 *
 */
public final class ProxyLogRecord {

    /**
     * 第三方用户
     */
    private static final int THIRD_PARTY_USER = 7;

    /**
     * Marker byte checked in dealCalledId: a Called-Station-Id whose first byte is 0xFF gives no
     * SSID.
     */
    private static final int NUM_0XFF = 0xff;

    /**
     * radius代理异常场景
     */
    private static final int RADIUS_PROXY_SERVICE_TYPE = 12;

    /**
     * portal认证模式
     */
    private static final int AUTH_MODE_PORTAL_1X = 19;

    private ProxyLogRecord() {
    }

    /**
     * 异常日志记录方法，目前主要应用于异常场景
     *
     * @param request       请求对象
     * @param errorCode     错误码
     * @param authResult    日志记录结果
     * @param step          阶段
     * @param radiusProxyAuthSession 认证阶段会话信息
     */
    public static void record(RadiusRequest request, RadiusProxyAuthSession radiusProxyAuthSession,
                              int authResult, int errorCode, String step) {
        // Every call creates a new log object, and nothing in this class keeps it after it is
        // queued.
        RadiusLoginOrLogoutLog radiusLoginOrLogoutLog = new RadiusLoginOrLogoutLog();
        // The timestamp is set again further down, so the value that is stored is the later one.
        radiusLoginOrLogoutLog.setTimeStamp(System.currentTimeMillis());
        radiusLoginOrLogoutLog.setAuthOrAccountingResult(authResult);
        radiusLoginOrLogoutLog.setAuthenticationRuleName(radiusProxyAuthSession.getAuthenRuleName());
        radiusLoginOrLogoutLog.setAuthorizationRuleName(request.getAuthorizationRuleName());
        radiusLoginOrLogoutLog.setUserType(String.valueOf(THIRD_PARTY_USER));
        radiusLoginOrLogoutLog.setAuthentiationProtocal(-1);
        // The session's current step and the caller's step are joined with no separator, so "auth"
        // plus "_reject" becomes "auth_reject".
        radiusLoginOrLogoutLog.setProcessStep(radiusProxyAuthSession.getProcessStep() + step);
        baseLogBuild(radiusLoginOrLogoutLog, request);
        radiusLoginOrLogoutLog.setErrorCode(errorCode);
        radiusLoginOrLogoutLog.setAuthOrAccounting(0);
        radiusLoginOrLogoutLog.setTimeStamp(System.currentTimeMillis());
        // Auth type 0 gives service type 2; any other auth type gives the proxy service type 12.
        if (radiusProxyAuthSession.getAuthType() == 0) {
            radiusLoginOrLogoutLog.setServiceType(2);
        } else {
            radiusLoginOrLogoutLog.setServiceType(RADIUS_PROXY_SERVICE_TYPE);
        }

        List<RadiusAttribute> radiusAttributes = request.getRecvAttributeList();
        // If the received attribute list was never built, it is built now and stored back on the
        // request, so the loop below and any later reader see the same list instead of null.
        if (radiusAttributes == null) {
            request.setRecvAttributeList(request.buildRadiusAttributes());
            radiusAttributes = request.getRecvAttributeList();
        }
        List<RadiusAttribute> otherRadiusAttributes = new ArrayList<>();
        StringBuilder builder = new StringBuilder();
        // builder collects ";"-terminated IPv6 addresses, and otherRadiusAttributes collects
        // attributes that no handler turns into a dedicated field.
        dealLogRadiusAttribute(radiusProxyAuthSession, radiusAttributes, radiusLoginOrLogoutLog, builder,
                otherRadiusAttributes);
        // NAS-Port-Id (87) is read here because the loop's default branch drops type 87; if the
        // attribute is absent, the field stays unset.
        Optional.ofNullable(request.getSingleRecvAttributeByType((byte) 87))
                .ifPresent(
                        attr -> radiusLoginOrLogoutLog.setNasPortId(AcmCommonUtil.getStringValue(attr)));
        dealIPv6(builder, radiusLoginOrLogoutLog);
        dealOtherRadiusAttributes(otherRadiusAttributes, radiusLoginOrLogoutLog);
        radiusLoginOrLogoutLog
                .setAuthorResultInfo(RadiusAttrUtil.logSendRadiusInfo(request.getSendAttributeList(), authResult));
        // Must follow the attribute loop, because it may replace the account name that
        // dealUserName set.
        buildCwaUserName(request, radiusLoginOrLogoutLog);
        RadiusLogStoreSchedule.add(radiusLoginOrLogoutLog);
    }

    /**
     * Only when the request's service type is 19 is the account name replaced with the request's
     * own account name bytes decoded as UTF-8; otherwise the value from the attribute loop stays.
     */
    private static void buildCwaUserName(RadiusRequest request, RadiusLoginOrLogoutLog radiusLoginOrLogoutLog) {
        if (request.getServiceType() == AUTH_MODE_PORTAL_1X) {
            radiusLoginOrLogoutLog.setAccountName(
                    CharsetUtil.bytesToString(request.getAccountName(), "UTF-8"));
        }
    }

    /**
     * Copies the addressing and tenant fields from the request; the server IP is this controller's
     * local address, not a value carried in the packet.
     */
    private static void baseLogBuild(RadiusLoginOrLogoutLog radiusLoginOrLogoutLog, RadiusRequest request) {
        radiusLoginOrLogoutLog.setRadiusClientIp(request.getRemoteIp());
        radiusLoginOrLogoutLog.setRadiusServerIp(ControllerAddressUtil.getLocalControllerAddress());
        radiusLoginOrLogoutLog.setTenantId(request.getTenantId());
        radiusLoginOrLogoutLog.setDeviceGroupId(request.getDeviceGroupId());
        radiusLoginOrLogoutLog.setDeviceMac(request.getDeviceMac());
        radiusLoginOrLogoutLog.setDeviceIp(request.getDeviceIp());
    }

    /**
     * Each buffered entry ends in ";", so dropping the last character removes only the trailing
     * separator. For example, "2001:db8::1;2001:db8::2;" becomes "2001:db8::1;2001:db8::2". An
     * empty buffer leaves terminalIpv6 unset.
     */
    private static void dealIPv6(StringBuilder framedIPv6Buffer, RadiusLoginOrLogoutLog radiusLoginOrLogoutLog) {
        if (framedIPv6Buffer.length() > 0) {
            radiusLoginOrLogoutLog
                    .setTerminalIpv6(
                            framedIPv6Buffer.toString().substring(0, framedIPv6Buffer.toString().length() - 1));
        }
    }

    private static void dealOtherRadiusAttributes(List<RadiusAttribute> otherRadiusAttributes,
                                                  RadiusLoginOrLogoutLog radiusLoginOrLogoutLog) {
        // An empty leftover list leaves otherRadiusAttr unset; otherwise the list is formatted
        // with a null second argument and a fresh builder.
        if (CollectionUtils.isNotEmpty(otherRadiusAttributes)) {
            radiusLoginOrLogoutLog
                    .setOtherRadiusAttr(RadiusServerHelperBase
                            .logRecvRadiusAttribute(otherRadiusAttributes, null, new StringBuilder()));
        }
    }

    /**
     * Routes each attribute by its signed byte type: 1 User-Name, 31 Calling-Station-Id, 30
     * Called-Station-Id, 8 Framed-IP-Address, 168 Framed-IPv6-Address and 26 Vendor-Specific. If a
     * type repeats, the later attribute overwrites the field, except IPv6, which accumulates.
     */
    private static void dealLogRadiusAttribute(RadiusProxyAuthSession radiusProxyAuthSession,
                                               List<RadiusAttribute> radiusAttributes,
                                               RadiusLoginOrLogoutLog radiusLoginOrLogoutLog,
                                               StringBuilder framedIPv6Buffer,
                                               List<RadiusAttribute> otherRadiusAttributes) {
        for (RadiusAttribute radiusAttribute : radiusAttributes) {
            switch (radiusAttribute.getType()) {
                case 1:
                    dealUserName(radiusProxyAuthSession, radiusAttribute, radiusLoginOrLogoutLog);
                    break;
                case 31:
                    formatCallingStationIdAttrToRadiusLog(radiusLoginOrLogoutLog,
                            radiusAttribute);
                    break;
                case 30:
                    dealCalledId(radiusAttribute, radiusLoginOrLogoutLog);
                    break;
                case 8:
                    dealFrameIp(radiusLoginOrLogoutLog, radiusAttribute);
                    break;
                // 属性类型168（有符号字节为-88）
                case -88:
                    dealIpv6(radiusAttribute, framedIPv6Buffer);
                    break;
                case 26:
                    dealLogVendor(radiusAttribute, radiusLoginOrLogoutLog, otherRadiusAttributes);
                    break;
                default:

                    // 过滤属性2、3、87、60，不计入其他属性
                    int type = radiusAttribute.getType();
                    // Types 2, 3 and 60 (User-Password, CHAP-Password, CHAP-Challenge) are left
                    // out of the leftovers, and 87 is handled separately in record.
                    if (2 != type
                        && 3 != type
                        && 87 != type
                        && 60 != type) {
                        otherRadiusAttributes.add(radiusAttribute);
                    }
                    break;
            }
        }
    }

    private static void dealUserName(RadiusProxyAuthSession radiusProxyAuthSession,
                                     RadiusAttribute radiusAttribute, RadiusLoginOrLogoutLog radiusLoginOrLogoutLog) {
        // A portal MAC-first cache entity on the session takes precedence, so its stored user name
        // is logged instead of the User-Name attribute value.
        if (radiusProxyAuthSession.getPortalMacFirstCacheEntity() != null) {
            radiusLoginOrLogoutLog
                    .setAccountName(radiusProxyAuthSession.getPortalMacFirstCacheEntity().getUserName());
        } else {
            byte[] username = radiusAttribute.getAttributeValue();
            String userNameStr = CharsetUtil.bytesToString(username, "UTF-8");
            radiusLoginOrLogoutLog.setAccountName(userNameStr);
        }
    }

    private static void dealFrameIp(RadiusLoginOrLogoutLog radiusLoginOrLogoutLog, RadiusAttribute radiusAttribute) {
        // The attribute bytes are read as one unsigned number and printed as a dotted IPv4 string.
        radiusLoginOrLogoutLog
                .setTerminalIp(
                        IpUtil.ipLongToString(ByteArrayUtil.byteArrayToLong(radiusAttribute.getAttributeValue())));
    }

    private static void dealIpv6(RadiusAttribute radiusAttribute, StringBuilder framedIPv6Buffer) {
        String framedIpv6 = AcmCommonUtil.getRadiusIPv6Address(radiusAttribute);

        // Blank results are skipped, so the buffer never holds empty entries between separators.
        if (!StringUtil.isTrimStrEmpty(framedIpv6)) {
            framedIPv6Buffer.append(framedIpv6).append(";");
        }
    }

    private static void dealCalledId(RadiusAttribute radiusAttribute, RadiusLoginOrLogoutLog radiusLoginOrLogoutLog) {
        byte[] calledStationId = radiusAttribute.getAttributeValue();

        // The SSID is set only when the value has at least one byte and its first byte is not
        // 0xFF; otherwise ssid stays unset.
        if (!ArrayUtils.isEmpty(calledStationId) && calledStationId[0] != (byte) NUM_0XFF) {
            radiusLoginOrLogoutLog.setSsid(RadiusRequestUtil.getSSIDFromAttribute(radiusAttribute));
        }
    }


    private static void dealLogVendor(RadiusAttribute radiusAttribute, RadiusLoginOrLogoutLog radiusLoginOrLogoutLog
            , List<RadiusAttribute> otherRadiusAttributes) {
        // The single attribute is wrapped in a list because the helper parses lists. A null result
        // means it could not be parsed, and the raw attribute is kept as a leftover.
        List<RadiusAttribute> attrList = new ArrayList<>();
        attrList.add(radiusAttribute);

        List<RadiusAttributesEntity> attrEntities = RadiusAttrHelper
                .getRadiusAttributesEntities(attrList, null, true);
        if (null == attrEntities) {
            otherRadiusAttributes.add(radiusAttribute);
            return;
        }

        for (RadiusAttributesEntity el : attrEntities) {
            int huaweiAPMAC = 141;
            // Sub-attribute 141 is treated as the AP MAC; a later matching entry overwrites an
            // earlier one.
            if (huaweiAPMAC == el.getAttributeNo()) {

                if (!StringUtils.isEmpty(el.getValue())) {
                    String apMac = AcmMacUtil.formatMacAddress(el.getValue());
                    // An all-F MAC is stored as an empty string rather than as a real address.
                    if ("FF-FF-FF-FF-FF-FF".equalsIgnoreCase(apMac)) {
                        apMac = "";
                    }

                    radiusLoginOrLogoutLog
                            .setApMac(apMac);
                }
            }
        }
        // The attribute is always kept as a leftover as well, whether or not an AP MAC was taken
        // from it.
        otherRadiusAttributes.add(radiusAttribute);
    }

    private static void formatCallingStationIdAttrToRadiusLog(RadiusLoginOrLogoutLog radiusLoginOrLogoutLog,
                                                              RadiusAttribute radiusAttribute) {
        // If every byte is 0xFF, or the value has no bytes, mac stays empty; otherwise the bytes
        // are decoded with the platform default charset.
        byte[] byteMac = radiusAttribute.getAttributeValue();
        boolean flag = true;

        int lenght = byteMac.length;

        for (int i = 0; i < lenght; i++) {
            if (byteMac[i] != (byte) 0xff) {
                flag = false;
                break;
            }
        }

        String mac = "";
        if (!flag) {
            mac = new String(byteMac, Charset.defaultCharset());
        }

        radiusLoginOrLogoutLog.setTerminalMac(AcmMacUtil.formatMacAddress(mac));
        // If formatting yields a blank result, the unformatted string is kept instead, so a value
        // that does not parse as a MAC is still logged.
        if (StringUtils.isBlank(radiusLoginOrLogoutLog.getTerminalMac())) {
            radiusLoginOrLogoutLog.setTerminalMac(mac);
        }
    }
}
