/*
 * Static helpers used around a RADIUS authentication exchange, all reporting problems by setting a
 * response code and error code on the request rather than by throwing. checkLicense gates a
 * request on the online-user cap and the endpoint license. afterSendResponseProcess updates the
 * shared RadiusStat counters and the RadiusStatusServer online-user set once a response has been
 * sent. logRadiusAuthDrop and judgeInnerAccountName fill a RadiusLoginOrLogoutLog from the request
 * or its EAP session. The rest lazily create per-key user status in RadiusServer, copy the
 * received session id into the online-user cache, and pass qualifying PEAP sessions to
 * AcmEapMschapv2Handler.
 */
package com.huawei.campus.radius.authentication.authcommon;

import com.huawei.campus.compoent.aaa.min.util.EndpointLicenseApiUtils;
import com.huawei.campus.compoent.aaa.min.util.ParameterConfigApiUtil;
import com.huawei.campus.radius.authentication.authcommon.mschapv2.AcmEapMschapv2Handler;
import com.huawei.campus.radius.util.RadiusServerLogHelper;
import com.huawei.campus.radius.util.acmhelperutil.AcmCommonUtil;
import com.huawei.campuscontroller.base.cache.RadiusAuthCache;
import com.huawei.campuscontroller.request.RadiusRequest;
import com.huawei.campuscontroller.session.AcmEapSession;
import com.huawei.ncecommon.exceptionconvert.util.StringUtil;
import com.huawei.secospace.component.online.domain.RadiusLoginOrLogoutLog;
import com.huawei.secospace.component.policycenter.domain.AuthenticationRuleEntity;
import com.huawei.secospace.radius.common.RadiusAttribute;
import com.huawei.secospace.radius.common.RadiusStat;
import com.huawei.secospace.radius.common.RadiusUserStatus;
import com.huawei.secospace.radius.schedule.RadiusLogStoreSchedule;
import com.huawei.secospace.radius.server.RadiusServer;
import com.huawei.secospace.radius.server.RadiusStatusServer;

import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.util.Objects;

import org.apache.commons.collections4.CollectionUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 公共工具类
 */
public final class AbstractProtocolUtil {
    private static final Logger log = LoggerFactory.getLogger(AbstractProtocolUtil.class);

    private AbstractProtocolUtil() {
    }

    /**
     * A request that already carries an error code is left alone. A request with an EAP session
     * and no session error only goes through the endpoint license check. Otherwise the global
     * online-user cap is tested first: exceeding it sets response code 3 (Access-Reject) with
     * error 155 and skips the license check.
     */
    public static void checkLicense(RadiusRequest radiusRequest) {
        if (0 != radiusRequest.getRadiusAuthErrorCode()) {
            return;
        }
        AcmEapSession eapSession = radiusRequest.getAcmEapSession();
        if (eapSession != null && 0 == eapSession.getRadiusAuthErrorCode()) {
            checkEndpointLicense(radiusRequest, radiusRequest.getFilter().getTenant(), false,
                isEndpointAuthor(radiusRequest));
            return;
        }
        if (RadiusServer.isOnlineUserNumExceedMaxLimit()) {
            log.error("Online user over the max allow number!");
            radiusRequest.setResponseCode((byte) 3);
            radiusRequest.setRadiusAuthErrorCode(155);
            return;
        }
        checkEndpointLicense(radiusRequest, radiusRequest.getFilter().getTenant(), false,
            isEndpointAuthor(radiusRequest));
    }

    /**
     * Asks EndpointLicenseApiUtils for a license for the tenant; both callers pass false for the
     * old profile flag and the isEndpointAuthor result for the new one. A refusal rejects the
     * request (code 3) with error 198, and a grant changes nothing on the request.
     */
    private static void checkEndpointLicense(RadiusRequest radiusRequest, String tenantId, boolean oldEndpointProfileEnable, boolean newEndpointProfileEnable) {
        boolean subLicense = EndpointLicenseApiUtils
                .applyLicense(tenantId, oldEndpointProfileEnable, newEndpointProfileEnable);
        if (!subLicense) {
            log.error("No available endpoint license!");
            radiusRequest.setResponseCode((byte) 3);
            radiusRequest.setRadiusAuthErrorCode(198);
        }
    }

    /**
     * Returns the status registered under key in RadiusServer, creating and registering an empty
     * RadiusUserStatus on first use so callers never receive null.
     */
    public static RadiusUserStatus getUserStatus(RadiusAttribute key) {
        RadiusUserStatus status = RadiusServer.getRadiusUserStatus(key);
        if (status == null) {
            status = new RadiusUserStatus();
            RadiusServer.setRadiusUserStatus(key, status);
        }
        return status;
    }

    /**
     * 发送响应报文统计
     *
     * @param radiusRequest 认证请求
     */
    public static void afterSendResponseProcess(RadiusRequest radiusRequest) {
        // Codes follow RADIUS: 2 is Access-Accept, 3 Access-Reject, 11 Access-Challenge. Accept
        // also clears the user's name/password error state. Accept, reject and any unrecognised
        // code remove the online-user key, while a challenge leaves it in place.
        if (radiusRequest.getResponseCode() == 2) {
            AbstractProtocolAccountUtil.clearUserNamePwdError(radiusRequest);
            RadiusStat.getInstance().sendRadiusSuccess();

            RadiusStatusServer.getInstance().removeOnlineUser(radiusRequest.getOnlineUserKey());
        } else if (radiusRequest.getResponseCode() == 3) {
            RadiusStat.getInstance().sendRadiusFailure();
            RadiusStatusServer.getInstance().removeOnlineUser(radiusRequest.getOnlineUserKey());
        } else if (radiusRequest.getResponseCode() == 11) {
            RadiusStat.getInstance().sendOneRadiusChallenge();
        } else {
            RadiusStat.getInstance().sendOneUnknowRadiusResponse();

            RadiusStatusServer.getInstance().removeOnlineUser(radiusRequest.getOnlineUserKey());
        }

        // Counted once for every response, whatever its code.
        RadiusStat.getInstance().sendOneRadiusPacket();
    }

    /**
     * 记录被丢弃的认证请求日志
     *
     * @param radiusRequest 认证请求
     * @param erroCode      错误码
     */
    public static void logRadiusAuthDrop(RadiusRequest radiusRequest, int erroCode) {
        // The log is marked with result 1 and tagged RadiusPacketType=Drop. Its protocol, data
        // source and rule name come from the EAP session when one exists, otherwise from the
        // request itself.
        RadiusLoginOrLogoutLog radiusLoginOrLogoutLog = RadiusServerLogHelper.getRadiusLoginOrLogoutLog(radiusRequest, 0);
        radiusLoginOrLogoutLog.setAuthOrAccountingResult(1);
        radiusLoginOrLogoutLog.setAuthenticationRuleName(radiusRequest.getAuthenticationRuleName());
        AcmEapSession session = radiusRequest.getAcmEapSession();
        if (session != null) {
            radiusLoginOrLogoutLog.setAuthentiationProtocal(
                    session.getAuthentiationProtocal());

            // The session's own data source wins; when it is null, the data source is derived from
            // the session's authentication rule. A non-null rule also overrides the rule name
            // taken from the request above.
            AuthenticationRuleEntity rule = session.getAuthenticationRule();
            if (null != session.getDataSource()) {
                radiusLoginOrLogoutLog.setDataSource(session.getDataSource());
            } else {
                radiusLoginOrLogoutLog
                        .setDataSource(AcmCommonUtil.getDataSourceFromAuthenticationRule(rule));
            }

            if (null != rule) {
                radiusLoginOrLogoutLog.setAuthenticationRuleName(rule.getName());
            }
        } else {
            radiusLoginOrLogoutLog
                    .setAuthentiationProtocal(radiusRequest.getAuthentiationProtocal());
            radiusLoginOrLogoutLog.setDataSource(radiusRequest.getDataSource());
        }

        radiusLoginOrLogoutLog.setErrorCode(erroCode);
        // The error code is appended to the request's process steps. The log's process steps below
        // are taken from the session when there is one, otherwise from the request.
        radiusRequest.appendAuthProcessStep(erroCode);
        radiusLoginOrLogoutLog.setAuthorResultInfo("RadiusPacketType=Drop");
        log.debug("AuthorResult: {}", radiusLoginOrLogoutLog.getAuthorResultInfo());
        if (session != null) {
            radiusLoginOrLogoutLog.setProcessStep(session.getAuthProcessStep());
        } else {
            radiusLoginOrLogoutLog.setProcessStep(radiusRequest.getAuthProcessStep());
        }
        RadiusLogStoreSchedule.add(radiusLoginOrLogoutLog);
    }

    /**
     * Compares the session's account name, decoded as UTF-8, with the name the log started from.
     * On a match that name is written to the log. On a mismatch step 708 is appended to the
     * session, and the log's org id and name are blanked if the session has neither an account nor
     * an org id. Nothing happens without a session or a session account name.
     */
    public static void judgeInnerAccountName(RadiusLoginOrLogoutLog radiusLoginOrLogoutLog,
        AcmEapSession session, String originalAccountName) {
        if (session == null || session.getAccountName() == null) {
            return;
        }
        final String accountName = new String(session.getAccountName(), StandardCharsets.UTF_8);
        if (Objects.equals(accountName, originalAccountName)) {
            radiusLoginOrLogoutLog.setAccountName(originalAccountName);
        } else {
            session.appendAuthProcessStep(708);
            if (session.getAccount() == null && StringUtil.isStringEmpty(session.getOrgId())) {
                radiusLoginOrLogoutLog.setOrgId("");
                radiusLoginOrLogoutLog.setOrgName("");
            }
        }
    }

    /**
     * Setter that tolerates null; a missing status is silently ignored.
     */
    public static void updateUserStatus(RadiusUserStatus status, RadiusUserStatus.UserStatus value) {
        if (status != null) {
            status.setStatus(value);
        }
    }

    /**
     * True only when an authorization rule exists and lists at least one device or OS endpoint
     * group id. This value becomes the new-profile flag passed to the license check.
     */
    private static boolean isEndpointAuthor(RadiusRequest radiusRequest) {
        if (radiusRequest.getAuthorRule() != null) {
            return CollectionUtils.isNotEmpty(radiusRequest.getAuthorRule().getDeviceEndpointGroupIds())
                || CollectionUtils.isNotEmpty(radiusRequest.getAuthorRule().getOsEndpointGroupIds());
        }
        return false;
    }

    /**
     * dealAdComputer
     *
     * @param radiusRequest RadiusRequest
     */
    public static void dealAdComputer(RadiusRequest radiusRequest) {
        // Acts only on sessions with isAdComputerNameAuth set and EAP type 25 (PEAP). The tenant
        // parameter is compared case-insensitively with "true", so a null or any other value skips
        // the mapping update.
        AcmEapSession session = radiusRequest.getAcmEapSession();
        if (session != null && session.isAdComputerNameAuth() && 25 == session.getEapProtocol()) {
            String matchEnable = ParameterConfigApiUtil
                    .getParameterConfigFromCache(session.getTenantId(),
                        "parameter.configuration.computerAuthMatchSuccessUserInfoEnable");
            log.debug("dealAccessAccept matchEnable {} ", matchEnable);
            if ("true".equalsIgnoreCase(matchEnable)) {
                AcmEapMschapv2Handler.addOrUpdAdComputerMacMapping(session);
            }
        }
    }

    /**
     * 设置SessionId
     */
    public static void setSessionId(RadiusRequest radiusRequest, RadiusAuthCache radiusOnlineUserCache) {
        // Attribute 44 is Acct-Session-Id. When present, its raw bytes are decoded with the
        // platform default charset and stored on the cached online user; otherwise the cache is
        // left untouched.
        RadiusAttribute sessionID = radiusRequest.getSingleRecvAttributeByType((byte) 44);
        if (sessionID != null) {
            log.debug("request acct session id is not null. May be reauth or romaing scenario");
            radiusOnlineUserCache.setSessionId(new String(sessionID.getAttributeValue(), Charset.defaultCharset()));
        }
    }
}
