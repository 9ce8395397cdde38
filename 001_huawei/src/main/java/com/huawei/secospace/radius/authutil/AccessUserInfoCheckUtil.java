/*
 * Checks whether the terminal attributes of an access attempt (MAC, IP, IMSI, ESN) match the
 * values bound to an account, for 802.1X sessions and for plain RADIUS requests. The two entry
 * methods walk the bindings enabled in accessParams and stop at the first mismatch, after a
 * per-attribute matcher has written an error code to the session or the request. Both matchers
 * share containsBoundParameter, which does a case-insensitive whole-token search in the bound
 * list, and permitNull decides whether an account with nothing bound passes. A separate helper
 * compares a MAC-first cache entry with an account.
 */
package com.huawei.secospace.radius.authutil;

import com.huawei.campus.radius.authentication.cache.entity.PortalMacFirstCacheEntity;
import com.huawei.campuscontroller.request.RadiusRequest;
import com.huawei.campuscontroller.session.AcmEapSession;
import com.huawei.ncecommon.exceptionconvert.util.StringUtil;
import com.huawei.secospace.component.policycenter.enums.BindingParameter;
import com.huawei.secospace.component.user.domain.BigAccountEntity;
import com.huawei.secospace.radius.util.AuthenticationInfo;

import java.util.List;
import java.util.Locale;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Access-UserInfo-check-util
 *
 */
public final class AccessUserInfoCheckUtil {
    private static final Logger log = LoggerFactory.getLogger(AccessUserInfoCheckUtil.class);

    private AccessUserInfoCheckUtil() {
    }

    /**
     * 根据客户端Ip, Mac , IMSI, ESN来进行对账号的过滤
     *
     * @param session 用户的会话
     * @param accessParams mac,ip,imsi,esn
     * @param authenticationInfo 认证信息
     * @param account 账户实体
     * @param permitNull true或false
     * @return true或false
     */
    public static boolean checkUserInfoMatch(AcmEapSession session, List<Boolean> accessParams,
                                AuthenticationInfo authenticationInfo, BigAccountEntity account, boolean permitNull) {
        // 检查账号绑定的MAC与接入时的MAC是否匹配
        if (accessParams.get(BindingParameter.USER_MAC.ordinal())
            && !eapCheckUserParameterMatch(session,
            authenticationInfo.getBindTerminalMac(), account.getBindMac(), permitNull,
                111)) {
            // accessParams is indexed by BindingParameter ordinal, so it needs an entry for each
            // ordinal read here; a false entry skips that binding. Checks run MAC, IP, IMSI, ESN,
            // and the first failure returns, leaving that attribute's code (111, 112, 145 or 163)
            // on the session.
            log.error("self study user's mac doesn't match");

            return false;
        }

        // 检查账号绑定的IP与接入时的IP是否匹配
        if (accessParams.get(BindingParameter.USER_IP.ordinal())
                && !eapCheckUserParameterMatch(session, authenticationInfo.getBindTerminalIp(), account.getBindIP(),
                        permitNull, 112)) {
            log.error("self study user's ip doesn't match");

            return false;
        }

        // 检查帐号绑定的IMSI码与发起认证的IMSI码是否匹配
        if (accessParams.get(BindingParameter.USER_IMSI.ordinal())) {
            // The bound IMSI list is first passed through getDecryptIMSI, and the matcher compares
            // the attempt's IMSI with that result rather than with the stored value.
            String imsiList = MacByPassCheckAccessParamUtil.getDecryptIMSI(account.getBindTerminalIMSI());
            if (!eapCheckUserParameterMatch(session, authenticationInfo.getBindImsi(), imsiList, permitNull,
                    145)) {
                log.error("self study user's IMSI doesn't match");

                return false;
            }
        }

        // 检查账号绑定的ESN码与发起认证的ESN码是否匹配
        if (accessParams.get(BindingParameter.USER_ESN.ordinal())
                && !eapCheckUserParameterMatch(session, authenticationInfo.getBindEsn(),
                        account.getBindTerminalESN(), permitNull, 163)) {
            log.error("self study user's ESN doesn't match");
            return false;
        }

        // Reached only when every enabled binding either matched or was unbound and permitted.
        return true;
    }

    private static boolean eapCheckUserParameterMatch(AcmEapSession session, String userParam, String userParamList,
                                               boolean permitNull, int errorCode) {
        // For an unbound account, code 102 replaces the caller's code and permitNull alone decides
        // the outcome; the attempt's own value is not looked at.
        if(StringUtil.isStringEmpty(userParamList)) {
            if (!permitNull) {
                /* 未绑定且不允许空，直接否决 */
                log.error("account with unbound parameters is not allowed to access the network");
                session.setRadiusAuthErrorCode(102);
                return false;
            } else {
                return true;
            }
        }

        // 账号绑定了信息，但接入时携带的信息为空，认为没匹配上
        if (StringUtil.isTrimStrEmpty(userParam)) {
            // The account has a binding but the attempt's value is blank, so the check fails with
            // the caller's code.
            session.setRadiusAuthErrorCode(errorCode);
            return false;
        }

        // 接入信息不在账号绑定的列表中，认为没匹配上
        if (StringUtil.isNotEmpty(userParam)
                && !containsBoundParameter(userParamList, userParam)) {
            // Fails unless the value appears as a whole token in the bound list.
            session.setRadiusAuthErrorCode(errorCode);
            return false;
        }

        return true;
    }

    private static boolean containsBoundParameter(String paramList, String param) {
        // Locale.ENGLISH keeps the upper-casing independent of the default locale, for example a
        // Turkish dotted i.
        String list = paramList.toUpperCase(Locale.ENGLISH);
        String value = param.toUpperCase(Locale.ENGLISH);
        int index = list.indexOf(value);
        while (index >= 0) {
            int end = index + value.length();
            if ((index == 0 || isListSeparator(list.charAt(index - 1)))
                    && (end == list.length() || isListSeparator(list.charAt(end)))) {
                return true;
            }
            // Resuming at index + 1 rather than after the hit also finds occurrences that overlap.
            index = list.indexOf(value, index + 1);
        }
        return false;
    }

    /**
     * Letters, digits, '.', ':' and '-' belong to a token, since IPs and MACs are built from them;
     * any other character, such as ',', ';' or a space, splits the list.
     */
    private static boolean isListSeparator(char ch) {
        return !Character.isLetterOrDigit(ch) && ch != '.' && ch != ':' && ch != '-';
    }

    /**
     * 认证时验证属性是否匹配
     *
     * @param request RadiusRequest入参
     * @param userParameter 用户参数
     * @param userParameterList 用户参数列表
     * @param permitNull 是否允许为空
     * @param errorCode 不匹配时设置的错误码
     * @return true或false
     */
    public static boolean checkUserParameterMatch(RadiusRequest request, String userParameter,
                                                  String userParameterList, boolean permitNull, int errorCode) {
        // 当账号不绑定任何信息时,根据参数决定是否接入
        if (StringUtil.isStringEmpty(userParameterList)) {
            // Same rules as eapCheckUserParameterMatch, but the error code is recorded on the
            // RadiusRequest.
            if (!permitNull) {
                /* 未绑定且不允许空 */
                log.error("account with unbound parameters is not allowed to access the network");
                request.setRadiusAuthErrorCode(102);
                return false;
            } else {
                return true;
            }
        }

        // 账号绑定了信息，但接入时携带的信息为空，认为没匹配上
        if (StringUtil.isTrimStrEmpty(userParameter)) {
            request.setRadiusAuthErrorCode(errorCode);
            return false;
        }

        // 接入信息不在账号绑定的列表中，认为没匹配上
        if (StringUtil.isNotEmpty(userParameter)
                && !containsBoundParameter(userParameterList, userParameter)) {
            request.setRadiusAuthErrorCode(errorCode);
            return false;
        }

        return true;
    }

    /**
     * 验证接入的用户参数是否匹配
     *
     * @param request 请求
     * @param accessParams 绑定参数
     * @param authenticationInfo 认证信息
     * @param accountEntity 用户实体
     * @param permitNull 布尔，是否为空
     * @return true或false
     */
    public static boolean checkUserInfoParameterMatch(RadiusRequest request, List<Boolean> accessParams,
                                  AuthenticationInfo authenticationInfo, BigAccountEntity accountEntity,
                                  boolean permitNull) {
        // 检查账号绑定的IP与接入时的IP是否匹配
        if (accessParams.get(BindingParameter.USER_IP.ordinal())
                && !checkUserParameterMatch(request, authenticationInfo.getBindTerminalIp(),
                    accountEntity.getBindIP(), permitNull,
                        112)) {
            // The order here is IP, MAC, ESN, IMSI, unlike the EAP path, so when several bindings
            // fail the recorded code can differ (112 is set before 111).
            log.error("self study user's ip doesn't match");

            return false;
        }

        // 检查帐号绑定的MAC与发起认证的MAC是否匹配
        if (accessParams.get(BindingParameter.USER_MAC.ordinal())
                && authenticationInfo.isCallingStationIdMac()
                && !checkUserParameterMatch(request, authenticationInfo.getBindTerminalMac(),
                    accountEntity.getBindMac(), permitNull,
                    111)) {
            // The MAC binding is enforced only when the request's calling station id is a MAC;
            // otherwise the MAC check is skipped even if it is enabled.
            log.error("self study user's mac doesn't match");

            return false;
        }

        // 检查账号绑定的ESN码与发起认证的ESN码是否匹配
        if (accessParams.get(BindingParameter.USER_ESN.ordinal())
               && !checkUserParameterMatch(request, authenticationInfo.getBindEsn(),
                  accountEntity.getBindTerminalESN(), permitNull,
                          163)) {
            log.error("self study user's ESN doesn't match");

            return false;
        }
        // 检查帐号绑定的IMSI码与发起认证的IMSI码是否匹配
        if(accessParams.get(BindingParameter.USER_IMSI.ordinal())) {
            // Same IMSI handling as the EAP path: the bound list is passed through getDecryptIMSI
            // before matching.
            String imsiList = MacByPassCheckAccessParamUtil.getDecryptIMSI(accountEntity.getBindTerminalIMSI());
            if (!checkUserParameterMatch(request, authenticationInfo.getBindImsi(),
                    imsiList, permitNull,
                    145)) {
                log.error("self study user's IMSI doesn't match");

                return false;
            }
        }
        return true;
    }

    /**
     * 判断是否为同一用户
     *
     * @param macEntity mac免认证缓存实体
     * @param bigAccount 账户实体
     * @return 是否不一样
     */
    static boolean isNotTheSameUser(PortalMacFirstCacheEntity macEntity, BigAccountEntity bigAccount) {
        // 如果userType或者sourceId不一样，则不是同一用户
        return !String.valueOf(bigAccount.getUserType()).equals(macEntity.getUserType())
                || StringUtil.isStringEmpty(bigAccount.getLdapServerID())
                || !bigAccount.getLdapServerID().equals(macEntity.getSourceId()); // 更换了ad/ldap数据源
    }
}
