/*
 * Entry point for incoming RADIUS packets. handleRadiusRequest runs handleRadiusRequestBody inside
 * a service-metric around advice. An Access-Request goes through a DACL shortcut, optional proxy
 * relay, device and license checks and session creation, then reaches a protocol handler chosen by
 * EAP, CHAP, PAP or MAC bypass; any other packet type gets an Access-Reject. Failures are logged
 * by logRadiusAuthError and answered by sendRejectPacket, which sets code 3 and sends through
 * sendRadiusResponse. Static state is the response-code-to-step table, the join point static part
 * built at class initialization and a lazily cached ServiceMetric annotation.
 */
package com.huawei.secospace.radius.server.authcommon;

import com.huawei.campus.compoent.aaa.min.util.ProfileDynamicAclApiUtils;
import com.huawei.campus.metric.watch.impl.aspect.ServiceMetric;
import com.huawei.campus.metric.watch.impl.aspect.ServiceMetricAspect;
import com.huawei.campus.radius.authentication.proxy.ProxyTemplateBuilder;
import com.huawei.campus.radius.authentication.proxy.RadiusProxyFacade;
import com.huawei.campus.radius.authentication.proxy.RadiusProxyStrategy;
import com.huawei.campus.radius.endpoint.util.EndpointProfileUtil;
import com.huawei.campus.radius.netty.response.RadiusNettyResponse;
import com.huawei.campus.radius.util.RadiusServerLogHelper;
import com.huawei.campus.radius.util.acmhelperutil.AcmVlanAttrsHelper;
import com.huawei.campuscontroller.request.RadiusRequest;
import com.huawei.campuscontroller.request.RadiusRequestBase;
import com.huawei.campuscontroller.request.RequestBaseUtil;
import com.huawei.campuscontroller.request.RequestByteUtil;
import com.huawei.enterprise.naas.core.util.CharsetUtil;
import com.huawei.enterprise.naas.core.util.CollectionUtil;
import com.huawei.ncecommon.exceptionconvert.exception.common.BusinessException;
import com.huawei.ncecommon.exceptionconvert.util.StringUtil;
import com.huawei.secospace.component.online.domain.RadiusLoginOrLogoutLog;
import com.huawei.secospace.component.policycenter.domain.AcmDeviceEntity;
import com.huawei.secospace.component.radius.domain.SwitcherDAclRuleEntity;
import com.huawei.secospace.radius.authutil.AcmHelper;
import com.huawei.secospace.radius.common.RadiusAttribute;
import com.huawei.secospace.radius.common.RadiusStat;
import com.huawei.secospace.radius.schedule.RadiusLogStoreSchedule;
import com.huawei.secospace.radius.server.RadiusHandlerFactory;
import com.huawei.secospace.radius.speclog.RadiusLog;
import com.huawei.secospace.radius.util.DAclHelper;
import com.huawei.secospace.radius.util.RadiusRequestUtil;

import java.lang.annotation.Annotation;
import java.security.InvalidKeyException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Radius处理类<br>
 * Radius处理类
 */
public final class RadiusHandler {
    /**
     * Maps RADIUS response codes (2 Access-Accept, 3 Access-Reject, 11 Access-Challenge) to the
     * process-step number appended to an EAP session when a response is sent; a code with no entry
     * gives null from get.
     */
    private static final Map<Byte, Integer> PROCESS_STEP = new HashMap<>();

    static {
        PROCESS_STEP.put((byte) 2, 510);
        PROCESS_STEP.put((byte) 3, 511);
        PROCESS_STEP.put((byte) 11, 512);
    }

    private RadiusHandler() {
    }

    /**
     * send radius response<br>
     *
     * @param request
     */
    public static void sendRadiusResponse(RadiusRequest request) {
        // A step is appended only for a request with an EAP session whose step string is already
        // non-empty; for example a reject (code 3) on such a session appends 511. This method only
        // sends: the callers in this class build the response with
        // RequestBaseUtil.buildRadiusResponse first.
        if (request.getAcmEapSession() != null
            && !StringUtil.isStringEmpty(request.getAcmEapSession().getAuthProcessStep())) {
            request.getAcmEapSession()
                .appendAuthProcessStep(PROCESS_STEP.get(request.getResponseCode()));
        }
        RadiusNettyResponse.sendRadiusResponse(request);
    }

    /**
     * 通过radius请求获得认证类型 <br>
     *
     * @param request radius 请求
     * @return int 认证类型 0：不可识别 1：无线认证 2：有线认证
     */
    public static int getAsscessTypeByRadiusRequest(RadiusRequest request) {
        // Any PAP request returns 0, whatever the medium; otherwise wireless gives 1 and wired
        // gives 2. Example: a wireless EAP request keeps is1X and isWireless both true, so it
        // returns 1.
        boolean is1X = true;
        boolean isWireless = false;
        if (RadiusRequestUtil.isPapProtocol(request)) {
            is1X = false;
        }
        if (RadiusRequestUtil.isWirelessAuth(request)) {
            isWireless = true;
        }
        if (isWireless && is1X) {
            return 1;
        }
        if (!isWireless && is1X) {
            return 2;
        }
        return 0;
    }

    /**
     * radius 请求处理入口<br>
     *
     * @param request radius 请求
     * @throws com.huawei.ncecommon.exceptionconvert.exception.common.BusinessException 异常信息
     */
    @ServiceMetric(metricName = "RadiusAuthentication")
    public static void handleRadiusRequest(RadiusRequest request)
        throws BusinessException {
        // Builds by hand a join point for this call, a closure holding the request and join point,
        // and the ServiceMetric annotation. It then hands them to ServiceMetricAspect.dotAround;
        // the body in handleRadiusRequestBody runs only when the aspect proceeds the join point.
        try {
            JoinPoint joinPoint = Factory.makeJP(handleRadiusRequestJp, null, null, request);
            ServiceMetricAspect aspect = ServiceMetricAspect.aspectOf();
            Object[] state = new Object[] {request, joinPoint};
            ProceedingJoinPoint proceedingJoinPoint = new HandleRadiusRequestClosure(state)
                .linkClosureAndJoinPoint(65536);
            Annotation annotation = serviceMetricAnnotation;
            // The annotation is read by reflection on the first call and cached in
            // serviceMetricAnnotation; later calls reuse the cached value.
            if (annotation == null) {
                annotation = RadiusHandler.class.getDeclaredMethod("handleRadiusRequest", RadiusRequest.class)
                    .getAnnotation(ServiceMetric.class);
                serviceMetricAnnotation = annotation;
            }
            aspect.dotAround(proceedingJoinPoint, (ServiceMetric) annotation);
        } catch (Throwable e) {
            // Any Throwable, including the BusinessException raised for a rejected request, is
            // rethrown unchanged rather than wrapped.
            throw rethrowUnchecked(e);
        }
    }

    /**
     * request entrance verification<br>
     *
     * @param request
     */
    private static boolean onlyHandleDAclRequest(RadiusRequest request, boolean findDevice) {
        // Returns true only when the request was fully answered here, so handleAuthRequest stops;
        // every false return leaves the request for the normal authentication path.
        if (!findDevice) {
            LOG.debug("device not exist");
            return false;
        }
        // 设备满足否
        AcmDeviceEntity acmDeviceEntity = request.getAcmRadiusClient();
        // Only devices of type "3rd" whose vendor series is a DACL series qualify; the
        // constant-first equals also copes with a null type.
        if (!("3rd".equals(acmDeviceEntity.getType()))) {
            return false;
        }

        if (!DAclHelper.isDAclSeries(acmDeviceEntity.getDeviceVendorSeries())) {
            return false;
        }

        // This is set before the user name is checked, so a qualifying device's request keeps the
        // Message-Authenticator requirement even when this method returns false.
        request.setRequireMessageAuthenticator();

        // Attribute type 1 is the RADIUS User-Name.
        RadiusAttribute originUserName = request
            .getSingleRecvAttributeByType((byte) 1);
        if (originUserName == null) {
            return false;
        }
        // USER_NAME then verify it
        String userName = CharsetUtil.bytesToString(originUserName.getAttributeValue(), "UTF-8");
        if (userName == null) {
            return false;
        }
        // A user name containing "#ACSACL#-IP-" is answered here only after the
        // Message-Authenticator check passes; a failed check returns false and the request goes on
        // to normal authentication.
        if (userName.contains("#ACSACL#-IP-")) {
            if (!verifyMessageAuthenticator(request)) {
                return false;
            }
            buildSendAttributeList(request, userName);
            sendRadiusResponsePacket(request);
        } else {
            return false;
        }
        return true;
    }

    private static void buildSendAttributeList(RadiusRequest request, String userNameString) {
        // The ACL name is taken from the user name, and its rules are looked up for the request's
        // tenant and turned into RADIUS attributes.
        List<SwitcherDAclRuleEntity> dAclRuleEntities = ProfileDynamicAclApiUtils
            .getDAclRuleEntities(request.getTenantId(), DAclHelper.grabAclName(userNameString));
        List<RadiusAttribute> list = new ArrayList<>(
            AcmVlanAttrsHelper.createDAclRuleAttribute(dAclRuleEntities));
        // The received User-Name attribute is echoed back after the ACL attributes, and the reply
        // is an Access-Accept (code 2) with auth error code 0.
        list.add(request.getSingleRecvAttributeByType((byte) 1));
        request.setResponseCode((byte) 2);
        request.setRadiusAuthErrorCode(0);
        request.setSendAttributeList(list);
    }

    private static void sendRadiusResponsePacket(RadiusRequest request) {
        // A key error while building the response is only logged, and the response is still sent.
        // This path calls RadiusNettyResponse directly, so no EAP process step is appended.
        RadiusStat.getInstance().sendOneRadiusPacket();
        try {
            RequestBaseUtil.buildRadiusResponse(request);
        } catch (InvalidKeyException e) {
            LOG.error("", e);
        }
        RadiusNettyResponse.sendRadiusResponse(request);
    }

    /**
     * handle authentication request<br>
     * handle authentication request
     *
     * @param request
     */
    private static void handleAuthRequest(RadiusRequest request) {
        // setAcmAuthSwitchParameter reports whether the sending device was found. The DACL
        // shortcut is tried first, and when it answers, normal authentication is skipped.
        boolean findDevice = request.setAcmAuthSwitchParameter();
        if (onlyHandleDAclRequest(request, findDevice)) {
            return;
        }
        handleAuthRequest(request, findDevice);
    }

    /**
     * handle authentication request<br>
     * handle authentication request
     *
     * @param request
     */
    private static void handleAuthRequest(RadiusRequest request, boolean findDevice) {
        //TSM上报接口不需要支持代理认证
        if (!request.isTestUser() && !request.isMobileAuthFlag()) {
            // Proxy relay is skipped for test users and mobile-terminal requests. A null strategy
            // ends processing with no reply from this method, and finishRequest returning true
            // means the strategy has handled the request fully.
            try {
                // 代理中继场景下请求处理
                RadiusProxyStrategy radiusProxyStrategy = RadiusProxyFacade
                    .getRadiusProxyFacade().chooseStrategy(request, findDevice);
                if (null == radiusProxyStrategy) {
                    return;
                }
                radiusProxyStrategy.deal();
                if (radiusProxyStrategy.finishRequest()) {
                    // 是否需要直接返回
                    return;
                }
            } finally {
                // Relay data kept in a thread-local is cleared on every exit from the proxy block,
                // including returns and exceptions, so it cannot carry over to the next request
                // handled by the same thread.
                ProxyTemplateBuilder.clearRadiusRelayThreadLocal();
            }
        }
        // When checkRequest returns true it has already dropped or rejected the request.
        if (checkRequest(request, findDevice)) {
            //有错直接返回
            return;
        }
        // The user name is adjusted unless the request is both CHAP and MAC bypass; for example, a
        // CHAP request that is not MAC bypass is adjusted, and so is any PAP request.
        if (!(RadiusRequestUtil.isChapProtocol(request)) || !(RadiusRequestUtil
            .isMacBypassProtocol(request))) {
            request.adjustUserName();
        }
        request.setRequireMessageAuthenticator();
        // The session is created before the packet code is checked, so createRadiusSession is also
        // called for a packet that is then dropped.
        RadiusSessionUtil.createRadiusSession(request);
        // Code 1 is Access-Request; any other code is counted as a verify failure and dropped with
        // no reply.
        if (request.getRadiusCode() != 1) {
            LOG.info("handleAuthRequest: request.getRadiusCode()!=RadiusConst.CODE_ACCESS_REQUEST");
            RadiusStat.getInstance().dropPacketByVerifyFail();
            return;
        }
        // if not mobile terminal send endpoint profile
        if (!request.isMobileAuthFlag()) {
            // Endpoint profile data from the received attributes is sent only for non-mobile
            // requests, before dispatch to a protocol handler.
            EndpointProfileUtil.sendEndpointProfile(request.getTenantId(), request.getRecvAttributeList());
        }
        processRadiusRequest(request);
    }

    /**
     * 校验请求是否存在异常
     *
     * @param request    请求体
     * @param findDevice 是否找到设备信息
     * @return true 存在异常
     */
    public static boolean checkRequest(RadiusRequest request, boolean findDevice) {
        // Checks run in a fixed order and the first failure wins; each failure sets service type
        // 99 and returns true. A missing device is dropped without a reply, while the license,
        // key, Message-Authenticator and test-user failures send an Access-Reject.
        if (!findDevice) {
            LOG.debug("handleRadiusRequest: no suitable switch parameter find. switch ip addr {} ",
                request.getRemoteIp());
            request.setServiceType(99);
            RadiusStat.getInstance().dropPacketByVerifyFail();
            return true;
        }

        // Error codes logged by these checks: 128 for the tenant's online-user limit, 180 for an
        // expired device license, 181 for an empty accounting or auth key, and 136 for a
        // Message-Authenticator mismatch. The test-user case rejects without an auth error log.
        if (AcmHelper.isOnlineUserNumExceedMaxTenantLimit(request.getTenantId())) {
            LOG.error("online user license is exceed!");
            request.setServiceType(99);
            logRadiusAuthError(request, 128);
            sendRejectPacket(request);
            return true;
        }
        if (!request.getAcmRadiusClient().isLegalLicenseFlag()) {
            LOG.error("device license is expire!");
            request.setServiceType(99);
            RadiusLog.radiusErrorLog("ER0004", request.getRemoteIp());
            logRadiusAuthError(request, 180);
            sendRejectPacket(request);
            return true;
        }
        // Either key having zero length counts as an unconfigured RADIUS server.
        if (0 == request.getAcmRadiusClient().getAccountKey().length
            || 0 == request.getAcmRadiusClient().getAuthKey().length) {
            LOG.error("radius server is not config, please confirm again!");
            request.setServiceType(99);
            RadiusLog.radiusErrorLog("ER0003", request.getRemoteIp());
            logRadiusAuthError(request, 181);
            sendRejectPacket(request);
            return true;
        }
        // 校验Message-Authenticator属性
        boolean ret = verifyMessageAuthenticator(request);
        if (!ret) {
            LOG.info("verifyMessageAuthenticator error");
            request.setServiceType(99);
            logRadiusAuthError(request, 136);
            RadiusStat.getInstance().dropPacketByVerifyFail();
            sendRejectPacket(request);
            return true;
        }
        // A test user reaching this point is always rejected; this check comes last, after the
        // Message-Authenticator check.
        if (request.isTestUser()) {
            LOG.debug("It is test User----------");
            request.setServiceType(99);
            sendRejectPacket(request);
            return true;
        }
        return false;
    }

    private static void processRadiusRequest(RadiusRequest request) {
        // Mobile-terminal requests accept only CHAP or PAP; all others go through the full
        // protocol dispatch.
        if (request.isMobileAuthFlag()) {
            // 移动终端处理
            processMobileAuthRequest(request);
        } else {
            processTraditionAuthRequest(request);
        }
    }

    /**
     * 传统认证处理<br>
     *
     * @param request 认证请求
     */
    private static void processTraditionAuthRequest(RadiusRequest request) {
        // EAP is tested first, then CHAP, then PAP, and within CHAP and PAP a MAC-bypass request
        // goes to the MAC-bypass handler instead. An unsupported protocol is logged with error 118
        // and rejected.
        if (RadiusRequestUtil.isEapProtocol(request)) {
            // 802.1x认证
            ProtocolHandler handler = RadiusHandlerFactory
                .getProtocolHandler(RadiusHandlerFactory.ProtocolType.EAP);
            if (null != handler) {
                handler.authHandler(request);
            } else {
                // With no handler the request is only logged and gets no reply from this method.
                LOG.error("handleAuthRequest--EAP: ProtocolHandler is null");
            }
        } else if (RadiusRequestUtil.isChapProtocol(request)) {
            // CHAP认证
            ProtocolHandler handler = null;
            if (RadiusRequestUtil.isMacBypassProtocol(request)) {
                handler = RadiusHandlerFactory.getProtocolHandler(RadiusHandlerFactory.ProtocolType.MACBYPASS);
            } else {
                handler = RadiusHandlerFactory
                    .getProtocolHandler(RadiusHandlerFactory.ProtocolType.CHAP);
            }
            if (null != handler) {
                handler.authHandler(request);
            } else {
                LOG.error("handleAuthRequest--CHAP: ProtocolHandler is null");
            }
        } else if (RadiusRequestUtil.isPapProtocol(request)) {
            // PAP认证
            ProtocolHandler handler = null;
            request.setFromTsm(false);
            if (RadiusRequestUtil.isMacBypassProtocol(request)) {
                LOG.debug("isMacBypassProtocol");
                handler = RadiusHandlerFactory
                    .getProtocolHandler(RadiusHandlerFactory.ProtocolType.MACBYPASS);
                // In the PAP branch a missing handler is not logged, and no reply is sent from
                // here.
                if (null != handler) {
                    handler.authHandler(request);
                }
            } else {
                handler = RadiusHandlerFactory.getProtocolHandler(RadiusHandlerFactory.ProtocolType.PAP);
                if (null != handler) {
                    handler.authHandler(request);
                }
            }
        } else {
            // 不支持的认证方式
            LOG.error("RadiusHandler.handleAuthRequest: not support protocol.");
            logRadiusAuthError(request, 118);
            sendRejectPacket(request);
        }
    }

    /**
     * 移动终端认证<br>
     *
     * @param request 认证请求
     */
    private static void processMobileAuthRequest(RadiusRequest request) {
        if (RadiusRequestUtil.isChapProtocol(request) || RadiusRequestUtil.isPapProtocol(request)) {
            ProtocolHandler handler = RadiusHandlerFactory
                .getProtocolHandler(RadiusHandlerFactory.ProtocolType.MOBILETERMINAL);
            if (handler != null) {
                handler.authHandler(request);
            } else {
                LOG.error("handleAuthRequest--mobileTerminal: ProtocolHandler is null");
            }
        } else {
            // 不支持的认证方式
            LOG.error("RadiusHandler.handleAuthRequest: not support protocol.");
            logRadiusAuthError(request, 118);
            sendRejectPacket(request);
        }
    }

    /**
     * send reject packet to remote client<br>
     *
     * @param request
     */
    public static void sendRejectPacket(RadiusRequest request) {
        // Code 3 is Access-Reject. The response is built here and sent through sendRadiusResponse,
        // so an EAP session with steps gets step 511; a key error during building is only logged.
        request.setResponseCode((byte) 3);
        RadiusStat.getInstance().sendOneRadiusPacket();
        try {
            RequestBaseUtil.buildRadiusResponse(request);
        } catch (InvalidKeyException e) {
            LOG.error("", e);
        }
        sendRadiusResponse(request);
    }

    /**
     * log Radius Authentication Error<br>
     *
     * @param request
     * @param errorCode errCode is the cause of auth error
     */
    public static void logRadiusAuthError(RadiusRequest request, int errorCode) {
        // The log record is built for the request with second argument 0; when it has no account
        // name, its org id and org name are cleared.
        RadiusLoginOrLogoutLog radiusLoginOrLogoutLog = RadiusServerLogHelper.getRadiusLoginOrLogoutLog(request, 0);
        if (StringUtil.isStringEmpty(radiusLoginOrLogoutLog.getAccountName())) {
            radiusLoginOrLogoutLog.setOrgId(null);
            radiusLoginOrLogoutLog.setOrgName(null);
        }
        radiusLoginOrLogoutLog.setErrorCode(errorCode);
        // The error code and then 511 are appended to the request's process steps, so for error
        // 136 the step list ends with 136 followed by 511, and that list is set on the log.
        request.appendAuthProcessStep(errorCode);
        request.appendAuthProcessStep(511);
        radiusLoginOrLogoutLog.setAuthOrAccountingResult(1);
        radiusLoginOrLogoutLog.setProcessStep(request.getAuthProcessStep());
        radiusLoginOrLogoutLog.setServiceType(request.getServiceType());
        radiusLoginOrLogoutLog.setAuthorResultInfo("RadiusPacketType=AccessReject");
        // 保存认证日志
        RadiusLogStoreSchedule.add(radiusLoginOrLogoutLog);
    }

    /**
     * verify Message-Authenticator<br>
     *
     * @param request
     * @return {@code true}代表成功, {@code false}代表失败.
     */
    public static boolean verifyMessageAuthenticator(RadiusRequestBase request) {
        // Attribute type 80 is Message-Authenticator. If it is absent, no check is made and the
        // result is true; more than one gives false; a single one must equal, byte for byte, the
        // value computed from the request. A key error while computing also gives false.
        try {
            // 获取Message-Authenticator属性
            List<RadiusAttribute> list = request.getRecvAttributeByType((byte) 80);
            // 如果属性不存在则不校验
            if (CollectionUtil.isCollectionEmpty(list)) {
                return true;
            } else if (list.size() != 1) {
                return false;
            }
            RadiusAttribute message = list.get(0);
            // 计算MessageAuthenticator
            byte[] result = RequestByteUtil.calcRequestMessageAuthenticator(request);
            byte[] temp = message.getAttributeValue();
            if (Arrays.equals(result, temp)) {
                return true;
            } else {
                RadiusLog.radiusErrorLog("ER0003", request.getRemoteIp());
                LOG.debug("verifyMessageAuthenticator:");
                return false;
            }
        } catch (InvalidKeyException e) {
            LOG.error("", e);
            return false;
        }
    }

    private static JoinPoint.StaticPart handleRadiusRequestJp;
    private static Annotation serviceMetricAnnotation;


    /**
     * handleRadiusRequest的实际处理逻辑，由切面调用
     */
    static final void handleRadiusRequestBody(RadiusRequest request, JoinPoint joinPoint)
        throws BusinessException {
        // Packet type 1 (Access-Request) goes to authentication; every other type is answered with
        // an Access-Reject.
        if (1 == request.getReceivedRadiusPacketType()) {
            handleAuthRequest(request);
        } else {
            request.setResponseCode((byte) 3);
            // 记录日志
            LOG.error("RadiusHandler.handleRadiusRequest: PacketType not Auth and Acc");
            RadiusStat.getInstance().sendOneRadiusPacket();
            try {
                RequestBaseUtil.buildRadiusResponse(request);
            } catch (InvalidKeyException e) {
                LOG.error("", e);
            }
            sendRadiusResponse(request);
        }
        // A response code of 3 after handling becomes a BusinessException, so a rejected request,
        // whether rejected here or on the auth path, reaches the caller of handleRadiusRequest as
        // an exception. On the paths in this class the reject packet has already been sent by this
        // point.
        if (request.getResponseCode() == 3) {
            LOG.error("radius auth failed");
            throw new BusinessException("publicinfocode.internal.err.0x00c80018");
        }
    }

    private static void initJoinPoints() {
        // Describes handleRadiusRequest as a method-execution join point; Factory.makeJP builds
        // the join point from this static part on each call.
        Factory factory = new Factory("RadiusHandler.java", RadiusHandler.class);
        handleRadiusRequestJp = factory.makeSJP("method-execution",
            factory.makeMethodSig("9", "handleRadiusRequest", "com.huawei.secospace.radius.server.authcommon.RadiusHandler", "com.huawei.campuscontroller.request.RadiusRequest", "request", "com.huawei.ncecommon.exceptionconvert.exception.common.BusinessException", "void"), 128);
    }

    /**
     * 不包装地重新抛出任意异常
     */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable thrown) throws T {
        // Never returns normally: the generic cast lets a checked Throwable be thrown without
        // being declared, and callers put throw before the call only to satisfy Java's flow rules.
        throw (T) thrown;
    }

    static {
        // Static initializers run in textual order at class initialization, so the join point
        // static part exists before any call of handleRadiusRequest.
        initJoinPoints();
    }


    private static final Logger LOG = LoggerFactory
        .getLogger(RadiusHandler.class);

}
