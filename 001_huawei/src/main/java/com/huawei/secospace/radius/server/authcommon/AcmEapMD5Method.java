/*
 * Runs one EAP-MD5 exchange for a RADIUS session under access-control authentication rules. init
 * answers the client's EAP identity with a request that carries a fresh random 16-byte challenge.
 * process then checks that the reply matches that request and verifies the account before the
 * password. It stores an EAP Success or Failure in the session as the reply to send. The challenge
 * is kept in an instance field, so the same instance must build the challenge and later verify the
 * response, and each new challenge replaces the one before it.
 */
package com.huawei.secospace.radius.server.authcommon;

import com.huawei.bsp.encrypt.cbb.CipherException;
import com.huawei.campus.accesscommon.cbb.util.crypt.CryptoUtil;
import com.huawei.campus.radius.authentication.authcommon.acmeap.AcmEapHandlerUtil;
import com.huawei.campus.radius.authentication.authutil.acmhelper.AcmAuthInfoBuilder;
import com.huawei.campus.radius.authentication.authutil.acmhelper.AcmMatchRuleHelper;
import com.huawei.campuscontroller.request.RadiusRequest;
import com.huawei.campuscontroller.request.RadiusRequestBase;
import com.huawei.campuscontroller.session.AcmEapSession;
import com.huawei.campuscontroller.session.EapMessage;
import com.huawei.secospace.component.policycenter.domain.AcmIdentityStoreEntity;
import com.huawei.secospace.component.policycenter.domain.AuthenticationRuleEntity;
import com.huawei.secospace.component.policycenter.domain.FilterRuleEntity;
import com.huawei.secospace.component.policycenter.enums.ProtocolType;
import com.huawei.secospace.component.user.domain.AccountEntity;
import com.huawei.secospace.radius.authutil.AcmHelper;
import com.huawei.secospace.radius.authutil.SelfStudyUtil;
import com.huawei.secospace.radius.authutil.SelfUpdateUserInfoUtil;
import com.huawei.secospace.radius.util.AuthenticationInfo;
import com.huawei.secospace.radius.util.AuthenticationVerifyInfo;
import com.huawei.secospace.radius.util.RadiusAccountUtil;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.util.Arrays;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * radius 认证 配合acm下发的认证规则 实现acm eap-md5 的认证类
 */
public class AcmEapMD5Method extends AbstractEapMethod {
    private static final Logger LOG = LoggerFactory.getLogger(AcmEapMD5Method.class);

    /**
     * Holds the last challenge sent; verifyPasswordForStandard hashes against it, so it must be
     * set by buildMD5ChallengeMessage first.
     */
    private byte[] md5Challenge;

    @Override
    public boolean init(AcmEapSession session, EapMessage attribute) {
        LOG.info("AcmEapMD5Method.init");
        // Rejects anything that is not a usable EAP identity response, and leaves the session
        // unchanged.
        if (!AcmEapHandlerUtil.isEapIdentityParameter(session, attribute)) {
            return false;
        }
        session.setLastRecvIdentifier(attribute.getEapIdentifier());
        session.setNextTimeout(120000);
        // Agent version 100 gets a plain challenge; every other version also gets the isolation
        // policy VLAN bytes after the user name.
        if (100 == session.getAgentVersion()) {
            session.appendAuthProcessStep(544);
            return buildStandardMD5Challenge(session);
        } else {
            session.appendAuthProcessStep(545);
            // The cast to byte makes the next identifier wrap, so a last identifier of 255 gives a
            // request identifier of 0.
            EapMessage message = buildMD5ChallengeMessage((byte) (session.getLastRecvIdentifier() + 1),
                session.getAccountName(), RadiusAccountUtil.getIsolationPolicyVlan());
            session.setLastResponseEap(message);
        }
        return true;
    }

    @Override
    public boolean process(RadiusRequest request, EapMessage attribute) {
        LOG.info("AcmEapMD5Method.process");

        AcmEapSession session = request.getAcmEapSession();
        // agent 版本为2或100时按客户端认证处理
        if (2 == session.getAgentVersion()
            || 100 == session.getAgentVersion()) {
            session.setAgent(true);
        }
        session.setAuthentiationProtocal(ProtocolType.EAP_MD5.ordinal());

        // The reply must answer the request stored by init; otherwise the session ends with no EAP
        // reply, and false is returned.
        if (!isVerify(session, attribute)) {
            LOG.debug("EapMD5Method.process : packet verify fail. drop message");
            session.setFinished(true);
            return false;
        }
        FilterRuleEntity filter = session.getFilter();
        AuthenticationRuleEntity authenMatchRule = AcmMatchRuleHelper.getMatchingAuthenticationRule(filter, request);
        session.setAuthenticationRule(authenMatchRule);
        AuthenticationInfo authInfo = AcmAuthInfoBuilder.buildAuthenticationInfo(session);
        session.setAuthInfo(authInfo);
        // Short-circuit order: the password is checked only after the account checks pass, so the
        // 524 step and its error code appear only for accounts that passed.
        if (!eapMD5AccountVerify(session, authenMatchRule, authInfo, request)
            || !eapMD5PasswdVerify(session, attribute, authenMatchRule)) {
            session.setIdentResult(false);
            session.setLastRecvIdentifier(attribute.getEapIdentifier());
            session.appendAuthProcessStep(550);
            // The Failure reply uses the client's identifier plus one, so a response with
            // identifier 7 gets a Failure with identifier 8.
            session.setLastResponseEap(EapMessage.buildEapFailure((byte) (session.getLastRecvIdentifier() + 1)));
            session.setFinished(true);
        } else {
            SelfUpdateUserInfoUtil.updateUserInfo(session);
            // Authorization rules are resolved only on success, after the user info update.
            session.setAuthorizationRule(AcmMatchRuleHelper.getMatchingAuthorizationRule(filter, request));
            session.setIdentResult(true);
            session.setLastRecvIdentifier(attribute.getEapIdentifier());
            session.appendAuthProcessStep(549);
            session.setLastResponseEap(EapMessage.buildEapSuccess((byte) (session.getLastRecvIdentifier() + 1)));
            session.setFinished(true);
        }

        request.setDataSource(session.getDataSource());
        // True means a reply is ready in the session; the verdict itself is in the identity
        // result.
        return true;
    }

    @Override
    public void clean() {
        LOG.debug("clean session.");
    }

    private boolean buildStandardMD5Challenge(AcmEapSession session) {
        EapMessage message = null;
        // Version 100 clients get no appended data.
        message = buildMD5ChallengeMessage((byte) (session.getLastRecvIdentifier() + 1), session.getAccountName(),
            null);
        session.setLastResponseEap(message);
        return true;
    }

    /** 构造EAP MD5 Challenge报文 */
    public EapMessage buildMD5ChallengeMessage(byte identifier, byte[] username, byte[] append) {
        md5Challenge = new byte[16];

        // 生成MD5 CHALLENGE
        SecureRandom rand = new SecureRandom();
        rand.nextBytes(md5Challenge);

        byte[] value = null;
        // 构建EAP报文的Value字段： 头部(6) + MD5 Challenge(16) + username + append
        if (null == append) {
            // Layout is 6 header bytes, 16 challenge bytes, the user name, then any appended
            // bytes. A 5-byte name with no append gives 1+5+5+16 = 27 bytes, with the challenge at
            // 6..21 and the name at 22..26. The first six bytes are left zero here.
            value = new byte[1 + 5 + username.length + md5Challenge.length];
        } else {
            value = new byte[1 + 5 + username.length + md5Challenge.length + append.length];
        }
        System.arraycopy(md5Challenge, 0, value, 6, md5Challenge.length);
        System.arraycopy(username, 0, value, 6 + md5Challenge.length, username.length);

        // 追加append数据
        if (null != append) {
            System.arraycopy(append, 0, value, 6 + username.length + md5Challenge.length, append.length);
        }
        EapMessage message = EapMessage.buildForSendValueWithHead(value);
        // In EAP, code 1 is Request and type 4 is MD5-Challenge; the value size is the 16-byte
        // challenge.
        message.setEapCode((byte) 1);
        message.setEapIdentifier(identifier);
        message.setEapType((byte) 4);
        message.setEapMD5ChallengeLength((byte) 16);
        return message;
    }

    private boolean eapMD5PasswdVerify(AcmEapSession session, EapMessage attribute, AuthenticationRuleEntity authenMatchRule) {
        session.appendAuthProcessStep(524);

        // Takes the 16-byte digest that follows the 6 header bytes, the same offset the challenge
        // used in the request.
        byte[] md5Result = attribute.getEapMessageValue(6, 16);
        boolean result = false;
        Map<String, AcmIdentityStoreEntity> identityStoreMap = authenMatchRule.getIdentityStoreMap();
        for (Map.Entry<String, AcmIdentityStoreEntity> entry : identityStoreMap.entrySet()) {
            // Only identity stores of type 0 are checked, and the loop stops at the first one. If
            // the map is empty or has no type-0 store, the result stays false.
            if (entry.getValue().getIdentityStoreType() == 0) {
                result = verifyPasswordForStandard(session, md5Result, attribute.getEapIdentifier());
                if (result == true) {
                    session.setDataSourceId(entry.getValue().getIdentityStoreId());
                }
                // The data source is set to Local whenever a type-0 store was tried, whether or
                // not the password matched.
                session.setDataSource("Local");
                break;
            } else {
                LOG.debug("not support this type: {}", entry.getValue().getIdentityStoreType());
            }
        }
        if (!result) {
            // Error code 101 marks a failed password check, including the case where no usable
            // store was found.
            session.setRadiusAuthErrorCode(101);
        }
        session.setAgent(false);
        session.setIdentResult(result);
        return result;
    }

    public byte[] calcStandardEapMD5(byte identifier, byte[] password, byte[] challenge) {
        try {
            MessageDigest md5 = MessageDigest.getInstance("MD5");
            md5.reset();
            // The digest is MD5 over the identifier byte, the password bytes and the challenge, in
            // that order, as in CHAP-style EAP-MD5.
            md5.update(identifier);
            md5.update(password, 0, password.length);
            md5.update(challenge, 0, challenge.length);
            return md5.digest();
        } catch (NoSuchAlgorithmException e) {
            LOG.error("", e);
            // An empty array cannot equal a 16-byte client digest, so a missing MD5 provider makes
            // verification fail.
            return new byte[0];
        }
    }

    public boolean verifyPasswordForStandard(AcmEapSession session, byte[] revPassword, byte identifier) {
        boolean equals = false;
        try {
            AccountEntity account = session.getAccount();
            if (null == account) {
                return false;
            }
            switch (account.getAccountType()) {
                case 0:
                    // The stored password is decrypted and UTF-8 encoded so the digest uses the
                    // same plaintext bytes as the client.
                    byte[] acountPass = String.valueOf(CryptoUtil.decrypt(String.valueOf(account.getPassword())))
                                             .getBytes(StandardCharsets.UTF_8);
                    // Uses the response's identifier; isVerify already required it to equal the
                    // identifier of the challenge request.
                    byte[] calcPassword = calcStandardEapMD5(identifier, acountPass, md5Challenge);
                    equals = Arrays.equals(revPassword, calcPassword);
                    break;
                // Account type 64 and every other type other than 0 are refused.
                case 64:
                    return false;
                default:
                    return false;
            }
        } catch (CipherException e) {
            LOG.error("CipherException");
            return false;
        }
        return equals;
    }

    public boolean isVerify(AcmEapSession session, EapMessage message) {
        // The identifier must equal that of the last request sent, the code must be 2 (Response),
        // and the type must be 4 (MD5-Challenge).
        if (message.getEapIdentifier() != session.getLastResponseEap().getEapIdentifier()) {
            return false;
        }
        if (message.getEapCode() != 2) {
            return false;
        }
        if (message.getEapType() != 4) {
            return false;
        }
        return true;
    }

    private boolean eapMD5AccountVerify(AcmEapSession session, AuthenticationRuleEntity rule, AuthenticationInfo info, RadiusRequestBase request) {
        session.appendAuthProcessStep(566);
        // A null rule skips both rule checks. A rule without EAP-MD5 enabled fails with 110, and
        // an agent-only rule rejects non-agent clients with 120.
        if (null != rule && (!rule.isEapMd5())) {
            session.setRadiusAuthErrorCode(110);
            return false;
        }
        boolean isAgent = session.isAgent();
        if (null != rule && (!isAgent) && rule.isOnlySupportAgent1xFlag()) {
            session.setRadiusAuthErrorCode(120);
            return false;
        }

        if (!AcmHelper.checkUserLoginType(session)) {
            return false;
        }

        if (!SelfStudyUtil.verify(session.getAuthenticationRule(), session.getAuthInfo(), session)) {
            return false;
        }
        String accountName = "";
        accountName = new String(session.getAccountName(), StandardCharsets.UTF_8);
        // Any '&' in the name is replaced with '%' because '&' separates the step code from its
        // data.
        session.appendAuthProcessStep("515&" + accountName.replace("&", "%"));
        AuthenticationVerifyInfo authenticationVerifyInfo = new AuthenticationVerifyInfo(session.getAccount(),
            session.getFramedIPAddress(), session.getAccountName(), info, request);
        int verifyResult = AcmHelper.generalAccountVerify(authenticationVerifyInfo);
        // The verify result is stored as the error code even when it is 0, and 0 alone means the
        // account passed.
        session.setRadiusAuthErrorCode(verifyResult);
        session.setAccountVerifyResult(0 == verifyResult);
        return (0 == verifyResult);
    }
}
