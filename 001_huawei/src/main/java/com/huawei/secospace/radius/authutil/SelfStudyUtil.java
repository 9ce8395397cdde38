/*
 * Decides whether an account's bound parameters (authentication device, access device, and user
 * MAC, IP, IMSI and ESN) pass a matched authentication rule. verify is the entry point. It accepts
 * at once when the rule has binding turned off, sends the non-self-study modes to
 * CheckAccessParamUtil, and in self-study mode calls checkSelfStudy. checkSelfStudy runs the
 * device checks and then the per-parameter count checks, and stops at the first one that fails.
 * Each check is switched on by the boolean in the rule's accessParams list at its BindingParameter
 * ordinal. A self-study check rejects only when the account already holds a limit of bound values
 * and the current value is not among them.
 */
package com.huawei.secospace.radius.authutil;

import com.huawei.campuscontroller.session.AcmEapSession;
import com.huawei.enterprise.naas.core.util.CollectionUtil;
import com.huawei.ncecommon.exceptionconvert.util.StringUtil;
import com.huawei.secospace.component.policycenter.domain.AuthenticationRuleEntity;
import com.huawei.secospace.component.policycenter.domain.BindDeviceInfoEntity;
import com.huawei.secospace.component.policycenter.enums.BindingParameter;
import com.huawei.secospace.component.user.domain.AccountEntity;
import com.huawei.secospace.component.user.domain.BigAccountEntity;
import com.huawei.secospace.radius.util.AuthenticationInfo;

import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public final class SelfStudyUtil {
    /**
     * 自学习策略.
     */
    public static final int SELF_STUDY_MODE = 1;
    /**
     * 不检查空模式.
     */
    public static final int CHECK_NOT_PERMIT_NULL_MODE = 0;
    private static final Logger LOGGER = LoggerFactory.getLogger(SelfStudyUtil.class);

    private SelfStudyUtil() {
    }

    /**
     * 规则开启用户绑定参数时，按规则的绑定参数模式检查用户绑定参数（设备、接入位置、用户参数），
     * 检查结果正确认为认证通过.
     *
     * @param authMatchRule     AuthenticationRuleEntity
     * @param authenticationInfo AuthenticationInfo
     * @param session              AcmEapSession
     * @return true or false
     */
    public static boolean verify(AuthenticationRuleEntity authMatchRule, AuthenticationInfo authenticationInfo,
        AcmEapSession session) {
        // With binding parameters off, no binding check applies and authentication is accepted
        // here.
        if (!authMatchRule.isAccessParamEnable()) {
            return true;
        } else {
            AccountEntity accountEntity = session.getAccount();
            // If the session account is some other AccountEntity type, an empty BigAccountEntity
            // is used instead, so the checks below run against an account with no bindings of its
            // own.
            BigAccountEntity bigAccountEntity = new BigAccountEntity();
            if (accountEntity instanceof BigAccountEntity) {
                bigAccountEntity = (BigAccountEntity) accountEntity;
            }

            // 赋值绑定IMSI和ESN 便于后续更新使用
            authenticationInfo.setBindImsi(session.getTerminalIMSI());
            authenticationInfo.setBindEsn(session.getTerminalESN());
            // The mode value picks the path: 0 calls the bind match with flag false,
            // SELF_STUDY_MODE (1) uses the self-study counts, and any other value calls the bind
            // match with flag true.
            if (authMatchRule.getAccessParamMode() == CHECK_NOT_PERMIT_NULL_MODE) {
                return CheckAccessParamUtil.checkBindParameterMatch(authMatchRule, authenticationInfo,
                    bigAccountEntity, false, session);
            } else if (authMatchRule.getAccessParamMode() == SELF_STUDY_MODE) {
                return checkSelfStudy(authenticationInfo, authMatchRule, bigAccountEntity, session);
            } else {
                return CheckAccessParamUtil.checkBindParameterMatch(authMatchRule, authenticationInfo,
                    bigAccountEntity, true, session);
            }
        }
    }

    private static boolean checkSelfStudy(AuthenticationInfo authenticationInfo,
        AuthenticationRuleEntity authMatchRule, BigAccountEntity account, AcmEapSession session) {
        // accessParams is indexed by BindingParameter ordinal here and in every helper below, so
        // the list must be long enough to cover each ordinal that is read.
        List<Boolean> accessParams = authMatchRule.getAccessParams();

        // 判断认证设备是否符合自学习策略
        if (!checkAuthDeviceParameter(accessParams, account.getBindDeviceInfoList(), authenticationInfo)) {
            LOGGER.info("selfStudy mac check auth device Parameter is false");
            // Each of the three failure paths logs its category and sets the same error code 174
            // on the session before returning, so the caller sees only the first category that
            // failed.
            session.setRadiusAuthErrorCode(174);
            return false;
        }

        // 判断接入位置是否符合自学习策略
        if (!checkAccessDeviceParameter(accessParams, account.getBindAccDeviceInfoList(), authenticationInfo)) {
            LOGGER.info("selfStudy mac check access device Parameter is false");
            session.setRadiusAuthErrorCode(174);
            return false;
        }

        if (!checkUserParameter(authenticationInfo, accessParams, authMatchRule.getBindMax(), account)) {
            LOGGER.info("selfStudy mac check user Parameter is false");
            session.setRadiusAuthErrorCode(174);
            return false;
        }
        return true;
    }

    /**
     * 检查认证设备参数.
     *
     * @param accessParams      List<Boolean>
     * @param bindDeviceInfoList List<BindDeviceInfoEntity> 绑定设备信息列表
     * @param authenticationInfo AuthenticationInfo
     * @return true or false
     */
    public static boolean checkAuthDeviceParameter(List<Boolean> accessParams,
        List<BindDeviceInfoEntity> bindDeviceInfoList, AuthenticationInfo authenticationInfo) {
        if (!CheckAccessParamUtil.isCheckAuthDevice(accessParams)) {
            return true;
        }
        // A device list holding fewer than ten entries, or none, lets any device through; the list
        // only starts to restrict once it reaches ten. For example, with 9 bound devices the
        // result is true, and with 10 bound devices a device not in the list gives false.
        if (CollectionUtil.isCollectionEmpty(bindDeviceInfoList) || bindDeviceInfoList.size() < 10) {
            return true;
        }

        BindDeviceInfoEntity deviceInfoEntity = authenticationInfo.buildAuthDeviceInfo(accessParams);
        // When the rule-enabled fields build an empty device entry, there is nothing to compare,
        // so the check passes.
        if (BindDeviceInfoEntity.isEmpty(deviceInfoEntity)) {
            return true;
        }
        // Membership uses BindDeviceInfoEntity.equals, so a match depends on every field the entry
        // carries.
        return bindDeviceInfoList.contains(deviceInfoEntity);
    }

    /**
     * 检查接入设备参数.
     *
     * @param accessParams      List<Boolean>
     * @param bindDeviceInfoList List<BindDeviceInfoEntity>
     * @param authenticationInfo     AuthenticationInfo
     * @return true or false
     */
    public static boolean checkAccessDeviceParameter(List<Boolean> accessParams,
        List<BindDeviceInfoEntity> bindDeviceInfoList, AuthenticationInfo authenticationInfo) {
        if (!CheckAccessParamUtil.isCheckAccessDevice(accessParams)) {
            return true;
        }
        // The access-device list uses the same ten-entry threshold as the authentication-device
        // list.
        if (CollectionUtil.isCollectionEmpty(bindDeviceInfoList) || bindDeviceInfoList.size() < 10) {
            return true;
        }
        BindDeviceInfoEntity deviceInfoEntity = authenticationInfo.buildAccessDeviceInfo(accessParams);
        if (BindDeviceInfoEntity.isEmpty(deviceInfoEntity)) {
            return true;
        }
        return bindDeviceInfoList.contains(deviceInfoEntity);
    }

    /**
     * 检查用户本身的参数.
     *
     * @param authenticationInfo AuthenticationInfo
     * @param accessParams      List<Boolean>
     * @param bindMax            用户自学习最大绑定数
     * @param account            BigAccountEntity
     * @return boolean
     */
    private static boolean checkUserParameter(AuthenticationInfo authenticationInfo, List<Boolean> accessParams,
        int bindMax, BigAccountEntity account) {
        if (accessParams.get(BindingParameter.USER_MAC.ordinal())) {
            // 再判断CallingStationId类型是否为MAC类型
            if (authenticationInfo.isCallingStationIdMac()) {
                if (!checkUserParameterAmount(authenticationInfo.getBindTerminalMac(), account.getBindMac(),
                    bindMax)) {
                    LOGGER.error("the userMac's  amount is selfstudy's limit ");
                    return false;
                }
            }
        }
        if (accessParams.get(BindingParameter.USER_IP.ordinal())) {
            if (!checkUserParameterAmount(authenticationInfo.getBindTerminalIp(), account.getBindIP(), bindMax)) {
                LOGGER.error("the userIp's amount  is selfstudy's limit ");
                return false;
            }
        }
        return checkOtherUserParameter(authenticationInfo, accessParams, bindMax, account);
    }

    private static boolean checkOtherUserParameter(AuthenticationInfo authenticationInfo, List<Boolean> accessParams,
        int bindMax, BigAccountEntity account) {
        if (accessParams.get(BindingParameter.USER_IMSI.ordinal())) {
            // The account stores its IMSI list encrypted, so it is decrypted to a plain
            // comma-separated list before counting.
            String imsiList = MacByPassCheckAccessParamUtil.getDecryptIMSI(account.getBindTerminalIMSI());
            if (!checkUserParameterAmount(authenticationInfo.getBindImsi(), imsiList, bindMax)) {
                LOGGER.error("the userIMSI's amount  is selfstudy's limit ");
                return false;
            }
        }
        if (accessParams.get(BindingParameter.USER_ESN.ordinal())) {
            if (!checkUserParameterAmount(authenticationInfo.getBindEsn(), account.getBindTerminalESN(), bindMax)) {
                LOGGER.error("the userESN's amount  is selfstudy's limit ");
                return false;
            }
        }
        return true;
    }

    /**
     * 检查用户参数数量.
     *
     * @param userParameterList 用户绑定后参数列表
     * @param userParameter     本次认证用户参数
     * @param bindMax           自学习绑定数量
     */
    public static boolean checkUserParameterAmount(String userParameter, String userParameterList,
        int bindMax) {
        // 本次认证参数为空时不做校验
        if (StringUtil.isStringEmpty(userParameter)) {
            return true;
        }

        // A null or empty bound list falls through to the final true, so the first value is always
        // accepted.
        if (StringUtil.isNotEmpty(userParameterList)) {
            String[] userParamArr = userParameterList.split(",");
            // Example: with bindMax 3, a bound list "A,B" has 2 items and passes. The list "A,B,C"
            // has 3 items, so the parameter must already be present: "b" passes because the
            // comparison ignores case, and "D" fails.
            if (userParamArr.length < bindMax) {
                return true;
            } else if (userParamArr.length >= bindMax) {
                // 此时需要校验是否包含该参数
                return SelfUpdateUserInfoUtil.isContains(userParameter, userParameterList);
            }
        }
        return true;
    }
}
