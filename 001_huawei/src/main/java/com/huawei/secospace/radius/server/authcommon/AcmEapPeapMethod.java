/*
 * Runs the server side of one EAP-PEAP exchange, one client EAP message at a time. Each call to
 * process first serves pending outbound fragments or gathers inbound ones, then routes the
 * complete message by stateMachine. The route runs through the TLS handshake, the inner identity
 * request, the phase-2 inner method and the result TLV exchange. The EapTlsEngine made on the
 * first client message is shared by every later step: it unwraps client TLS records and wraps each
 * reply, which a step leaves in sendMsg for process to turn into the session's last response. init
 * must run before process, and clean drops the TLS session unless the engine kept it for
 * resumption.
 */
package com.huawei.secospace.radius.server.authcommon;

import com.huawei.campus.radius.authentication.authcommon.acmeap.AcmEapHandlerUtil;
import com.huawei.campus.radius.authentication.authcommon.acmeap.EapProtocalTypeSelector;
import com.huawei.campus.radius.authentication.authcommon.peap.AcmEapPeapHelper;
import com.huawei.campus.radius.authentication.authutil.acmhelper.AcmAuthInfoBuilder;
import com.huawei.campus.radius.authentication.authutil.acmhelper.AcmMatchRuleHelper;
import com.huawei.campuscontroller.method.AcmEapMethodInterface;
import com.huawei.campuscontroller.request.RadiusRequest;
import com.huawei.campuscontroller.session.AcmEapSession;
import com.huawei.campuscontroller.session.EapMessage;
import com.huawei.secospace.component.policycenter.domain.AuthenticationRuleEntity;
import com.huawei.secospace.component.policycenter.domain.AuthorizationRuleEntity;
import com.huawei.secospace.component.policycenter.domain.FilterRuleEntity;
import com.huawei.secospace.component.policycenter.enums.ProtocolType;
import com.huawei.secospace.radius.authutil.PeapHelper;

import java.util.List;

import javax.net.ssl.SSLEngineResult.HandshakeStatus;
import javax.net.ssl.SSLException;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class AcmEapPeapMethod extends AbstractEapMethod {

    /**
     * States held in stateMachine. INVALID is the start value before init and also the value that
     * makes process end the session with false.
     */
    public static final int EAP_PEAP_STATE_INVALID = -1;
    public static final int EAP_PEAP_STATE_INIT = 0;
    public static final int EAP_PEAP_TLS_NEGO = 1;
    public static final int EAP_PEAP_TLS_FINISHED = 2;
    public static final int EAP_PEAP_SENT_EAP_IDENTITY = 3;
    public static final int EAP_PEAP_PHASE2_NEGO = 4;
    public static final int EAP_PEAP_SENT_TLV_RESULT = 5;
    public static final int EAP_PEAP_FINISHED = 6;

    /**
     * The version read from the first client message is stored on the session, and every later
     * state reads the stored copy rather than the version of the current message.
     */
    public static final int VERSION_PEAP_2 = 2;
    public static final int VERSION_PEAP_1 = 1;
    public static final int VERSION_PEAP_0 = 0;

    /**
     * Success code of messageEncrypt, which processTlsNego maps to true; 1 (empty wrap) and 0 (no
     * message) both map to false.
     */
    public static final int RETURN_FLAG_2 = 2;
    /**
     * Debug text logged once the inner reply bytes are chosen and before the engine wraps them.
     */
    private static final String ERROR_LOG = "output before encrypt!";
    private static final Logger LOG = LoggerFactory.getLogger(AcmEapPeapMethod.class);
    /**
     * Stays INVALID until init sets INIT, so process on an uninitialised method falls into the
     * default branch.
     */
    private int stateMachine = EAP_PEAP_STATE_INVALID;

    /**
     * Null until the first client message reaches processTlsClientHello, which is why clean checks
     * for null.
     */
    private EapTlsEngine engine;
    /**
     * Holds a partly received PEAP message while fragments arrive; it is replaced by the next
     * message once the previous one is complete.
     */
    private EapPeapMessage recvMsg;
    /**
     * Reply waiting to be sent; it stays set while fragments remain and is set to null once the
     * last piece has been handed out.
     */
    private EapPeapMessage sendMsg;

    /*
     * 按当前状态机处理一个完整的PEAP报文
     */
    private void processSinglePeapV0Message(RadiusRequest request,
            EapPeapMessage msg, byte peapVersion) throws SSLException {
        // Return values of the step methods are ignored here, so a failing step shows only as an
        // unchanged or INVALID state and a missing sendMsg, which process then checks.
        AcmEapSession session = request.getAcmEapSession();
        if (LOG.isDebugEnabled()) {
            LOG.debug("peap state machine = " + stateMachine);
        }
        // SENT_EAP_IDENTITY and PHASE2_NEGO share one handler because both carry a tunnelled inner
        // EAP message; sessionResult tells the identity reply apart by its EAP type.
        switch (stateMachine) {
        case EAP_PEAP_STATE_INIT:
            // Only the first message sets the session's PEAP version.
            session.setPeapVersion(peapVersion);
            processTlsClientHello(msg, peapVersion, session);
            break;

        case EAP_PEAP_TLS_NEGO:
            session.appendAuthProcessStep(553);
            processTlsNego(session, msg, session.getPeapVersion());
            break;

        case EAP_PEAP_TLS_FINISHED:
            // The identity request keeps its full EAP header only when v1/v2 handling is turned on
            // and the negotiated version is above 0; otherwise the header-less v0 form is sent.
            if (PeapHelper.isUsedPeapv1v2() && session.getPeapVersion() > VERSION_PEAP_0) {
                session.appendAuthProcessStep(555);
                processTlsFinishPeapV1V2Null(msg, session.getPeapVersion());
            } else {
                session.appendAuthProcessStep(554);
                processTlsFinishPeapV0Null(msg, session.getPeapVersion());
            }
            break;

        case EAP_PEAP_SENT_EAP_IDENTITY:
        case EAP_PEAP_PHASE2_NEGO:
            processPeapV0V1V2Phase2Message(request, msg, session.getPeapVersion());
            break;

        case EAP_PEAP_SENT_TLV_RESULT:
            session.appendAuthProcessStep(558);
            processPeapV0ResultTlvResponse(session, msg, request, session.getPeapVersion());
            break;
        // FINISHED and INVALID land here, and forcing INVALID makes process mark the session
        // finished and return false.
        default:
            LOG.debug("peap state machine enter into EAP_PEAP_STATE_INVALID.");
            stateMachine = EAP_PEAP_STATE_INVALID;
            break;
        }
    }

    /**
     * Builds a new tenant-specific engine, feeds it the client hello and wraps the server's
     * handshake reply. If the engine is not waiting for input, or has nothing to send, it returns
     * false with the state still INIT and no new sendMsg.
     */
    public boolean processTlsClientHello(EapPeapMessage msg, byte peapVersion, AcmEapSession session) throws SSLException {
        session.appendAuthProcessStep(605);

        /*
         * 【RADIUS证书流程】 取出当前租户radius模板
         */
        engine = EapTlsEngine.createEapTlsEngine(EapTlsEngine.OutterProtocolType.EAP_PEAP, session.getTenantId());

        if (EapTlsEngineUtil.isTenantRadiusCert(session.getTenantId())) {
            session.appendAuthProcessStep(706);
        }
        session.appendAuthProcessStep(552);
        // A fresh server-side engine must be waiting for client data; any other status aborts
        // before the client bytes are read.
        if (engine.getHandshakeStatus() == HandshakeStatus.NEED_UNWRAP) {
            engine.unwrap(msg.getPeapValue());
        } else {
            return false;
        }
        byte[] tlsMsg = null;
        // After the client hello the engine must have its own handshake records to send, so wrap
        // is called with no application data.
        if (engine.getHandshakeStatus() == HandshakeStatus.NEED_WRAP) {
            tlsMsg = engine.wrap(null);
        } else {
            return false;
        }
        if (null == tlsMsg || 0 == tlsMsg.length) {
            return false;
        }
        session.appendAuthProcessStep(611);
        EapPeapMessage peapMsg = EapPeapMessage.buildForSendMessageNoPeapHead(tlsMsg, peapVersion);
        stateMachine = EAP_PEAP_TLS_NEGO;
        sendMsg = peapMsg;

        return true;
    }

    /**
     * The handshake either goes on, when the engine needs to wrap its next records, or ends on
     * this client record. Only the second case can be a resumed session.
     */
    public boolean processTlsNego(AcmEapSession session, EapPeapMessage msg, byte peapVersion) throws SSLException {
        if (engine.getHandshakeStatus() != HandshakeStatus.NEED_UNWRAP) {
            return false;
        }
        engine.unwrap(msg.getPeapValue());
        // FINISHED or NOT_HANDSHAKING right after unwrap means the client's record closed the
        // handshake. In TLS this happens on an abbreviated resumption, where the client sends the
        // last Finished, so the code below checks for resumption.
        if (engine.getHandshakeStatus() != HandshakeStatus.FINISHED
                && engine.getHandshakeStatus() != HandshakeStatus.NOT_HANDSHAKING) {
            byte[] tlsMsg = null;
            if (engine.getHandshakeStatus() == HandshakeStatus.NEED_WRAP) {
                tlsMsg = engine.wrap(null);
                // In a full handshake the server's final records end it, so the move to
                // TLS_FINISHED happens here, even though those records still have to be sent.
                if (engine.getHandshakeStatus() == HandshakeStatus.FINISHED
                        || engine.getHandshakeStatus() == HandshakeStatus.NOT_HANDSHAKING) {
                    session.appendAuthProcessStep(601);
                    stateMachine = EAP_PEAP_TLS_FINISHED;
                    // 【RADIUS证书流程】保存当前session到sessionMap
                    engine.updateSessionMap();
                }
            }
            // Any status other than NEED_WRAP, for example still needing more input, leaves tlsMsg
            // null and queues no reply.
            if (tlsMsg == null) {
                return false;
            }
            EapPeapMessage peapMsg = EapPeapMessage.buildForSendMessageNoPeapHead(tlsMsg, peapVersion);
            sendMsg = peapMsg;
            return true;
        }
        stateMachine = EAP_PEAP_TLS_FINISHED;
        session.appendAuthProcessStep(601);
        // 【RADIUS证书流程】保存当前session到sessionMap
        engine.updateSessionMap();
        LOG.info("session...resume");
        // A resumed session counts as already identified, and the engine reports whether fast
        // reconnect applies.
        if (engine.ifSessionResume()) {
            session.appendAuthProcessStep(600);
            session.setIdentResult(true);
            session.setFastReconnect(engine.isFastReconnect());
            // checkInneidentity returns true after it has queued an inner identity request itself.
            // Otherwise the result notification is sent at once and the inner exchange is skipped.
            if (!checkInneidentity(session, msg)) {
                session.appendAuthProcessStep(567);
                EapMessage eapMessage = AcmEapPeapHelper.buildInnerFinishResultNofify(session, msg, engine);
                // Example: a notification wrapped into non-empty bytes returns 2, so true; an
                // empty wrap returns 1 and a null message returns 0, both false.
                int flag = messageEncrypt(session, peapVersion, eapMessage);
                if (flag == 1) {
                    return false;
                } else {
                    return flag == RETURN_FLAG_2;
                }
            } else {
                return true;
            }
        }
        return false;
    }

    /**
     * Returns 0 when there is no message, 1 when wrapping gave no bytes and RETURN_FLAG_2 when the
     * reply is queued. The state moves to SENT_TLV_RESULT before the wrap, so it stays there even
     * when the wrap fails.
     */
    private int messageEncrypt(AcmEapSession session, byte peapVersion, EapMessage eapMessage)
            throws SSLException {
        if (null != eapMessage) {
            session.appendAuthProcessStep(581);
            byte[] output = eapMessage.getMessageBytes();
            stateMachine = EAP_PEAP_SENT_TLV_RESULT;
            byte[] outputEncrypt = engine.wrap(output);
            if (0 == outputEncrypt.length) {
                LOG.debug("msg encrypt error.");
                return 1;
            }
            sendMsg = EapPeapMessage.buildForSendMessageNoPeapHead(outputEncrypt, peapVersion);

            return RETURN_FLAG_2;
        }
        return 0;
    }

    /**
     * Returns true only for a non-agent session without fast reconnect, after queuing the inner
     * identity request exactly as the TLS_FINISHED state does.
     */
    private boolean checkInneidentity(AcmEapSession session, EapPeapMessage msg) throws SSLException {
        if (!session.isAgent() && !session.isFastReconnect()) {
            LOG.info("fast reconnect is false");
            if (PeapHelper.isUsedPeapv1v2() && session.getPeapVersion() > VERSION_PEAP_0) {
                session.appendAuthProcessStep(555);
                processTlsFinishPeapV1V2Null(msg, session.getPeapVersion());
            } else {
                session.appendAuthProcessStep(554);
                processTlsFinishPeapV0Null(msg, session.getPeapVersion());
            }
            return true;
        }
        return false;
    }

    /**
     * The inner identity request uses the client's identifier plus one, and the byte cast wraps
     * around, so 255 becomes 0. PEAPv0 tunnels the message without its EAP header, hence
     * getEapMessageValueWithType.
     */
    public void processTlsFinishPeapV0Null(EapPeapMessage msg, byte peapVersion) throws SSLException {
        EapMessage ident = EapMessage.buildEapReqIdentity((byte) (msg.getEapIdentifier() + 1));
        byte[] input = ident.getEapMessageValueWithType();
        byte[] output = engine.wrap(input);
        sendMsg = EapPeapMessage.buildForSendMessageNoPeapHead(output, peapVersion);
        stateMachine = EAP_PEAP_SENT_EAP_IDENTITY;

    }

    /**
     * Same as the v0 variant except that the whole EAP message, header included, goes into the
     * tunnel.
     */
    public void processTlsFinishPeapV1V2Null(EapPeapMessage msg, byte peapVersion) throws SSLException {
        EapMessage ident = EapMessage.buildEapReqIdentity((byte) (msg.getEapIdentifier() + 1));
        byte[] input = ident.getMessageBytes();
        byte[] output = engine.wrap(input);
        sendMsg = EapPeapMessage.buildForSendMessageNoPeapHead(output, peapVersion);
        stateMachine = EAP_PEAP_SENT_EAP_IDENTITY;

    }

    /**
     * Decrypts the tunnelled data and parses it with or without an EAP header depending on
     * version, then gives the inner message the outer code and identifier. The inner result then
     * decides one of three replies: a failure notification, a final result notification once the
     * session is finished, or the next inner reply.
     */
    private void processPeapV0V1V2Phase2Message(RadiusRequest request, EapPeapMessage msg, byte peapVersion) throws SSLException {
        byte[] inputEncrypt = msg.getPeapValue();
        byte[] inputDecrypt = engine.unwrap(inputEncrypt);
        // An empty decrypt returns without queuing a new reply.
        if (0 == inputDecrypt.length) {
            LOG.debug("engine.decryptMessage error.");
            return;
        }
        EapMessage inputMsg = null;
        if (peapVersion > VERSION_PEAP_0) {
            inputMsg = EapMessage.buildFromRecvMessage(inputDecrypt);
        } else {
            inputMsg = EapMessage.buildFromRecvMessageWithoutHead(inputDecrypt);
        }
        if (inputMsg == null) {
            LOG.debug("buildFromRecvMessageWithoutHead fail. ");
            return;
        }
        // A header-less v0 inner message carries no code or identifier of its own, so the outer
        // values are copied in before the message is handled.
        inputMsg.setEapCode(msg.getEapCode());
        inputMsg.setEapIdentifier(msg.getEapIdentifier());
        boolean result = sessionResult(request, inputMsg);

        AcmEapSession session = request.getAcmEapSession();
        if (stopSession(msg, peapVersion, result, session)) {
            return;
        }
        byte[] output = null;
        // The finished flag is set when the inner exchange has ended, including when inner init
        // failed in processInnerIdentity.
        if (session.isFinished()) {
            session.appendAuthProcessStep(581);

            // When rule checking fails nothing is queued, and authentiationRuleVerify has already
            // set INVALID.
            if (sendAuthRuleErrorCode(session)) {
                return;
            }
            output = getOutPutBytes(session, msg);

        } else if (peapVersion > VERSION_PEAP_0) {
            // Reads the session's last response as it stands at this point, before process
            // replaces it with the outer reply at the end of this call.
            output = session.getLastResponseEap().getMessageBytes();
            LOG.debug(ERROR_LOG);
        } else {
            output = session.getLastResponseEap().getEapMessageValueWithType();
            LOG.debug(ERROR_LOG);
        }
        byte[] outputEncrypt = engine.wrap(output);
        sendMsg = EapPeapMessage.buildForSendMessageNoPeapHead(outputEncrypt, peapVersion);
    }

    /**
     * Returns true only when authentication-rule verification fails.
     */
    private boolean sendAuthRuleErrorCode(AcmEapSession session) {
        if (session.isAdComputerNameAuth() && ProtocolType.EAP_PEAP_MSCHAPV2.ordinal() == session.getAuthentiationProtocal()) {
            // AD计算机名MSCHAPV2认证不做认证规则校验
        } else if (!authentiationRuleVerify(session)) {
            LOG.error("authentiationRuleVerify return false");
            return true;
        }
        return false;
    }

    /**
     * On failure the state is first set to FINISHED, but getOutPutBytes sets SENT_TLV_RESULT
     * whenever it builds a notification. So the state ends as SENT_TLV_RESULT if a notification
     * was built, and FINISHED if not.
     */
    private boolean stopSession(EapPeapMessage msg, byte peapVersion, boolean result, AcmEapSession session)
            throws SSLException {
        if (!result) {
            session.setIdentResult(false);
            stateMachine = EAP_PEAP_FINISHED;
            byte[] output = getOutPutBytes(session, msg);
            byte[] outputEncrypt = engine.wrap(output);
            sendMsg = EapPeapMessage.buildForSendMessageNoPeapHead(outputEncrypt, peapVersion);
            return true;
        }
        return false;
    }

    /**
     * Inner type 1 goes to identity handling, type 3 to Nak handling, and any other type to the
     * helper that drives the inner method.
     */
    private boolean sessionResult(RadiusRequest request, EapMessage inputMsg) {
        boolean result = false;
        AcmEapSession session = request.getAcmEapSession();
        switch (inputMsg.getEapType()) {
        case 1:
            result = processInnerIdentity(session, inputMsg);
            break;
        case 3:
            result = processInnerNakMessage(session, inputMsg);
            break;
        default:
            result = AcmEapPeapHelper.processInnerEapMessage(request, inputMsg);
            break;
        }
        return result;
    }

    /**
     * Builds the final notification from the session result. When one is built, it also moves to
     * SENT_TLV_RESULT and clears the session's finished flag; otherwise it returns null.
     */
    private byte[] getOutPutBytes(AcmEapSession session, EapPeapMessage msg) {
        byte[] output = null;
        EapMessage eapMessage = AcmEapPeapHelper.buildInnerFinishResultNofify(session, msg, engine);
        if (null != eapMessage) {
            output = eapMessage.getMessageBytes();
            stateMachine = EAP_PEAP_SENT_TLV_RESULT;
            session.setFinished(false);
            LOG.debug(ERROR_LOG);
        }
        return output;
    }

    /**
     * Returns false only when no filter is set, which also forces INVALID. Error codes 0, -1 and
     * -2 lead to building authentication info. Any other code, such as 5, marks the identity as
     * failed but still returns true, so a failure notification follows.
     */
    private boolean authentiationRuleVerify(AcmEapSession session) {
        FilterRuleEntity filter = session.getFilter();
        if (null == filter) {
            LOG.error("filter is null.");
            stateMachine = EAP_PEAP_STATE_INVALID;
            return false;
        }
        int innerErrorCode = session.getRadiusAuthErrorCode();
        if (0 == innerErrorCode
                || -1 == innerErrorCode
                || -2 == innerErrorCode) {
            // 以上错误码继续生成认证信息
        } else {
            LOG.debug("authentiationRuleVerify password error.");
            session.setIdentResult(false);
            return true;
        }
        session.setAuthInfo(AcmAuthInfoBuilder.buildAuthenticationInfo(session));
        return true;
    }

    public boolean processInnerIdentity(AcmEapSession session, EapMessage msg) {
        session.appendAuthProcessStep(606);
        // Five bytes is the EAP header of four bytes plus the type byte, so a shorter message
        // cannot carry an identity.
        if (msg == null || msg.getEapLength() < 5
                || msg.getEapType() != 1) {
            return false;
        }

        AcmEapMethodInterface method = session.getInnerMethod();
        // When inner init fails the session is marked finished yet true is returned, so the
        // phase-2 handler goes straight to rule checking and the result notification.
        if (!method.init(session, msg)) {
            session.setFinished(true);
            LOG.debug("inner init method fail, and session finished.");
            return true;
        }
        stateMachine = EAP_PEAP_PHASE2_NEGO;

        return true;
    }

    /**
     * Reads the types offered by the client after the five-byte header. The first byte in the
     * client's order that is 6, 26 or 13 is chosen, so a list of 4, 26, 6 gives 26.
     */
    public boolean processInnerNakMessage(AcmEapSession session, EapMessage msg) {
        session.appendAuthProcessStep(607);
        byte[] support = msg.getEapMessageValue(5,
                (short) (msg.getEapLength() - 5));
        // With no list, failure is recorded but true is returned, so no stop message is sent and
        // the finished session produces the result notification instead.
        if (support == null) {
            stateMachine = EAP_PEAP_FINISHED;
            session.setIdentResult(false);
            session.setFinished(true);
            return true;
        }
        byte innerProtocol = 0;
        for (byte bt : support) {
            if (bt == 6) {
                innerProtocol = 6;
                break;
            } else if (bt == 26) {
                innerProtocol = 26;
                break;
            } else if (bt == 13) {
                innerProtocol = 13;
                break;
            }
        }
        if (innerProtocol != 0) {
            EapProtocalTypeSelector.setInnerEapProtocol(session, innerProtocol);
            AcmEapMethodInterface method = session.getInnerMethod();
            if (!method.init(session, msg)) {
                session.setFinished(true);
                session.setIdentResult(false);
                stateMachine = EAP_PEAP_FINISHED;
                LOG.info("inner init GTC method fail, and session finished.");
                return false;
            }
        } else {
            // An offer with none of the three types records error 118 and returns false, so
            // stopSession sends the failure reply.
            session.setRadiusAuthErrorCode(118);
            stateMachine = EAP_PEAP_FINISHED;
            session.setIdentResult(false);
            session.setFinished(true);
            return false;
        }
        return true;
    }

    /**
     * Expects the client's answer to the result TLV, parsed with a full EAP header whatever the
     * version. The state becomes FINISHED before rule matching, so a missing authorization rule
     * returns false with the state already FINISHED.
     */
    public boolean processPeapV0ResultTlvResponse(AcmEapSession session, EapPeapMessage msg, RadiusRequest request, byte peapVersion)
            throws SSLException {
        byte[] inputEncrypt = msg.getPeapValue();
        byte[] inputDecrypt = engine.unwrap(inputEncrypt);
        if (0 == inputDecrypt.length) {
            LOG.debug("engine.decryptMessage error.");
            return false;
        }
        EapMessage inputMsg = EapMessage.buildFromRecvMessage(inputDecrypt);

        if (checkInput(inputMsg)) {
            return false;
        }

        stateMachine = EAP_PEAP_FINISHED;
        session.setAgent(false);
        List<EapTlv> list = EapTlv.getRecvEapTlvs(inputMsg);
        // Exactly one TLV of vendor-specific type 127 marks the session as an agent; zero or
        // several leave the agent flag false.
        List<EapTlv> tsmList = EapTlv.getTlvsByHuaweiSpecificalType(list, 127);
        if (tsmList.size() == 1) {
            session.setAgent(true);
            session.setInnerAccountInfoChange(false);
        }

        FilterRuleEntity filter = session.getFilter();
        peapAuthenRuleSession(session, request, filter);

        AuthorizationRuleEntity authorizationMatchRule = AcmMatchRuleHelper.getMatchingAuthorizationRule(filter, request);
        if (null == authorizationMatchRule) {
            LOG.error("no match AuthorizationRule rule,drop packets.");
            return false;
        }

        checkInnerMethodNextStep(session, authorizationMatchRule, request);
        return true;

    }

    /**
     * On fast reconnect the resumption info is restored, the inner method is rebuilt from the
     * stored protocol and the authentication rule is matched again. Otherwise the stored rule is
     * reused and matched only when none is stored.
     */
    private void peapAuthenRuleSession(AcmEapSession session, RadiusRequest request, FilterRuleEntity filter) {
        AuthenticationRuleEntity authenMatchRule = session.getAuthenticationRule();
        if (session.isFastReconnect()) {
            engine.setSessionResumeInfo(session);
            // 重新设置内部认证方法
            AcmEapMethodInterface innerMethod = chooseMethod(session.getAuthentiationProtocal());
            session.setInnerMethod(innerMethod);
            authenMatchRule = AcmMatchRuleHelper.getMatchingAuthenticationRule(filter, request);
            session.setAuthenticationRule(authenMatchRule);
        }
        if (null == authenMatchRule) {
            authenMatchRule = AcmMatchRuleHelper.getMatchingAuthenticationRule(filter, request);
            session.setAuthenticationRule(authenMatchRule);
        }
    }

    /**
     * Only the GTC protocol ordinal picks the GTC method; any other value, unknown ones included,
     * gets MSCHAPv2.
     */
    private AcmEapMethodInterface chooseMethod(int authentiationProtocal) {
        if (ProtocolType.EAP_PEAP_GTC.ordinal() == authentiationProtocal) {
            return new AcmEapGtcMethod();
        }
        return new AcmEapMschapv2Method();
    }

    /**
     * Returns true, meaning reject, for a null message or any type other than 33.
     */
    private boolean checkInput(EapMessage inputMsg) {
        if (inputMsg == null || inputMsg.getEapType() != 33) {
            LOG.debug("inputMsg==null || inputMsg.getEapType()!=EapConst.EAP_TYPE_EAP_TLV.");
            return true;
        }
        return false;
    }

    /**
     * Checks the inner authentication info against the matched authorization rule, then keeps the
     * TLS session for later resumption or drops it, depending on the fast-reconnect setting.
     */
    private void checkInnerMethodNextStep(AcmEapSession session, AuthorizationRuleEntity authorizationMatchRule, RadiusRequest request) {
        AcmEapPeapHelper.innerAuthInfoVerify(session, authorizationMatchRule, request);

        // cache TLS session only when fast reconnect is enabled
        if (AcmEapPeapHelper.enableFastReconnect()) {
            engine.sessionNeedResume(session);
        } else {
            engine.invalidateTlsSession();
        }
    }

    @Override
    public boolean init(AcmEapSession session, EapMessage attribute) {
        if (AcmEapHandlerUtil.isEapIdentityParameter(session, attribute) == false) {
            return false;
        }
        session.appendAuthProcessStep(551);
        EapMessage message = EapPeapMessage.buildPeapStart((byte) (attribute.getEapIdentifier() + 1));
        session.setLastResponseEap(message);
        session.setLastRecvIdentifier(attribute.getEapIdentifier());
        stateMachine = EAP_PEAP_STATE_INIT;
        return true;
    }

    @Override
    public boolean process(RadiusRequest request, EapMessage attribute) {
        AcmEapSession session = request.getAcmEapSession();
        if (!AcmEapPeapHelper.isVerify(session, attribute)) {
            LOG.info("recv error message.");
            return false;
        }
        EapPeapMessage recv = EapPeapMessage.buildFromRecvMessage(attribute);
        if (AcmEapPeapHelper.checkMsgRecvAndVersion(recv)) {
            return false;
        }

        // Outbound fragments are checked first, so an empty PEAP acknowledgement that asks for the
        // next piece is never added to recvMsg. Because of the short-circuit, reassembly only runs
        // when no fragment is being served.
        if (isSendFragmentFinished(attribute, session, recv) || isNeedMoreFragment(attribute, session, recv)) {
            return true;
        }
        byte peapVersion = recv.getPeapVersion();

        try {
            // The reassembled recvMsg is processed, while the version comes from the message that
            // arrived last.
            processSinglePeapV0Message(request, recvMsg, peapVersion);
        } catch (SSLException e) {
            LOG.error("", e);
            session.setFinished(true);
            // Every TLS error ends the session, and the return value is derived from the exception
            // message.
            return peapSSLExceptionPrase(e.getMessage(), session, attribute);
        }

        if (stateMachine == EAP_PEAP_STATE_INVALID) {
            session.setFinished(true);
            return false;
        }

        // recv all the packet and finished
        if (AcmEapPeapHelper.peapFinishProcess(attribute, session, stateMachine)) {
            return true;
        }
        // Any state other than finished must have left a reply to send, so a null sendMsg here
        // ends the session.
        if (sendMsg == null) {
            LOG.info("PEAP STATE MACHINE ERROR: " + "state not finished and sendMsg = null before send msg.");
            session.setFinished(true);
            return false;
        }

        // The reply identifier is the client's plus one, and the PEAP version is the one stored on
        // the session.
        session.setLastResponseEap(sendMsg.getSendEapMessage((byte) (attribute.getEapIdentifier() + 1), session.getPeapVersion()));
        session.setLastRecvIdentifier(attribute.getEapIdentifier());
        isNeedFragment();
        return true;
    }

    /**
     * Keeps sendMsg only when it has to go out in several pieces; the remaining pieces are handed
     * out by isSendFragmentFinished on later acknowledgements.
     */
    private void isNeedFragment() {
        // send all the packet
        if (!sendMsg.isNeedFragment()) {
            sendMsg = null;
        }
    }

    /**
     * Appends to a partly received message, or starts a new one. While more fragments are due it
     * answers with an empty PEAP message that uses the identifier plus one and returns true, so no
     * state handling runs.
     */
    private boolean isNeedMoreFragment(EapMessage attribute, AcmEapSession session, EapPeapMessage recv) {
        if (recvMsg != null && recvMsg.isNeedMoreFragment()) {
            recvMsg.appendPeapMessage(recv);
        } else {
            recvMsg = recv;
        }

        // when need more fragment
        if (recvMsg.isNeedMoreFragment()) {
            LOG.info("EapPeapMessage more fragment.");
            session.appendAuthProcessStep(610);
            EapMessage tmpEap = EapPeapMessage.buildPeapNull((byte) (attribute.getEapIdentifier() + 1));
            session.setLastResponseEap(tmpEap);
            session.setLastRecvIdentifier(attribute.getEapIdentifier());
            return true;
        }
        return false;
    }

    /**
     * Handles an empty PEAP message while a reply is pending by sending its next piece, and clears
     * sendMsg once no data is left.
     */
    private boolean isSendFragmentFinished(EapMessage attribute, AcmEapSession session, EapPeapMessage recv) {
        // sendall the packet
        if (sendMsg == null || !recv.isPeapNull()) {
            return false;
        }

        session.appendAuthProcessStep(609);
        EapMessage tmpEap = sendMsg.getSendEapMessage((byte) (attribute.getEapIdentifier() + 1), session.getPeapVersion());
        session.setLastResponseEap(tmpEap);
        session.setLastRecvIdentifier(attribute.getEapIdentifier());
        if (!sendMsg.isHasMoreData()) {
            LOG.debug("flagment send finished.");
            sendMsg = null;
        }

        return true;
    }

    @Override
    public void clean() {
        // A TLS session that the engine marked for resumption is kept; any other is invalidated,
        // and nothing happens if no engine was ever built.
        if (engine != null && !engine.isNeedSessionResume()) {
            engine.invalidateTlsSession();
        }
    }

}
