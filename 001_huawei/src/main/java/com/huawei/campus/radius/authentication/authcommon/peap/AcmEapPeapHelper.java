/*
 * Static helpers for the server side of PEAP over RADIUS, all working through an AcmEapSession.
 * processInnerEapMessage hands a tunnelled message to the session's inner method.
 * innerAuthInfoVerify runs the MSCHAPv2 or GTC account check and applies the rule's "continue"
 * fail option. buildInnerFinishResultNofify turns the session's identity result into a result TLV,
 * deriving MPPE keys on success, and peapFinishProcess at state 6 sends the final EAP Success or
 * Failure from that same result. Each reply identifier is the received identifier plus one, cut to
 * a byte, so 255 wraps to 0.
 */
package com.huawei.campus.radius.authentication.authcommon.peap;

import com.huawei.campus.radius.authentication.authutil.acmhelper.AcmAuthInfoBuilder;
import com.huawei.campuscontroller.request.RadiusRequest;
import com.huawei.campuscontroller.request.RadiusRequestBase;
import com.huawei.campuscontroller.session.AcmEapSession;
import com.huawei.campuscontroller.session.EapMessage;
import com.huawei.secospace.component.policycenter.domain.AuthenticationRuleEntity;
import com.huawei.secospace.component.policycenter.domain.AuthorizationRuleEntity;
import com.huawei.secospace.radius.authutil.PeapHelper;
import com.huawei.secospace.radius.server.authcommon.AcmEapGtcMethod;
import com.huawei.secospace.radius.server.authcommon.AcmEapMschapv2Method;
import com.huawei.secospace.radius.server.authcommon.EapPeapMessage;
import com.huawei.secospace.radius.server.authcommon.EapTlsEngine;
import com.huawei.secospace.radius.server.authcommon.EapTlv;
import com.huawei.secospace.radius.util.AuthenticationInfo;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Peap认证实现
 *
 */

public final class AcmEapPeapHelper
{
    /**
     * 日志
     */
    private static final Logger LOG = LoggerFactory.getLogger(AcmEapPeapHelper.class);

    /**
     * 构造函数.
     *
     */
    private AcmEapPeapHelper()
    {
        super();
    }

    /**
     * Peap流程处理.
     * 
     * @param attribute
     *            EapMessage
     * @param session
     *            AcmEapSession
     * @param stateMachine
     *            stateMachine
     * @return boolean 是否回复MUTUAL_SIGN
     */
    public static boolean peapFinishProcess(EapMessage attribute, AcmEapSession session, int stateMachine)
    {
        // Only state 6 finishes the exchange; any other state returns false and leaves the session
        // untouched.
        if (6 == stateMachine)
        {
            if (session.isIdentResult())
            {
                session.appendAuthProcessStep(549); // 添加认证成功步骤描述
                // Both outcomes reply with the received identifier plus one; for example, a
                // received identifier of 7 gives 8.
                session.setLastResponseEap(EapMessage.buildEapSuccess((byte)(attribute.getEapIdentifier() + 1)));
            }
            else
            {
                session.appendAuthProcessStep(550); // 添加认证失败步骤描述
                session.setLastResponseEap(EapMessage.buildEapFailure((byte)(attribute.getEapIdentifier() + 1)));
            }
            session.setLastRecvIdentifier(attribute.getEapIdentifier());
            session.setFinished(true);
            return true;
        }
        return false;
    }

    /**
     * 消息和版本检查.
     * 
     * @param recv
     *            EapPeapMessage
     * @return boolean
     */
    public static boolean checkMsgRecvAndVersion(EapPeapMessage recv)
    {
        // 检查收到的EAP消息，未启用PEAPv1/v2时只接受版本0
        if ((null == recv) || ((!PeapHelper.isUsedPeapv1v2()) && (recv.getPeapVersion() != 0)))
        {
            LOG.error("EapPeapMessage.buildFromRecvMessage fail.");
            return true;
        }
        return false;
    }

    /**
     * 是否支持快速重连，现阶段都不支持.
     *
     * @return false 不支持
     */
    public static boolean enableFastReconnect()
    {
        return false;
    }

    /**
     * ACM_SESSION，认证结果通知，结束认证流程.
     * 
     * @param session
     *            AcmEapSession
     * @param msg
     *            EapMessage
     * @param engine
     *            EapTlsEngine
     * @return EapMessage
     */
    public static EapMessage buildInnerFinishResultNofify(AcmEapSession session, EapMessage msg, EapTlsEngine engine)
    {
        session.appendAuthProcessStep(613);

        EapMessage resultEap = null;
        List<EapTlv> list = new ArrayList<EapTlv>();
        EapTlv resultTlv = null;
        // Success sends a success TLV and derives the MPPE keys that are sent to the access
        // device.
        if (session.isIdentResult())
        {
            resultTlv = EapTlv.buildSuccessResultTlv();
            generalMPPEKey(session, engine);
            list.add(resultTlv);
        }
        else
        {
            AuthenticationRuleEntity finalAuthenRule = session.getAuthenticationRule();

            // The session's authentication rule must be set here, since it is dereferenced without
            // a null check.
            if ("continue".equalsIgnoreCase(
                    finalAuthenRule.getAuthenFailProcessOption()) && !session.isIdentResult())
            {
                session.appendAuthProcessStep(533);
                LOG.debug("AUTHENTICATION_PROCESS_OPTION_CONTINUE :finalAuthenRule = {}", finalAuthenRule.getName());
                // Forcing identResult to true makes peapFinishProcess later send EAP Success
                // instead of Failure.
                session.setIdentResult(true);
                resultTlv = EapTlv.buildSuccessResultTlv();
                generalMPPEKey(session, engine);
                list.add(resultTlv);
            }
            else
            {
                resultTlv = EapTlv.buildFailureResultTlv();
                list.add(resultTlv);
                int errorCode = session.getRadiusAuthErrorCode();
                // A vendor TLV of type 7 carries the error code only when one was set. For
                // example, 165 from PeapGtcHelper is attached, while 0 and -1 are not.
                if (-1 != errorCode && 0 != errorCode)
                {
                    EapTlv errorCodeVendorTlv = EapTlv.buildHuaweiSpecificTlvForErrorCode(7, errorCode);
                    list.add(errorCodeVendorTlv);
                }
                // The failure path returns early, so the next timeout is not changed.
                resultEap = EapTlv.buildEapTlvsMessage(list, (byte) 1, (byte)(msg.getEapIdentifier() + 1));
                return resultEap;
            }
        }
        resultEap = EapTlv.buildEapTlvsMessage(list, (byte) 1, (byte)(msg.getEapIdentifier() + 1));
        // The next timeout is set only on the success and continue paths.
        session.setNextTimeout(120000);
        return resultEap;
    }

    public static void generalMPPEKey(AcmEapSession session, EapTlsEngine eapTlsEngine)
    {
        // Both keys use the same label and are stored on the session for later use.
        session.setMppeRecvKey(eapTlsEngine.getMppeRecvKey("client EAP encryption"));
        session.setMppeSendKey(eapTlsEngine.getMppeSendKey("client EAP encryption"));
    }

    public static boolean processInnerEapMessage(RadiusRequest request, EapMessage msg)
    {
        AcmEapSession session = request.getAcmEapSession();
        session.appendAuthProcessStep(608);
        // Step 608 is recorded before delegating; the inner method's result is returned unchanged.
        return session.getInnerMethod().process(request, msg);
    }

    public static String setSessionAccountName(AcmEapSession session)
    {
        String accountName = null;
        if (null != session.getAccountName())
        {
            // A missing name gives "", never null, so callers can call replace on the result.
            accountName = new String(session.getAccountName(), StandardCharsets.UTF_8);
        }
        else
        {
            accountName = "";
        }
        return accountName;
    }

    /**
     * 内层协议的AVP校验.
     * 
     * @param session
     *            AcmEapSession
     * @param authorizationMatchRule
     *            AuthorizationRuleEntity
     * @param request
     *            请求
     */
    public static void innerAuthInfoVerify(AcmEapSession session, AuthorizationRuleEntity authorizationMatchRule,
            RadiusRequestBase request)
    {
        // The info is built and stored before the checks, so both inner-method helpers receive the
        // same object.
        AuthenticationInfo authInfo = AcmAuthInfoBuilder.buildAuthenticationInfo(session);
        session.setAuthInfo(authInfo);
        // Only an inner exchange that already succeeded reaches account verification. Inner
        // methods other than MSCHAPv2 and GTC leave the result as it is.
        if (session.isIdentResult())
        {
            boolean checkResult = false;
            if (session.getInnerMethod() instanceof AcmEapMschapv2Method)
            {
                checkResult = PeapMschapV2Helper.eapPeapMschapv2AccountVerify(session,
                        session.getAuthenticationRule(), authInfo, request);
                if (!checkResult)
                {
                    session.setIdentResult(false);
                }
                else
                {
                    // The authorization rule is attached to the session only when the account
                    // check passes.
                    session.setAuthorizationRule(authorizationMatchRule);
                    session.setIdentResult(true);
                }
            }
            else if (session.getInnerMethod() instanceof AcmEapGtcMethod)
            {
                checkResult = PeapGtcHelper.eapPeapGtcAccountVerify(session, session.getAuthenticationRule(), authInfo,
                        request);
                if (!checkResult)
                {
                    session.setIdentResult(false);
                }
                else
                {
                    session.setAuthorizationRule(authorizationMatchRule);
                    session.setIdentResult(true);
                }
            }
        }
        // 认证失败但规则配置为继续时，按认证成功处理
        if (!session.isIdentResult()
                && "continue".equalsIgnoreCase(
                session.getAuthenticationRule().getAuthenFailProcessOption()))
        {
            // This also overrides a failed account check; for example, a wrong password under a
            // "continue" rule still ends with identResult true and step 533.
            session.appendAuthProcessStep(533);
            session.setIdentResult(true);
        }
    }

    /**
     * 判断消息类型.
     * 
     * @param session
     *            AcmEapSession
     * @param attribute
     *            EapMessage
     * @return boolean boolean
     */
    public static boolean isVerify(AcmEapSession session, EapMessage attribute)
    {
        // The three checks require the identifier of the last reply sent, an EAP Response (code
        // 2), and type 25 (PEAP) or 13 (EAP-TLS). getLastResponseEap must be non-null.
        if (attribute.getEapIdentifier() != session.getLastResponseEap().getEapIdentifier())
        {
            return false;
        }
        if (attribute.getEapCode() != 2)
        {
            return false;
        }
        if ((attribute.getEapType() != 25)
                && (attribute.getEapType() != 13))
        {
            return false;
        }
        return true;
    }
}
