/*
 * Drives the MSCHAPv2 inner method of an EAP session, from the client's response to the final EAP
 * result. checkFromLocal recomputes the NT response from the account's stored password and, on a
 * match, queues an MSCHAPv2 Success result request that carries the authenticator response.
 * accountIsNullOrAuthFailed queues the Failure result request instead, together with an error
 * code. In both cases the session stays open, and processMschapv2ResultResponse later answers the
 * client's acknowledgement with EAP Success or Failure, chosen by the identResult set earlier,
 * then finishes the session.
 */
package com.huawei.campus.radius.authentication.authcommon.mschapv2;

import com.huawei.campus.radius.authentication.authcommon.eapmsg.MschapV2MsgUtil;
import com.huawei.campus.radius.util.acmhelperutil.AcmCommonUtil;
import com.huawei.campuscontroller.session.AcmEapSession;
import com.huawei.campuscontroller.session.EapMessage;
import com.huawei.secospace.radius.authutil.LsaLogonUserServiceResult;
import com.huawei.secospace.radius.authutil.SelfUpdateUserInfoUtil;
import com.huawei.secospace.radius.server.authcommon.EapMschapv2Message;

import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import javax.xml.ws.Holder;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Acm EapMschapV2 Helper
 *
 */
public final class AcmEapMschapV2Helper {

    private static final Logger log = LoggerFactory.getLogger(AcmEapMschapV2Helper.class);

    /**
     * Account user type for which setDefaultSessionState replaces the failure error code with 143.
     */
    private static final int HTTP_TYPE = 36;

    private AcmEapMschapV2Helper() {
    }

    /**
     * True only for an EAP Response (code 2) of type 26, MSCHAPv2.
     */
    public static boolean isVerify(EapMessage message) {
        return message.getEapCode() == 2
                && message.getEapType() == 26;
    }

    /**
     * Verify Local Password
     *
     * @param ntResponse           byte[]
     * @param localChallengeParam  byte[]
     * @param peerChallenge        byte[]
     * @param userName             byte[]
     * @param passwd               byte[]
     * @return boolean
     */
    public static boolean isLocalPasswordVerifyOK(byte[] ntResponse,
            byte[] localChallengeParam, byte[] peerChallenge,
            byte[] userName, byte[] passwd) {
        // Recomputes the 24-byte NT response from both challenges, the user name and the password
        // text, then compares it byte for byte with the one the client sent.
        byte[] calcNtResponse = EapMschapv2Message.generateNTResponse(localChallengeParam, peerChallenge, userName,
                new String(passwd, StandardCharsets.UTF_8));
        return Arrays.equals(ntResponse, calcNtResponse);
    }

    /**
     * mschapv2 account Verify
     *
     * @param session AcmEapSession
     * @return boolean
     */
    public static boolean mschapv2AccountVerify(AcmEapSession session) {
        // The wireless account-change flag is copied into the inner flag before the blacklist
        // check, so it is set even when the check fails.
        session.setInnerAccountInfoChange(session.isWirelessInnerAuthAccountChange());
        session.appendAuthProcessStep(539);

        // Verification User Blacklist
        if (!AcmCommonUtil.validateUserBlackList(
                session.getAccount(), session.getStationId(), session.getFramedIPAddress())) {
            // A blacklisted account, station id or framed IP address fails with error 183 and
            // returns false.
            log.info("RADIUS_AUTH_ERROR_CODE_USER_BLACKLIST");
            session.setRadiusAuthErrorCode(183);
            return false;
        }
        return true;
    }

    /**
     * Failure Message Processing
     *
     * @param session AcmEapSession
     * @param lsaResult LsaLogonUserServiceResult
     */
    public static void clientType(AcmEapSession session, LsaLogonUserServiceResult lsaResult) {
    	// The AD error code is normalised first. The step text joins step 621, that code and the
    	// raw AD result, and reSetError maps the same code to the RADIUS error code.
    	int windowsErrorCode = MschapV2MsgUtil.getWindowsErrorCodeFromReturnErrorCode(lsaResult.getWindowsErrorCode());
		session.appendAuthProcessStep("621&"
				+ windowsErrorCode + " AD return: "
				+ lsaResult.getOriginalAdResult());
		session.setRadiusAuthErrorCode(AcmEapMschapv2Handler.reSetError(windowsErrorCode));
    }

    /**
     * Verifies the password locally against the account.
     *
     * @param session AcmEapSession
     * @param attribute EapMessage
     * @param peerChallenge byte[]
     * @param ntResponse byte[]
     * @param attrs ChallengeMschapIdAttr
     * @return Boolean
     */
    public static Boolean checkFromLocal(AcmEapSession session, EapMessage attribute,
            byte[] peerChallenge, byte[] ntResponse, MschapV2AdAccountUtil.ChallengeMschapIdAttr attrs) {
        // The peer's name starts at offset 59 of the MSCHAPv2 Response and runs to the EAP length;
        // for an EAP length of 64 that is 5 bytes.
        byte[] username = attribute.getEapMessageValue(59,
                (short) (attribute.getEapLength() - 59));
        byte[] passwd = AcmEapMschapv2Handler.generatePassword(session.getAccount(),
                session.getAccountName(), session.getStationId(), false);
        session.appendAuthProcessStep(591);
        // An empty generated password fails at once, without computing an NT response.
        if (passwd.length > 0
                && isLocalPasswordVerifyOK(ntResponse, attrs.getLocalChallenge(),
                peerChallenge, username, passwd)) {
            byte[] passwdHashHash = EapMschapv2Message
                    .generateAuthenticatorPasswdHashHash(new String(passwd, StandardCharsets.UTF_8));
            // An empty password hash-hash cannot produce the authenticator response, so the check
            // is reported as failed even though the NT response matched.
            if (passwdHashHash.length == 0) {
                return false;
            }
            // These map keys are the ones buildSessionForAuthSuccess reads back; renaming a key on
            // only one side passes null into the message builder.
            Map<String, byte[]> param =
                    buildSessionParam(peerChallenge, ntResponse, username, passwdHashHash);
            buildSessionForAuthSuccess(param, session, attribute,
                    "000000", attrs);
            SelfUpdateUserInfoUtil.updateUserInfo(session);
            return true;
        }
        return false;
    }

    /**
     * Obtains the cache parameter.
     *
     * @param peerChallenge byte[]
     * @param ntResponse byte[]
     * @param username byte[]
     * @param passwdHashHash byte[]
     * @return Map<String, byte[]>
     */
    public static Map<String, byte[]> buildSessionParam(byte[] peerChallenge,
                                                        byte[] ntResponse, byte[] username, byte[] passwdHashHash) {
        // Collects the four values that buildSessionForAuthSuccess needs under fixed string keys,
        // storing each array reference as passed.
        Map<String, byte[]> param = new HashMap<>();
        param.put("passwdHashHash", passwdHashHash);
        param.put("peerChallenge", peerChallenge);
        param.put("ntResponse", ntResponse);
        param.put("username", username);
        return param;
    }

    /**
     * build Session For Auth Success
     *
     * @param param Map<String, byte [ ]>
     * @param session AcmEapSession
     * @param attribute EapMessage
     * @param dataSourceId String
     * @param attrs ChallengeMschapIdAttr
     */
    public static void buildSessionForAuthSuccess(Map<String, byte[]> param, AcmEapSession session,
            EapMessage attribute, String dataSourceId, MschapV2AdAccountUtil.ChallengeMschapIdAttr attrs) {
        // The success message is derived from the password hash-hash, the NT response, both
        // challenges and the user name. Opcode 3 marks it as MSCHAPv2 Success, and the reply
        // identifier is the received one plus one.
        byte[] message = EapMschapv2Message.ntResponseByteToStringByte(
                param.get("passwdHashHash"), param.get("ntResponse"), param.get("peerChallenge"),
                attrs.getLocalChallenge(), param.get("username"));
        session.setLastResponseEap(EapMschapv2Message.buildMschapv2ResultRequest(
                (byte) (attribute.getEapIdentifier() + 1), (byte) 3, message,
                attrs.getMschapv2Id()));
        session.setLastRecvIdentifier(attribute.getEapIdentifier());
        session.setIdentResult(true);
        session.setDataSourceId(dataSourceId);
    }

    /**
     * Deal With Client RESULT_REQUEST
     *
     * @param session AcmEapSession
     * @param attribute EapMessage
     * @return Boolean
     */
    public static boolean processMschapv2ResultResponse(AcmEapSession session, EapMessage attribute) {
        // The outcome depends only on identResult, so the success or failure builders must have
        // set it during the previous round. The method returns true in every case.
        if (session.isIdentResult()) {
            session.appendAuthProcessStep(549);
            session.setLastResponseEap(EapMessage.buildEapSuccess((byte) (attribute.getEapIdentifier() + 1)));
        } else {
            // authentication fail
            session.appendAuthProcessStep(550);
            session.setLastResponseEap(EapMessage.buildEapFailure((byte) (attribute.getEapIdentifier() + 1)));
        }
        session.setLastRecvIdentifier(attribute.getEapIdentifier());
        session.setFinished(true);
        return true;
    }

    /**
     * account Is Null Or AuthFailed
     *
     * @param session AcmEapSession
     * @param attribute EapMessage
     * @param accountNullStatus Holder<Boolean>
     * @param attrs ChallengeMschapIdAttr
     * @return Boolean
     */
    public static boolean accountIsNullOrAuthFailed(AcmEapSession session, EapMessage attribute,
            Holder<Boolean> accountNullStatus, MschapV2AdAccountUtil.ChallengeMschapIdAttr attrs) {
        // Error 172 applies only when the caller flagged the account as missing and the session
        // really has none; otherwise the generic failure state is used and the method returns
        // true.
        if (accountNullStatus.value && session.getAccount() == null) {
            dealwithAccountNullProcess(session, attribute, attrs.getMschapv2Id());
            return false;
        }
        setDefaultSessionState(session, attribute, attrs.getMschapv2Id());
        return true;
    }

    /**
     * Queues the same MSCHAPv2 Failure result request as setDefaultSessionState, but always sets
     * error 172.
     */
    private static void dealwithAccountNullProcess(AcmEapSession session, EapMessage attribute, byte mschapv2ID) {
        // Account does not exist
        EapMschapv2Message result = EapMschapv2Message.buildMschapv2ResultRequest(
                (byte) (attribute.getEapIdentifier() + 1), (byte) 4,
                "E=691 R=0".getBytes(Charset.defaultCharset()), mschapv2ID);
        session.setIdentResult(false);

        session.setLastResponseEap(result);

        session.setLastRecvIdentifier(attribute.getEapIdentifier());
        session.setRadiusAuthErrorCode(172);
    }

    /**
     * Queues an MSCHAPv2 Failure result request and turns an error code of -1 into 101. An account
     * of HTTP_TYPE overrides any code with 143, because that check runs last.
     */
    private static void setDefaultSessionState(AcmEapSession session, EapMessage attribute, byte mschapv2ID) {
        session.setIdentResult(false);
        session.setLastResponseEap(EapMschapv2Message.buildMschapv2ResultRequest(
                (byte) (attribute.getEapIdentifier() + 1), (byte) 4,
                "E=691 R=0".getBytes(Charset.defaultCharset()), mschapv2ID));
        session.setLastRecvIdentifier(attribute.getEapIdentifier());
        if (session.getRadiusAuthErrorCode() == -1) {
            session.setRadiusAuthErrorCode(101);
        }
        if (session.getAccount() != null && session.getAccount().getUserType() == HTTP_TYPE) {
            session.setRadiusAuthErrorCode(143);
        }
    }
}
