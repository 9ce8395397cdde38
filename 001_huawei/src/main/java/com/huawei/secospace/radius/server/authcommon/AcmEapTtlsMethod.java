/*
 * Runs the server side of EAP-TTLS version 0 for one EAP conversation as a state machine kept in
 * instance fields. init answers the identity response with a TTLS Start, and each later process
 * call checks the peer's response, reassembles fragments and dispatches on the current state. The
 * first TLS message creates the TLS engine and answers the ClientHello, handshake records are then
 * unwrapped and wrapped until the tunnel is up, and after that phase 2 decrypts Diameter AVPs and
 * runs inner PAP, or reuses cached session data on fast reconnect. Outgoing TLS data waits in
 * sendMsg and goes out one fragment per empty acknowledgement from the peer. Once the state
 * reaches FINISHED, MPPE keys are derived and EAP Success or Failure is sent, and clean later
 * drops the TLS session unless it was kept for resumption.
 */
package com.huawei.secospace.radius.server.authcommon;

import com.huawei.campus.radius.authentication.authcommon.acmeap.AcmEapHandlerUtil;
import com.huawei.campus.radius.authentication.authcommon.pap.AcmPapProcessHelper;
import com.huawei.campus.radius.authentication.authcommon.tlsengine.TlsEngineUtil;
import com.huawei.campus.radius.authentication.authutil.acmhelper.AcmAuthInfoBuilder;
import com.huawei.campus.radius.authentication.authutil.acmhelper.AcmMatchRuleHelper;
import com.huawei.campus.radius.util.acmhelperutil.AcmCommonUtil;
import com.huawei.campuscontroller.request.RadiusRequest;
import com.huawei.campuscontroller.session.AcmEapSession;
import com.huawei.campuscontroller.session.EapMessage;
import com.huawei.secospace.component.policycenter.domain.AcmIdentityStoreEntity;
import com.huawei.secospace.component.policycenter.domain.AuthenticationRuleEntity;
import com.huawei.secospace.component.policycenter.domain.AuthorizationRuleEntity;
import com.huawei.secospace.component.policycenter.domain.FilterRuleEntity;
import com.huawei.secospace.component.policycenter.enums.ProtocolType;
import com.huawei.secospace.component.user.domain.AccountEntity;
import com.huawei.secospace.radius.authutil.AcmHelper;
import com.huawei.secospace.radius.common.DiameterAvpMessage;
import com.huawei.secospace.radius.util.AcmHelperUtil;
import com.huawei.secospace.radius.util.AuthenticationInfo;
import com.huawei.secospace.radius.util.AuthenticationVerifyInfo;
import com.huawei.secospace.radius.util.RadiusAccountUtil;
import com.huawei.secospace.radius.util.RadiusRequestUtil;

import java.io.UnsupportedEncodingException;
import java.nio.charset.Charset;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import javax.net.ssl.SSLEngineResult;
import javax.net.ssl.SSLException;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * The fields carry the engine, the state and the fragment buffers from one process call to the
 * next, so one instance serves exactly one conversation.
 */
public class AcmEapTtlsMethod extends AbstractEapMethod {
    // define LOG
    private static final Logger LOG = LoggerFactory.getLogger(AcmEapTtlsMethod.class);

    /**
     * The state before init and also the terminal error state; process fails the session whenever
     * a dispatch leaves this value.
     */
    private static final int EAP_TTLS_STATE_INVALID = -1;
    /**
     * Set by init; the next TLS message is expected to carry the ClientHello.
     */
    private static final int EAP_TTLS_STATE_INIT = 0;
    /**
     * Handshake in progress; each message is fed to the engine by processTlsNego.
     */
    private static final int EAP_TTLS_TLS_NEGO = 1;
    /**
     * The tunnel is established; the next message is decrypted as phase 2 data.
     */
    private static final int EAP_TTLS_TLS_FINISHED = 2;
    private static final int EAP_TTLS_PHASE2_NEGO = 3;
    /**
     * Checked by ttlFinishProcess, which derives keys and ends the conversation with Success or
     * Failure.
     */
    private static final int EAP_TTLS_FINISHED = 4;
    /**
     * Created in processTlsClientHello, so it stays null until the first TLS message; clean checks
     * for that.
     */
    private EapTlsEngine engine;
    private int stateMachine = EAP_TTLS_STATE_INVALID;
    /**
     * Reassembly buffer: a new message replaces it unless the previous one still expects more
     * fragments.
     */
    private EapTtlsMessage recvMsg;
    /**
     * Pending outgoing TLS data; while it is non-null, an empty TLS message from the peer is
     * answered with its next fragment.
     */
    private EapTtlsMessage sendMsg;
    /**
     * Set when processTtlsV0Phase2Message catches an SSLException; processSingleTtlsV0Message
     * rethrows and clears it so that process handles it in its own catch.
     */
    private SSLException phase2Error;

    @Override
    public void clean() {
        if (null != engine) {
            if (!engine.isNeedSessionResume()) {
                engine.invalidateTlsSession();
            }
        }
    }

    @Override
    public boolean init(final AcmEapSession eapSession, final EapMessage eapMessage) {
        /* 当不是EAP身份认证结果时，报文格式非法 */
        if (!AcmEapHandlerUtil.isEapIdentityParameter(eapSession, eapMessage)) {
            return false;
        }
        eapSession.appendAuthProcessStep(582);
        EapMessage eapTtlsStart = EapTtlsMessage.buildTtlsStart((byte) (eapMessage.getEapIdentifier() + 1));
        eapSession.setLastResponseEap(eapTtlsStart);
        eapSession.setLastRecvIdentifier(eapMessage.getEapIdentifier());

        // 把状态机设置
        stateMachine = EAP_TTLS_STATE_INIT;
        return true;
    }

    @Override
    public boolean process(final RadiusRequest radiusRequest, final EapMessage eapMessage) {
        final AcmEapSession eapSession = radiusRequest.getAcmEapSession();
        if (!isVerify(eapSession, eapMessage)) {
            /* 当EAP/RADIUS属性验证失败时，丢弃报文 */
            LOG.error("recv error message. ");
            return false;
        }
        
        // Null or non-zero-version messages are rejected before they can reach the reassembly
        // buffer.
        EapTtlsMessage eapTtlsMessage = EapTtlsMessage.buildFromRecvMessage(eapMessage);
        if (messageVerifyfail(eapTtlsMessage))
        {
            return false;
        }
        // A true result means an acknowledgement-driven fragment or a request for the next
        // fragment was already queued, so no TLS processing happens on this round.
        if (prepareProcessSingleMsg(eapMessage, eapSession, eapTtlsMessage))
        {
            return true;
        }
        try {
        // process single ttls version 0 message
            processSingleTtlsV0Message(radiusRequest, recvMsg);
        } catch (SSLException e) {
            LOG.error("", e);
            eapSession.setFinished(true);
            // Any SSL failure ends the session; the reply and the return value are left to
            // peapSSLExceptionPrase.
            return peapSSLExceptionPrase(e.getMessage(), eapSession, eapMessage);
        }
        
        if (stateMachine == EAP_TTLS_STATE_INVALID) {
            eapSession.setFinished(true);
            return false;
        }

        // Fast reconnect and phase 2 move the state to FINISHED within the same call, so this
        // check must come before any pending sendMsg is sent.
        if (ttlFinishProcess(eapMessage, eapSession)) {
            return true;
        }

        // Whether a handler produced output is judged only by sendMsg, so a handler that returned
        // false without queuing data ends the session here.
        if (sendMsg == null) {
            LOG.debug("TTLS STATE MACHINE ERROR: state not finished and sendMsg = null before send msg.");
            eapSession.setFinished(true);
            return false;
        }
        eapSession.setLastResponseEap(sendMsg.getSendEapMessage((byte) (eapMessage.getEapIdentifier() + 1)));
        eapSession.setLastRecvIdentifier(eapMessage.getEapIdentifier());
        // Must run after the first fragment was taken from sendMsg, because it clears the field
        // only when no fragmentation is needed.
        sendMsgProcess();
        
        return true;
    }

    private void sendMsgProcess(){
        // An unfragmented message is complete after one send; a fragmented one stays for later
        // acknowledgements.
        if (!sendMsg.isNeedFragment()) {
            sendMsg = null;
        }
    }

    private boolean prepareProcessSingleMsg(EapMessage eapMessage, AcmEapSession eapSession, EapTtlsMessage eapTtlsMessage) {
        // The acknowledgement check comes first, because an empty TLS message received while data
        // is pending must not replace the reassembly buffer.
        if (tlsNULLProcess(eapMessage, eapSession, eapTtlsMessage)) {
            return true;
        }
        processMoreFragment(eapTtlsMessage);
        return moreFragmentProcess(eapMessage, eapSession);
    }

    private boolean messageVerifyfail(EapTtlsMessage eapTtlsMessage)
    {
        if (null == eapTtlsMessage) {
            LOG.debug("EapTtlsMessage.buildFromRecvMessage fail.");
            return true;
        }
        if (0 != eapTtlsMessage.getTtlsVersion()) {
            LOG.debug("TTLS VERSION NOT 0, version = {}", eapTtlsMessage.getTtlsVersion());
            return true;
        }
        return false;
    }

    private void processMoreFragment(EapTtlsMessage eapTtlsMessage)
    {
        // The new message is appended only while the buffered one announced more fragments;
        // otherwise the buffer starts over with this message.
        if (recvMsg != null && recvMsg.isNeedMoreFragment()) {
            recvMsg.appendTlsMessage(eapTtlsMessage);
        } else {
            recvMsg = eapTtlsMessage;
        }
    }
    
    private boolean moreFragmentProcess(EapMessage eapMessage, AcmEapSession eapSession)
    {
        // While fragments are still missing, an empty TLS message with the next identifier asks
        // the peer for the next one.
        if (recvMsg.isNeedMoreFragment()) {
            eapSession.appendAuthProcessStep(610);
            EapMessage tmpEap = EapTtlsMessage.buildTlsNull((byte) (eapMessage.getEapIdentifier() + 1));
            eapSession.setLastResponseEap(tmpEap);
            eapSession.setLastRecvIdentifier(eapMessage.getEapIdentifier());
            return true;
        }
        return false;
    }
    
    private boolean tlsNULLProcess(EapMessage eapMessage, AcmEapSession eapSession, EapTtlsMessage eapTtlsMessage)
    {
        // Only an empty TLS message counts as an acknowledgement, and only while outgoing data is
        // pending.
        if ((null != sendMsg) && eapTtlsMessage.isTlsNull()) {
        /* send data */
            eapSession.appendAuthProcessStep(609);
            final EapMessage tmpEap = sendMsg.getSendEapMessage((byte) (eapMessage.getEapIdentifier() + 1));
            eapSession.setLastResponseEap(tmpEap);
            eapSession.setLastRecvIdentifier(eapMessage.getEapIdentifier());

            // After the last fragment the field is cleared, so the next non-empty message goes
            // through normal processing.
            if (!sendMsg.isHasMoreData()) {
                LOG.debug("flagment send finished.");
                sendMsg = null;
            }
            return true;
        }
        return false;
    }
    
    private boolean ttlFinishProcess(EapMessage eapMessage, AcmEapSession eapSession)
    {
        if (stateMachine == EAP_TTLS_FINISHED) {
            generalMPPEKey(eapSession);
            if (eapSession.isIdentResult()) {
                eapSession.appendAuthProcessStep(549);
                eapSession.setLastResponseEap(EapMessage.buildEapSuccess((byte) (eapMessage.getEapIdentifier() + 1)));
            } else {
                eapSession.appendAuthProcessStep(550);
                eapSession.setLastResponseEap(EapMessage.buildEapFailure((byte) (eapMessage.getEapIdentifier() + 1)));
            }
            eapSession.setLastRecvIdentifier(eapMessage.getEapIdentifier());
            eapSession.setFinished(true);
            return true;
        }
        return false;
    }

    /**
     * Builds a fresh engine with the tenant's settings for every ClientHello. If the engine
     * produces no reply, the state stays INIT, sendMsg stays unset, and process then fails the
     * session.
     */
    public boolean processTlsClientHello(final EapTtlsMessage eapTtlsMessage,
        final AcmEapSession eapSession) throws SSLException {
        eapSession.appendAuthProcessStep(605);
        // build tls engine
        engine = EapTlsEngine.createEapTlsEngine(EapTlsEngine.OutterProtocolType.EAP_TTLS, eapSession.getTenantId());
        if (EapTlsEngineUtil.isTenantRadiusCert(eapSession.getTenantId())){
        /* tenant has its own RADIUS certificate */
            eapSession.appendAuthProcessStep(706);
        }
        eapSession.appendAuthProcessStep(552);
        final byte[] tlsResultByte = TlsEngineUtil.processTlsClientHello(eapTtlsMessage.getEapTlsValue(), engine);
        if (null != tlsResultByte) {
            eapSession.appendAuthProcessStep(611);
            final EapTlsMessage tlsMsg = EapTlsMessage.buildForSendMessageNoEapTlsHead(tlsResultByte);
            stateMachine = EAP_TTLS_TLS_NEGO;
            sendMsg = EapTtlsMessage.buildFromEapTlsMessage(tlsMsg);
        } else {
            return false;
        }

        return true;
    }

    /**
     * Feeds one handshake record to the engine when it waits for input. If the handshake ends on
     * input alone, resumption is checked; otherwise any output is wrapped, and if that output
     * completes the handshake, the state moves to TLS_FINISHED and the engine updates its session
     * map. Any other status, or empty output, returns false with nothing queued.
     */
    public boolean processTlsNego(final RadiusRequest radiusRequest, final EapTtlsMessage eapTtlsMessage)
        throws SSLException {
        if (engine.getHandshakeStatus() == SSLEngineResult.HandshakeStatus.NEED_UNWRAP) {
            engine.unwrap(eapTtlsMessage.getEapTlsValue());

            if (engine.getHandshakeStatus() == SSLEngineResult.HandshakeStatus.FINISHED
                || engine.getHandshakeStatus() == SSLEngineResult.HandshakeStatus.NOT_HANDSHAKING) {
                // Ending on unwrap alone is the path a resumed session takes, so resumption is
                // evaluated here instead of wrapping more data.
                return ifSessionResume(radiusRequest);
            }

            byte[] tlsByte = null;
            if (engine.getHandshakeStatus() == SSLEngineResult.HandshakeStatus.NEED_WRAP) {
                tlsByte = engine.wrap(null);
                if (engine.getHandshakeStatus() == SSLEngineResult.HandshakeStatus.FINISHED
                    || engine.getHandshakeStatus() == SSLEngineResult.HandshakeStatus.NOT_HANDSHAKING) {
                    final AcmEapSession eapSession = radiusRequest.getAcmEapSession();
                    eapSession.appendAuthProcessStep(601);
                    // 把第二阶段通道建立的标志位设置成true
                    stateMachine = EAP_TTLS_TLS_FINISHED;

                    engine.updateSessionMap();
                }
            }
            if ((null == tlsByte) || (0 == tlsByte.length)) {
                return false;
            }
            final EapTlsMessage tlsMsg = EapTlsMessage.buildForSendMessageNoEapTlsHead(tlsByte);
            sendMsg = EapTtlsMessage.buildFromEapTlsMessage(tlsMsg);
        } else {
            return false;
        }

        return true;
    }

    private boolean ifSessionResume(final RadiusRequest radiusRequest)
    {
        final AcmEapSession eapSession = radiusRequest.getAcmEapSession();
        if (engine.ifSessionResume()) {
            eapSession.appendAuthProcessStep(600);
            eapSession.setIdentResult(true);
            eapSession.setFastReconnect(engine.isFastReconnect());
            if (eapSession.isFastReconnect())
            {
                LOG.info("fast reconnect is true");
                processTtlsV0Phase2Message(radiusRequest, recvMsg);
                return true;
            }
            LOG.error("ttls donot support only session resume no fast reconnect");
        }
        eapSession.appendAuthProcessStep(601);
        stateMachine = EAP_TTLS_TLS_FINISHED;
        engine.invalidateTlsSession();
        return false;
    }
    
    /**
     * With fast reconnect, no tunnel payload is decrypted and cached session data is used instead.
     * Otherwise the decrypted AVPs decide between the unsupported path and inner PAP, and SSL
     * errors are parked in phase2Error rather than thrown.
     */
    private void processTtlsV0Phase2Message(final RadiusRequest radiusRequest, EapTtlsMessage eapTtlsMessage) {
        try {
            final AcmEapSession eapSession = radiusRequest.getAcmEapSession();

            if (eapSession.isFastReconnect())
            {
                fastreConnectProcess(radiusRequest, eapSession);
                return;
            }

            final byte[] inputEncrypt = eapTtlsMessage.getEapTlsValue();
            // decrypt the msg
            final byte[] inputDecrypt = engine.unwrap(inputEncrypt);
            // An empty result from unwrap is treated as a decryption failure, leaving the state
            // unchanged.
            if (0 == inputDecrypt.length) {
                LOG.debug("engine.decryptMessage error. ");
                return;
            }
            final List<DiameterAvpMessage> list = DiameterAvpMessage.parseAvpsMessage(inputDecrypt);
            if (!RadiusRequestUtil.isPapProtocol(list)) {
                unsupportProctocalProcess(radiusRequest, eapSession, list);
                return;
            }
            eapSession.setAuthentiationProtocal(ProtocolType.EAP_TTLS_PAP.ordinal());
        
            // This always leaves the state at FINISHED, so process answers with Success or Failure
            // after this call.
            processPhase2PapMethod(list, radiusRequest);
            byte[] output = null;

            if (eapSession.isFinished()) {
                eapSession.appendAuthProcessStep(581);
                stateMachine = EAP_TTLS_FINISHED;
                // The inner handler's finished flag is cleared so that the outer session is not
                // ended before ttlFinishProcess sends the result and sets the flag itself.
                eapSession.setFinished(false);
                return;
            } else {
                // The inner EAP reply stored in the session is sent back to the peer inside the
                // tunnel.
                output = eapSession.getLastResponseEap().getMessageBytes();
                LOG.debug("output before encrypt!");
                buildSendMessage(eapSession, output);
            }
        } catch (final SSLException e) {
            LOG.error("", e);
            phase2Error = e;
        }
    }

    private void buildSendMessage(final AcmEapSession eapSession, final byte[] output) throws SSLException{
        // The inner EAP bytes are wrapped in an AVP built with codes 0 and 79, then encrypted; a
        // null AVP or an empty ciphertext silently leaves sendMsg unchanged.
        final DiameterAvpMessage outAvp = DiameterAvpMessage.buildOneAvpObject(0, 79, output);
        if (null == outAvp) {
            LOG.debug("outAvp is null");
            return;
        }
        final byte[] outputEncrypt = engine.wrap(outAvp.getAvpValue());
        if (0 == outputEncrypt.length) {
            LOG.debug("msg encrypt error.");
            return;
        }
        eapSession.appendAuthProcessStep(580);
        final EapTlsMessage tlsMsg = EapTlsMessage.buildForSendMessageNoEapTlsHead(outputEncrypt);
        sendMsg = EapTtlsMessage.buildFromEapTlsMessage(tlsMsg);
            /* save session */
        if (eapSession.isIdentResult() && EapTlsEngine.isTtlsSessionResume()) {
            engine.sessionNeedResume(eapSession);
        } else {
            engine.invalidateTlsSession();
        }
    }
    
    /**
     * Fails authentication with code 118 while still recording the user name and rule matches, so
     * the failure carries account and rule data. Without a filter the state becomes INVALID, so
     * process drops the session instead of sending Failure.
     */
    private void unsupportProctocalProcess(final RadiusRequest radiusRequest, final AcmEapSession eapSession, final List<DiameterAvpMessage> list) {
        LOG.info("ttls unspport protocol.");
        // AVP code 1 holds the user name, which is used for the account lookup.
        final DiameterAvpMessage userAvp = DiameterAvpMessage.findSingleAvpByAVPCode(list, 1);
        if (null != userAvp)
        {
            // 接受新请求报文重新认证
            AccountEntity account = RadiusAccountUtil.getAccountByUserName(userAvp.getAvpPayload(),
                radiusRequest.getTenantId());
            eapSession.setAccount(account);
            byte[] username = userAvp.getAvpPayload();
            // A different inner name marks the account data as changed and replaces the stored
            // name; the organisation is updated only when an account was found.
            if (!Arrays.equals(username, eapSession.getAccountName())) {
                eapSession.setInnerAccountInfoChange(true);
                eapSession.setAccountName(username);
                if (null != account) {
                    eapSession.setOrgId(account.getOrgId());
                }
            }
        }
        stateMachine = EAP_TTLS_FINISHED;
        eapSession.setIdentResult(false);
        eapSession.setRadiusAuthErrorCode(118);
        final FilterRuleEntity filter = eapSession.getFilter();
        if (null == filter) {
            stateMachine = EAP_TTLS_STATE_INVALID;
            return;
        }
        final AuthenticationRuleEntity authenMatchRule = AcmMatchRuleHelper.getMatchingAuthenticationRule(filter,
            radiusRequest);
        eapSession.setAuthenticationRule(authenMatchRule);
        final AuthorizationRuleEntity authorizationMatchRule = AcmMatchRuleHelper.getMatchingAuthorizationRule(filter,
            radiusRequest);
        eapSession.setAuthorizationRule(authorizationMatchRule);
        eapSession.setAuthInfo(AcmAuthInfoBuilder.buildAuthenticationInfo(eapSession));
    }
    
    /**
     * Restores identity data from the cached TLS session, then re-verifies the account against the
     * current rules. identResult starts true and can be cleared by the verification, and failure
     * ends with FINISHED plus an invalidated session.
     */
    private void fastreConnectProcess(final RadiusRequest radiusRequest, final AcmEapSession eapSession){
        eapSession.appendAuthProcessStep(567);
        engine.setSessionResumeInfo(eapSession);
        final FilterRuleEntity filter = eapSession.getFilter();
        if (null == filter)
        {
            LOG.error("filter is null.");
            engine.invalidateTlsSession();
            stateMachine = EAP_TTLS_STATE_INVALID;
            return;
        }
        eapSession.setIdentResult(true);
        final AuthenticationRuleEntity authenMatchRule = fastReconncetAccVerify(radiusRequest, eapSession, filter);
        /* 如果没有认证成功，并且认证失败后继续 */
        if (!eapSession.isIdentResult() && "continue"
            .equalsIgnoreCase(authenMatchRule.getAuthenFailProcessOption())) {
            eapSession.appendAuthProcessStep(533);
            LOG.debug("AUTHENTICATION_PROCESS_OPTION_CONTINUE :finalAuthenRule = {}", authenMatchRule.getName());
            eapSession.setIdentResult(true);
        }
        if (!eapSession.isIdentResult())
        {
            stateMachine = EAP_TTLS_FINISHED;
            engine.invalidateTlsSession();
            return;
        }
        final AuthorizationRuleEntity authorizationMatchRule = AcmMatchRuleHelper.getMatchingAuthorizationRule(filter,
            radiusRequest);
        eapSession.setAuthorizationRule(authorizationMatchRule);
        // The name bytes are decoded with the platform default charset, only for logging.
        LOG.info("fastreconnect,username= {}", new String(eapSession.getAccountName(), Charset.defaultCharset()));
        stateMachine = EAP_TTLS_FINISHED;
    }

    /**
     * Resolves the data source from the rule's identity store map. A missing id leaves the data
     * source null, and an id absent from the map falls back to the rule's default store and fails
     * with 165. Account verification still runs afterwards, and a non-zero result overwrites the
     * error code: 165 followed by a result of 110 leaves 110, while 165 followed by 0 keeps 165
     * and failure.
     */
    private AuthenticationRuleEntity fastReconncetAccVerify(final RadiusRequest radiusRequest,
            final AcmEapSession eapSession, final FilterRuleEntity filter)
    {
        final AuthenticationRuleEntity authenMatchRule = AcmMatchRuleHelper.getMatchingAuthenticationRule(filter,
            radiusRequest);
        eapSession.setAuthenticationRule(authenMatchRule);
        final Map<String, AcmIdentityStoreEntity> identityStoreMap = authenMatchRule.getIdentityStoreMap();
        if (null == eapSession.getDataSourceId())
        {
            LOG.info("cannot find dataSource");
            eapSession.setDataSource(null);
        } else
        {
            final AcmIdentityStoreEntity store = identityStoreMap.get(eapSession.getDataSourceId());
            if (null != store)
            {
                eapSession.setDataSource(store.getIdentityStoreName());
            } else
            {
                LOG.info("cannot find dataSource auth failed");
                eapSession.setDataSourceId(authenMatchRule.getIdentityStoreId());
                eapSession.setDataSource(AcmCommonUtil.getDataSourceFromAuthenticationRule(authenMatchRule));
                eapSession.setIdentResult(false);
                eapSession.setRadiusAuthErrorCode(165);
            }
        }
        final AuthenticationInfo authInfo = AcmAuthInfoBuilder.buildAuthenticationInfo(eapSession);
        eapSession.setAuthInfo(authInfo);
        int accVerify = ttlsAccountVerify(eapSession, authenMatchRule, authInfo, radiusRequest);
        if (0 != accVerify) {
            eapSession.setRadiusAuthErrorCode(accVerify);
            eapSession.setIdentResult(false);
            engine.invalidateTlsSession();
        }
        return authenMatchRule;
    }

    /**
     * Sends the inner PAP AVPs to the shared handler and maps its error code onto the session
     * result: 0 means success and anything else means failure. Code 153 also drops the packet, and
     * code 144 fails without being stored as the error code. The state is set to FINISHED in every
     * case.
     */
    private void processPhase2PapMethod(final List<DiameterAvpMessage> list, final RadiusRequest radiusRequest) {
        final AcmEapSession eapSession = radiusRequest.getAcmEapSession();
        eapSession.appendAuthProcessStep(578);
        final DiameterAvpMessage userAvp = DiameterAvpMessage.findSingleAvpByAVPCode(list, 1);
        if (null != userAvp)
        {
            // 接受新请求报文重新认证
            AccountEntity account = RadiusAccountUtil.getAccountByUserName(userAvp.getAvpPayload(),
                radiusRequest.getTenantId());
            eapSession.setAccount(account);
            byte[] username = userAvp.getAvpPayload();
            // On a name change the filter is also given the new account and organisation, so later
            // rule matching uses the inner identity.
            if (!Arrays.equals(username, eapSession.getAccountName())) {
                eapSession.setWirelessInnerAuthAccountChange(true);
                eapSession.setInnerAccountInfoChange(true);
                eapSession.setAccountName(username);
                final FilterRuleEntity filter = eapSession.getFilter();
                if (null != account) {
                    eapSession.setOrgId(account.getOrgId());
                }
                if (null != filter) {
                    filter.setAccount(account);
                    filter.setOrgId(eapSession.getOrgId());
                }
                if (LOG.isDebugEnabled()) {
                    LOG.debug("inner Account changed ,account ={},ord={} ",
                        new String(username, Charset.defaultCharset()), "ord=" + eapSession.getOrgId());
                }
            }
        }
        final AcmPapHandler handler = new AcmPapHandler();
        final int errorCode = AcmPapProcessHelper.papTtlsHandler(list, radiusRequest);
        if (153 == errorCode) {
            handler.dropPacketByVerifyFail(radiusRequest);
        }
        if (errorCode != 144) {
            eapSession.setRadiusAuthErrorCode(errorCode);
        }

        stateMachine = EAP_TTLS_FINISHED;
        if (errorCode != 0) {
            eapSession.setIdentResult(false);
        } else {
            eapSession.setIdentResult(true);
        }
    }

    /**
     * States TLS_FINISHED and PHASE2_NEGO share the phase 2 path; any other value, INVALID
     * included, falls to the default branch.
     */
    private void processSingleTtlsV0Message(final RadiusRequest request, final EapTtlsMessage eapTtlsMessage) throws SSLException {
        final AcmEapSession session = request.getAcmEapSession();
        LOG.debug("ttls state machine = {}", stateMachine);
        switch (stateMachine) {
            case EAP_TTLS_STATE_INIT:
                processTlsClientHello(eapTtlsMessage, session);
                break;
            case EAP_TTLS_TLS_NEGO:
                session.appendAuthProcessStep(553);
                processTlsNego(request, eapTtlsMessage);
                break;
            case EAP_TTLS_TLS_FINISHED:
            case EAP_TTLS_PHASE2_NEGO:
                session.appendAuthProcessStep(577);
                processTtlsV0Phase2Message(request, eapTtlsMessage);
                // The error is cleared before rethrowing, so a stale exception cannot leak into a
                // later message.
                if (null != phase2Error) {
                    final SSLException error = phase2Error;
                    phase2Error = null;
                    throw error;
                }
                break;
            default:
                LOG.debug("ttls state machine enter into EAP_TTLS_STATE_INVALID.");
                stateMachine = EAP_TTLS_STATE_INVALID;
                break;
        }
    }

    /**
     * 
     * @param eapSession
     *            eapSession The eap request session
     * @param eapMessage
     *            eapMessage The eap message
     * @return True if eapMessage is verified otherwise is false
     */
    private boolean isVerify(final AcmEapSession eapSession, final EapMessage eapMessage) {
        // Accepts only an EAP Response (code 2) whose identifier equals that of the last request
        // sent, with type 21 or 13; if the last request used 8, a response with 7 or 9 is dropped.
        if (eapMessage.getEapIdentifier() != eapSession.getLastResponseEap().getEapIdentifier()) {
            return false;
        }
        if (eapMessage.getEapCode() != 2) {
            return false;
        }
        if (eapMessage.getEapType() != 21 && eapMessage.getEapType() != 13) {
            return false;
        }
        return true;
    }

    /**
     * Returns 110 when the matched rule does not allow TTLS with PAP, and otherwise returns the
     * shared account check's code, where 0 means success.
     */
    private int ttlsAccountVerify(final AcmEapSession eapSession, final AuthenticationRuleEntity authenticationRule,
        final AuthenticationInfo authInfo, final RadiusRequest request) {
        eapSession.appendAuthProcessStep(602);
        if (!authenticationRule.isEapTtlsPap()) {
            return 110;
        }
        final AccountEntity account = eapSession.getAccount();
        String accountName = "";
        try
        {
            accountName = AcmHelperUtil.getUTF8UserNameByUnknowCodeBytes(eapSession.getAccountName());
        } catch (UnsupportedEncodingException e)
        {
            LOG.error("", e);
        }
        // '&' separates the step number from the name, so any '&' in the name becomes '%'; when
        // decoding fails, the name stays empty.
        eapSession.appendAuthProcessStep("515&" + accountName.replace("&", "%"));
        AuthenticationVerifyInfo authenticationVerifyInfo = new AuthenticationVerifyInfo(account, eapSession.getFramedIPAddress(),
            eapSession.getAccountName(), authInfo, request);
        return AcmHelper.generalAccountVerify(authenticationVerifyInfo);
    }

    private void generalMPPEKey(final AcmEapSession eapSession) {
        // Both keys come from the engine with the same label, so this needs an engine with a
        // completed handshake.
        eapSession.setMppeRecvKey(engine.getMppeRecvKey("ttls keying material"));
        eapSession.setMppeSendKey(engine.getMppeSendKey("ttls keying material"));
    }
}
