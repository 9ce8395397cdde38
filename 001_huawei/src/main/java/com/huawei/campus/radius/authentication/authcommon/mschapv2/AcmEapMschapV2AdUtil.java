/*
 * Helper routines for MSCHAPv2 inner authentication against AD or LDAP sources.
 * buildResultRequstErrorcode stores an MSCHAPv2 Failure result request and an error code on the
 * AcmEapSession without finishing it, so processMschapv2ResultResponse can close the session on
 * the client's acknowledgement. processADFail turns an AD logon result into an error code through
 * clientType. The challenge and message helpers both drop a user-name prefix that ends in byte 92
 * before hashing, so both are built from the same form of the name.
 */
package com.huawei.campus.radius.authentication.authcommon.mschapv2;

import com.huawei.campus.ldap.entity.LdapConfigLocalCacheEntity;
import com.huawei.campus.ldap.util.LdapUtil;
import com.huawei.campus.radius.authentication.authcommon.eapmsg.MschapV2MsgUtil;
import com.huawei.campuscontroller.session.AcmEapSession;
import com.huawei.campuscontroller.session.EapMessage;
import com.huawei.secospace.radius.authutil.LsaLogonUserServiceResult;
import com.huawei.secospace.radius.server.authcommon.EapMschapv2Message;

import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;

import org.apache.commons.lang3.ArrayUtils;

/**
 * Acm EapMschapV2 Ad Util
 *
 */
public final class AcmEapMschapV2AdUtil {
    private AcmEapMschapV2AdUtil() {
    }

    /**
     * Special failure scenario processing
     *
     * @param session    AcmEapSession
     * @param lsaResult  LsaLogonUserServiceResult
     */
    public static void processADFail(AcmEapSession session, LsaLogonUserServiceResult lsaResult) {
        // A null session is ignored, and a null logon result sets 103; a successful result changes
        // nothing.
        if (null == session) {
            return;
        }
        if (null == lsaResult) {
            session.setRadiusAuthErrorCode(103);
            return;
        }
        //Record the AD logon failure reason.
        if (!lsaResult.isLsaLogonUserSuccess()) {
            AcmEapMschapV2Helper.clientType(session, lsaResult);
        }
    }

    /**
     * Verify the LDAP password of the customer.
     *
     * @param eapMschapv2Message     EapMschapv2Message
     * @param localChallengeParam    byte[]
     * @param userName               byte[]
     * @param passwd                 byte[]
     * @return boolean
     */
    public static boolean isLocalLdapPasswordVerifyOK(EapMschapv2Message eapMschapv2Message,
                                       byte[] localChallengeParam, byte[] userName, byte[] passwd) {
        // Offsets follow the MSCHAPv2 Response layout after the EAP header: 16 bytes of peer
        // challenge at offset 10, and 24 bytes of NT response at offset 34.
        byte[] peerChallenge = eapMschapv2Message
                .getEapMessageValue(10,
                        16);
        byte[] ntResponse = eapMschapv2Message
                .getEapMessageValue(34,
                        24);
        // The expected NT response is recomputed from the server challenge, the peer challenge,
        // the user name and the stored LDAP password; the password matches only when all 24 bytes
        // are equal.
        byte[] calcNtResponse = EapMschapv2Message.generateNTResponseForLdapPwdMD4Encryption(localChallengeParam,
                peerChallenge, userName, new String(passwd, StandardCharsets.UTF_8));
        return Arrays.equals(ntResponse, calcNtResponse);
    }

    /**
     * buildResultRequstErrorcode
     *
     * @param session   AcmEapSession
     * @param attribute EapMessage
     * @param errorCode int
     * @param  mschapv2ID byte
     */
    public static void buildResultRequstErrorcode(AcmEapSession session, EapMessage attribute, int errorCode,
            byte mschapv2ID) {
        // Opcode 4 is MSCHAPv2 Failure, and the reply identifier is the received one plus one,
        // wrapping within a byte. The session is not finished here, so the peer's acknowledgement
        // is still expected.
        EapMschapv2Message result = EapMschapv2Message.buildMschapv2ResultRequest(
                (byte) (attribute.getEapIdentifier() + 1), (byte) 4,
                "E=691 R=0".getBytes(Charset.defaultCharset()), mschapv2ID);
        session.setIdentResult(false);

        session.setLastResponseEap(result);

        session.setLastRecvIdentifier(attribute.getEapIdentifier());
        session.setRadiusAuthErrorCode(errorCode);
    }

    /**
     * Generation challenge
     *
     * @param peerChallenge byte[]
     * @param username      byte[]
     * @return byte[]
     */
    public static byte[] produceChallenge(byte[] peerChallenge, byte[] username, byte[] localChallenge) {
        byte[] challenge;
        // For example, with a 5-byte name that has byte 92 at index 2, only the last 2 bytes are
        // hashed. When 92 is absent or is the final byte, the whole name is hashed.
        int domainSplitIndex = ArrayUtils.indexOf(username, (byte) 92);
        if (domainSplitIndex == -1 || domainSplitIndex == username.length - 1) {
            challenge = MschapV2MsgUtil.challengeHash(peerChallenge, localChallenge, username);
        } else {
            byte[] accountName = ArrayUtils.subarray(username, domainSplitIndex + 1, username.length);
            challenge = MschapV2MsgUtil.challengeHash(peerChallenge, localChallenge, accountName);
        }
        return challenge;
    }

    /**
     * Generate the packaged message string.
     *
     * @param peerChallenge byte[]
     * @param ntResponse byte[]
     * @param username byte[]
     * @param lsaResult LsaLogonUserServiceResult
     * @param localChallenge byte[]
     * @return byte[]
     */
    public static byte[] produceMessage(byte[] peerChallenge, byte [] ntResponse, byte[] username,
                                        LsaLogonUserServiceResult lsaResult, byte[] localChallenge) {
        byte[] message;
        // Uses the same prefix rule as produceChallenge, so the message is built from the same
        // form of the name that was hashed.
        int index = ArrayUtils.indexOf(username, (byte) 92);
        if (index != -1 && index != username.length - 1) {
            byte[] userNameByte = ArrayUtils.subarray(username, index + 1, username.length);
            message = EapMschapv2Message.ntResponseByteToStringByte(lsaResult.getResultMsg(), ntResponse, peerChallenge,
                    localChallenge, userNameByte);
        } else {
            message = EapMschapv2Message.ntResponseByteToStringByte(lsaResult.getResultMsg(), ntResponse, peerChallenge,
                    localChallenge, username);
        }
        return message;
    }

    /**
     * Records which LDAP password encryption mode was used, step 5921 for mode 0 and 5922 for any
     * other mode, but only when a password was obtained.
     */
    public static void logLdapLogAndFailureBound(AcmEapSession session, int ldapPwdEncryptioMode, byte[] passwd) {
        if (passwd != null) {
            if (ldapPwdEncryptioMode == 0) {
                session.appendAuthProcessStep(
                        5921);
            } else {
                session.appendAuthProcessStep(
                        5922);
            }
        }
    }

    /**
     * Returns true when the LDAP server cannot be used for MSCHAPv2, meaning a failure with error
     * 156 is already queued and the caller should stop. False means the enable check passed and
     * the basic type is 0.
     */
    public static boolean checkifsupoortMschapV2(AcmEapSession session, EapMessage attribute,
            LdapConfigLocalCacheEntity ldapServer, byte mschapv2ID) {
        if (!LdapUtil.isLdapMSCHAPv2Enable(ldapServer.getConnectParaEntity().getAdvancedParaObj().getLdapAdvancedParaObj()
                .getLdapMSCHAPv2Enable()) || ldapServer.getConnectParaEntity().getBasicParaObj().getType() != 0) {

            buildResultRequstErrorcode(session, attribute,
                    156, mschapv2ID);
            return true;
        }
        return false;

    }

    /**
     * Sessions that hold an account get data source id "000000", the same id that checkFromLocal
     * records on a local success.
     */
    public static void setAgentSpecialAccountMsChapDataSource(final AcmEapSession session) {
        if (session.getAccount() != null) {
            session.setDataSourceId("000000"); // The account created during the agent
        }
    }
}
