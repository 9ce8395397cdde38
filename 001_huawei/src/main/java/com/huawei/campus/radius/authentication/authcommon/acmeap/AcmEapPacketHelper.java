/*
 * Builds the final RADIUS replies for an EAP exchange and handles dropped packets and requests
 * whose session is unknown. buildFinalEapResponse copies session data onto the request and then
 * either hands off to IdentifyProcessUtil.dealAuthorizationRule on identity success, or builds an
 * Access-Reject carrying an EAP Failure and an error code chosen from the session state. On that
 * reject path, a session with a portal1x user name also marks the matching portal session cache as
 * failed. generateEapFaiureResponse replays the session's State and stored last EAP response.
 * eapSessionNotFoundedProcess uses it with a temporary session and sends the reply at once.
 * dropPacketProcess removes a finished session, releases its in-use flag and counts the drop.
 */
package com.huawei.campus.radius.authentication.authcommon.acmeap;

import com.huawei.campus.core.spring.BeanFactory;
import com.huawei.campus.portal.cache.entity.SessionCacheEntity;
import com.huawei.campus.portal.dao.api.PortalSessionDaoApi;
import com.huawei.campuscontroller.base.cache.RadiusAuthCache;
import com.huawei.campuscontroller.base.dao.api.RadiusAuthCacheApi;
import com.huawei.campuscontroller.consts.AuthResult;
import com.huawei.campuscontroller.request.RadiusRequest;
import com.huawei.campuscontroller.request.RadiusRequestBaseStaticHandler;
import com.huawei.campuscontroller.request.RequestBaseUtil;
import com.huawei.campuscontroller.session.AcmEapSession;
import com.huawei.campuscontroller.session.EapMessage;
import com.huawei.ncecommon.exceptionconvert.util.StringUtil;
import com.huawei.secospace.radius.common.RadiusAttribute;
import com.huawei.secospace.radius.common.RadiusStat;
import com.huawei.secospace.radius.common.RadiusUserStatus;
import com.huawei.secospace.radius.server.RadiusServer;
import com.huawei.secospace.radius.server.authcommon.EapSessionManager;
import com.huawei.secospace.radius.server.authcommon.RadiusHandler;
import com.huawei.secospace.radius.util.RadiusServerHelperBase;

import java.security.InvalidKeyException;
import java.util.ArrayList;
import java.util.List;
import java.util.Optional;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * EAP protocol process utility class
 *
 */
public final class AcmEapPacketHelper {

    private static final Logger log = LoggerFactory.getLogger(AcmEapPacketHelper.class);

    /**
     * Reason code written into the portal session cache when a portal1x user's authentication is
     * rejected.
     */
    private static final int AUTH_RULE_REJECT = 10907;

    // 控制类 禁止实例化
    private AcmEapPacketHelper() {
    }

    /**
     * eapNakResponseProcess 丢包处理
     *
     * @param request 请求报文
     */
    public static void dropPacketProcess(RadiusRequest request) {
        // Expects the session to be attached to the request already.
        AcmEapSession session = request.getAcmEapSession();
        // outMethod process eap failed, process eap failure
        if (session.isFinished()) {
            // Only finished sessions are removed from the manager. An unfinished one stays
            // registered under its State.
            log.info("session is finished. session is remove. session state= {}",
                    RadiusRequestBaseStaticHandler.bytesToString(session.getState().getAttributeByte()));

            // 更新radius日志的处理步骤
            RadiusUserStatus rus = RadiusServer.getRadiusUserStatus(session.getState());
            // The RADIUS log gets the session's step history before removal. With no user status,
            // this step is skipped.
            Optional.ofNullable(rus).map(RadiusUserStatus::getRadiusLog).ifPresent(radiusLoginOrLogoutLog ->
                    radiusLoginOrLogoutLog.setProcessStep(session.getAuthProcessStep()));
            EapSessionManager.getInstance().remove(session.getState());
        }
        log.debug("EapHandler.eapNakResponseProcess: session.getOuterMethod().process fail");
        // The in-use flag is cleared whether or not the session was removed.
        session.getSessionUsing().set(false);

        if (log.isDebugEnabled()) {
            log.debug("RadiusHandler.handleAuthRequest: protocol return fail.");
        }
        // Counted as a verify-fail drop. No reply is built here.
        RadiusStat.getInstance().dropPacketByVerifyFail();
    }

    /**
     * 使用存储在session中的信息，填充最终发送的Eap报文
     *
     * @param request radiusRequest
     * @param session eap session
     * @return boolean
     */
    public static boolean buildFinalEapResponse(RadiusRequest request, AcmEapSession session) {
        // The session must already hold an authentication rule, since its name is read
        // unconditionally.
        request.setAuthenticationRuleName(session.getAuthenticationRule().getName());
        request.setAuthentiationProtocal(session.getAuthentiationProtocal());
        request.setNasPortId(session.getNasPortId());
        request.setAdComputerNameAuth(session.isAdComputerNameAuth());
        String dataSource = session.getDataSource();
        // The data source is copied only when it is not blank, so otherwise the request's existing
        // value stays.
        if (!StringUtil.isTrimStrEmpty(dataSource)) {
            request.setDataSource(dataSource);
        }
        // On identity success the whole result comes from dealAuthorizationRule, and none of the
        // reject steps below run.
        if (session.isIdentResult()) {
            // return response form dealAuthorizationRule
            return IdentifyProcessUtil.dealAuthorizationRule(request, session);
        }
        // portal1x的用户认证失败，需要更新缓存中的portal状态
        if (!StringUtil.isStringEmpty(session.getPortal1xUserName())) {
            // The terminal MAC comes from attribute 31 (Calling-Station-Id) and is used with the
            // device group to find the cache entry.
            String terminalMac = RadiusServerHelperBase.getMACAddress(request.getSingleRecvAttributeByType(
                    (byte) 31));
            dealPortal1xAuthRejectMessage(terminalMac, request.getDeviceGroupId());
        }
        // AccessReject responseCode 3
        request.setResponseCode((byte) 3);
        // 设置当前错误信息
        if (-1 == session.getRadiusAuthErrorCode() && null == session.getAccount()) {
            // An unset code (-1) with no account becomes 101. An account may be missing because
            // handleAuthorizationPolicy cleared it after a failed identity.
            request.setRadiusAuthErrorCode(101);
        } else if (session.getAuthResult() != null) {
            AuthResult authResult = session.getAuthResult();
            // The process step is derived from the ordinal of the result enum, and is sent along
            // with the session's error code and the result's authen param code.
            int processStep = AuthResult.getProcessCode(authResult.getResult().ordinal());
            request.setRadiusAuthErrorCodeAndFillAuthenParamCode(session.getRadiusAuthErrorCode(), processStep,
                    authResult.getAuthenParamCode());
        } else {
            request.setRadiusAuthErrorCode(session.getRadiusAuthErrorCode());
        }

        // 填充发送报文属性
        List<RadiusAttribute> sendList = new ArrayList<RadiusAttribute>();

        // 返回Eap Failure
        EapMessage temp = EapMessage.buildEapFailure((byte) (session.getLastRecvIdentifier() + 1));
        // The failure identifier is the last received identifier plus one, cast to byte. For
        // example, 7 gives 8, and 255 wraps to 0.
        sendList.addAll(RadiusAttribute.buildRadiusAttributes((byte) 79, temp.getMessageBytes()));

        // This reject carries no State attribute, unlike generateEapFaiureResponse.
        request.setSendAttributeList(sendList);
        return true;
    }

    /**
     * 通过deviceGroupId和终端MAC从缓存中获取portal用户，更新缓存中的portal状态
     */
    private static void dealPortal1xAuthRejectMessage(String terminalMac, String deviceGroupId) {
        // Both beans are fetched from BeanFactory on every call.
        RadiusAuthCacheApi cacheApi = BeanFactory.getBean(RadiusAuthCacheApi.class);
        RadiusAuthCache authCache = cacheApi.get(deviceGroupId, terminalMac);
        // Only a cache entry with a CWA portal user is updated. Otherwise nothing changes.
        if (authCache != null && authCache.getCwaPortalUser() != null) {
            PortalSessionDaoApi portalSessionDaoApi =
                    BeanFactory.getBean(PortalSessionDaoApi.class);
            String sessionId = authCache.getCwaPortalUser().getSessionId();
            SessionCacheEntity sessionCacheEntity = portalSessionDaoApi.getSession(sessionId);
            // 设置portal认证结果为失败，原因错误码为10907
            sessionCacheEntity.setPortalAuthResult("false");
            sessionCacheEntity.setPortalAuthReasonCode(AUTH_RULE_REJECT);
            // Login time is set to the current time along with the failed result, and the entity
            // is saved back under the same session id.
            sessionCacheEntity.setLoginTimeLong(System.currentTimeMillis());
            portalSessionDaoApi.saveSessionCacheEntity(sessionId, sessionCacheEntity);
        }
    }

    /**
     * 填充Eap Failure的返回错误信息包
     *
     * @param request radiusRequest
     * @param session eap session
     * @return boolean
     */
    public static boolean generateEapFaiureResponse(RadiusRequest request, AcmEapSession session) {
        // AccessReject responseCode 3
        request.setResponseCode((byte) 3);

        // 填充发送报文属性
        List<RadiusAttribute> sendList = new ArrayList<RadiusAttribute>();
        // 返回State字段
        sendList.add(session.getState());

        // 返回上次保存的EapCode.FAILURE
        sendList.addAll(RadiusAttribute.buildRadiusAttributes((byte) 79,
                session.getLastResponseEap().getMessageBytes()));

        // The session's last response EAP must already be set, because its bytes are read
        // unconditionally.
        request.setSendAttributeList(sendList);
        return true;
    }

    /**
     * 如果Eap的Session不存在，直接返回Eap错误包
     *
     * @param request RadiusRequest
     */
    public static void eapSessionNotFoundedProcess(RadiusRequest request) {
        log.info("EapHandler.eapNakResponseProcess: session not found");
        // This session exists only to build the reply. It is never put into EapSessionManager.
        AcmEapSession session = new AcmEapSession(request);
        // 25: PEAP
        EapProtocalTypeSelector.setEapProtocol(session, (byte) 25);

        // 生成Eap Failure报文
        List<RadiusAttribute> eapList = request.getRecvAttributeByType((byte) 79);
        // The received EAP-Message attributes are joined, so that the failure can use the received
        // identifier plus one.
        EapMessage eapAttr = EapMessage.buildFromRadiusAttributeList(eapList);
        session.setLastResponseEap(EapMessage.buildEapFailure((byte) (eapAttr.getEapIdentifier() + 1)));
        // Error code 124 is recorded on the temporary session before the failure response is
        // built.
        session.setRadiusAuthErrorCode(124);
        generateEapFaiureResponse(request, session);

        // 生成Radius报文
        try {
            // A key error is only logged. The reply is still sent and counted afterwards.
            RequestBaseUtil.buildRadiusResponse(request);
        } catch (InvalidKeyException e) {
            log.error("", e);
        }
        // 发送报文
        RadiusHandler.sendRadiusResponse(request);
        RadiusStat.getInstance().sendOneRadiusPacket();
    }
}
