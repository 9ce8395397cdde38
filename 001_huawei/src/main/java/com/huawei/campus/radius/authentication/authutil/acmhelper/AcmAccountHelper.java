/*
 * Checks whether a RADIUS request may go on to authentication for an account. getAuthErrorCode
 * runs the checks in a fixed order (missing input, blacklist by terminal MAC and IP, then an
 * optional time/flow check) and returns the first failing code, or null. accountVerify then tests
 * user-type and service rules, and it reads the user type that getAuthErrorCode copied onto the
 * request.
 */
package com.huawei.campus.radius.authentication.authutil.acmhelper;

import com.huawei.campus.radius.util.acmhelperutil.AcmCommonUtil;
import com.huawei.campuscontroller.request.RadiusRequestBase;
import com.huawei.secospace.component.user.domain.AccountEntity;
import com.huawei.secospace.radius.common.RadiusAttribute;
import com.huawei.secospace.radius.util.RadiusServerHelperBase;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * account Helper class
 *
 */
public final class AcmAccountHelper {
    private static final Logger log = LoggerFactory.getLogger(AcmAccountHelper.class);

    private AcmAccountHelper() {
    }

    /**
     * verify the account.
     *
     * @return error code
     */
    public static Integer getAuthErrorCode(AccountEntity account, byte[] username, RadiusRequestBase request) {
        // Fails only when both are missing; a null account with a user name still goes through the
        // blacklist and time/flow checks.
        if (null == account && null == username) {
            log.error("Account and user name are null.");
            return 101;
        }

        // The request's user type set here is what accountVerify tests later.
        if (null != account) {
            request.setUserType(account.getUserType());
        }

        /* black list check */
        String terminalmac = "";
        // Attribute 31 is parsed as the terminal MAC and attribute 8 as its IP; a missing
        // attribute leaves an empty string for the blacklist check.
        RadiusAttribute macAttr = request.getSingleRecvAttributeByType((byte) 31);
        if (null != macAttr) {
            terminalmac = RadiusServerHelperBase.getMACAddress(macAttr);
        }
        String terminalIpAddress = "";
        RadiusAttribute ipAttr = request.getSingleRecvAttributeByType((byte) 8);
        if (null != ipAttr) {
            terminalIpAddress = RadiusServerHelperBase.getRadiusIPAddress(ipAttr);
        }

        if (!AcmCommonUtil.validateUserBlackList(account, terminalmac, terminalIpAddress)) {
            return 183;
        }

        if (request.isCheckTimeFlow()) {
            boolean result = AcmTimeFlowHelper.checkTimeFlow(request, account);
            if (!result) {
                return 1060;
            }
        }

        // Null means every check passed; any non-null value is the code of the first check that
        // failed.
        return null;
    }

    /**
     * True only when the request's user type is not 64, 4, 5 or 15, the account's type passes
     * userTypeVerify, and either the portal auth type is not 1 or the service type is 3; e.g.
     * portal type 1, service type 3 and account type 2 gives true.
     */
    public static boolean accountVerify(AccountEntity account, RadiusRequestBase request) {
        if (null == account || null == request) {
            return false;
        }

        int userType = request.getUserType();
        if (64 == userType || 4 == userType
                || 5 == userType
                || 15 == userType) {
            return false;
        }

        boolean accessservice = (request.getPortalAuthType() != 1 && userTypeVerify(account));

        boolean deviceservice = (request.getServiceType() == 3
                && userTypeVerify(account));

        return (accessservice || deviceservice);
    }

    /**
     * check that the account's user type is not 0, 10, 13 or 36
     *
     * @param account account
     * @return if not match return false, if match return true
     */
    private static boolean userTypeVerify(AccountEntity account) {
        return 0 != account.getUserType() && 10 != account.getUserType()
                && 13 != account.getUserType()
                && 36 != account.getUserType();
    }
}
