/*
 * Turns an LDAP bind result into a TACACS error-code string. parseLdapError chooses a path by
 * result code. Success maps straight to "success", invalid credentials go through the AD path and
 * unwilling-to-perform goes through the ED path. Any other code is reported as a disconnected
 * authentication source. Each path pulls a short code out of the diagnostic message with a regex
 * and looks it up in a switch, falling back to a generic code when the code is not listed.
 */
package com.huawei.campus.tacacs.process;

import com.huawei.ncecommon.exceptionconvert.util.StringUtil;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.directory.api.ldap.model.message.LdapResult;
import org.apache.directory.api.ldap.model.message.ResultCodeEnum;

/**
 * LDAP绑定响应错误码解析
 */

public final class LdapResponseParser {
    // Active Directory
    private static final String AD_ERROR_USER_NOT_FOUND = "525";

    private static final String AD_ERROR_PWD_NOT_CORRECT = "52e";

    private static final String AD_ERROR_NOT_PERMITTED_TO_LOGON_AT_THIS_TIME = "530";

    private static final String AD_ERROR_NOT_PERMITTED_TO_LOGON_THIS_STATION = "531";

    private static final String AD_ERROR_PASSWORD_EXPIRED = "532";

    private static final String AD_ERROR_ACCOUNT_DISABLED = "533";

    private static final String AD_ERROR_ACCOUNT_EXPIRED = "701";

    private static final String AD_ERROR_MUST_RESET_PASSWORD = "773";

    private static final String AD_ERROR_ACCOUNT_LOCKED = "775";

    private static final String ED_ERROR_ACCOUNT_DISABLED = "-220";

    private static final String ED_ERROR_NOT_PERMITTED_TO_LOGON_AT_THIS_TIME = "-218";

    private static final String ED_ERROR_ACCOUNTING_INVALID = "-196";

    /**
     * Matches the literal "data " followed by one to three word characters; the five-character
     * prefix length below skips that literal.
     */
    private static final Pattern AD_DIAG_MSG_PATTERN = Pattern.compile("data [\\w]{1,3}");

    /**
     * Captures the text right after an opening parenthesis, up to but not including the next
     * closing one; for example, "(-220)" yields "-220".
     */
    private static final Pattern ED_ERR_CODE_PATTERN = Pattern.compile("(?<=\\()[^\\)]+");

    private static final int DIAG_MSG_CODE_PREFIX_LEN = 5;

    private LdapResponseParser() {
    }

    private static String parseADErrorCode(String errorMsg) {
        // Starts as the whole message, so a message with no match is switched on as is and ends in
        // the default branch.
        String errorCode = errorMsg;
        if (!StringUtil.isTrimStrEmpty(errorMsg)) {
            Matcher matcher = AD_DIAG_MSG_PATTERN.matcher(errorMsg);
            // For example, a message containing "data 52e," matches "data 52e", and the substring
            // from start+5 gives "52e".
            if (matcher.find()) {
                errorCode = errorMsg.substring(matcher.start() + DIAG_MSG_CODE_PREFIX_LEN, matcher.end());
            }
        } else {
            // A blank diagnostic message is treated as user-not-found, which maps to the
            // user/password error.
            errorCode = AD_ERROR_USER_NOT_FOUND;
        }
        return errorCode;
    }

    private static String parseEDErrorCode(String errorMsg) {
        // Unmatched or blank messages come back unchanged and fall to the default user/password
        // error in convertEDError.
        String errorCode = errorMsg;
        if (!StringUtil.isTrimStrEmpty(errorMsg)) {
            Matcher matcher = ED_ERR_CODE_PATTERN.matcher(errorMsg);
            if (matcher.find()) {
                errorCode = errorMsg.substring(matcher.start(), matcher.end());
            }
        }
        return errorCode;
    }

    /**
     * 转义LDAP返回的错误码
     * @param result bind的响应结果
     * @return 错误码
     */
    public static String parseLdapError(LdapResult result) {
        if (ResultCodeEnum.SUCCESS == result.getResultCode()) {
            return "success";
        } else if (ResultCodeEnum.INVALID_CREDENTIALS == result.getResultCode()) {
            return convertADError(result.getDiagnosticMessage());
        } else if (ResultCodeEnum.UNWILLING_TO_PERFORM == result.getResultCode()) {
            return convertEDError(result.getDiagnosticMessage());
        } else {
            // The request was not successfully completed when other errors occur
            return "tacacs.errorcode.authsource.disconnect.03101006";
        }
    }

    private static String convertEDError(String errMsg) {
        String errCode = parseEDErrorCode(errMsg);
        // A null code is switched on as the empty string, so the switch cannot throw and ends in
        // the default branch.
        switch (errCode == null ? "" : errCode) {
            case ED_ERROR_ACCOUNT_DISABLED:
                return "tacacs.errorcode.account.forbidden.03101012";
            case ED_ERROR_NOT_PERMITTED_TO_LOGON_AT_THIS_TIME:
                return "tacacs.errorcode.timerange.forbidden.03101013";
            case ED_ERROR_ACCOUNTING_INVALID:
                return "tacacs.errorcode.account.forbidden.03101012";
            default:
                return "tacacs.errorcode.userpwd.error.03101004";
        }
    }

    private static String convertADError(String errMsg) {
        String errCode = parseADErrorCode(errMsg);
        // Codes not listed, including a whole unmatched message, are reported as a disconnected
        // source, which authenLdapAccount may turn into success when pass-on-malfunction is set.
        switch (errCode) {
            case AD_ERROR_USER_NOT_FOUND:
                return "tacacs.errorcode.userpwd.error.03101004";
            case AD_ERROR_PWD_NOT_CORRECT:
                return "tacacs.errorcode.userpwd.error.03101004";
            case AD_ERROR_NOT_PERMITTED_TO_LOGON_AT_THIS_TIME:
                return "tacacs.errorcode.timerange.forbidden.03101013";
            case AD_ERROR_NOT_PERMITTED_TO_LOGON_THIS_STATION:
                return "tacacs.errorcode.station.forbidden.03101016";
            case AD_ERROR_PASSWORD_EXPIRED:
                return "tacacs.errorcode.password.expired.03101011";
            case AD_ERROR_ACCOUNT_DISABLED:
                return "tacacs.errorcode.account.forbidden.03101012";
            case AD_ERROR_ACCOUNT_EXPIRED:
                return "tacacs.errorcode.account.expired.03101008";
            case AD_ERROR_MUST_RESET_PASSWORD:
                return "tacacs.errorcode.must.reset.pwd.03101017";
            case AD_ERROR_ACCOUNT_LOCKED:
                return "tacacs.errorcode.account.blacklist.03101010";
            default:
                return "tacacs.errorcode.authsource.disconnect.03101006";
        }
    }
}
