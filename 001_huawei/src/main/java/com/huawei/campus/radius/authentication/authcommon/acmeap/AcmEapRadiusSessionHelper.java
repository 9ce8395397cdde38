/*
 * Manages the EAP session lifecycle. It finds or creates a session by the RADIUS State attribute,
 * caches device details for requests carrying State, ends sessions while updating the RADIUS log,
 * builds MS-MPPE key attributes, and closes agent sessions with a reject. fingEapSession looks up
 * an existing session when State is present. Otherwise it creates and registers a new PEAP
 * session, unless the manager already holds 6000 or more. eapSessionFinished removes a finished
 * session from the manager, while sessionFinished only sets its expire call times.
 * agentSessionHandler chains failure, finish, removal and fresh authorization matching, then ends
 * with AcmEapPacketHelper.buildFinalEapResponse.
 */
package com.huawei.campus.radius.authentication.authcommon.acmeap;

import com.huawei.campus.common.util.str.CommonStrUtil;
import com.huawei.campus.core.util.ControllerAddressUtil;
import com.huawei.campus.radius.authentication.authutil.acmhelper.AcmMatchRuleHelper;
import com.huawei.campus.radius.util.acmhelperutil.AcmDHCPUtil;
import com.huawei.campuscontroller.base.cache.RadiusAuthCache;
import com.huawei.campuscontroller.request.RadiusAttrHelper;
import com.huawei.campuscontroller.request.RadiusRequest;
import com.huawei.campuscontroller.request.RadiusRequestBaseStaticHandler;
import com.huawei.campuscontroller.session.AcmEapSession;
import com.huawei.campuscontroller.session.EapMessage;
import com.huawei.secospace.component.policycenter.domain.AuthorizationRuleEntity;
import com.huawei.secospace.component.policycenter.domain.FilterRuleEntity;
import com.huawei.secospace.radius.authutil.RadiusServerHelper;
import com.huawei.secospace.radius.common.RadiusAttribute;
import com.huawei.secospace.radius.common.RadiusStat;
import com.huawei.secospace.radius.common.RadiusUserStatus;
import com.huawei.secospace.radius.server.RadiusServer;
import com.huawei.secospace.radius.server.authcommon.EapSessionManager;
import com.huawei.secospace.radius.server.authcommon.RadiusHandler;
import com.huawei.secospace.radius.util.RadiusRequestUtil;
import com.huawei.secospace.radius.util.RadiusServerHelperBase;

import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.List;
import java.util.Optional;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * eap filterSession method class
 *
 */
public final class AcmEapRadiusSessionHelper {
    private static final Logger log = LoggerFactory.getLogger(AcmEapRadiusSessionHelper.class);

    // 控制类 禁止实例化
    private AcmEapRadiusSessionHelper() {
    }

    /**
     * 生成MS-MPPE密钥属性
     *
     * @param session eap session
     * @param request radiusRequest
     * @return 密钥属性列表，session中无发送密钥时返回null
     */
    public static List<RadiusAttribute> generateMSMppeAttribute(AcmEapSession session, RadiusRequest request) {
        // The list is returned only when a send key exists.
        List<RadiusAttribute> list = new ArrayList<RadiusAttribute>();

        // Null, not an empty list, signals that there are no keys, so callers must test for null.
        // Only the send key is checked, and the recv key is used as found.
        if (session.getMppeSendKey() != null) {
            // 生成认证报文密钥 (16: MS-MPPE-Send-Key, 17: MS-MPPE-Recv-Key)
            RadiusAttribute send = RadiusServerHelper.createMSMppeKeyAttribute(
                    (byte) 16, request.getPsk(), session.getMppeSendKey(),
                    request.getRecvAuthenticator());
            // Both keys are built from the request's psk and the received request authenticator:
            // send (16) first, then recv (17).
            list.add(send);
            RadiusAttribute recv = RadiusServerHelper.createMSMppeKeyAttribute(
                    (byte) 17, request.getPsk(), session.getMppeRecvKey(),
                    request.getRecvAuthenticator());
            list.add(recv);
            return list;
        } else {
            return null;
        }
    }

    /**
     * session remove 并且更新radiusLog
     *
     * @param session eap session
     */
    public static void eapSessionFinished(AcmEapSession session) {
        // An unfinished session is left untouched and stays registered.
        if (session.isFinished()) {
            log.info("session is finished. session is remove. session state= {}",
                    RadiusRequestBaseStaticHandler.bytesToString(session.getState().getAttributeByte()));

            // radius Log
            RadiusUserStatus rus = RadiusServer.getRadiusUserStatus(session.getState());
            Optional.ofNullable(rus).map(RadiusUserStatus::getRadiusLog)
                    .ifPresent(radiusLoginOrLogoutLog -> radiusLoginOrLogoutLog
                            .setProcessStep(session.getAuthProcessStep()));
            // Removal comes after the log update, which looks the user status up by the same
            // State.
            EapSessionManager.getInstance().remove(session.getState());
        }
    }

    /**
     * update radiusLog and set session expire call times
     *
     * @param session eapSession
     */
    public static void sessionFinished(AcmEapSession session) {
        // Unlike eapSessionFinished, the session stays in the manager. Only its expire call times
        // are set.
        if (session.isFinished()) {
            if (log.isDebugEnabled()) {
                log.debug("session is finished. session is remove. session state="
                        + RadiusRequestBaseStaticHandler.bytesToString(session.getState().getAttributeByte()));
            }

            // radius Log
            RadiusUserStatus rus = RadiusServer.getRadiusUserStatus(session.getState());
            Optional.ofNullable(rus).map(RadiusUserStatus::getRadiusLog)
                    .ifPresent(radiusLoginOrLogoutLog -> radiusLoginOrLogoutLog.
                            setProcessStep(session.getAuthProcessStep()));
            session.setSessionExpireCallTimes();
        }
    }

    /**
     * session is null or is overflow ,create a new eapSession
     *
     * @param stateAttr eap State Attribute
     * @param request radiusRequest
     * @return eap session, null if the session map is full
     */
    public static AcmEapSession fingEapSession(RadiusAttribute stateAttr, RadiusRequest request) {
        // When State is present, a session is only looked up, never created, so an unknown State
        // returns null.
        if (stateAttr != null) {
            // state存在时查找已有session
            return getAcmEapSession(stateAttr, request);
        }

        // 需要新建state

        // queue is full, return reject.
        if (EapSessionManager.getInstance().getSessionMap().size() >= 6000) {
            // The 6000 cap is checked only before creating a session. At or above it, the
            // queue-full counter is bumped and null is returned.
            log.debug("EapHandler.fingEapSession: sessionMap.size()>=EapHandler.MAX_SESSION_MAP_SIZE, size= {}",
                    EapSessionManager.getInstance().getSessionMap().size());
            RadiusStat.getInstance().eapSessionQueueFull();
            return null;
        }

        // build a new session and save it to the session manager
        AcmEapSession session = new AcmEapSession(request);
        // 25: PEAP
        EapProtocalTypeSelector.setEapProtocol(session, (byte) 25);
        // The new session is registered under its own State, so a later request echoing that State
        // finds it through getAcmEapSession.
        EapSessionManager.getInstance().put(session.getState(), session);
        return session;
    }

    /**
     * 解析Eap Session
     *
     * @param stateAttr request's eap State
     * @param request radiusRequest
     * @return eap session, null if not found
     */
    public static AcmEapSession getAcmEapSession(RadiusAttribute stateAttr, RadiusRequest request) {
        AcmEapSession session = EapSessionManager.getInstance().get(stateAttr);
        if (session == null) {
            byte[] state = stateAttr.getAttributeByte();
            if (log.isDebugEnabled()) {
                log.debug("session not found, state=" + RadiusRequestBaseStaticHandler.bytesToString(state));
            }
        } else {
            // The request's steps are appended without time, then step 543 is appended, but only
            // when a session was found.
            session.appendAuthProcessStepNoTime(request.getAuthProcessStep());
            session.appendAuthProcessStep(543);
        }
        return session;
    }

    /**
     * When the request carries attribute 24 (State), caches device details keyed by the terminal
     * MAC. Requests without State, or without a MAC, leave the cache unchanged.
     */
    public static void createRadiusSessionIfStateNotNull(RadiusRequest request) {
        RadiusAuthCache authCache = null;
        String mac = null;
        if (request.getSingleRecvAttributeByType((byte) 24) != null) {

            // 非VPN、非移动认证时从Calling-Station-Id获取MAC
            if (!request.isVpnAuthFlag() && !request.isMobileAuthFlag()) {
                // MAC comes from attribute 31. VPN and mobile requests never set it, so they
                // always return at the check below.
                mac = RadiusServerHelperBase.getMACAddress(request.getSingleRecvAttributeByType((byte) 31));
                request.setStationId(mac);
            }

            if (mac == null || mac.isEmpty()) {
                return;
            }

            // 将用户信息存入缓存
            authCache = new RadiusAuthCache(mac, request.getImsi(), request.isMobileAuthFlag());
            authCache.setMac(mac);
            // The station id field is filled with the device group id, not the MAC.
            authCache.setStationId(request.getDeviceGroupId());
            authCache.setDeviceId(request.getDeviceId());
            authCache.setRemoteIp(request.getRemoteIp());
            authCache.setRadiusIp(ControllerAddressUtil.getLocalControllerAddress());
            authCache.setLoginDt(System.currentTimeMillis());

            // Attribute 8 (Framed-IP-Address) is optional. Without it, no IPv4 address is cached.
            RadiusAttribute ipAttr = request.getSingleRecvAttributeByType((byte) 8);
            if (ipAttr != null) {
                authCache.setIp(RadiusServerHelperBase.getRadiusIPAddress(ipAttr));
            }

            authCache.setIpv6(RadiusAttrHelper.getFramedIpv6Address(request));

            RadiusAttribute attribute = request.getSingleRecvAttributeByType((byte) 30);
            if (attribute != null) {
                authCache.setSsid(RadiusRequestUtil.getSSIDFromAttribute(attribute));
                // The SSID is extracted separately, while the raw called-station bytes are decoded
                // with the platform default charset.
                authCache.setCalledStationId(new String(attribute.getAttributeValue(), Charset.defaultCharset()));
            }

            authCache.setAccessType(RadiusHandler.getAsscessTypeByRadiusRequest(request));
            authCache.setServiceType(request.getServiceType());
            authCache.setTenantId(request.getTenantId());

            // The filled entry is stored under the MAC.
            RadiusServer.setDeviceStatus(mac, authCache);

            // The MAC is anonymised before logging.
            log.info("cache device : mac--:{}", CommonStrUtil.anonymousStr(mac));

            // DHCP options and AP MAC are applied to the entry after it was handed to
            // setDeviceStatus.
            AcmDHCPUtil.setDHCPOptionsAndAPMac(authCache, request);
        }
    }

    /**
     * agentSessionHandler
     *
     * @param request radiusRequest
     * @param session eap session
     * @param eapAttr received eap message
     */
    public static void agentSessionHandler(RadiusRequest request, AcmEapSession session, EapMessage eapAttr) {
        // Step 532 and error 101 are recorded first, so the log update below includes them.
        session.appendAuthProcessStep(532);
        session.setRadiusAuthErrorCode(101);
        // 返回Eap Failure
        session.setLastResponseEap(EapMessage.buildEapFailure(eapAttr.getEapIdentifier()));
        // The identifier is the same as the received one.
        AcmEapPacketHelper.generateEapFaiureResponse(request, session);

        // 将session标记为结束
        session.setFinished(true);
        // Marking the session finished with a failed identity sends buildFinalEapResponse down its
        // reject path.
        session.setIdentResult(false);
        // radius Log
        RadiusUserStatus rus = RadiusServer.getRadiusUserStatus(session.getState());
        // The log gets the step history before the session is removed from the manager.
        Optional.ofNullable(rus).map(RadiusUserStatus::getRadiusLog)
                .ifPresent(radiusLoginOrLogoutLog -> radiusLoginOrLogoutLog.setProcessStep(session.getAuthProcessStep()));
        // After removal, the remaining steps work only on the session object in hand.
        EapSessionManager.getInstance().remove(session.getState());

        FilterRuleEntity finalFilter = session.getFilter();
        // Authorization is matched fresh here and overwrites any stored rule, unlike
        // handleAuthorizationPolicy, which matches only when none is stored.
        AuthorizationRuleEntity authorizationMatchRule = AcmMatchRuleHelper
                .getMatchingAuthorizationRule(finalFilter, request);
        session.setAuthorizationRule(authorizationMatchRule);

        if (null != authorizationMatchRule) {
            // The rule name is copied onto the request only when a rule matched.
            request.setAuthorizationRuleName(authorizationMatchRule.getName());
        }

        // Because identResult is false, this sets the error code and replaces the send list built
        // above with an EAP Failure numbered from the last received identifier.
        AcmEapPacketHelper.buildFinalEapResponse(request, session);
    }
}
