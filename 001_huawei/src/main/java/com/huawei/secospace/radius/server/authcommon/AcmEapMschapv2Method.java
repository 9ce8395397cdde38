/*
 * Runs the server side of an EAP MS-CHAPv2 password exchange for one session, plus the AD
 * computer-account variant of it. init answers the EAP identity with a random challenge. process
 * then handles the peer's challenge response and its later acknowledgement of the result. The
 * challenge, the MS-CHAPv2 identifier and the state value are kept in instance fields, so one
 * instance serves one exchange, and init must run before process. The peer's response is checked
 * against a local account, an AD computer account through the LSA service, or an AD data source,
 * and the reply to send is stored on the session.
 */
package com.huawei.secospace.radius.server.authcommon;

import com.huawei.campus.compoent.aaa.min.util.ParameterConfigApiUtil;
import com.huawei.campus.ldap.entity.LdapConfigLocalCacheEntity;
import com.huawei.campus.ldap.entity.LdapUserEntity;
import com.huawei.campus.ldap.entity.QueryAdOrLdapInputObj;
import com.huawei.campus.ldap.util.LdapUtil;
import com.huawei.campus.radius.authentication.authcommon.acmeap.AcmEapHandlerUtil;
import com.huawei.campus.radius.authentication.authcommon.eapmsg.MschapV2MsgUtil;
import com.huawei.campus.radius.authentication.authcommon.mschapv2.AcmEapMschapV2AdUtil;
import com.huawei.campus.radius.authentication.authcommon.mschapv2.AcmEapMschapV2Helper;
import com.huawei.campus.radius.authentication.authcommon.mschapv2.AcmEapMschapv2Handler;
import com.huawei.campus.radius.authentication.authcommon.mschapv2.MschapV2AdAccountUtil;
import com.huawei.campus.radius.authentication.authcommon.mschapv2.MschapV2AdDataSourceUtil;
import com.huawei.campus.radius.authentication.authutil.acmhelper.AcmAuthInfoBuilder;
import com.huawei.campus.radius.authentication.authutil.datasource.LdapRecordScUtil;
import com.huawei.campuscontroller.request.RadiusRequest;
import com.huawei.campuscontroller.session.AcmEapSession;
import com.huawei.campuscontroller.session.EapMessage;
import com.huawei.enterprise.naas.core.util.CollectionUtil;
import com.huawei.ncecommon.exceptionconvert.util.StringUtil;
import com.huawei.secospace.component.policycenter.domain.AcmIdentityStoreEntity;
import com.huawei.secospace.component.policycenter.domain.AuthenticationRuleEntity;
import com.huawei.secospace.component.policycenter.enums.ProtocolType;
import com.huawei.secospace.component.user.domain.BigAccountEntity;
import com.huawei.secospace.component.user.util.AccountHelper;
import com.huawei.secospace.radius.authutil.AcmHelper;
import com.huawei.secospace.radius.authutil.LdapRecordHelper;
import com.huawei.secospace.radius.authutil.LsaLogonUserService;
import com.huawei.secospace.radius.authutil.LsaLogonUserServiceResult;
import com.huawei.secospace.radius.authutil.SelfStudyUtil;
import com.huawei.secospace.radius.server.auth.RadiusLdapSearch;

import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import javax.xml.ws.Holder;

import org.apache.commons.lang3.ArrayUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/* 
 MS-CHAPv2用户名密码认证
 */
public class AcmEapMschapv2Method extends AbstractEapMethod {
    private static final Logger log = LoggerFactory.getLogger(AcmEapMschapv2Method.class);

    // 状态机
    private static final int EAP_MSCHAPV2_STATE_INVALID = -1;
    /**
     * The states are only ever set in order: init sets SENT_CHALLENGE, and each later call to
     * process moves the state forward. Any other value makes process fail.
     */
    private static final int EAP_MSCHAPV2_STATE_SENT_CHALLENGE = 1;
    private static final int EAP_MSCHAPV2_STATE_SENT_RESULT = 2;
    private static final int EAP_MSCHAPV2_STATE_FINISH = 3;

    /**
     * Count of leading characters dropped from an account name that contains '/' before the
     * cached-account and LDAP lookups.
     */
    private static final int CUT_OFF_HOST = 5;

    /**
     * Identifier put in the challenge and result packets. It is set once in init and reused in
     * every reply.
     */
    private byte mschapv2ID;
    /**
     * The server's 16-byte challenge. It is mixed with the peer challenge and user name to form
     * the hash checked by LSA.
     */
    private byte[] localChallenge;

    /**
     * Pairs the challenge with its identifier so the local and AD verification helpers can
     * recompute the expected response.
     */
    private MschapV2AdAccountUtil.ChallengeMschapIdAttr mschapChallengeAttrs;

    /**
     * Starts INVALID, so calling process before a successful init falls into the error branch and
     * returns false.
     */
    private int stateMachine = EAP_MSCHAPV2_STATE_INVALID;

    @Override
    public boolean init(AcmEapSession session, EapMessage attribute) {
        // Anything other than a valid EAP identity leaves the state INVALID and returns false
        // without building a challenge.
        if (!AcmEapHandlerUtil.isEapIdentityParameter(session, attribute)) {
            return false;
        }

        session.setLastRecvIdentifier(attribute.getEapIdentifier());

        // SecureRandom supplies the challenge because a predictable challenge would let recorded
        // responses be replayed.
        localChallenge = new byte[16];
        SecureRandom rand = new SecureRandom();
        rand.nextBytes(localChallenge);

        // The identifier is one past the received EAP identifier and cast back to byte, so 7 gives
        // 8 and 0xFF wraps to 0x00.
        mschapv2ID = (byte) (attribute.getEapIdentifier() + 1);

        mschapChallengeAttrs = new MschapV2AdAccountUtil.ChallengeMschapIdAttr(localChallenge, mschapv2ID);

        EapMschapv2Message msg = EapMschapv2Message.buildMschapv2Challenge(mschapv2ID, localChallenge, session.getAccountName(),
                mschapv2ID);
        session.setLastResponseEap(msg);
        stateMachine = EAP_MSCHAPV2_STATE_SENT_CHALLENGE;

        return true;
    }

    @Override
    public boolean process(RadiusRequest request, EapMessage attribute) {
        AcmEapSession session = request.getAcmEapSession();
        session.setAuthentiationProtocal(ProtocolType.EAP_PEAP_MSCHAPV2.ordinal());

        // Malformed packets are rejected before the state machine runs, so the state stays where
        // it was.
        if (!AcmEapMschapV2Helper.isVerify(attribute)) {
            log.info("recv error message.");
            return false;
        }

        boolean result = false;
        switch (stateMachine) {
            case EAP_MSCHAPV2_STATE_SENT_CHALLENGE:
                session.appendAuthProcessStep(569);
                log.debug("EAP_MSCHAPV2_STATE_SENT_CHALLENGE");
                result = processMschapv2ChallengeResponse(session, attribute);
                // Success is read from the session's ident result, not from result. A failure
                // reply built by mschapv2AccountfailResponse also returns true.
                if (session.isIdentResult()) {
                    session.appendAuthProcessStep(513);
                    session.setRadiusAuthErrorCode(0);
                }
                // The state advances even when verification fails, so the next packet is always
                // treated as the peer's answer to the result message.
                stateMachine = EAP_MSCHAPV2_STATE_SENT_RESULT;
                break;
            case EAP_MSCHAPV2_STATE_SENT_RESULT:
                session.appendAuthProcessStep(570);
                result = AcmEapMschapV2Helper.processMschapv2ResultResponse(session, attribute);
                stateMachine = EAP_MSCHAPV2_STATE_FINISH;
                break;
            default:
                // Reached for INVALID, FINISH or any unexpected value. A packet arriving after
                // FINISH is therefore refused.
                log.error("mschapv2 stateMachine error,stateMachine={}", stateMachine);
                result = false;
                break;
        }

        return result;
    }

    @Override
    public void clean() {
        log.debug("session clean.");
    }

    /**
     * Returns true once a reply is ready to send, including the failure reply. False means no
     * verifier accepted the response and the fallback helper decided the outcome.
     */
    private boolean processMschapv2ChallengeResponse(AcmEapSession session, EapMessage attribute) {
        session.appendAuthProcessStep(562);
        EapMschapv2Message msg = new EapMschapv2Message(attribute);

        // The fixed offsets follow the MS-CHAPv2 response layout. The peer challenge fills bytes
        // 10 to 25 and the NT-Response fills 34 to 57. The name runs from 59 to the EAP length,
        // and bytes 26 to 33 and 58 are skipped.
        byte[] peerChallenge = msg.getEapMessageValue(10, 16);
        byte[] ntResponse = msg.getEapMessageValue(34, 24);
        byte[] username =
            msg.getEapMessageValue(59, (short) (msg.getEapLength() - 59));
        session.setAuthInfo(AcmAuthInfoBuilder.buildAuthenticationInfo(session));
        // A Holder lets the AD data-source check report back whether the account was missing,
        // which decides the fallback at the end.
        Holder<Boolean> accountNullStatus = new Holder<Boolean>(false);

        // The local-store path is taken only for an existing account of user type 0 when the rule
        // selects the local data source. A failed local check marks the status so the fallback can
        // answer.
        if (session.getAccount() != null && session.getAccount().getUserType() == 0
            && LdapRecordScUtil.localDataSourceSelected(session)) {
            if (!AcmHelper.checkUserLoginType(session)) {
                return mschapv2AccountfailResponse(session, attribute);
            }
            if (!SelfStudyUtil.verify(session.getAuthenticationRule(), session.getAuthInfo(), session)) {
                return mschapv2AccountfailResponse(session, attribute);
            }

            if (AcmEapMschapV2Helper.checkFromLocal(session, attribute, peerChallenge, ntResponse, mschapChallengeAttrs)) {
                return true;
            }
            accountNullStatus.value = true;
        } else if (session.isAdComputerNameAuth()) {
            if (verifyHostADAccount(session, peerChallenge, ntResponse, username, attribute)) {
                return true;
            }
        } else {
            if (MschapV2AdDataSourceUtil.checkFromADDataSource(session, attribute, msg, accountNullStatus, mschapChallengeAttrs)) {
                return true;
            }
            // In the AD data-source path, a failure with the account found gets an immediate
            // failure reply. Only a missing account continues to the fallback.
            if (!accountNullStatus.value) {
                return mschapv2AccountfailResponse(session, attribute);
            }
        }

        if (AcmEapMschapV2Helper.accountIsNullOrAuthFailed(session, attribute, accountNullStatus, mschapChallengeAttrs)) {
            stateMachine = EAP_MSCHAPV2_STATE_SENT_RESULT;
        }
        return false;
    }

    /**
     * Queues an MS-CHAPv2 Failure result (op code 4) carrying "E=691 R=0" with the next
     * identifier, and marks the identity check failed.
     */
    private boolean mschapv2AccountfailResponse(AcmEapSession session, EapMessage attribute) {
        log.error("account verify fail, build response.");
        session.setIdentResult(false);
        session.setLastResponseEap(EapMschapv2Message.buildMschapv2ResultRequest((byte) (attribute.getEapIdentifier() + 1),
                (byte) 4, "E=691 R=0"
                        .getBytes(Charset.defaultCharset()),
                mschapv2ID));
        session.setLastRecvIdentifier(attribute.getEapIdentifier());

        return true;
    }

    /**
     * Returns true only after LSA accepts the NT-Response and a Success result has been queued.
     * Every false path either sets an error code or hands the LSA result to processADFail.
     */
    private boolean verifyHostADAccount(AcmEapSession session, byte[] peerChallenge, byte[] ntResponse, byte[] username,
        EapMessage attribute) {
        // 1.先判断参数，是不是需要绑定账号
        String parameter = getParameter(session, username);
        if ("true".equalsIgnoreCase(parameter) && (session.getAccount() == null)) {
            session.setRadiusAuthErrorCode(172);
            return false;
        }

        // 2.调用LSA进行域认证，账号名中含 '/' 时使用报文中的用户名
        List<String> domainList = new ArrayList<String>();
        byte[] challenge = null;
        LsaLogonUserService instance = LsaLogonUserService.getInstance();
        LsaLogonUserServiceResult lsaResult = null;
        // When the session account name has a '/' that is not its last byte, the name from the
        // packet is used for the hash and logon. Otherwise the session name is used. For example,
        // "a/b" uses the packet name and "ab/" uses the session name.
        int hostSplitIndex = ArrayUtils.indexOf(session.getAccountName(), (byte) '/');

        if (hostSplitIndex != -1 && hostSplitIndex != session.getAccountName().length - 1) {
            challenge = MschapV2MsgUtil.challengeHash(peerChallenge, localChallenge, username);
            // domainList starts empty and is handed to the LSA call. dealStep then records its
            // first entry if the list is no longer empty.
            lsaResult = instance.lsaLogonUserForHostAD(username, null, challenge, ntResponse, domainList);
        } else {
            challenge = MschapV2MsgUtil.challengeHash(peerChallenge, localChallenge, session.getAccountName());
            lsaResult = instance.lsaLogonUserForHostAD(session.getAccountName(), null, challenge, ntResponse, domainList);
        }

        dealStep(session, domainList);
        if (lsaResult == null) {
            session.setRadiusAuthErrorCode(103);
            return false;
        }

        log.info("result,{}", lsaResult.isLsaLogonUserSuccess());

        if (lsaResult.isLsaLogonUserSuccess()) {
            byte[] message = null;
            // The same name choice as for the logon must be repeated here. The authenticator
            // response is computed from the name that was hashed, and a different name would not
            // match what the peer computed.
            if (hostSplitIndex != -1 && hostSplitIndex != session.getAccountName().length - 1) {
                message = EapMschapv2Message.ntResponseByteToStringByte(lsaResult.getResultMsg(), ntResponse, peerChallenge,
                    localChallenge, username);
            } else {
                message = EapMschapv2Message.ntResponseByteToStringByte(lsaResult.getResultMsg(), ntResponse, peerChallenge,
                    localChallenge, session.getAccountName());
            }

            // Op code 3 is the MS-CHAPv2 Success result. It is sent with the next EAP identifier,
            // like the failure reply.
            EapMschapv2Message result = EapMschapv2Message.buildMschapv2ResultRequest(
                (byte) (attribute.getEapIdentifier() + 1),
                (byte) 3, message, mschapv2ID);

            dealResult(session, result, attribute);
            String matchEnable =
                ParameterConfigApiUtil.getParameterConfigFromCache(session.getTenantId(), "parameter.configuration.computerAuthMatchSuccessUserInfoEnable");
            log.debug("matchEnable is {} ", matchEnable);
            // The computer-to-MAC mapping is updated unless the match-success parameter is "true".
            if (!"true".equalsIgnoreCase(matchEnable)) {
                AcmEapMschapv2Handler.addOrUpdAdComputerMacMapping(session);
            }
            return true;
        } else {
            AcmEapMschapV2AdUtil.processADFail(session, lsaResult);
        }

        return false;
    }

    private void dealStep(AcmEapSession session, List<String> domainList) {
        if (!CollectionUtil.isCollectionEmpty(domainList)) {
            // Only the first domain is logged in the process step, prefixed with the "711&" code.
            session.appendAuthProcessStep("711&Active Directory " + domainList.get(0));
        }
    }

    private void dealResult(AcmEapSession session, EapMschapv2Message result, EapMessage attribute) {
        session.setIdentResult(true);
        session.setLastResponseEap(result);
        session.setLastRecvIdentifier(attribute.getEapIdentifier());
    }

    /**
     * Returns the match-user-info parameter unchanged. Its side effect is the computer account
     * lookup.
     */
    private String getParameter(AcmEapSession session, byte[] username) {
        session.appendAuthProcessStep(593);

        String parameter =
            ParameterConfigApiUtil.getParameterConfigFromCache(session.getTenantId(), "parameter.configuration.computerAuthMatchUserInfoEnable");

        // The domain is everything after the first '.'. For example, "pc.corp.local" gives
        // "corp.local". With no '.', indexOf returns -1 and the whole name is used.
        int hostDianSplitIndex = ArrayUtils.indexOf(username, (byte) '.');
        byte[] domainName = ArrayUtils.subarray(username, hostDianSplitIndex + 1, username.length);

        log.debug("before session parameter {}", parameter);

        searchAdComputerAccount(session, username, Collections.singletonList(new String(domainName, StandardCharsets.UTF_8)));

        return parameter;
    }

    /**
     * Does nothing unless the match-user-info parameter is "true". Otherwise it tries every
     * identity store of the rule in map order, so a later matching store can replace an account
     * set by an earlier one.
     */
    private void searchAdComputerAccount(AcmEapSession session, byte[] username, List<String> domainList) {
        String parameterConfigFromCache =
            ParameterConfigApiUtil.getParameterConfigFromCache(session.getTenantId(), "parameter.configuration.computerAuthMatchUserInfoEnable");

        if (!"true".equalsIgnoreCase(parameterConfigFromCache)) {
            return;
        }

        boolean localAccount = session.getAccount() != null;
        AuthenticationRuleEntity rule = session.getAuthenticationRule();
        Map<String, AcmIdentityStoreEntity> identityStoreMap = rule.getIdentityStoreMap();
        for (Map.Entry<String, AcmIdentityStoreEntity> entry : identityStoreMap.entrySet()) {
            obtainComputerFromAd(session, username, domainList, localAccount, entry);
        }
    }

    private void obtainComputerFromAd(AcmEapSession session, byte[] username, List<String> domainList, boolean localAccount,
        Map.Entry<String, AcmIdentityStoreEntity> entry) {
        // Only identity stores of type 4 are searched. For other types, or when no LDAP config is
        // built, the entry is skipped.
        if (entry.getValue().getIdentityStoreType() != 4) {
            return;
        }

        QueryAdOrLdapInputObj input = new QueryAdOrLdapInputObj(session.getTenantId(), entry.getKey());
        LdapConfigLocalCacheEntity ldapServer = LdapUtil.generateLdapConfigLocalCache(input);
        if (ldapServer == null) {
            return;
        }

        for (String domain : domainList) {
            // Domains are compared without regard to case against the domain configured on the
            // LDAP server.
            if (domain.equalsIgnoreCase(ldapServer.getConnectParaEntity().getBasicParaObj().getDomainName())) {

                // 查询本地账号
                String accountName = new String(username, Charset.defaultCharset());
                // The first five characters are cut whenever a '/' appears anywhere in the name.
                // For example, "ab/cdefg" becomes "defg".
                if (accountName.contains("/")) {
                    accountName = accountName.substring(CUT_OFF_HOST);
                }
                BigAccountEntity account = (BigAccountEntity) AccountHelper.getAccountFromCache(accountName, session.getTenantId());

                // A cached account is reused only when it is bound to this same identity store by
                // LDAP server ID. Otherwise the directory is searched.
                if (account != null && !StringUtil.isStringEmpty(account.getLdapServerID())
                    && account.getLdapServerID().equalsIgnoreCase(entry.getKey())) {

                    session.setAccount(account);
                    session.setUserType(account.getUserType());
                    session.setOrgId(account.getOrgId());
                    continue;
                }

                // A user not found in LDAP leaves the session account unchanged for this domain.
                LdapUserEntity user = RadiusLdapSearch.searchLdapUserFromLdap(null, session, input, accountName, localAccount);
                if (null == user) {
                    continue;
                }
                BigAccountEntity bigAccount = LdapRecordHelper.synchronizeAccountProcess(accountName, user, ldapServer);
                // Accounts synchronized from LDAP here are marked with user type 10 before being
                // placed on the session.
                bigAccount.setUserType(10);
                session.setAccount(bigAccount);
            }
        }
    }

}
