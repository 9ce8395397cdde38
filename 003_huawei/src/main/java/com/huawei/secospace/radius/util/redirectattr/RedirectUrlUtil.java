/*
 * Collects the terminal details that redirect handlers append to the portal URL, either from a
 * cached authentication record or from a live RADIUS request. Both overloads return an empty map
 * unless the rule's result exists and has redirect enabled. Otherwise they fill in the MAC,
 * address, access device, a Base64 SSID, the auth type and the push page id. Only the request
 * overload adds sessionId. Only the cache overload adds state and terminalMac.
 */
package com.huawei.secospace.radius.util.redirectattr;

import com.huawei.campuscontroller.base.cache.RadiusAuthCache;
import com.huawei.campuscontroller.request.RadiusRequestBase;
import com.huawei.ncecommon.exceptionconvert.util.StringUtil;
import com.huawei.secospace.component.policycenter.domain.AcmDeviceEntity;
import com.huawei.secospace.component.policycenter.domain.AuthorizationResultEntity;
import com.huawei.secospace.component.policycenter.domain.AuthorizationRuleEntity;
import com.huawei.secospace.radius.common.RadiusAttribute;
import com.huawei.secospace.radius.util.RadiusServerHelperBase;

import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

import org.apache.commons.codec.binary.Base64;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * redirectUrl的工具类
 *
 */
public final class RedirectUrlUtil {
    private static final Logger log = LoggerFactory.getLogger(RedirectUrlUtil.class);

    private RedirectUrlUtil() {
    }

    /**
     * 构造终端参数
     *
     * @param authCache 鉴权请求集合
     * @param authorizationMatchRule 匹配到的授权规则
     * @return 终端参数
     */
    public static Map<String, String> buildTerminalMap(RadiusAuthCache authCache,
                                                       AuthorizationRuleEntity authorizationMatchRule) {
        Map<String, String> terminalMap = new HashMap<>();
        AuthorizationResultEntity result = authorizationMatchRule.getAuthorizationResultEntity();
        if (null != result && result.isRedirectEnable()) {
            // terminalMac and umac hold the same cached MAC, and uaddress is put even when the
            // cached IP is null.
            terminalMap.put(RedirectUrlConstants.TERMINAL_MAC, authCache.getMac());
            terminalMap.put(RedirectUrlConstants.UMAC, authCache.getMac());
            terminalMap.put(RedirectUrlConstants.UADDRESS, authCache.getIp());
            AcmDeviceEntity deviceEntity = authCache.getDevice();

            // 携带ac信息
            if ("3rd".equalsIgnoreCase(deviceEntity.getType())) {
                terminalMap.put(RedirectUrlConstants.AC_IP, deviceEntity.getDeviceIp());
            } else {
                terminalMap.put(RedirectUrlConstants.AP_MAC, deviceEntity.getMac());
            }
            log.info("result name = {}, portalUrlType = {}", result.getName(), result.getPortalURLType());

            // 携带ssid信息
            String ssid = authCache.getSsid();
            // The ### fallback applies only to lsw devices without an SSID when the portal type is
            // 2 or 3, 3 being the type the factory gives Portal1xRedirectAttrHandler.
            if (StringUtil.isStringEmpty(authCache.getSsid()) && "lsw"
                    .equalsIgnoreCase(deviceEntity.getType()) && (2 == result.getPortalURLType()
                    || 3 == result.getPortalURLType())) {
                // 为lsw且不携带ssid，默认设置为“###”
                ssid = "###";
            }
            if (StringUtil.isNotEmpty(ssid)) {
                // The SSID is sent Base64-encoded from its UTF-8 bytes, so ### goes out as IyMj.
                byte[] ssidByte = Base64.encodeBase64(ssid.getBytes(StandardCharsets.UTF_8));
                terminalMap.put(RedirectUrlConstants.SSID, new String(ssidByte, StandardCharsets.UTF_8));
            }
            terminalMap.put(RedirectUrlConstants.AUTH_TYPE, String.valueOf(result.getAuthType()));
            // Unlike the request overload, pushPageId is put here even when null or empty.
            terminalMap.put(RedirectUrlConstants.PUSH_PAGE_ID, result.getPushPageId());

            // portal认证类型携带state
            if (1 == result.getPortalURLType()) {
                terminalMap.put(RedirectUrlConstants.STATE, authCache.getState());
            }
        }
        // Callers always get a non-null map, which is empty when redirection is off.
        return terminalMap;
    }

    /**
     * 构造终端参数
     *
     * @param request 鉴权请求
     * @param authorizationMatchRule 匹配到的授权规则
     * @return 终端参数
     */
    public static Map<String, String> buildTerminalMap(RadiusRequestBase request,
                                                       AuthorizationRuleEntity authorizationMatchRule) {
        Map<String, String> terminalMap = new HashMap<>();
        AuthorizationResultEntity result = authorizationMatchRule.getAuthorizationResultEntity();
        if (null != result && result.isRedirectEnable()) {
            // 44: Acct-Session-Id
            RadiusAttribute sessionID = request.getSingleRecvAttributeByType((byte) 44);
            if (null != sessionID) {
                // These bytes are decoded with the platform default charset under the key
                // sessionId. Portal1xRedirectAttrHandler removes that key from the map and caches
                // its value instead of appending it to the URL.
                terminalMap.put("sessionId", new String(sessionID.getAttributeValue(), Charset.defaultCharset()));
            }
            // 31: Calling-Station-Id
            String terminalMac = RadiusServerHelperBase.getMACAddress(request.getSingleRecvAttributeByType((byte) 31));
            terminalMap.put(RedirectUrlConstants.UMAC, terminalMac);
            if (!StringUtil.isStringEmpty(request.getFramedIPAddress())) {
                terminalMap.put(RedirectUrlConstants.UADDRESS, request.getFramedIPAddress());
            }
            AcmDeviceEntity deviceEntity = request.getAcmRadiusClient();
            log.info("result name = {}, portalUrlType = {}", result.getName(), result.getPortalURLType());

            // 携带ssid信息
            String ssid = request.getSsid();
            if (StringUtil.isStringEmpty(ssid) && "lsw"
                    .equalsIgnoreCase(deviceEntity.getType()) && (2 == result.getPortalURLType()
                    || 3 == result.getPortalURLType())) {
                // 为lsw且不携带ssid，默认设置为“###”
                ssid = "###";
            }
            if (!StringUtil.isTrimStrEmpty(ssid)) {
                byte[] ssidByte = Base64.encodeBase64(ssid.getBytes(StandardCharsets.UTF_8));
                terminalMap.put(RedirectUrlConstants.SSID, new String(ssidByte, StandardCharsets.UTF_8));
            }

            // 携带authType、pushPageId
            terminalMap.put(RedirectUrlConstants.AUTH_TYPE, String.valueOf(result.getAuthType()));
            if (!StringUtil.isStringEmpty(result.getPushPageId())) {
                terminalMap.put(RedirectUrlConstants.PUSH_PAGE_ID, result.getPushPageId());
            }

            // 携带ac信息
            if ("3rd".equalsIgnoreCase(deviceEntity.getType())) {
                terminalMap.put(RedirectUrlConstants.AC_IP, deviceEntity.getDeviceIp());
            } else {
                // Here apmac comes from the request's device MAC, not from the device entity as in
                // the cache overload.
                terminalMap.put(RedirectUrlConstants.AP_MAC, request.getDeviceMac());
            }
        }
        return terminalMap;
    }
}
