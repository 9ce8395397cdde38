/*
 * Builds or reuses the RADIUS login/logout log record for a request and completes it according to
 * the response code. logRadiusAuth looks up the user status keyed by the EAP or PAP session's
 * State attribute. It keeps the record stored on that status or creates a new one, enriches it
 * through AbstractProtocolAccountUtil and LogUpdateUtil, and passes it to dealResponseCode. Accept
 * and reject responses fill the remaining fields, hand the record to RadiusLogStoreSchedule and
 * set the status to ONLINE or OFFLINE; a challenge only refreshes the status timestamp.
 * buildIdForVpnCache reads the same status to copy the record's id into a VPN cache entry.
 */
package com.huawei.campus.radius.authentication.authcommon;

import com.huawei.campus.radius.authentication.authutil.selfstudy.SelfStudyConvertor;
import com.huawei.campus.radius.authentication.cache.entity.VpnAuthExtraInfoCache;
import com.huawei.campus.radius.util.RadiusServerLogHelper;
import com.huawei.campus.radius.util.acmhelperutil.MatchRuleAccount;
import com.huawei.campuscontroller.request.RadiusAttrUtil;
import com.huawei.campuscontroller.request.RadiusRequest;
import com.huawei.campuscontroller.session.AcmEapSession;
import com.huawei.campuscontroller.session.AcmPapSession;
import com.huawei.enterprise.naas.core.util.CharsetUtil;
import com.huawei.secospace.component.online.domain.RadiusLoginOrLogoutLog;
import com.huawei.secospace.radius.common.RadiusAttribute;
import com.huawei.secospace.radius.common.RadiusUserStatus;
import com.huawei.secospace.radius.schedule.RadiusLogStoreSchedule;

import java.nio.charset.StandardCharsets;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 异步处理类日志相关方法
 *
 */
public final class AbstractProtocolLogUtil {
    private static final Logger log = LoggerFactory
            .getLogger(AbstractProtocolLogUtil.class);

    private AbstractProtocolLogUtil() {
    }

    /**
     * 记录Radius认证日志
     *
     * @param request 请求
     */
    public static void logRadiusAuth(RadiusRequest request) {
        RadiusLoginOrLogoutLog radiusLoginOrLogoutLog = null;
        RadiusUserStatus status = null;
        RadiusAttribute key = null;

        AcmEapSession session = request.getAcmEapSession();
        AcmPapSession papSession = request.getAcmPapSession();
        // An EAP session is checked before a PAP session. Only the EAP path enriches the record
        // from the session, and the path with neither leaves status null.
        if (session != null) {
            key = session.getState();
            status = AbstractProtocolUtil.getUserStatus(key);
            // The status is used without a null check, and its timeout is taken from the EAP
            // session.
            status.setTimeout(session.getNextTimeout());
            radiusLoginOrLogoutLog = status.getRadiusLog();
            // 24: State属性
            if (radiusLoginOrLogoutLog == null
                    && request
                            .getSingleRecvAttributeByType((byte) 24) == null) {
                // A request with no State attribute and no stored record starts a new record. It
                // is attached to the status so that later requests with the same State reuse it.
                radiusLoginOrLogoutLog = RadiusServerLogHelper
                        .getRadiusLoginOrLogoutLog(request, 0);
                status.setRadiusLog(radiusLoginOrLogoutLog);
            } else if (request.getSingleRecvAttributeByType(
                    (byte) 24) != null
                    && !session.getState().equals(request
                            .getSingleRecvAttributeByType((byte) 24))) {
                // A request State that differs from the session's State gets a fresh record, which
                // replaces the one on the status. When there is no stored record and the request
                // carries the session's own State, the record stays null.
                radiusLoginOrLogoutLog = RadiusServerLogHelper
                        .getRadiusLoginOrLogoutLog(request, 0);
                status.setRadiusLog(radiusLoginOrLogoutLog);
                if (log.isInfoEnabled()) {
                    log.info(
                            "State not same: "
                                    + ", request key: "
                                    + request
                                            .getSingleRecvAttributeByType((byte) 24));
                }
            }
            // A null record skips enrichment; the response handling then only updates the status.
            if (radiusLoginOrLogoutLog != null) {
                AbstractProtocolAccountUtil.extractUserInfoFromEap(session, radiusLoginOrLogoutLog);
            }
        } else if (papSession != null) {

            key = papSession.getState();
            status = AbstractProtocolUtil.getUserStatus(key);
            radiusLoginOrLogoutLog = buildRadiusLoginOrLogoutLog2PAPSession(
                    request, status);
        } else {
            // 既没有eap会话也没有pap会话
            radiusLoginOrLogoutLog = RadiusServerLogHelper
                    .getRadiusLoginOrLogoutLog(request, 0);
            // With no session, an empty name falls back to the filter rule's user name, so the
            // request must carry a filter here.
            if (radiusLoginOrLogoutLog.getAccountName() == null
                    || "".equals(radiusLoginOrLogoutLog.getAccountName())) {
                // 账号名为空时取过滤规则中的用户名
                radiusLoginOrLogoutLog.setAccountName(
                        new String(
                                request.getFilter().getUserName(),
                                StandardCharsets.UTF_8));
            }
        }
        // 根据在线用户缓存更新日志
        LogUpdateUtil.updateRadiusLogByOnlineUserCache(request, radiusLoginOrLogoutLog);

        // status is null here on the path with no session.
        dealResponseCode(request, session, radiusLoginOrLogoutLog, status);
    }

    public static void buildIdForVpnCache(RadiusRequest request,
            VpnAuthExtraInfoCache vpnCache) {
        // Only PAP exchanges are handled. The VPN cache gets the id of the record already stored
        // on the status, and is left unchanged when there is none.
        AcmPapSession papSession = request.getAcmPapSession();
        if (null == papSession) {
            return;
        }

        RadiusAttribute key = papSession.getState();
        RadiusUserStatus status = AbstractProtocolUtil.getUserStatus(key);
        RadiusLoginOrLogoutLog radiusLoginOrLogoutLog = status
                .getRadiusLog();
        if (null != radiusLoginOrLogoutLog) {
            vpnCache.setId(radiusLoginOrLogoutLog.getId());
        }
    }

    private static void dealResponseCode(RadiusRequest request, AcmEapSession session,
            RadiusLoginOrLogoutLog radiusLoginOrLogoutLog, RadiusUserStatus status) {
        // 2, 3 and 11 are the RADIUS Access-Accept, Access-Reject and Access-Challenge codes, and
        // 0 is handled like a reject. A challenge refreshes the timestamp only of a non-null
        // status that is still AUTHING.
        switch (request.getResponseCode()) {
            case 0:
            case 3:
                caseCodeAccessReject(request, radiusLoginOrLogoutLog, status, session);
                break;
            case 2:
                caseCodeAccessAccept(request, radiusLoginOrLogoutLog, status, session);
                break;
            case 11:
                if (null != status && RadiusUserStatus.UserStatus.AUTHING
                        == status.getStatus()) {
                    status.setTimeStamp(System.nanoTime());
                }
                break;
            default:
                log.error("Error radius response code: {}",
                        request.getResponseCode());
        }
    }

    private static void caseCodeAccessReject(RadiusRequest request,
            RadiusLoginOrLogoutLog radiusLoginOrLogoutLog,
            RadiusUserStatus status,
            AcmEapSession session) {
        // The record is filled and handed on only when present, but the status is set OFFLINE in
        // every case.
        if (radiusLoginOrLogoutLog != null) {
            // Result 1 here against 0 on accept; the error code is the request's own rather than
            // 0.
            radiusLoginOrLogoutLog
                    .setAuthOrAccountingResult(1);
            // 此处不对errorCode赋值为0，使用请求中的错误码
            radiusLoginOrLogoutLog.setErrorCode(request.getRadiusAuthErrorCode());
            radiusLoginOrLogoutLog
                    .setAuthenticationRuleName(request.getAuthenticationRuleName());
            radiusLoginOrLogoutLog
                    .setAuthorizationRuleName(request.getAuthorizationRuleName());
            // A request protocol of -1 falls back to the session's protocol. Without a session the
            // field stays unset and an error is logged.
            int authentiationProtocal = request.getAuthentiationProtocal();
            if (authentiationProtocal != -1) {
                radiusLoginOrLogoutLog.setAuthentiationProtocal(request.getAuthentiationProtocal());
            } else {
                if (session != null) {
                    radiusLoginOrLogoutLog
                            .setAuthentiationProtocal(session.getAuthentiationProtocal());
                } else {
                    log.error("session is null");
                }
            }
            radiusLoginOrLogoutLog.setDataSource(request.getDataSource());
            radiusLoginOrLogoutLog.setNasPortId(request.getNasPortId());
            // The sent attributes are summarised with flag 1 here and 0 on accept.
            radiusLoginOrLogoutLog.setAuthorResultInfo(RadiusAttrUtil.logSendRadiusInfo(
                    request.getSendAttributeList(),
                    1));

            RadiusAttribute userNameAttr = request
                    .getSingleRecvAttributeByType((byte) 1);
            // The User-Name attribute (type 1) is converted and checked as an inner account name,
            // except when isSidemacService is true.
            if (null != userNameAttr && !request.isSidemacService()) {
                byte[] userName = SelfStudyConvertor.convertUserName(
                        MatchRuleAccount.transformBytesToUTF8(userNameAttr.getAttributeValue()), request);
                String originalAccountName = CharsetUtil.bytesToString(userName, "UTF-8");
                AbstractProtocolUtil.judgeInnerAccountName(radiusLoginOrLogoutLog,
                        session, originalAccountName);
            }
            if (log.isDebugEnabled()) {
                log.debug("AuthorResult: "
                        + radiusLoginOrLogoutLog.getAuthorResultInfo());
            }
            // The session's process step is used in preference to the request's.
            if (session != null) {
                radiusLoginOrLogoutLog.setProcessStep(session.getAuthProcessStep());
            } else {
                radiusLoginOrLogoutLog.setProcessStep(request.getAuthProcessStep());
            }
            radiusLoginOrLogoutLog.setServiceType(request.getServiceType());
            // Checked after the error code is copied from the request, so only a request error
            // code of 101 sets user type "23".
            if (101 == radiusLoginOrLogoutLog.getErrorCode()) {
                radiusLoginOrLogoutLog.setUserType("23");
            }
            // Handed over last, after every field above has been set.
            RadiusLogStoreSchedule.add(radiusLoginOrLogoutLog);
        }
        AbstractProtocolUtil.updateUserStatus(status,
                RadiusUserStatus.UserStatus.OFFLINE);
    }

    private static void caseCodeAccessAccept(RadiusRequest request, RadiusLoginOrLogoutLog radiusLoginOrLogoutLog,
            RadiusUserStatus status, AcmEapSession session) {
        // Mirrors the reject path with result and error code 0, no User-Name check and no
        // user-type override. The status becomes ONLINE even when no record exists.
        if (radiusLoginOrLogoutLog != null) {
            radiusLoginOrLogoutLog
                    .setAuthOrAccountingResult(0);
            radiusLoginOrLogoutLog.setErrorCode(0);
            radiusLoginOrLogoutLog.setAuthenticationRuleName(request
                    .getAuthenticationRuleName());
            radiusLoginOrLogoutLog.setAuthorizationRuleName(request
                    .getAuthorizationRuleName());
            int authentiationProtocal = request.getAuthentiationProtocal();
            if (authentiationProtocal != -1) {
                radiusLoginOrLogoutLog.setAuthentiationProtocal(request.getAuthentiationProtocal());
            } else {
                if (session != null) {
                    radiusLoginOrLogoutLog.setAuthentiationProtocal(session.getAuthentiationProtocal());
                } else {
                    log.error("session is null");
                }
            }
            radiusLoginOrLogoutLog.setDataSource(request.getDataSource());
            radiusLoginOrLogoutLog.setNasPortId(request.getNasPortId());
            radiusLoginOrLogoutLog.setAuthorResultInfo(RadiusAttrUtil.logSendRadiusInfo(
                    request.getSendAttributeList(),
                    0));
            if (session != null) {
                radiusLoginOrLogoutLog.setProcessStep(session.getAuthProcessStep());
            } else {
                radiusLoginOrLogoutLog.setProcessStep(request.getAuthProcessStep());
            }
            radiusLoginOrLogoutLog.setServiceType(request.getServiceType());
            RadiusLogStoreSchedule.add(radiusLoginOrLogoutLog);
        }

        AbstractProtocolUtil.updateUserStatus(status,
                RadiusUserStatus.UserStatus.ONLINE);
    }

    private static RadiusLoginOrLogoutLog buildRadiusLoginOrLogoutLog2PAPSession(
            RadiusRequest request, RadiusUserStatus status) {
        // A fixed timeout of 300000 replaces the status timeout on every PAP request, where the
        // EAP path uses the session's next timeout instead.
        status.setTimeout(300000L);
        RadiusLoginOrLogoutLog radiusLoginOrLogoutLog = status
                .getRadiusLog();
        // A record is created only when nothing is stored and the request has no State attribute.
        // Otherwise the stored record is returned, and it may be null.
        if (radiusLoginOrLogoutLog == null
                && request
                        .getSingleRecvAttributeByType((byte) 24) == null) {
            radiusLoginOrLogoutLog = RadiusServerLogHelper
                    .getRadiusLoginOrLogoutLog(request, 0);
            // On accept or reject this step is overwritten with the request's own step, because
            // PAP requests reach those paths with a null EAP session.
            radiusLoginOrLogoutLog.setProcessStep(request
                    .getAuthProcessStep() + "&&");
            status.setRadiusLog(radiusLoginOrLogoutLog);
        }
        return radiusLoginOrLogoutLog;
    }

}
