/*
 * Verifies the account behind a PEAP-GTC inner authentication. It labels the session's data
 * source, then fails early if the inner exchange already failed or the rule does not enable
 * PEAP-GTC. Otherwise it runs the general account check, stores that result code on the session,
 * and returns true only when the code is 0.
 */
package com.huawei.campus.radius.authentication.authcommon.peap;

import com.huawei.campuscontroller.request.RadiusRequestBase;
import com.huawei.campuscontroller.session.AcmEapSession;
import com.huawei.secospace.component.policycenter.domain.AuthenticationRuleEntity;
import com.huawei.secospace.radius.authutil.AcmHelper;
import com.huawei.secospace.radius.util.AuthenticationInfo;
import com.huawei.secospace.radius.util.AuthenticationVerifyInfo;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Eap_peap_gtc认证.
 *
 */

public final class PeapGtcHelper
{
    /**
     * 日志
     */
    private static final Logger LOG = LoggerFactory.getLogger(PeapGtcHelper.class);

    /**
     * 构造函数.
     */
    private PeapGtcHelper()
    {
        super();
    }

    /**
     * 账号密码认证.
     * 
     * @param session
     *            AcmEapSession
     * @param rule
     *            AuthenticationRuleEntity
     * @param info
     *            AuthenticationInfo
     * @param request
     *            请求
     * @return boolean boolean
     */
    public static boolean eapPeapGtcAccountVerify(AcmEapSession session, 
            AuthenticationRuleEntity rule, AuthenticationInfo info, RadiusRequestBase request)
    {
        if (null == rule)
        {
            LOG.error("rule is null");
            return false;
        }

        session.appendAuthProcessStep(561);

        // Data source type 4 maps to Active Directory, 1 to LDAP and 7 to HTTP, and every other
        // type to Local. A missing id clears the label.
        if (null == session.getDataSourceId())
        {
            LOG.info("cannot find dataSource");
            session.setDataSource(null);
        }
        else if (session.getDataSourceType() == 4)
        {
            session.setDataSource("Active Directory");
        }
        else if (session.getDataSourceType() == 1)
        {
            session
                    .setDataSource("Lightweight Directory Access Protocol");
        }
        else if (session.getDataSourceType() == 7)
        {
            session.setDataSource("HTTP");
        }
        else
        {
            session.setDataSource("Local");
        }

        if (!session.isIdentResult())
        {
            session.appendAuthProcessStep(614);
            int innerErrorCode = session.getRadiusAuthErrorCode();
            // 此处兼容错误码为 -2 的情况
            if ((0 == innerErrorCode) || (-2 == innerErrorCode)
                    || (-1 == innerErrorCode))
            {
                session.appendAuthProcessStep(615);
                session.setRadiusAuthErrorCode(165);
                LOG.debug("authentiationRuleVerify password error.");
            }
            return false;
        }

        if (!rule.isEapPeapGtc())
        {
            // Code 110 marks a rule that does not allow PEAP-GTC.
            session.setRadiusAuthErrorCode(110);
            return false;
        }

        // 通用方式账号名密码验证.
        String accountName = AcmEapPeapHelper.setSessionAccountName(session);
        // The step text is "515&" plus the name, with '&' in the name turned into '%' so it cannot
        // be taken for the separator. For example, "a&b" gives "515&a%b".
        session.appendAuthProcessStep(
                "515&" + accountName.replace("&", "%"));
        AuthenticationVerifyInfo authenticationVerifyInfo = new AuthenticationVerifyInfo(
            session.getAccount(), session.getFramedIPAddress(),
            session.getAccountName(), info, request);
        // This overload also passes the framed IP address, and any non-zero result is kept as the
        // error code.
        int verifyResult = AcmHelper.generalAccountVerify(authenticationVerifyInfo);

        session.setRadiusAuthErrorCode(verifyResult);
        return (0 == verifyResult);
    }

}
