/*
 * Runs the MAC bypass check for a request under one authentication rule. verify may first fill the
 * request's IMSI and ESN from the account name. This happens when the rule binds either field and
 * the tenant's user-identify switch is on. It then dispatches on the rule's access-parameter mode:
 * mode 0 compares bindings with checkNull false, mode 1 runs self-study, and any other value
 * compares with checkNull true. Self-study checks the auth device, the access device and the
 * enabled user fields through SelfStudyUtil, the user fields against the rule's bindMax. Each
 * self-study failure sets auth error code 174.
 */
package com.huawei.secospace.radius.authutil;

import com.huawei.campus.compoent.aaa.min.util.ParameterConfigApiUtil;
import com.huawei.campuscontroller.request.RadiusRequest;
import com.huawei.ncecommon.exceptionconvert.util.StringUtil;
import com.huawei.secospace.component.policycenter.domain.AuthenticationRuleEntity;
import com.huawei.secospace.component.policycenter.enums.BindingParameter;
import com.huawei.secospace.component.radius.domain.SideMacEntity;
import com.huawei.secospace.radius.util.AuthenticationInfo;

import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Mac自学习工具类
 *
 */
public final class MacByPassStudyUtil {
    private static final Logger LOGGER = LoggerFactory.getLogger(MacByPassStudyUtil.class);

    private static final int ARRAY_LEN_THREE = 3;

    private static final int ARRAY_LEN_TWO = 2;

    private MacByPassStudyUtil() {
    }

    /**
     * mac逃生 自学习
     *
     * @param authMatchRule      权限匹配规则
     * @param request            请求报文
     * @param authenticationInfo 请求信息
     * @param macEntity          设置MAC数据
     * @param macString          终端MAC数据
     * @return true表示mac自学习通过，false表示mac自学习不通过
     */
    public static boolean verify(AuthenticationRuleEntity authMatchRule, RadiusRequest request,
        AuthenticationInfo authenticationInfo, SideMacEntity macEntity, String macString) {
        // 参数设置自学习不为空的认证参数
        if (macEntity != null && (authMatchRule.getAccessParams().get(BindingParameter.USER_ESN.ordinal())
            || authMatchRule.getAccessParams().get(BindingParameter.USER_IMSI.ordinal()))) {
            // 查询用户识别开关配置
            String selfStudySwitch =
                ParameterConfigApiUtil.getParameterConfigFromCache(macEntity.getTenantId(),
                    "parameter.user.identify");

            // 用户识别开关打开，识别账号
            if (Boolean.parseBoolean(selfStudySwitch)) {
                // The rule string selects the account layout. Both config reads use the MAC
                // entry's tenant, which is why this block requires macEntity to be non-null.
                String accountModeStr =
                    ParameterConfigApiUtil.getParameterConfigFromCache(macEntity.getTenantId(),
                        "parameter.user.identify.rule");
                // The parsed values are written into authenticationInfo, so the binding checks
                // that follow see the IMSI and ESN taken from the account name.
                convertESNORIMSIFromAccount(macString, accountModeStr, authenticationInfo);
            }
        }

        // Modes 0 and "other" call the same matcher and differ only in checkNull. Only mode 1 goes
        // to self-study.
        if (authMatchRule.getAccessParamMode() == 0) {
            return MacByPassCheckAccessParamUtil.checkBindInfoParameterMatch(request, authMatchRule,
                authenticationInfo, macEntity, false);
        } else if (authMatchRule.getAccessParamMode() == 1) {
            // 自学习
            return checkSelfStudy(authenticationInfo, authMatchRule, macEntity, request);
        } else {
            return MacByPassCheckAccessParamUtil
                .checkBindInfoParameterMatch(request, authMatchRule, authenticationInfo, macEntity, true);
        }
    }

    private static void convertESNORIMSIFromAccount(String accountString, String accountMode,
        AuthenticationInfo authenticationInfo) {
        // 用户名形如IMSI@ESN@ACCOUNT
        String[] accountArr = accountString.split("@");

        // Example: the account A@B@C with mode IMSI@ESN@ACCOUNT gives IMSI A and ESN B, while mode
        // ESN@IMSI@ACCOUNT gives ESN A and IMSI B. String.split drops trailing empty parts, so
        // A@B@ counts as two parts. A part count that does not match the mode, or an unknown mode,
        // leaves the info unchanged.
        if (StringUtil.equal("IMSI@ESN@ACCOUNT", accountMode) && accountArr.length == ARRAY_LEN_THREE) {
            authenticationInfo.setBindImsi(accountArr[0]);
            authenticationInfo.setBindEsn(accountArr[1]);

        } else if (StringUtil.equal("ESN@ACCOUNT", accountMode) && accountArr.length == ARRAY_LEN_TWO) {
            authenticationInfo.setBindEsn(accountArr[0]);

        } else if (StringUtil.equal("ESN@IMSI@ACCOUNT", accountMode)
            && accountArr.length == ARRAY_LEN_THREE) {
            authenticationInfo.setBindImsi(accountArr[1]);
            authenticationInfo.setBindEsn(accountArr[0]);

        } else if (StringUtil.equal("IMSI@ACCOUNT", accountMode) && accountArr.length == ARRAY_LEN_TWO) {
            authenticationInfo.setBindImsi(accountArr[0]);

        }
    }

    private static boolean checkSelfStudy(AuthenticationInfo authenticationInfo,
        AuthenticationRuleEntity authMatchRule, SideMacEntity macEntity, RadiusRequest request) {
        // Without a stored MAC entry, self-study fails. No error code is set in this case, unlike
        // the three failures below.
        if (macEntity == null) {
            return false;
        }

        List<Boolean> accessParams = authMatchRule.getAccessParams();

        // The three checks run in order and stop at the first failure, each tagging the request
        // with code 174.
        if (!SelfStudyUtil.checkAuthDeviceParameter(accessParams, macEntity.getBindDeviceInfoList(),
            authenticationInfo)) {
            LOGGER.info("selfStudy mac check auth device Parameter is false");
            request.setRadiusAuthErrorCode(174);
            return false;
        }

        if (!SelfStudyUtil.checkAccessDeviceParameter(accessParams, macEntity.getBindAccDeviceInfoList(),
            authenticationInfo)) {
            LOGGER.info("selfStudy mac check access device Parameter is false");
            request.setRadiusAuthErrorCode(174);
            return false;
        }

        if (!checkUserParameter(authenticationInfo, accessParams, authMatchRule.getBindMax(), macEntity)) {
            LOGGER.error("selfstudy check userInfo is false");
            request.setRadiusAuthErrorCode(174);
            return false;
        }
        return true;
    }

    private static boolean checkUserParameter(AuthenticationInfo authenticationInfo, List<Boolean> accessParams,
        int bindMax, SideMacEntity macEntity) {
        // Each enabled user field is checked by amount against bindMax. IP and ESN use the stored
        // values as they are, while IMSI is checked after decryption.
        if (accessParams.get(BindingParameter.USER_IP.ordinal())) {
            if (!SelfStudyUtil.checkUserParameterAmount(authenticationInfo.getBindTerminalIp(),
                macEntity.getBindTerminalIp(), bindMax)) {
                LOGGER.error("the userIp's amount  is selfstudy's limit ");
                return false;
            }
        }

        // 校验user IMSI
        if (accessParams.get(BindingParameter.USER_IMSI.ordinal())) {
            // A null result from an empty stored value or a failed decryption is passed on to the
            // amount check as it is.
            String imsiList = MacByPassCheckAccessParamUtil.getDecryptIMSI(macEntity.getBindTerminalIMSI());
            if (!SelfStudyUtil.checkUserParameterAmount(authenticationInfo.getBindImsi(), imsiList, bindMax)) {
                LOGGER.error("the userIMSI's amount  is selfstudy's limit ");
                return false;
            }
        }

        // 校验user ESN
        if (accessParams.get(BindingParameter.USER_ESN.ordinal())) {
            if (!SelfStudyUtil.checkUserParameterAmount(authenticationInfo.getBindEsn(), macEntity.getBindTerminalESN(),
                bindMax)) {
                LOGGER.error("the userESN's amount  is selfstudy's limit ");
                return false;
            }
        }
        return true;
    }
}
