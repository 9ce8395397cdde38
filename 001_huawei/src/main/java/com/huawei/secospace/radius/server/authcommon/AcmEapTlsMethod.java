/*
 * Runs the server side of EAP-TLS for one authentication session as a small state machine. init
 * answers the identity response with a TLS start. Each later call to process reassembles incoming
 * TLS fragments, feeds the bytes to an EapTlsEngine, and stores the next EAP reply in the session.
 * Outgoing handshake data waits in sendMsg and is released one fragment at a time as the peer
 * acknowledges with empty TLS messages. After the handshake, the peer chain is checked against the
 * tenant's root certificates, authentication and authorization rules are matched through a filter,
 * and MPPE keys are exported. All state lives in instance fields, so one instance serves one
 * session's calls in order, starting with init.
 */
package com.huawei.secospace.radius.server.authcommon;

import com.huawei.campus.radius.authentication.authcommon.acmeap.AcmEapHandlerUtil;
import com.huawei.campus.radius.authentication.authutil.acmhelper.AcmMatchRuleHelper;
import com.huawei.campus.radius.pki.RootCAUtil;
import com.huawei.campus.radiusserver.spi.accountservice.pki.entity.RootCertificate;
import com.huawei.campuscontroller.request.RadiusRequest;
import com.huawei.campuscontroller.session.AcmEapSession;
import com.huawei.campuscontroller.session.EapMessage;
import com.huawei.secospace.component.policycenter.domain.AuthenticationRuleEntity;
import com.huawei.secospace.component.policycenter.domain.AuthorizationRuleEntity;
import com.huawei.secospace.component.policycenter.domain.FilterRuleEntity;
import com.huawei.secospace.component.policycenter.enums.ProtocolType;

import java.security.cert.Certificate;
import java.security.cert.X509Certificate;
import java.util.List;

import javax.net.ssl.SSLEngineResult.HandshakeStatus;
import javax.net.ssl.SSLException;
import javax.net.ssl.SSLHandshakeException;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * EAP-Tls认证处理类
 * 保存Session sendMsg接口，用于判断分片是否发送完成
 *
 */
public class AcmEapTlsMethod extends AbstractEapMethod {
    private static final Logger LOG = LoggerFactory.getLogger(AcmEapTlsMethod.class);

    /**
     * Handshake stages driven by process. INVALID makes process end the session with false.
     * FINISHED makes it send EAP-Success or EAP-Failure according to the session's identity
     * result.
     */
    private static final int EAP_TLS_STATE_INVALID = -1;
    private static final int EAP_TLS_STATE_INIT = 0;
    private static final int EAP_TLS_STATE_NEGO = 1;
    private static final int EAP_TLS_STATE_NEGO_FINISHED = 2;
    private static final int EAP_TLS_STATE_FINISHED = 4;
    /**
     * Result code from verifyPeerCertificate that means the chain passed. Any other value is
     * stored as the session's RADIUS error code.
     */
    private static final int CERT_VERIFY = 0;
    /**
     * Largest accepted peer chain length: 9 certificates pass this check, while 10 are rejected
     * before any verification.
     */
    private static final int PEERCERTS_MAX = 9;

    private int stateMachine = EAP_TLS_STATE_INIT;
    /**
     * Incoming message being reassembled from fragments. It is replaced whenever a new message
     * arrives that does not continue an unfinished one.
     */
    private EapTlsMessage recvMsg;
    /**
     * Pending outgoing TLS data. It stays non-null while fragments remain and is cleared once the
     * last fragment is sent.
     */
    private EapTlsMessage sendMsg;
    /**
     * Created in processTlsClientHello, so it is null until the first TLS message after init.
     */
    private EapTlsEngine engine;
    /**
     * Tenant roots loaded in processTlsNegoFinished and reused by processTlsFinished for role
     * mapping.
     */
    private List<RootCertificate> rootCertificateList;
    /**
     * EAP TLS认证初始化
     *
     * @param session
     * @param attribute
     * @return boolean
     */
    @Override
    public boolean init(AcmEapSession session, EapMessage attribute) {
        LOG.debug("INIT TLS METHOD");
        // Only an identity response starts the method. For anything else, false is returned and
        // the session is left unchanged.
        if (!AcmEapHandlerUtil.isEapIdentityParameter(session, attribute)) {
            return false;
        }
        session.setLastRecvIdentifier(attribute.getEapIdentifier());
        session.appendAuthProcessStep(571);
        // The reply identifier is the received one plus one. The byte cast keeps the low 8 bits,
        // so 0xFF wraps to 0x00. Every reply built in this class follows the same rule.
        EapMessage message = EapTlsMessage.buildEapTlsStart((byte)(attribute.getEapIdentifier() + 1));
        session.setLastResponseEap(message);
        // Resetting to INIT makes the next process call treat its TLS payload as the ClientHello.
        stateMachine = EAP_TLS_STATE_INIT;
        return true;
    }

    @Override
    public boolean process(RadiusRequest request, EapMessage attribute) {
        AcmEapSession session = request.getAcmEapSession();
        setSessionProtocol(session);
        if(!EapTlsCertVerifyManager.verifyEapTlsSession(session, attribute)){
            LOG.error("RECIVE ERROR SESSION");
            return false;
        }
        // When this is true, isNeedFragment has already stored either the next outgoing fragment
        // or an acknowledgement in the session. The call then ends successfully without touching
        // the TLS engine.
        if (isNeedFragment(attribute, session)) return true;
        try {
            // recvMsg now holds a complete message reassembled by isNeedFragment.
            processSingleMessage(session, recvMsg, request);
        } catch (SSLException e) {
            LOG.error("SSLException:{}", e);
            session.setFinished(true);
            // Any handshake error ends the session. The exception message is passed to
            // peapSSLExceptionPrase, and its return value becomes the result.
            return peapSSLExceptionPrase(e.getMessage(), session, attribute);
        }
        if (stateMachine == EAP_TLS_STATE_INVALID) {
            session.setFinished(true);
            return false;
        } else if (stateMachine == EAP_TLS_STATE_FINISHED) {
            // The identity result set during the certificate checks picks the final packet: true
            // sends EAP-Success and false sends EAP-Failure. Both finish the session.
            if (session.isIdentResult()) {
                session.appendAuthProcessStep(549);
                session.setLastResponseEap(EapMessage.buildEapSuccess((byte) (attribute.getEapIdentifier() + 1)));
            } else {
                session.appendAuthProcessStep(550);
                session.setLastResponseEap(EapMessage.buildEapFailure((byte) (attribute.getEapIdentifier() + 1)));
            }
            session.setLastRecvIdentifier(attribute.getEapIdentifier());
            session.setFinished(true);
            return true;
        } else {
            // Every non-final state must have handshake data to send. Without it there is nothing
            // to answer, so the session ends with false.
            if (null == sendMsg) {
                LOG.debug("TLS STATE MACHINE ERROR: state not finished and sendMsg = null before send msg.");
                session.setFinished(true);
                return false;
            }
            session.setLastResponseEap(sendMsg.getSendEapMessage((byte) (attribute.getEapIdentifier() + 1)));
            session.setLastRecvIdentifier(attribute.getEapIdentifier());
            // A message that fits in one packet is dropped at once. A fragmented one is kept so
            // that later empty acknowledgements in isNeedFragment can send the rest.
            if (!sendMsg.isNeedFragment()) {
                sendMsg = null;
            }
            return true;
        }
    }
    private void setSessionProtocol(AcmEapSession session) {
        // Plain EAP-TLS is set first and is overridden only when this method runs as the inner
        // method of a PEAP outer method.
        session.setAuthentiationProtocal(ProtocolType.EAP_TLS.ordinal());
        if (session.getOuterMethod() instanceof AcmEapPeapMethod
                && session.getInnerMethod() instanceof AcmEapTlsMethod) {
            session.setAuthentiationProtocal(ProtocolType.EAP_PEAP_TLS.ordinal());
        }
    }
    private void processSingleMessage(AcmEapSession session, EapTlsMessage msg, RadiusRequest request) throws SSLException {
        // Each state consumes the reassembled message. FINISHED and INVALID do nothing here and
        // are handled by process afterwards.
        switch (stateMachine) {
            case EAP_TLS_STATE_INIT:
                processTlsClientHello(msg, session);
                break;
            case EAP_TLS_STATE_NEGO:
                session.appendAuthProcessStep(553);
                processTlsNego(session, msg,request);
                break;
            case EAP_TLS_STATE_NEGO_FINISHED:
                session.appendAuthProcessStep(573);
                processTlsNegoFinished(session, request);
                break;
            default:
                break;
        }
    }

    /**
     * Returns true when fragmentation already decides this round's reply, and false when recvMsg
     * is complete and ready for the engine.
     */
    private boolean isNeedFragment(EapMessage attribute, AcmEapSession session) {
        EapTlsMessage recv = EapTlsMessage.buildFromRecvMessage(attribute);
        // An empty TLS message while output is pending is the peer's acknowledgement. The next
        // outgoing fragment is sent instead of processing any input.
        if (sendMsg != null && recv.isTlsNull()) {
            session.appendAuthProcessStep(609);
            EapMessage tmpEap = (sendMsg.getSendEapMessage((byte) (attribute.getEapIdentifier() + 1)));
            session.setLastResponseEap(tmpEap);
            session.setLastRecvIdentifier(attribute.getEapIdentifier());
            if (!sendMsg.isHasMoreData()) {
                LOG.debug("FRAGMENT SENT FINISHED");
                sendMsg = null;
            }
            return true;
        }
        // collect fragments of the incoming message
        if (null == recvMsg || !recvMsg.isNeedMoreFragment()) {
            recvMsg = recv;
        } else {
            recvMsg.appendTlsMessage(recv);
        }
        // While more fragments are expected, the peer gets an empty TLS message as an
        // acknowledgement so that it sends the next one.
        if (recvMsg.isNeedMoreFragment()) {
            session.appendAuthProcessStep(610);
            EapMessage tmpEap = (EapTlsMessage.buildTlsNull((byte) (attribute.getEapIdentifier() + 1)));
            session.setLastResponseEap(tmpEap);
            session.setLastRecvIdentifier(attribute.getEapIdentifier());
            return true;
        } else {
            return false;
        }
    }

    @Override
    public void clean(){
        // The TLS session is invalidated only when the engine has not flagged it for resumption.
        if(engine!=null&&!engine.isNeedSessionResume()){
            engine.invalidateTlsSession();
        }
    }

    private void processTlsClientHello(EapTlsMessage msg, AcmEapSession session) throws SSLException {
        session.appendAuthProcessStep(605);
        // A fresh engine is created for each handshake, configured for plain EAP-TLS and the
        // session's tenant.
        engine = EapTlsEngine.createEapTlsEngine(EapTlsEngine.OutterProtocolType.EAP_TLS,session.getTenantId());
        if(EapTlsEngineUtil.isTenantRadiusCert(session.getTenantId())){
            session.appendAuthProcessStep(706);
        }
        session.appendAuthProcessStep(552);
        // As server, the engine first expects input. The ClientHello is unwrapped and the server's
        // reply flight is wrapped in the same call.
        if (engine.getHandshakeStatus() == HandshakeStatus.NEED_UNWRAP) {
            engine.unwrap(msg.getEapTlsValue());
            byte[] tlsMsg = null;
            if (engine.getHandshakeStatus() == HandshakeStatus.NEED_WRAP) {
                tlsMsg = engine.wrap(null);
            }
            // If there is no output, the state stays INIT and sendMsg is left as it was.
            if (tlsMsg == null || 0 == tlsMsg.length) {
                return ;
            }
            session.appendAuthProcessStep(611);
            EapTlsMessage eapTlsMsg = EapTlsMessage.buildForSendMessageNoEapTlsHead(tlsMsg);
            // The state moves to NEGO only once output exists, so the next client message is read
            // as the answer to this flight.
            this.stateMachine = EAP_TLS_STATE_NEGO;
            sendMsg = eapTlsMsg;
        }
    }

    private void processTlsNego(AcmEapSession session, EapTlsMessage msg, RadiusRequest request) throws SSLException {
        if (engine.getHandshakeStatus() == HandshakeStatus.NEED_UNWRAP) {
            engine.unwrap(msg.getEapTlsValue());
            // The handshake can complete on client input alone. The session map is updated, and if
            // the engine reports a resumed session, the certificate checks run within this same
            // call.
            if(engine.getHandshakeStatus() == HandshakeStatus.FINISHED
                    || engine.getHandshakeStatus() == HandshakeStatus.NOT_HANDSHAKING){
                session.appendAuthProcessStep(601);
                stateMachine = EAP_TLS_STATE_NEGO_FINISHED;
                engine.updateSessionMap();
                if(engine.ifSessionResume()){
                    session.appendAuthProcessStep(600);
                    processTlsNegoFinished(session, request);
                }
                return;
            }
            byte[] tlsMsg = null;
            if (engine.getHandshakeStatus() == HandshakeStatus.NEED_WRAP) {
                tlsMsg = engine.wrap(null);
                // Wrapping the server's last flight may itself complete the handshake. The state
                // then moves to NEGO_FINISHED, but the flight is sent first, so the checks run on
                // the next round.
                if(engine.getHandshakeStatus() == HandshakeStatus.FINISHED ||
                        engine.getHandshakeStatus() == HandshakeStatus.NOT_HANDSHAKING){
                    session.appendAuthProcessStep(601);
                    stateMachine = EAP_TLS_STATE_NEGO_FINISHED;
                    engine.updateSessionMap();
                }
            }
            // During a running handshake this branch needs output to send. An empty result is
            // raised as a handshake failure, which the catch in process handles.
            if (tlsMsg == null || 0 == tlsMsg.length) {
                throw new SSLHandshakeException("No TlsMsg");
            }
            sendMsg = EapTlsMessage.buildForSendMessageNoEapTlsHead(tlsMsg);
        }
    }

    private void processTlsNegoFinished(AcmEapSession session, RadiusRequest request) {
        rootCertificateList = RootCAUtil.getRootCerts(session.getTenantId()).getRootCertificates();
        Certificate[] certsFromEngine = engine.getPeerCertificates();
        // A chain that is too long records error code 182, fails the identity, and ends the state
        // without calling the verifier.
        if(certsFromEngine.length > PEERCERTS_MAX){
            session.setRadiusAuthErrorCode(182);
            session.setIdentResult(false);
            stateMachine = EAP_TLS_STATE_FINISHED;
            return;
        }
        X509Certificate[] x509Certificates = null;
        // If the engine's array is not an X509Certificate array, null is passed to the verifier.
        if (certsFromEngine instanceof X509Certificate[]){
            x509Certificates =  (X509Certificate []) certsFromEngine;
        }
        int certVerify = EapTlsAccountManager.verifyPeerCertificate(session, x509Certificates
                , request,rootCertificateList);
        if (CERT_VERIFY == certVerify) {
            session.setIdentResult(true);
            FilterRuleEntity filter = session.getFilter();
            // Without a filter, the identity result stays true, but rule matching and key export
            // are skipped and stateMachine is left unchanged.
            if (null == filter) {
                return;
            }
            filter.setOrgId(session.getOrgId());
            if (null != session.getAccount()) {
                filter.setAccount(session.getAccount());
            }
            session.setAgent(false);
            processTlsFinished(session, request, filter);
        } else {
            session.setIdentResult(false);
            session.setRadiusAuthErrorCode(certVerify);
            stateMachine = EAP_TLS_STATE_FINISHED;
        }
    }
    private void processTlsFinished(AcmEapSession session, RadiusRequest request, FilterRuleEntity filter) {
        // A failed auth-info check marks the identity false but does not stop rule matching,
        // because the matched rule can still override the failure below.
        if (!EapTlsVerifyUtil.eapTlsAuthInfoVerify(session, request)) {
            session.setIdentResult(false);
        }
        EapTlsMappingManager.setRoleMatchesCertToFilter(filter, request,rootCertificateList);
        AuthenticationRuleEntity authenMatchRule = AcmMatchRuleHelper.getMatchingAuthenticationRule(filter, request);
        session.setAuthenticationRule(authenMatchRule);
        // When the matched authentication rule's fail option is "continue", compared ignoring
        // case, a failed identity is turned into success and the error code is reset to 0.
        if (session.isIdentResult() == false && "continue".equalsIgnoreCase(authenMatchRule.getAuthenFailProcessOption())) {
            session.appendAuthProcessStep(533);
            session.setIdentResult(true);
            session.setRadiusAuthErrorCode(0);
        }
        // A true result here ends the handshake without authorization or keys. The identity result
        // already in the session then decides success or failure in process.
        if (EapTlsAccountManager.sessionIdentifyResult(session)) {
            LOG.error("CERT IDENTIFIED FAILED");
            stateMachine = EAP_TLS_STATE_FINISHED;
            return;
        }
        setSession(session, request, filter);
        LOG.info("CERT AUTH SUCCESSED");
        stateMachine = EAP_TLS_STATE_FINISHED;
        // The TLS session is kept for resumption only when identity succeeded and resumption is
        // enabled in EapTlsEngine. Otherwise it is invalidated now.
        if(session.isIdentResult() && EapTlsEngine.isTlsSessionResume()){
            engine.sessionNeedResume(session);
        }else{
            engine.invalidateTlsSession();
        }
    }

    private void setSession(AcmEapSession session, RadiusRequest request, FilterRuleEntity filter) {
        session.setIdentResult(true);
        AuthorizationRuleEntity authorizationMatchRule =
                AcmMatchRuleHelper.getMatchingAuthorizationRule(filter, request);
        session.setAuthorizationRule(authorizationMatchRule);
        // Both MPPE keys are exported from the finished TLS session with the same label and stored
        // in the session.
        session.setMppeRecvKey(engine.getMppeRecvKey("client EAP encryption"));
        session.setMppeSendKey(engine.getMppeSendKey("client EAP encryption"));
    }
}
