/*
 * Checks whether an EAP-TLS authentication may proceed. The checks run in order: the rule must
 * allow the method, the endpoint must pass the block check, the account must stay within its
 * concurrent-access limit, and, when the request asks for it, within its time and traffic
 * allowance. The first failing check logs, stores its RADIUS error code on the session and returns
 * false. Only a session passing every check gets true.
 */
package com.huawei.secospace.radius.server.authcommon;

import com.huawei.campus.radius.authentication.authutil.acmhelper.AcmTimeFlowHelper;
import com.huawei.campus.radius.authentication.dao.impl.AccessLimitProcessor;
import com.huawei.campus.radiusserver.spi.endpoint.entity.EndpointEntity;
import com.huawei.campuscontroller.request.RadiusRequest;
import com.huawei.campuscontroller.session.AcmEapSession;
import com.huawei.secospace.component.policycenter.domain.AuthenticationRuleEntity;
import com.huawei.secospace.component.policycenter.domain.FilterRuleEntity;
import com.huawei.secospace.component.user.domain.AccountEntity;
import com.huawei.secospace.radius.authutil.AcmHelper;
import com.huawei.secospace.radius.util.MacBlackHelper;

import java.util.Optional;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * eap-tls协议消息校验工具类.
 */
public final class EapTlsVerifyUtil
{
    /**
     * 日志类.
     */
    private static final Logger log = LoggerFactory.getLogger(EapTlsVerifyUtil.class);

    private EapTlsVerifyUtil()
    {

    }

    /**
     * 对认证信息进行校验.
     * 
     * @param session session
     * @param request request
     * @return boolean 校验是否成功
     */
    public static boolean eapTlsAuthInfoVerify(AcmEapSession session, RadiusRequest request)
    {
        // Step 572 is recorded before any check, so it appears in the session's steps even when
        // authentication is rejected.
        session.appendAuthProcessStep(572);
        // 检查认证规则中是否支持该协议
        if (isNotEapTlsRuleOrAgent(session))
        {
            log.error("authRule is not support eapTls protocol.");
            return false;
        }
    
        // 检查终端的合法性和有效性
        EndpointEntity endpointEntity = Optional.ofNullable(request.getFilter())
            .map(FilterRuleEntity::getEndpointEntity)
            .orElse(null);
        if (!MacBlackHelper.isValid(endpointEntity))
        {
            log.error("terminal is blocked.");
            session.setRadiusAuthErrorCode(127);
            return false;
        }
    
        AccountEntity account = session.getAccount();
        // 更新用户并发数
        AcmHelper.updateUserAccessLimitByGlobalParam(account);
    
        // 检查并发接入
        AccessLimitProcessor accessLimitProcessor = new AccessLimitProcessor(account, session.getStationId());
        // The account's limit is refreshed from global parameters before this check. Only result 2
        // rejects, with error code 108.
        int checkAcessLimitResult = accessLimitProcessor.checkAccessLimit();
        if (checkAcessLimitResult == 2)
        {
            log.error("beyond accessLimit.");
            session.setRadiusAuthErrorCode(108);
            return false;
        }
    
        // 检查用户时间流量
        if (request.isCheckTimeFlow() && !AcmTimeFlowHelper.checkTimeFlow(request, account))
        {
            // Error code 1060 is set only when the request enabled the time and traffic check and
            // that check failed.
            log.error("exceed timeFlow.");
            session.setRadiusAuthErrorCode(1060);
            return false;
        }
        return true;
    }

    /**
     * 校验认证规则中是否支持EapTls协议.
     *
     * @param session session
     * @return 是否支持
     */
    private static boolean isNotEapTlsRuleOrAgent(AcmEapSession session)
    {
        AuthenticationRuleEntity rule = session.getAuthenticationRule();
        // PEAP as the outer method with TLS inner needs the PEAP-TLS permission; any other pairing
        // needs plain EAP-TLS. Either miss sets error 110.
        boolean peapTls = session.getOuterMethod() instanceof AcmEapPeapMethod
            && session.getInnerMethod() instanceof AcmEapTlsMethod;
        if ((peapTls && !rule.isEapPeapTls()) || (!peapTls && !rule.isEapTls()))
        {
            session.setRadiusAuthErrorCode(110);
            return true;
        }

        // Sessions not marked as agent are refused with error 120 when the rule admits only agent
        // clients; true here means reject.
        if (!session.isAgent() && rule.isOnlySupportAgent1xFlag())
        {
            session.setRadiusAuthErrorCode(120);
            return true;
        }
        return false;
    }
}
