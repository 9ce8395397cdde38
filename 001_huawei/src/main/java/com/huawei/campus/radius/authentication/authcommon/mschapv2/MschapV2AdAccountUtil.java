/*
 * Verifies an MS-CHAPv2 response for an account tied to a directory server and, on success, stores
 * the result request to send back in the session. verifyADLdapAccount picks a path by the server's
 * basic type. Type 0 reads the password through AcmEapMschapv2Handler.generatePassword, recomputes
 * the NT response locally and builds the authenticator response from the password hash. Any other
 * type hands the challenges and NT response to the LSA logon service and builds the message from
 * its result. Both success paths write the identity result, last response and last received
 * identifier into the session.
 */
package com.huawei.campus.radius.authentication.authcommon.mschapv2;

import com.huawei.campus.ldap.entity.LdapConfigLocalCacheEntity;
import com.huawei.campus.ldap.util.LdapUtil;
import com.huawei.campuscontroller.consts.AuthResult;
import com.huawei.campuscontroller.session.AcmEapSession;
import com.huawei.campuscontroller.session.EapMessage;
import com.huawei.secospace.radius.authutil.LsaLogonUserService;
import com.huawei.secospace.radius.authutil.LsaLogonUserServiceResult;
import com.huawei.secospace.radius.authutil.SelfUpdateUserInfoUtil;
import com.huawei.secospace.radius.server.authcommon.EapMschapv2Message;

import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;

public final class MschapV2AdAccountUtil {
    private MschapV2AdAccountUtil() {
    }

    /**
     * Returns CONTINUE when the session has no account, SUCCESS only when a result request was
     * built, and FAILURE otherwise.
     */
    public static AuthResult verifyADLdapAccount(AcmEapSession session, EapMschapv2Message msg,
            EapMessage attribute, LdapConfigLocalCacheEntity ldapserver, ChallengeMschapIdAttr attrs) {
        if (session.getAccount() == null) {
            return AuthResult.CONTINUE;
        }
        if (ldapserver.getConnectParaEntity().getBasicParaObj().getType() == 0) {
            session.setUserType(13);
            // A true return from this check ends the attempt with FAILURE before any password is
            // read.
            if (AcmEapMschapV2AdUtil.checkifsupoortMschapV2(session, attribute, ldapserver, attrs.mschapv2Id)) {
                return AuthResult.FAILURE;
            }

            boolean ldapMSCHAPv2Enable = LdapUtil.isLdapMSCHAPv2Enable(ldapserver);
            int ldapPwdEncryptioMode = LdapUtil.ldapPwdEncryptioMode(ldapserver);
            // When MSCHAPv2 is not enabled for the server, no password is read and the method
            // falls through to FAILURE.
            if (session.getAccount() != null && ldapMSCHAPv2Enable) {
                byte[] passwd = AcmEapMschapv2Handler.generatePassword(session.getAccount(), session.getAccountName(),
                        session.getStationId(), ldapMSCHAPv2Enable);
                if (processldapMschapv2(session, msg, ldapPwdEncryptioMode, passwd, attrs.localChallenge)) {
                    selfUpdateInfo(session, ldapserver);
                    // The account password is cleaned on both outcomes. The result message is
                    // still built from the separate passwd byte array.
                    session.getAccount().cleanPassword();
                    return setResultMessageAndStateMachine(session, attribute, passwd, ldapPwdEncryptioMode, attrs);
                }
                session.getAccount().cleanPassword();
            }
        } else {
            if (adLsaLogon(session, msg, attribute, ldapserver, attrs)) {
                selfUpdateInfo(session, ldapserver);
                return AuthResult.SUCCESS;
            }
        }
        return AuthResult.FAILURE;
    }

    /**
     * User details are refreshed only when LdapUtil.ifNoSyncType reports false for the server.
     */
    private static void selfUpdateInfo(AcmEapSession session, LdapConfigLocalCacheEntity ldapserver) {
        if (!LdapUtil.ifNoSyncType(ldapserver)) {
            SelfUpdateUserInfoUtil.updateUserInfo(session);
        }
    }

    private static AuthResult setResultMessageAndStateMachine(AcmEapSession session, EapMessage attribute,
            byte[] passwd, int ldapPwdEncryptioMode, ChallengeMschapIdAttr attrs) {
        byte[] passwdHashHash = getPasswdHashHashByPwdEncryptioMode(passwd, ldapPwdEncryptioMode);

        // An empty hash leaves the session untouched and gives FAILURE.
        if (passwdHashHash.length == 0) {
            return AuthResult.FAILURE;
        } else {
            EapMschapv2Message msg = new EapMschapv2Message(attribute);
            // Offsets are into the EAP message: a 16-byte peer challenge at 10, a 24-byte NT
            // response at 34, and the user name from 59 to the end. For example, an EAP length of
            // 70 gives an 11-byte name.
            byte[] peerChallenge = msg.getEapMessageValue(10, 16);

            byte[] ntResponse = msg.getEapMessageValue(34, 24);

            byte[] username = msg.getEapMessageValue(59, (short) (msg.getEapLength() - 59));

            byte[] message = EapMschapv2Message.ntResponseByteToStringByte(passwdHashHash, ntResponse, peerChallenge,
                    attrs.localChallenge, username);
            // The reply identifier is the received one plus one, wrapped to a byte, so 255 becomes
            // 0.
            EapMschapv2Message result = EapMschapv2Message.buildMschapv2ResultRequest(
                    (byte) (attribute.getEapIdentifier() + 1), (byte) 3, message, attrs.mschapv2Id);

            session.setIdentResult(true);
            session.setLastResponseEap(result);
            session.setLastRecvIdentifier(attribute.getEapIdentifier());
            // Runs only after the session already holds the success response.
            AcmEapMschapV2AdUtil.setAgentSpecialAccountMsChapDataSource(session);
            return AuthResult.SUCCESS;
        }
    }

    /**
     * AcmEapMschapV2AdUtil.logLdapLogAndFailureBound runs first on every call. An empty password
     * always fails. Mode 1 tries the LDAP-specific check and falls back to the plain NT-response
     * check if that fails. Every other mode uses only the plain check.
     */
    private static boolean processldapMschapv2(AcmEapSession session, EapMschapv2Message attribute,
            int ldapPwdEncryptioMode, byte[] passwd, byte[] localChallenge) {
        byte[] username =
                attribute.getEapMessageValue(59, (short) (attribute.getEapLength() - 59));
        AcmEapMschapV2AdUtil.logLdapLogAndFailureBound(session, ldapPwdEncryptioMode, passwd);
        if (passwd.length > 0) {
            if (ldapPwdEncryptioMode == 1) {
                if (AcmEapMschapV2AdUtil.isLocalLdapPasswordVerifyOK(attribute, localChallenge, username, passwd)) {
                    return true;
                }
            }
            if (isLocalPasswordVerifyOK(attribute, localChallenge, username, passwd)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Recomputes the NT response from both challenges, the user name and the password decoded as
     * UTF-8. It then compares the result byte for byte with the 24 bytes the peer sent.
     */
    private static boolean isLocalPasswordVerifyOK(EapMschapv2Message msg, byte[] localChallengeParam, byte[] userName,
            byte[] passwd) {
        byte[] peerChallenge = msg.getEapMessageValue(10, 16);

        byte[] ntResponse = msg.getEapMessageValue(34, 24);

        byte[] calcNtResponse = EapMschapv2Message.generateNTResponse(localChallengeParam, peerChallenge, userName,
                new String(passwd, StandardCharsets.UTF_8));

        return Arrays.equals(ntResponse, calcNtResponse);
    }

    /**
     * Mode 0 derives the hash of the password hash directly from the password string. Any other
     * mode first takes the MD4 password hash, then hashes that again.
     */
    private static byte[] getPasswdHashHashByPwdEncryptioMode(byte[] passwd, int ldapPwdEncryptioMode) {
        byte[] passwdHashHash = null;
        if (ldapPwdEncryptioMode == 0) {
            passwdHashHash = EapMschapv2Message.generateAuthenticatorPasswdHashHash(new String(passwd, StandardCharsets.UTF_8));
        } else {
            byte[] passwdHash = EapMschapv2Message.getPwdMD4Encryption(new String(passwd, StandardCharsets.UTF_8));
            passwdHashHash = EapMschapv2Message.hashNtPasswordHash(passwdHash);
        }
        return passwdHashHash;
    }

    /**
     * Returns true only when the LSA logon succeeds. A failed logon passes its result to
     * AcmEapMschapV2Helper.clientType, and a null result sets error code 103. Process steps 592
     * and 711 are appended before the outcome is checked.
     */
    private static boolean adLsaLogon(AcmEapSession session, EapMschapv2Message msg, EapMessage attribute,
            LdapConfigLocalCacheEntity ldapserver, ChallengeMschapIdAttr attrs) {
        byte[] peerChallenge = msg.getEapMessageValue(10, 16);
        byte[] ntResponse = msg.getEapMessageValue(34, 24);
        byte[] username = msg.getEapMessageValue(59, (short) (msg.getEapLength() - 59));

        // The account and domain names are encoded in the platform default charset. The domain is
        // decoded as UTF-8 only for the step text.
        byte[] accountBytes = session.getAccount().getAccountName().getBytes(Charset.defaultCharset());
        byte[] domain = ldapserver.getConnectParaEntity().getBasicParaObj().getDomainName()
                .getBytes(Charset.defaultCharset());

        session.appendAuthProcessStep(592);
        LsaLogonUserService instance = LsaLogonUserService.getInstance();
        LsaLogonUserServiceResult lsaResult = instance.lsaLogonUser(domain, accountBytes, null,
                AcmEapMschapV2AdUtil.produceChallenge(peerChallenge, username, attrs.localChallenge), ntResponse);
        session.appendAuthProcessStep("711&Active Directory " + new String(domain, StandardCharsets.UTF_8));
        if (lsaResult != null) {
            if (lsaResult.isLsaLogonUserSuccess()) {
                byte[] message = null;
                message = AcmEapMschapV2AdUtil.produceMessage(peerChallenge, ntResponse, username, lsaResult,
                        attrs.localChallenge);
                EapMschapv2Message result = EapMschapv2Message.buildMschapv2ResultRequest(
                        (byte) (attribute.getEapIdentifier() + 1), (byte) 3, message, attrs.mschapv2Id);
                session.setIdentResult(true);
                session.setLastResponseEap(result);
                session.setLastRecvIdentifier(attribute.getEapIdentifier());
                return true;
            } else {
                AcmEapMschapV2Helper.clientType(session, lsaResult);
            }
        } else {
            session.setRadiusAuthErrorCode(103);
        }
        return false;
    }

    /**
     * Carries the server challenge and the MS-CHAPv2 identifier between the verification steps.
     * The challenge is copied on construction and on every get, so outside callers cannot change
     * the stored bytes. The enclosing class reads the fields directly, without copying.
     */
    public static class ChallengeMschapIdAttr {
        private final byte[] localChallenge;

        private final byte mschapv2Id;

        public ChallengeMschapIdAttr(byte[] localChallenge, byte mschapv2Id) {
            this.localChallenge = Arrays.copyOf(localChallenge, localChallenge.length);
            this.mschapv2Id = mschapv2Id;
        }

        public byte[] getLocalChallenge() {
            return localChallenge.clone();
        }

        public byte getMschapv2Id() {
            return mschapv2Id;
        }
    }

}
