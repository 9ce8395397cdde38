/*
 * Parses usernames that put terminal identifiers before the account name, separated by '@',
 * following a per-tenant rule read from the parameter cache. The tenant's
 * "parameter.user.identify" setting turns the parsing on. "parameter.user.identify.rule" picks one
 * of four layouts: IMSI@ESN@ACCOUNT, ESN@IMSI@ACCOUNT, IMSI@ACCOUNT or ESN@ACCOUNT. For EAP
 * sessions the identifiers are stored on the session and only the account name is returned. For
 * CHAP they are copied into the authentication info's bind fields. Plain RADIUS requests are
 * handed to RadiusAccountUtil instead.
 */
package com.huawei.campus.radius.authentication.authutil.selfstudy;

import com.huawei.campus.compoent.aaa.min.util.ParameterConfigApiUtil;
import com.huawei.campus.core.util.RadiusPatternUtil;
import com.huawei.campuscontroller.request.RadiusRequest;
import com.huawei.campuscontroller.session.AcmEapSession;
import com.huawei.ncecommon.exceptionconvert.util.StringUtil;
import com.huawei.secospace.radius.util.AuthenticationInfo;
import com.huawei.secospace.radius.util.RadiusAccountUtil;

import java.nio.charset.StandardCharsets;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Universal convert
 *
 */
public final class SelfStudyConvertor {
    private static final Logger log = LoggerFactory.getLogger(SelfStudyConvertor.class);

    private static final int NUM_2 = 2;

    private static final int NUM_1 = 1;

    private SelfStudyConvertor() { }

    /**
     * Universal convert
     *
     * @param userName Username
     * @param session Session
     * @return If the username is in a configured 'ESN@IMSI@AccountName' style format, the account name part (null if no rule matches); otherwise the username unchanged.
     */
    public static byte[] convertUserName(byte[] userName, AcmEapSession session) {
        // When there is no '@', or parsing is switched off, the same input array is returned
        // rather than a re-encoded copy.
        String userNameStr = new String(userName, StandardCharsets.UTF_8);
        if (!userNameStr.contains("@")) {
            return userName;
        }

        // 当前username的格式，是否为 ESN@IMSI@AccountName 或 IMSI@ESN@AccountName
        String selfStudySwitch = ParameterConfigApiUtil.getParameterConfigFromCache(session.getTenantId(), "parameter.user.identify");
        // Boolean.parseBoolean gives false for a null or non-"true" setting, so a tenant without
        // the setting keeps its usernames unchanged.
        if (Boolean.parseBoolean(selfStudySwitch)) {
            String[] userNameArr = userNameStr.split("@");
            // Only the first '@'-separated segment is tested. Unless it matches the ESN or IMSI
            // pattern, the name is treated as an ordinary account such as "user@domain" and
            // returned unchanged.
            if (!RadiusPatternUtil.PATTERN_ESN.matcher(userNameArr[0]).matches() && !RadiusPatternUtil.PATTERN_IMSI.matcher(userNameArr[0]).matches()) {
                return userName;
            }

            int index = 0;
            String accountModeStr = ParameterConfigApiUtil.getParameterConfigFromCache(session.getTenantId(),
                "parameter.user.identify.rule");
            String accountName = null;
            if (StringUtil.equal(accountModeStr, "IMSI@ESN@ACCOUNT")) {
                // The three-part layouts need at least two '@'. When the first and last '@' are
                // the same character there is only one, and the method returns null instead of
                // passing the name through.
                if (userNameStr.indexOf('@') == userNameStr.lastIndexOf('@')) {
                    return null;
                }
                // The index comes from RadiusAccountUtil for occurrence 2 of '@'. Text after it is
                // the account name, and text before it splits into the two identifiers. For
                // example, if it points at the second '@' of "123@456@user", the account is "user"
                // and strArr is ["123", "456"], so the IMSI is "123" and the ESN "456".
                index = RadiusAccountUtil.getCharacterPosition(userNameStr, "@", 2);
                accountName = userNameStr.substring(index + 1);
                String[] strArr = userNameStr.substring(0, index).split("@");
                session.setTerminalESN(strArr[1]);
                session.setTerminalIMSI(strArr[0]);
            } else if (StringUtil.equal(accountModeStr, "ESN@IMSI@ACCOUNT")) {
                if (userNameStr.indexOf('@') == userNameStr.lastIndexOf('@')) {
                    return null;
                }
                index = RadiusAccountUtil.getCharacterPosition(userNameStr, "@", 2);
                accountName = userNameStr.substring(index + 1);
                String[] strArr = userNameStr.substring(0, index).split("@");
                // Same split as the branch above, with the two identifiers in reverse order.
                session.setTerminalIMSI(strArr[1]);
                session.setTerminalESN(strArr[0]);
            } else if (StringUtil.equal(accountModeStr, "IMSI@ACCOUNT")) {
                // Two-part layouts use occurrence 1, so any further '@' stays inside the account
                // name. No '@'-count check is needed because the name is already known to contain
                // one.
                index = RadiusAccountUtil.getCharacterPosition(userNameStr, "@", 1);
                accountName = userNameStr.substring(index + 1);
                String[] strArr = userNameStr.substring(0, index).split("@");
                session.setTerminalIMSI(strArr[0]);
            } else if (StringUtil.equal(accountModeStr, "ESN@ACCOUNT")) {
                index = RadiusAccountUtil.getCharacterPosition(userNameStr, "@", 1);
                accountName = userNameStr.substring(index + 1);
                String[] strArr = userNameStr.substring(0, index).split("@");
                session.setTerminalESN(strArr[0]);
            }
            // Only the account part is re-encoded; the identifiers are kept only on the session.
            return accountName == null ? null : accountName.getBytes(StandardCharsets.UTF_8);
        }
        return userName;
    }

    /**
     * Universal convert
     *
     * @param userName Username
     * @param request Request
     * @return the username as converted by RadiusAccountUtil for the request's tenant
     */
    public static byte[] convertUserName(byte[] userName, RadiusRequest request) {
        // Delegates entirely to RadiusAccountUtil with the request's tenant id, and records no ESN
        // or IMSI.
        return RadiusAccountUtil.convertUserName(userName, request.getTenantId());
    }

    /**
     * Extracts the bound ESN and IMSI from an 'ESN@IMSI@AccountName' style username into the authentication info.
     *
     * @param request Request
     * @param account Account
     */
    public static void chapBuildIMSIAndESN(RadiusRequest request, AuthenticationInfo account) {
        // Reads the account name from the request itself. Unlike the session variant, it does not
        // check the first segment against the ESN/IMSI patterns.
        String userNameStr = new String(request.getAccountName(), StandardCharsets.UTF_8);
        if (!userNameStr.contains("@")) {
            return;
        }

        // 当前username的格式，是否为 ESN@IMSI@AccountName 或 IMSI@ESN@AccountName
        String selfStudySwitch = ParameterConfigApiUtil.getParameterConfigFromCache(request.getTenantId(), "parameter.user.identify");
        if (Boolean.parseBoolean(selfStudySwitch)) {
            String accountModeStr = ParameterConfigApiUtil.getParameterConfigFromCache(request.getTenantId(),
                "parameter.user.identify.rule");
            String[] strArr = null;
            int index = 0;
            // Each branch mirrors convertUserName. The two-'@' layouts return without changes when
            // only one '@' exists, and the same split decides which segment feeds setBindImsi and
            // which feeds setBindEsn. A rule value matching none of the four leaves the account
            // untouched.
            if (StringUtil.equal(accountModeStr, "IMSI@ESN@ACCOUNT")) {
                if (userNameStr.indexOf('@') == userNameStr.lastIndexOf('@')) {
                    return;
                }
                index = RadiusAccountUtil.getCharacterPosition(userNameStr, "@", 2);
                strArr = userNameStr.substring(0, index).split("@");
                account.setBindImsi(strArr[0]);
                account.setBindEsn(strArr[1]);
            } else if (StringUtil.equal(accountModeStr, "ESN@IMSI@ACCOUNT")) {
                if (userNameStr.indexOf('@') == userNameStr.lastIndexOf('@')) {
                    return;
                }
                index = RadiusAccountUtil.getCharacterPosition(userNameStr, "@", 2);
                strArr = userNameStr.substring(0, index).split("@");
                account.setBindImsi(strArr[1]);
                account.setBindEsn(strArr[0]);
            } else if (StringUtil.equal(accountModeStr, "IMSI@ACCOUNT")) {
                index = RadiusAccountUtil.getCharacterPosition(userNameStr, "@", 1);
                strArr = userNameStr.substring(0, index).split("@");
                account.setBindImsi(strArr[0]);
            } else if (StringUtil.equal(accountModeStr, "ESN@ACCOUNT")) {
                index = RadiusAccountUtil.getCharacterPosition(userNameStr, "@", 1);
                strArr = userNameStr.substring(0, index).split("@");
                account.setBindEsn(strArr[0]);
            }
        }
    }
}
