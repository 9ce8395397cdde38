/*
 * Handles RADIUS packets that carry EAP. authHandler rebuilds the EAP message from the EAP-Message
 * attributes and routes EAP responses by type to identity, Nak or general handling. Identity
 * handling resolves the account and rule, applies the drop, agent, continue and online-limit
 * checks, and then picks the default method. Nak handling negotiates another method. Other
 * responses go through beforeAuthProcess and the session's outer method, after which lastProcess
 * builds either a challenge or a final reply. The session's in-use flag guards each exchange: it
 * is claimed under the session's lock, and a packet arriving while it is set is dropped.
 */
package com.huawei.secospace.radius.server.authcommon;

import com.huawei.campus.radius.authentication.authcommon.acmeap.AcmEapHandlerUtil;
import com.huawei.campus.radius.authentication.authcommon.acmeap.AcmEapPacketHelper;
import com.huawei.campus.radius.authentication.authcommon.acmeap.AcmEapRadiusSessionHelper;
import com.huawei.campus.radius.authentication.authcommon.acmeap.EapProtocalTypeSelector;
import com.huawei.campus.radius.authentication.authcommon.acmeap.IdentifyProcessUtil;
import com.huawei.campuscontroller.request.RadiusRequest;
import com.huawei.campuscontroller.session.AcmEapSession;
import com.huawei.campuscontroller.session.EapMessage;
import com.huawei.secospace.component.policycenter.domain.AuthenticationRuleEntity;
import com.huawei.secospace.component.policycenter.domain.FilterRuleEntity;
import com.huawei.secospace.component.user.domain.AccountEntity;
import com.huawei.secospace.radius.authutil.RadiusServerHelper;
import com.huawei.secospace.radius.common.RadiusAttribute;
import com.huawei.secospace.radius.common.RadiusStat;
import com.huawei.secospace.radius.common.RadiusUserStatus;
import com.huawei.secospace.radius.server.RadiusServer;
import com.huawei.secospace.radius.util.RadiusAccountUtil;

import java.util.List;
import java.util.Optional;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class AcmEapHandler extends AbstractProtocolHandler {
    private static final Logger log = LoggerFactory.getLogger(AcmEapHandler.class);


    /**
     * Returns true only once the session is stored on the request and claimed. Every false return
     * has already dropped the packet, so callers only need to return.
     */
    @Override
    public boolean beforeAuthProcess(RadiusRequest request) {
        // State属性
        List<RadiusAttribute> list = request.getRecvAttributeByType((byte) 24);
        // RADIUS attribute 24 is State, which keys the session lookup, so a packet with none or
        // with several copies cannot be matched and is dropped.
        if (list.size() != 1) {
            log.error("EapHandler.generalEapResponseProcess: RadiusConst.ATTR_STATE attribute size!=1");
            dropPacketByVerifyFail(request);
            return false;
        }

        // 找到session
        AcmEapSession session = AcmEapRadiusSessionHelper.fingEapSession(list.get(0), request);

        // A missing session is counted and dropped, and is then also passed to
        // eapSessionNotFoundedProcess.
        if (session == null) {
            log.info("EapHandler.generalEapResponseProcess: session not found");
            RadiusStat.getInstance().dropBySessionNotFound();
            dropPacketByVerifyFail(request);
            AcmEapPacketHelper.eapSessionNotFoundedProcess(request);
            return false;
        }

        // 把session保存到请求中
        request.setAcmEapSession(session);

        // The check and the set run under the session's monitor, so two threads in these blocks
        // cannot both see the flag clear and both claim it.
        synchronized (session) {
            if (session.getSessionUsing().get()) {
                //如果被占用
                log.info("session using by other thread. and drop this packet.");
                RadiusStat.getInstance().dropBySessionProcessing();
                dropPacketByVerifyFail(request);
                return false;
            } else {
                session.getSessionUsing().set(true);
            }
        }
        // Each accepted packet resets the session's next timeout to 120000.
        session.setNextTimeout(120000);

        return true;
    }

    /**
     * eap协商处理 判断属于哪种类型，分别处理
     *
     * @param request
     */
    @Override
    public void authHandler(RadiusRequest request) {
        // 获取所有eap报文（EAP-Message属性）
        List<RadiusAttribute> list = request.getRecvAttributeByType((byte) 79);
        // 得到eap报文
        EapMessage eap = EapMessage.buildFromRadiusAttributeList(list);
        // 设置无线认证标示
        request.setEapAuthRequest(true);
        // 设置接入类型为无线
        request.setServiceType(1);

        // 是响应包才处理（还有可能是不认识的对端发送过来的包，丢弃）
        if (eap.getEapCode() == 2) {
            // Only EAP Responses (code 2) reach this switch, and any other code is ignored without
            // a reply. Type 1 is Identity, type 3 is Nak, and every other type is a method reply
            // that continues an existing session.
            switch (eap.getEapType()) {
                case 1:
                    identityResponseProcess(request, eap);
                    break;

                case 3:
                    eapNakResponseProcess(request, eap);
                    break;

                default:
                    generalEapResponseProcess(request);
                    break;
            }
        }
    }


    /**
     * Accounting is not handled by this handler, which always returns false.
     */
    @Override
    public boolean accHandler(RadiusRequest request) {
        return false;
    }

    /**
     * Identity Response Process
     *
     * @param request 请求
     * @param eapAttr attr
     */
    private void identityResponseProcess(RadiusRequest request, EapMessage eapAttr) {
        // 找到session
        AcmEapSession session = AcmEapRadiusSessionHelper.fingEapSession(null, request);
        // 条件（一定是response），且有state，没找到session，和重传都不是，新建一个状态
        AcmEapRadiusSessionHelper.createRadiusSessionIfStateNotNull(request);
        // The lookup is made without a State attribute. When it finds nothing the handler returns
        // without dropping or replying.
        if (null == session) {
            return;
        }
        // 把session保存到请求中
        request.setAcmEapSession(session);

        // After this claim, each later path either clears the flag (agent handling,
        // setDefaultProtocol) or removes the session from EapSessionManager (the drop and
        // online-limit paths).
        synchronized (session) {
            if (session.getSessionUsing().get()) {
                //如果被占用
                log.info("session using by other thread. and drop this packet.");
                RadiusStat.getInstance().dropBySessionProcessing();
                dropPacketByVerifyFail(request);
                return;
            } else {
                session.getSessionUsing().set(true);
            }
        }
        // 获取用户名
        byte[] username = RadiusServerHelper.getEapIdentity(eapAttr);
        // The agent version is taken from the raw identity bytes before dealUserName splits them
        // into account parts.
        session.setAgentVersion(RadiusAccountUtil.eapMD5AgentVersion(username));

        // 判断有没有*和@符号，如果有切取账号密码或者@，如果符合过滤规则，加入惩罚队列
        AcmEapHandlerUtil.dealUserName(username, session);
        // 根据账号拿到账号实例
        AccountEntity account = RadiusAccountUtil.getAccountByUserName(session.getAccountName(),
                request.getTenantId());

        // 判断是否为AD的计算机域账号
        boolean adComputerNameAuth = AcmEapHandlerUtil.isADComputerNameAuth(session.getAccountName(), account);
        // 设置到session中
        session.setAdComputerNameAuth(adComputerNameAuth);

        // 设置账号对象
        session.setAccount(account);
        // The org id is only set when an account was found; otherwise the session keeps whatever
        // it had.
        if (null != account) {
            // 设置组织id
            session.setOrgId(account.getOrgId());
        }

        // 获取认证匹配规则
        AuthenticationRuleEntity authenMatchRule = AcmEapHandlerUtil.
                getAuthenticationRuleEntity(request, session);

        // 账号不存在的处理
        if (accountNotExist(request, session, eapAttr, authenMatchRule)) {
            // accountNotExist has already sent the failure and removed the session, so no further
            // step may use it.
            return;
        }

        // agent类型的处理
        if (agentProcess(request, session, eapAttr, authenMatchRule)) {
            // The agent path has replied and released the flag, but unlike the drop path it leaves
            // the session in the manager.
            return;
        }

        // 认证规则是continue的处理
        if (session.getAccount() == null && "continue".equalsIgnoreCase(authenMatchRule.getUsernameProcessOption())) {
            // Continue only records steps 532 and 533 and falls through, so an unknown user still
            // goes through the online-limit check and method negotiation.
            session.appendAuthProcessStep(532);
            // 加入认证过程，标记继续协商eap
            session.appendAuthProcessStep(533);
        }

        // 最大接入数的处理
        if (maxOnlineNum(request, session, eapAttr)) {
            // The limit was reached: a failure with error code 155 was sent and the session
            // removed.
            return;
        }

        // 设置默认的协议MD5，GTC或TLS
        setDefaultProtocol(request, session, eapAttr);
    }

    /**
     * 根据配置信息设置默认eap协议
     *
     * @param request  请求
     * @param session  session
     * @param eapAttr  attr
     */
    private void setDefaultProtocol(RadiusRequest request, AcmEapSession session, EapMessage eapAttr) {
        boolean result = false;
        boolean failed = false;

        // Any CommonException from method selection or the identity response is caught here, and
        // the packet is dropped only after the finally block releases the session.
        try {
            // 设置 eap协议，md5 gtc
            EapProtocalTypeSelector.dealPortocol(session);

            // 把session放入请求
            request.setAcmEapSession(session);

            // 根据配置的eap协议，把对应的eap外部处理类设置到session，根据eap协议类处理生成result码
            result = IdentifyProcessUtil.localIdentityResponseProcess(request, session, eapAttr);

            // The flag is cleared before afterAuthProcess or the drop runs, and cleared again in
            // finally so an exception also releases it.
            session.getSessionUsing().set(false);

            if (result) {
                afterAuthProcess(request);
            } else {
                // 进入包丢弃处理流程
                dropPacketByVerifyFail(request);
            }

        } catch (CommonException e) {
            log.error(" ", e);
            failed = true;
        } finally {
            session.getSessionUsing().set(false);
        }
        // 异常时在释放session后丢弃报文
        if (failed) {
            dropPacketByVerifyFail(request);
        }
    }

    /**
     * 最大接入数处理
     *
     * @param request 请求
     * @param session sessiom
     * @param eapAttr att
     * @return true 处理完返回
     *         fasle 继续处理
     */
    private boolean maxOnlineNum(RadiusRequest request, AcmEapSession session, EapMessage eapAttr) {
        // 用户超过最大接入，发送failure包
        if (RadiusServer.isOnlineUserNumExceedMaxLimit()) {
            // 创建错误包
            session.setLastResponseEap(EapMessage.buildEapFailure(eapAttr.getEapIdentifier()));
            // The failure's identifier is the response identifier.
            AcmEapPacketHelper.generateEapFaiureResponse(request, session);
            // The session is marked finished and failed and is removed from the manager before the
            // final reply is built and afterAuthProcess sends it.
            session.setRadiusAuthErrorCode(155);
            session.setFinished(true);
            session.setIdentResult(false);
            EapSessionManager.getInstance().remove(session.getState());
            AcmEapPacketHelper.buildFinalEapResponse(request, session);
            afterAuthProcess(request);
            return true;
        }
        return false;
    }

    /**
     * 终端设置agent类型的处理
     *
     * @param request
     * @param session
     * @param eapAttr
     * @param authenMatchRule
     * @return true 按照agent处理完了，直接返回即可
     *         false 继续处理
     */
    private boolean agentProcess(RadiusRequest request, AcmEapSession session,
                                 EapMessage eapAttr, AuthenticationRuleEntity authenMatchRule) {
        //判断如果是agent类型，发送response包给终端，并记录一些session的信息，下次来报文，处理重传
        if (session.getAccount() == null
                && "reject".equalsIgnoreCase(authenMatchRule.getUsernameProcessOption())) {
            //发送agent初始化的响应包，session继续保留，如果来重传报文，继续处理重传报文
            AcmEapRadiusSessionHelper.agentSessionHandler(request, session, eapAttr);
            // Only the in-use flag is released here; the session stays in the manager.
            session.getSessionUsing().set(false);
            afterAuthProcess(request);
            return true;
        }
        return false;
    }

    /**
     * 接入用户不存在的处理
     *
     * @param request
     * @param session
     * @param eapAttr
     * @param authenMatchRule
     * @return true 不存在的处理完了，直接返回即可
     *        false 继续处理
     */
    private boolean accountNotExist(RadiusRequest request, AcmEapSession session,
                                    EapMessage eapAttr, AuthenticationRuleEntity authenMatchRule) {
        //如果用户没有要丢弃掉
        if (session.getAccount() == null
                && "drop".equalsIgnoreCase(authenMatchRule.getUsernameProcessOption())) {
            // 加入认证过程
            session.appendAuthProcessStep(532);
            // 认证结果，设置无效用户
            session.setRadiusAuthErrorCode(101);
            // Policy 1 is the same value authDrop sets for the drop option. The failure is stored
            // as the last response before the RADIUS reply is generated from it.
            request.setAuthenProcessPolicy(1);
            // 返回eap failure，session的lastResponse设置为failure
            session.setLastResponseEap(EapMessage.buildEapFailure(eapAttr.getEapIdentifier()));
            AcmEapPacketHelper.generateEapFaiureResponse(request, session);
            session.setFinished(true);
            session.setIdentResult(false);
            request.setAcmEapSession(session);
            afterAuthProcess(request);
            // 记录认证过程到日志
            RadiusUserStatus rus = RadiusServer.getRadiusUserStatus(session.getState());
            // Process steps are copied into the user status log only when a status with a log
            // exists for this State. afterAuthProcess has already run by then, and the session is
            // removed last.
            Optional.ofNullable(rus)
                    .map(RadiusUserStatus::getRadiusLog)
                    .ifPresent(radiusLoginOrLogoutLog
                            -> radiusLoginOrLogoutLog.setProcessStep(session.getAuthProcessStep()));
            // 删除session
            EapSessionManager.getInstance().remove(session.getState());
            return true;
        }
        return false;
    }

    /**
     * Eap Nak Response处理
     *
     * @param request 请求
     * @param eapAttr attr
     */
    private void eapNakResponseProcess(RadiusRequest request, EapMessage eapAttr) {

        List<RadiusAttribute> list = request.getRecvAttributeByType((byte) 24);
        // A Nak must also carry exactly one State attribute, since it can only continue an
        // exchange that already exists.
        if (list.size() != 1) {
            log.error("EapHandler.eapNakResponseProcess: RadiusConst.ATTR_STATE attribute size!=1");
            dropPacketByVerifyFail(request);
            return;
        }
        // 找session
        AcmEapSession session = AcmEapRadiusSessionHelper.fingEapSession(list.get(0), request);
        // Unlike beforeAuthProcess, a missing session here is neither counted nor passed to
        // dropPacketByVerifyFail; only the not-found reply is sent.
        if (session == null) {
            // session被删除了，重发一个eap failure
            AcmEapPacketHelper.eapSessionNotFoundedProcess(request);
            return;
        }

        // 是否是重发报文
        if (eapAttr.retransmitVerify(session)) {
            // 重发报文的处理
            IdentifyProcessUtil.retransmitPacket(session, request);
            session.getSessionUsing().set(false);
            afterAuthProcess(request);
            return;
        }


        // 加上协议nak标记
        session.appendAuthProcessStep(529);

        // 把session放入请求
        request.setAcmEapSession(session);

        // The retransmit check above runs before this claim, so a retransmitted Nak is answered
        // without taking the lock.
        synchronized (session) {
            if (session.getSessionUsing().get()) {
                //如果被占用
                log.info("session using by other thread. and drop this packet.");
                RadiusStat.getInstance().dropBySessionProcessing();
                dropPacketByVerifyFail(request);
                return;
            } else {
                session.getSessionUsing().set(true);
            }
        }
        // Accepted Naks get the same timeout reset as general responses before negotiation starts.
        session.setNextTimeout(120000);
        consultativeProtocol(request, session, eapAttr);
    }

    /**
     * 身份协商处理
     */
    private void consultativeProtocol(RadiusRequest request, AcmEapSession session, EapMessage eapAttr) {

        boolean result = false;
        boolean failed = false;
        try {
            // 获取所有的eap协议
            byte[] support = eapAttr.getEapMessageValue(5, (short) (eapAttr.getEapLength() - 5));
            // 判断是否支持md5，gtc
            byte supportProtocol = EapProtocalTypeSelector.getSupportProtocol(session, support);
            // Nak data starts after five header bytes (code, identifier, two length bytes, type).
            // A Nak of length 7 therefore yields the bytes at offsets 5 and 6 as the peer's
            // desired types. A result of -1 means none of them is supported.
            if (supportProtocol != -1) {
                // 支持，设置eap报文类型，发送身份认证信息协商
                EapProtocalTypeSelector.setEapProtocol(session, supportProtocol);

                // 获取认证信息，传给终端
                result = IdentifyProcessUtil.localIdentityResponseProcess(request, session, eapAttr);
                // The flag is released before afterAuthProcess or the drop runs, and again in
                // finally.
                session.getSessionUsing().set(false);
                if (result) {
                    afterAuthProcess(request);
                } else {
                    dropPacketByVerifyFail(request);
                }

            } else {
                // 不支持协商的协议
                EapProtocalTypeSelector.unSpportProtocalHandler(request, session, eapAttr);
                // When no offered type is supported, afterAuthProcess runs without a drop, and the
                // flag is released only in finally.
                afterAuthProcess(request);
            }
        } catch (CommonException e) {
            log.error(" ", e);
            failed = true;
        } finally {
            session.getSessionUsing().set(false);
        }
        // 异常时在释放session后丢弃报文
        if (failed) {
            log.info("EapHandler.eapNakResponseProcess: failed and drop.");
            dropPacketByVerifyFail(request);
        }
    }

    /**
     * 普通Eap Response Process
     */
    private void generalEapResponseProcess(RadiusRequest request) {
        // beforeAuthProcess drops the packet itself when it fails. On success the session is
        // claimed, and the finally below releases it on every path, early returns included.
        if (!beforeAuthProcess(request)) {
            return;
        }
        AcmEapSession session = request.getAcmEapSession();
        boolean failed = false;
        try {
            // 获取eap报文
            List<RadiusAttribute> eapList = request.getRecvAttributeByType((byte) 79);

            // 解析eap报文
            EapMessage message = EapMessage.buildFromRadiusAttributeList(eapList);

            // A true result means the packet was already answered or dropped, and the return still
            // passes through finally.
            if (retransmission(request, session, message)) {
                return;
            }

            // 根据nas ip ，端口号获取过滤规则
            FilterRuleEntity filter = RadiusServerHelper.getFilterRule(request, session);
            // 设置session缓存一份，方便直接读取
            session.setFilter(filter);

            // 调用session的外层eap方法处理报文
            if (!session.getOuterMethod().process(request, message)) {
                // 进入包丢弃处理流程
                AcmEapPacketHelper.dropPacketProcess(request);
                // A false result from the outer method means the packet is dropped; for the GTC
                // method only a failed isVerify gives false.
                return;
            }

            RadiusUserStatus status = RadiusServer.getRadiusUserStatus(session.getState());
            IdentifyProcessUtil.emptyStatus(session, status);

            // lastProcess runs only after the outer method has set the session's last response,
            // because it branches on that message's code.
            lastProcess(request);
        } catch (CommonException e) {
            log.error("", e);
            failed = true;
        } finally {
            session.getSessionUsing().set(false);
        }
        // 异常时在释放session后丢弃报文
        if (failed) {
            dropPacketByVerifyFail(request);
        }
    }

    /**
     * 重传报文及非当前响应报文的处理
     */
    private boolean retransmission(RadiusRequest request, AcmEapSession session,
                                EapMessage message) {
        // A retransmit gets the stored reply resent, while a response that does not match the
        // current request is dropped. Both cases release the flag and return true so the caller
        // stops.
        if (message.retransmitVerify(session)) {
            IdentifyProcessUtil.retransmitPacket(session, request);
            session.getSessionUsing().set(false);
            afterAuthProcess(request);
            return true;
        }

        // 是不是正常包
        if (!message.currentResponseVerify(session)) {
            log.debug("Identifier != lastResponse.getEapIdentifier()");
            session.getSessionUsing().set(false);
            dropPacketByVerifyFail(request);
            return true;
        }
        return false;
    }

    /**
     * 最后一步处理
     *
     * @param request
     */
    private void lastProcess(RadiusRequest request) {

        AcmEapSession session = request.getAcmEapSession();

        // 获取最后使用的响应包
        EapMessage rspMessage = session.getLastResponseEap();

        // request 请求发送方向
        if (rspMessage.getEapCode() == 1) {
            AcmEapHandlerUtil.generateEapChallengeResponse(request, session);
            AcmEapRadiusSessionHelper.eapSessionFinished(session);
        } else {
            // The final rule comes from authorization policy handling. authDrop may end the
            // exchange here without any EAP reply being built.
            AuthenticationRuleEntity finalAuthenRule = AcmEapHandlerUtil.handleAuthorizationPolicy(request, session);
            if (authDrop(request, session, finalAuthenRule)) {
                return;
            }

            // 通用的eap成功或失败
            AcmEapPacketHelper.buildFinalEapResponse(request, session);
            //存在属性State 设置需要发送key
            request.getSendAttributeList().add(session.getState());
            // Account and org id are read before sessionFinished and written back after it, so
            // afterAuthProcess sees the values in force before the session was finished.
            AccountEntity account = session.getAccount();
            String orgId = session.getOrgId();

            // 如果需要Mppe key
            List<RadiusAttribute> keys = AcmEapRadiusSessionHelper.generateMSMppeAttribute(session, request);

            // MPPE key attributes are added only to an EAP Success (code 3); a null key list is
            // skipped.
            if (keys != null && session.getLastResponseEap().getEapCode() == 3) {
                request.getSendAttributeList().addAll(keys);
            }

            // 删除session
            AcmEapRadiusSessionHelper.sessionFinished(session);

            session.setAccount(account);
            session.setOrgId(orgId);
        }
        // Both branches release the flag before afterAuthProcess, and the caller's finally clears
        // it again.
        session.getSessionUsing().set(false);
        afterAuthProcess(request);
    }

    /**
     * 认证规则属性处理
     */
    private boolean authDrop(RadiusRequest request, AcmEapSession session, AuthenticationRuleEntity finalAuthenRule) {
        // 认证规则是丢弃
        if ("drop".equalsIgnoreCase(finalAuthenRule.getAuthenFailProcessOption()) && !session.isIdentResult()) {
            // This applies only when the rule's failure option is drop and identity failed; a
            // successful identity ignores the option. The final EAP reply is skipped, policy 1 is
            // set, and the session is finished, logged and removed.
            request.setAuthenProcessPolicy(1);
            log.debug("AUTHENTICATION_PROCESS_OPTION_DROP,record dorp log");
            // 标记session结束
            session.setFinished(true);
            request.setAcmEapSession(session);
            afterAuthProcess(request);
            // 记录认证过程到日志
            RadiusUserStatus rus = RadiusServer.getRadiusUserStatus(session.getState());
            Optional.ofNullable(rus)
                    .map(RadiusUserStatus::getRadiusLog)
                    .ifPresent(radiusLoginOrLogoutLog
                            -> radiusLoginOrLogoutLog.setProcessStep(session.getAuthProcessStep()));
            EapSessionManager.getInstance().remove(session.getState());
            return true;
        }
        return false;
    }

}
