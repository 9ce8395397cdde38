/*
 * Validates the user-access settings of an AP SSID configuration. It runs the VIP policy,
 * old-terminal, user-separation, association-timeout and user-parameter checks in that order and
 * ends with the black and white list check. Each check throws ValidatorException through CheckUtil
 * on the first broken rule, and none of them change the configuration.
 */
package com.huawei.ap.apssid.validator;

import com.huawei.ap.apssid.model.ApSsidConfig;
import com.huawei.campus.common.util.CheckUtil;
import com.huawei.ncecommon.exceptionconvert.exception.common.ValidatorException;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 类描述： 用户接入参数校验
 *
 */
public final class UserAccessParamValidateUtil {
    private static final Logger LOGGER = LoggerFactory.getLogger(UserAccessParamValidateUtil.class);

    private UserAccessParamValidateUtil() {

    }

    /**
     * validateUserAccessParam
     *
     * @param ssidConfig ssid config
     * @throws ValidatorException ValidatorException
     */
    public static void validateUserAccessParam(ApSsidConfig ssidConfig) throws ValidatorException {
        LOGGER.debug("validateUserAccessParam start.");

        // 校验VIP策略设置
        validateApSsidVIPPolicy(ssidConfig);

        // 禁止旧终端接入
        validateForbiddenOldTerminal(ssidConfig);
        // 用户隔离
        validateUserSeparation(ssidConfig);
        // 用户老化时间
        validateAssociationTimeout(ssidConfig);
        // 校验用户接入参数(SSID隐藏、禁止旧终端接入、最大用户数)
        validateUserParam(ssidConfig);
        // 校验AP SSID的黑白名单列表
        BlackWhiteListValidateUtil.validateApBlackAndWhite(ssidConfig);
    }

    /**
     * User separation must be set. The separation option is optional, but when present it must
     * agree with the flag: "all" and "l2" need true, "disable" needs false, and any other value is
     * rejected. The early return on null matters because switching on a null string throws
     * NullPointerException.
     */
    private static void validateUserSeparation(ApSsidConfig ssidConfig)
        throws ValidatorException {
        CheckUtil.checkNull(ssidConfig.getUserSeparation(),
            "core.validator.network.ssid.config.separate.error.0304010017");
        if (null == ssidConfig.getSeparationOption()) {
            return;
        }
        switch (ssidConfig.getSeparationOption()) {
            case "all":
            case "l2":
                CheckUtil.check(!ssidConfig.getUserSeparation(),
                    "core.validator.network.ssid.config.separate.error.0304010017");
                break;
            case "disable":
                CheckUtil.check(ssidConfig.getUserSeparation(),
                    "core.validator.network.ssid.config.separate.error.0304010017");
                break;
            default:
                throw new ValidatorException("core.validator.network.ssid.config.separate.error.0304010017");
        }
    }

    private static void validateForbiddenOldTerminal(ApSsidConfig ssidConfig)
        throws ValidatorException {
        // Rejects forbidding old terminals on an SSID whose pre-shared key uses WEP. Every other
        // combination passes here, including a null flag or missing auth; the null flag is caught
        // later in validateUserParam.
        CheckUtil.check(ssidConfig.getForbiddenOldTerminal() != null && ssidConfig.getForbiddenOldTerminal() &&
                null != ssidConfig.getSsidAuth() && "wep".equals(ssidConfig.getSsidAuth().getPskEncryptType()),
            "core.validator.network.secureauth.config.psk.old.terminal.wep.error.0304030107");
    }

    private static void validateApSsidVIPPolicy(ApSsidConfig ssidConfig)
        throws ValidatorException {
        // A missing reachMaxSta passes, while a present one must be 1, 2 or 3; for example 4 fails
        // with a range error that names the field.
        CheckUtil.checkWithErrParam(null != ssidConfig.getReachMaxSta()
                && 3 != ssidConfig.getReachMaxSta() && 1 != ssidConfig.getReachMaxSta() &&
                2 != ssidConfig.getReachMaxSta(), "publicinfocode.para.range.error.validator.0x00c80036",
            new String[]{"reachMaxSta"});
    }

    private static void validateUserParam(ApSsidConfig ssidConfig)
        throws ValidatorException {
        CheckUtil.checkNull(ssidConfig.getHidedEnable(), "core.validator.network.ssid.config.hide.error.0304010015");

        CheckUtil.checkNull(ssidConfig.getForbiddenOldTerminal(),
            "core.validator.network.ssid.config.terminal.error.0304010016");

        // Unlike the other numbers here, the maximum user count is mandatory and must lie in 1 to
        // 512 inclusive. The null test comes first, so the comparisons never unbox null.
        CheckUtil.check(null == ssidConfig.getMaxUserNumber()
                || 512 < ssidConfig.getMaxUserNumber() || 1 > ssidConfig.getMaxUserNumber(),
            "core.validator.network.ssid.config.maxusernumber.format.0304010003");
    }

    private static void validateAssociationTimeout(ApSsidConfig ssidConfig)
        throws ValidatorException {
        // An unset timeout passes, and a set one must lie in 1 to 30 inclusive, so 0 and 31 both
        // fail.
        CheckUtil.check(null != ssidConfig.getAssociationTimeout()
                && (30 < ssidConfig.getAssociationTimeout()
                || 1 > ssidConfig.getAssociationTimeout()),
            "core.validator.network.ssid.config.ap.timeout.error.0304010021");
    }
}
