/*
 * Verifies the account behind a PEAP-MSCHAPv2 inner authentication, in the same way as
 * PeapGtcHelper. It records step 562 even when the rule is null, and it has no HTTP data source
 * label. A failed inner exchange falls back to code 101, and the general account check is called
 * without the framed IP address. It returns true only when that check yields 0.
 */
package com.huawei.campus.radius.authentication.authcommon.peap;

import com.huawei.campuscontroller.request.RadiusRequestBase;
import com.huawei.campuscontroller.session.AcmEapSession;
import com.huawei.secospace.component.policycenter.domain.AuthenticationRuleEntity;
import com.huawei.secospace.radius.authutil.AcmHelper;
import com.huawei.secospace.radius.util.AuthenticationInfo;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * PEAP(MS_CHAP_V2)认证实现.
 *
 */

public final class PeapMschapV2Helper
{
    /**
     * 日志
     */
    private static final Logger LOG = LoggerFactory.getLogger(PeapMschapV2Helper.class);

    
    /**
     * 构造函数.
     *
     */
    private PeapMschapV2Helper()
    {
        super();
    }
    
    /**
     * EAP-PEAP(MS_CHAP_V2)账号密码认证.
     * @param session session
     * @param rule rule
     * @param info info
     * @param request request
     * @return result
     */
    public static boolean eapPeapMschapv2AccountVerify(AcmEapSession session, AuthenticationRuleEntity rule,
            AuthenticationInfo info, RadiusRequestBase request){
        session.appendAuthProcessStep(562);
        if (null == rule)
        {
            LOG.error("cannot find AuthenticationRule");
            return false;
        }
        // 设置数据源
        if (null == session.getDataSourceId())
        {
            LOG.debug("cannot find dataSource");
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
        else
        {
            session.setDataSource("Local");
        }

        if (!session.isIdentResult())
        {
            int innerErrorCode = session.getRadiusAuthErrorCode();
            LOG.debug("innerErrorCode = {}", innerErrorCode);
            // 此处兼容错误码为 -2 的情况
            if ((-1 == innerErrorCode) || (-2 == innerErrorCode)
                    || (0 == innerErrorCode))
            {
                session.appendAuthProcessStep(615);
                session.setRadiusAuthErrorCode(101);
            }
            return false;
        }

        if (!rule.isEapPeapMsChapV2())
        {
            // Code 110 marks a rule that does not enable PEAP-MSCHAPv2.
            session.setRadiusAuthErrorCode(110);
            return false;
        }
        // 通用方式账号名密码验证.
        String accountName = AcmEapPeapHelper.setSessionAccountName(session);
        // '&' in the name is replaced by '%' to keep the "515&" step format unambiguous.
        session.appendAuthProcessStep(
                "515&" + accountName.replace("&", "%"));
        int verifyResult = AcmHelper.generalAccountVerify(session.getAccount(),
            session.getAccountName(), info, request);
        // The raw verification result is stored as the error code, and 0 means success.
        session.setRadiusAuthErrorCode(verifyResult);
        return (0 == verifyResult);
    }


}
