/*
 * Helpers for an EAP exchange that already has a session: answering an Identity response by
 * initialising the outer method and sending its challenge, resending the last response on
 * retransmission, copying session results into a RadiusUserStatus, and turning the matched
 * authorization rule into an Access-Accept or Access-Reject carrying an EAP-Success or
 * EAP-Failure. A finished session is removed from EapSessionManager only after its process steps
 * have been written to the RADIUS log. When the session carries a Portal1x user name,
 * dealAuthorizationRule also updates the portal session caches; the accept case is handed to
 * Portal1xProcessUtil.
 */
package com.huawei.campus.radius.authentication.authcommon.acmeap;

import com.huawei.campus.common.util.str.CommonStrUtil;
import com.huawei.campus.core.spring.BeanFactory;
import com.huawei.campus.portal.cache.entity.SessionCacheEntity;
import com.huawei.campus.portal.dao.api.PortalSessionDaoApi;
import com.huawei.campus.radius.util.acmhelperutil.AcmCommonUtil;
import com.huawei.campus.radius.util.acmhelperutil.RadiusAuthorAttrsBuilder;
import com.huawei.campuscontroller.base.cache.RadiusAuthCache;
import com.huawei.campuscontroller.base.dao.api.RadiusAuthCacheApi;
import com.huawei.campuscontroller.request.RadiusRequest;
import com.huawei.campuscontroller.request.RadiusRequestBaseStaticHandler;
import com.huawei.campuscontroller.session.AcmEapSession;
import com.huawei.campuscontroller.session.EapMessage;
import com.huawei.ncecommon.exceptionconvert.util.StringUtil;
import com.huawei.secospace.component.policycenter.domain.AuthenticationRuleEntity;
import com.huawei.secospace.component.policycenter.domain.AuthorizationResultEntity;
import com.huawei.secospace.component.policycenter.domain.AuthorizationRuleEntity;
import com.huawei.secospace.radius.common.RadiusAttribute;
import com.huawei.secospace.radius.common.RadiusUserStatus;
import com.huawei.secospace.radius.server.RadiusServer;
import com.huawei.secospace.radius.server.authcommon.EapSessionManager;
import com.huawei.secospace.radius.util.RadiusServerHelperBase;
import com.huawei.secospace.radius.util.redirectattr.RedirectUrlUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Optional;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * identity报文处理工具类
 *
 */
public final class IdentifyProcessUtil {
    private static final Logger log = LoggerFactory.getLogger(IdentifyProcessUtil.class);
    /**
     * Reason code written into the portal session cache when an authorization rule rejects a
     * Portal1x user.
     */
    private static final int AUTHRO_RULE_REJECT = 10715;

    private IdentifyProcessUtil() {
    }

    /**
     * 本地场景identity重复
     * <br>
     * @param request 请求<br>
     * @param session 会话<br>
     * @param eapAttr EAP属性<br>
     * @return boolean 处理结果<br>
     */
    public static boolean localIdentityResponseProcess(RadiusRequest request,
                                                       AcmEapSession session,
                                                       EapMessage eapAttr) {
        // 处理EAP请求报文，包括：解析EAP报文，构造EAP报文
        if (!session.getOuterMethod().init(session, eapAttr)) {
            // 认证结束，清除对应会话
            if (session.isFinished()) {
                // session移除前将处理步骤回写到radius日志
                RadiusUserStatus rus = RadiusServer.getRadiusUserStatus(session.getState());
                // When init fails, the session is dropped only if the method marked it finished.
                // Otherwise it stays in the manager, and the caller gets false with no reply built
                // here.
                Optional.ofNullable(rus).map(RadiusUserStatus::getRadiusLog)
                        .ifPresent(radiusLoginOrLogoutLog -> radiusLoginOrLogoutLog.setProcessStep(session.getAuthProcessStep()));
                EapSessionManager.getInstance().remove(session.getState());
            }
            log.error("EapHandler.identityResponseProcess: method.init fail");
            return false;
        }

        // 初始化结束后为client端返回的challenge报文
        EapMessage newEapAttr = session.getLastResponseEap();
        // Only a session's first challenge has its identifier shifted by 5 - 1 = 4, so 1 becomes
        // 5. The flag is then cleared, so later challenges keep the identifier the method built.
        if (session.isFirstEapMessageFlag()) {
            newEapAttr.setEapIdentifier((byte) (newEapAttr.getEapIdentifier() + 5 - 1));
            session.setFirstEapMessageFlag(false);
            session.setLastResponseEap(newEapAttr);
        }
        // 将构造的eap-request报文回复给Client
        AcmEapHandlerUtil.generateEapChallengeResponse(request, session);

        // 认证结束，清除对应会话
        if (session.isFinished()) {
            // This check runs after the challenge reply is generated, so the reply is built from
            // the session before the session is removed.
            log.info("session is finished. session is remove. session state= {}",
                    RadiusRequestBaseStaticHandler.bytesToString(session.getState().getAttributeByte()));
            // session移除前将处理步骤回写到radius日志
            RadiusUserStatus rus = RadiusServer.getRadiusUserStatus(session.getState());
            Optional.ofNullable(rus).map(RadiusUserStatus::getRadiusLog)
                    .ifPresent(radiusLoginOrLogoutLog -> radiusLoginOrLogoutLog.setProcessStep(session.getAuthProcessStep()));
            EapSessionManager.getInstance().remove(session.getState());
        }
        return true;
    }
    /**
     * 清空状态
     * <br>
     * @param session 会话参数 <br>
     * @param status 认证状态 <br>
     */
    public static void emptyStatus(AcmEapSession session, RadiusUserStatus status) {
        // Does nothing for a null status. The error code is copied only when identification
        // failed. The data source prefers the session's own value over the one derived from the
        // rule. The protocol is copied only when it differs from -1.
        if (null != status) {
            if (!session.isIdentResult()) {
                status.setRadiusAuthErrorCode(session.getRadiusAuthErrorCode());
            }
            AuthenticationRuleEntity authenticationRule = session.getAuthenticationRule();
            if (null != authenticationRule) {
                status.setAuthenticationRuleName(authenticationRule.getName());
                if (null != session.getDataSource()) {
                    status.setDataSource(session.getDataSource());
                } else {
                    status.setDataSource(AcmCommonUtil.getDataSourceFromAuthenticationRule(authenticationRule));
                }
            }
            if (-1 != session.getAuthentiationProtocal()) {
                status.setAuthentiationProtocal(session.getAuthentiationProtocal());
            }
        }
    }

    /**
     * 设置重传的Radius Request
     * <br>
     * 
     * @param session 会话 <br>
     * @param request 消息 <br>
     * @return 是否返回
     */
    public static boolean retransmitPacket(AcmEapSession session, RadiusRequest request) {
        // Rebuilds the reply from the stored last EAP packet instead of running the method again.
        // EAP Success (3) maps to Access-Accept (2), EAP Failure (4) maps to Access-Reject (3),
        // and any other code maps to Access-Challenge (11).
        EapMessage eapMsg = session.getLastResponseEap();
        session.setLastResponseEap(eapMsg);

        // 将构造的eap-request 报文回复给 client
        switch (eapMsg.getEapCode()) {
            case 3:
                request.setResponseCode((byte) 2);
                break;
            case 4:
                request.setResponseCode((byte) 3);
                break;
            default:
                request.setResponseCode((byte) 11);
                break;
        }

        // The EAP packet bytes go through buildRadiusAttributes as EAP-Message (79) attributes,
        // followed by the session's State attribute. The new list replaces any attributes already
        // set on the request.
        List<RadiusAttribute> sendList = new ArrayList<>();
        sendList.addAll(RadiusAttribute.buildRadiusAttributes((byte) 79,
                session.getLastResponseEap().getMessageBytes()));
        sendList.add(session.getState());
        request.setSendAttributeList(sendList);

        log.info("retransmitPacket,mac= {} ,id={}", CommonStrUtil.anonymousStr(session.getStationId()),
                session.getLastRecvIdentifier());
        return true;
    }

    /**
     * Builds a reject reply: the given error code, an EAP-Failure whose identifier is the last
     * received one plus one, and response code 3. The send list is replaced, so attributes set
     * earlier are dropped.
     */
    private static void prrocessReject(RadiusRequest request, AcmEapSession session, int errorCode) {
        request.setRadiusAuthErrorCode(errorCode);
        List<RadiusAttribute> sendList = new ArrayList<>();
        EapMessage temp = EapMessage.buildEapFailure((byte) (session.getLastRecvIdentifier() + 1));
        sendList.addAll(RadiusAttribute.buildRadiusAttributes((byte) 79,
                temp.getMessageBytes()));
        request.setSendAttributeList(sendList);
        request.setResponseCode((byte) 3);
    }

    /**
     * 策略匹配
     * <br>
     * @param request 请求 <br>
     * @param session 会话 <br>
     * @return 是否正确 <br>
     */
    public static boolean dealAuthorizationRule(RadiusRequest request, AcmEapSession session) {
        // Without a matched rule, nothing is sent and false is returned; every other path returns
        // true, a reject included.
        AuthorizationRuleEntity authorizationMatchRule = session.getAuthorizationRule();
        if (null == authorizationMatchRule) {
            log.error("session authorizationMatchRule is null.");
            return false;
        } else {
            request.setAuthorizationRuleName(authorizationMatchRule.getName());
            request.setAuthorRule(authorizationMatchRule);
        }
        // The terminal MAC comes from Calling-Station-Id (31) and is used to look up device status
        // and the auth cache.
        String terminalMac = RadiusServerHelperBase.getMACAddress(request.getSingleRecvAttributeByType((byte) 31));
        // Auth result id "111111" rejects with error 117, after first marking the portal session
        // as failed when a Portal1x user name is present. "000000" accepts with no authorization
        // attributes. Any other id builds attributes from the rule.
        if ("111111".equals(authorizationMatchRule.getAuthResultId())) {
            if (!StringUtil.isStringEmpty(session.getPortal1xUserName())) {
                dealPortal1xRejectMessage(session, terminalMac, request.getDeviceGroupId());
            }
            prrocessReject(request, session, 117);
        } else {
            List<RadiusAttribute> authList;
            if ("000000".equals(
                    authorizationMatchRule.getAuthResultId())) {
                authList = new ArrayList<>();
            } else {
            	Map<String, String> terminalMap = buildTerminalMap(request, terminalMac, authorizationMatchRule);
                // 构造授权使用的属性列表
                authList = RadiusAuthorAttrsBuilder.buildRadiusAuthorizationAttributes(
                        authorizationMatchRule, request.getAcmRadiusClient(), terminalMap, session.getAccount());

                // For portal URL type 3 and a non-empty MAC, the device status is set to Portal1x
                // state 1. dealPortal1xMessage later sets it to 2 when the session has a Portal1x
                // user name.
                if (authorizationMatchRule.getAuthorizationResultEntity().getPortalURLType()
                        == 3
                        && !StringUtil.isStringEmpty(terminalMac)) {
                    RadiusServer.getDeviceStatus(terminalMac)
                            .setPortal1xState(1);
                }
            }
            if (!StringUtil.isStringEmpty(session.getPortal1xUserName())) {
                // 处理portal1x接入逻辑
                Portal1xProcessUtil.dealPortal1xMessage(session, authList, terminalMac, request.getDeviceGroupId());
            }

            // 策略授权, 承载授权属性,否则新建
            // 注意: 授权结果可能会添加其它属性到里面
            if (request.getSendAttributeList() == null) {
                // Authorization attributes are appended to any list already on the request, so
                // attributes added earlier, including those the authorization result added, are
                // kept.
                List<RadiusAttribute> respList = new ArrayList<>();
                request.setSendAttributeList(respList);
            }
            request.getSendAttributeList().addAll(authList);
            // An accept resets the error code to 0 and ends the list with an EAP-Success whose
            // identifier is the last received one plus one.
            request.setResponseCode((byte) 2);
            request.setRadiusAuthErrorCode(0);
            EapMessage temp = EapMessage.buildEapSuccess((byte) (session.getLastRecvIdentifier() + 1));

            request.getSendAttributeList().addAll(RadiusAttribute.buildRadiusAttributes(
                    (byte) 79, temp.getMessageBytes()));
        }
        return true;
    }

    /**
     * Adds the session's State to the redirect terminal map only when redirect is enabled with
     * portal URL type 1. The State bytes pass through bytesToString with spaces removed. A request
     * without a session gives a null byte array to that call. The same text is stored on the
     * device status when one exists for the MAC.
     */
    private static Map<String, String> buildTerminalMap(RadiusRequest request, String terminalMac,
			AuthorizationRuleEntity authorizationMatchRule) {
    	Map<String, String> terminalMap = RedirectUrlUtil.buildTerminalMap(request, authorizationMatchRule);
        AuthorizationResultEntity resultEntity = authorizationMatchRule.getAuthorizationResultEntity();
        if (resultEntity != null && resultEntity.isRedirectEnable()
        		&& resultEntity.getPortalURLType() == 1) {
        	byte[] attributeValue = Optional.ofNullable(request.getAcmEapSession())
        			.map(AcmEapSession::getState)
        			.map(RadiusAttribute::getAttributeValue)
        			.orElse(null);
        	String state = RadiusRequestBaseStaticHandler.bytesToString(attributeValue).replace(" ", "");
			if (RadiusServer.getDeviceStatus(terminalMac) != null) {
				RadiusServer.getDeviceStatus(terminalMac).setState(state);
			}
        	terminalMap.put("state", state);
        }
		return terminalMap;
	}

	/**
	 * Marks the user's portal session as failed, with AUTHRO_RULE_REJECT and the rejecting rule's
	 * result id and name, and stamps the current time. Nothing happens when there is no auth cache
	 * or no CWA portal user for the group and MAC.
	 */
	private static void dealPortal1xRejectMessage(AcmEapSession session, String terminalMac, String deviceGroupId) {
        RadiusAuthCacheApi cacheApi = BeanFactory.getBean(RadiusAuthCacheApi.class);
        RadiusAuthCache radiusAuthCache = cacheApi.get(deviceGroupId, terminalMac);
        if (radiusAuthCache != null && radiusAuthCache.getCwaPortalUser() != null) {
            PortalSessionDaoApi portalSessionDaoApi = BeanFactory.getBean(PortalSessionDaoApi.class);
            String sessionId = radiusAuthCache.getCwaPortalUser().getSessionId();
            SessionCacheEntity sessionCacheEntity = portalSessionDaoApi.getSession(sessionId);
            sessionCacheEntity.setPortalAuthResult("false");
            sessionCacheEntity.setPortalAuthReasonCode(AUTHRO_RULE_REJECT);
            sessionCacheEntity.setAccessPolicyId(session.getAuthorizationRule().getAuthResultId());
            sessionCacheEntity.setAccessPolicyName(session.getAuthorizationRule().getName());
            sessionCacheEntity.setLoginTimeLong(System.currentTimeMillis());
            portalSessionDaoApi.saveSessionCacheEntity(sessionId, sessionCacheEntity);
        }
    }

}
