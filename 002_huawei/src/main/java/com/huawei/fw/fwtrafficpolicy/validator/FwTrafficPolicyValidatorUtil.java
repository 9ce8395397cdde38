/*
 * Checks a traffic policy's per-IP/per-user mode, DSCP value, scheduling priority and three rate
 * limits, and throws ValidatorException with a message key on the first rule that is broken.
 * validateTrafficPolicy is the only public entry point and runs the checks in a fixed order, so a
 * policy with several faults reports only the earliest. The rate-limit step first replaces any
 * missing terminal, overall or guaranteed limit object on the policy with a new RateLimitConfig.
 * The caller's object is therefore changed even when validation later fails, and the later
 * comparisons can call getters on all three limits without null checks.
 */
package com.huawei.fw.fwtrafficpolicy.validator;

import com.huawei.campus.cfgservice.util.constants.CfgPatternConstants;
import com.huawei.fw.fwtrafficpolicy.mode.RateLimitConfig;
import com.huawei.fw.fwtrafficpolicy.mode.TrafficPolicyConfig;
import com.huawei.ncecommon.exceptionconvert.exception.common.ValidatorException;

import java.util.regex.Matcher;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public final class FwTrafficPolicyValidatorUtil {
    /**
     * Logger
     **/
    private static final Logger LOGGER = LoggerFactory.getLogger(FwTrafficPolicyValidatorUtil.class);
    /**
     * 常量SIXTY_THREE
     **/
    private static final int SIXTY_THREE = 63;
    /**
     * 常量SEVEN
     **/
    private static final int SEVEN = 7;

    private FwTrafficPolicyValidatorUtil() {
    }

    /**
     * validateTrafficPolicy
     *
     * @param trafficPolicy TrafficPolicyConfig
     * @throws ValidatorException ValidatorException
     */
    public static void validateTrafficPolicy(TrafficPolicyConfig trafficPolicy)
            throws ValidatorException {
        // A null policy passes with no error, and none of the checks below runs.
        if (trafficPolicy == null) {
            return;
        }
        // 校验 per_ip_user
        validatePerIpUser(trafficPolicy.getPerIpUser());
        // 校验dscp
        validateDscp(trafficPolicy.getDscpValue());
        // 校验流量调度优先级
        validateTrafficpolicyPriority(trafficPolicy.getTrafficpolicyPriority());
        // 校验限速
        validateRateLimit(trafficPolicy);
    }

    /**
     * 校验 per_ip_user
     *
     * @param perIpUser String
     * @throws ValidatorException
     */
    private static void validatePerIpUser(String perIpUser) throws ValidatorException {
        // Null is rejected, and so is any value other than the exact strings PerIP and PerUser;
        // both cases use the same message key.
        if (null != perIpUser) {
            if (!perIpUser.equals("PerIP") && !perIpUser.equals("PerUser")) {
                throw new ValidatorException("publicinfocode.input.para.invalid.validator.0x00c80035",
                        new String[] {"perIpUser"});
            }
        } else {
            throw new ValidatorException("publicinfocode.input.para.invalid.validator.0x00c80035",
                    new String[] {"perIpUser"});
        }
    }

    /**
     * 校验dscp
     *
     * @param dscp Integer
     * @throws ValidatorException
     */
    private static void validateDscp(Integer dscp) throws ValidatorException {
        // DSCP is optional: null passes, otherwise 0 to 63 inclusive is accepted, so 63 passes and
        // 64 or -1 throws.
        if (null != dscp) {
            if (dscp < 0 || dscp > SIXTY_THREE) {
                throw new ValidatorException("core.validator.fwtrafficpolicy.flowpolicy.dscp.error.0304110056");
            }
        }
    }

    /**
     * 校验流量调度优先级
     *
     * @param trafficpolicyPriority Integer
     * @throws ValidatorException
     */
    private static void validateTrafficpolicyPriority(Integer trafficpolicyPriority) throws ValidatorException {
        // Priority is optional; when set it must be 1 to 7 inclusive, so 0 or 8 throws.
        if (null != trafficpolicyPriority) {
            if (trafficpolicyPriority < 1 || trafficpolicyPriority > SEVEN) {
                throw new ValidatorException(
                        "core.validator.fwtrafficpolicy.flowpolicy.trafficpolicypriority.error.0304110087");
            }
        }
    }

    private static void validateRateLimit(TrafficPolicyConfig trafficPolicy) throws ValidatorException {
        // This must run before the checks below, because they dereference all three limit objects;
        // without it a missing limit would raise NullPointerException instead of being filled with
        // a default.
        initRateLimit(trafficPolicy);
        validateRateLimit(trafficPolicy.getTerminalRateLimit());
        validateRateLimit(trafficPolicy.getOverallRateLimit());
        validateRateLimit(trafficPolicy.getOverallGuardRateLimit());
        // Both comparisons use the overall limit as the ceiling, one enabled direction at a time:
        // the terminal limit and the guaranteed limit may equal the overall limit but not exceed
        // it.
        validaUpAndDownLimit(trafficPolicy.getTerminalRateLimit(),
                trafficPolicy.getOverallRateLimit(),"core.validator.fwtrafficpolicy.overalllimit.bigger.than.terminallimit.0304110090");
        validaUpAndDownLimit(trafficPolicy.getOverallGuardRateLimit(),
                trafficPolicy.getOverallRateLimit(),"core.validator.fwtrafficpolicy.overalllimit.bigger.than.guaranteedlimit.0304110092");
    }

    /**
     * The up direction is checked before the down direction, so a config that is wrong in both
     * reports only the uplimit key.
     */
    private static void validateRateLimit(RateLimitConfig overallRateLimit) throws ValidatorException {
        if (!isEffetiveTraffic(overallRateLimit.getUpEnable(),overallRateLimit.getUpLimit())) {
            LOGGER.error("invalid uplimit");
            throw new ValidatorException("core.validator.fwtrafficpolicy.uplimit.format.0304110088");
        }
        if (!isEffetiveTraffic(overallRateLimit.getDownEnable(),overallRateLimit.getDownLimit())) {
            LOGGER.error("invalid downlimit");
            throw new ValidatorException("core.validator.fwtrafficpolicy.downlimit.format.0304110089");
        }
    }

    /**
     * Each missing limit is filled in place with a default RateLimitConfig, and existing objects
     * are kept as they are.
     */
    private static void initRateLimit(final TrafficPolicyConfig trafficPolicy) {
        if (trafficPolicy.getTerminalRateLimit()  == null) {
            trafficPolicy.setTerminalRateLimit(new RateLimitConfig());
        }
        if (trafficPolicy.getOverallRateLimit() == null) {
            trafficPolicy.setOverallRateLimit(new RateLimitConfig());
        }
        if (trafficPolicy.getOverallGuardRateLimit() == null) {
            trafficPolicy.setOverallGuardRateLimit(new RateLimitConfig());
        }
    }

    private static void validaUpAndDownLimit(
            RateLimitConfig terminalRateLimit, RateLimitConfig overallRateLimit, String errorCode)
            throws ValidatorException {
        // A direction is compared only when it is enabled on both configs; for example, terminal
        // up 500 against overall up 400 throws, while 400 against 400 passes.
        if (terminalRateLimit.getUpEnable() && overallRateLimit.getUpEnable()) {
            if (RateLimitConfig.convertStringToLong(terminalRateLimit.getUpLimit())
                    > RateLimitConfig.convertStringToLong(overallRateLimit.getUpLimit())) {
                LOGGER.error("terminalRateLimit must be litter than overallRateLimit.");
                throw new ValidatorException(errorCode);
            }
        }
        if (terminalRateLimit.getDownEnable() && overallRateLimit.getDownEnable()) {
            if (RateLimitConfig.convertStringToLong(terminalRateLimit.getDownLimit())
                    > RateLimitConfig.convertStringToLong(overallRateLimit.getDownLimit())) {
                LOGGER.error("terminalRateLimit must be litter than overallRateLimit.");
                throw new ValidatorException(errorCode);
            }
        }
    }

    /**
     * Returns true for a disabled or unset direction whatever its limit is; an enabled direction
     * needs a non-null limit string whose converted value lies from 60 to 200000000 and that
     * matches DECIMAL3_PATTERN.
     */
    private static boolean isEffetiveTraffic(Boolean clientEnable, String clientLimit) {
        // The conversion runs before the enable check, so it is done even for a disabled
        // direction.
        Long limit =RateLimitConfig.convertStringToLong(clientLimit);
        if (validateEnable(clientEnable)) {
            return true;
        }
        if (null == clientLimit || limit < 60L || limit > 200000000L) {
            return false;
        }
        Matcher matcher = CfgPatternConstants.DECIMAL3_PATTERN.matcher(clientLimit);
        return matcher.matches();
    }

    //判断启用是否启用
    private static boolean validateEnable(Boolean enable) {
        // True means the direction is off: null counts as disabled, so only a true value makes the
        // limit subject to the range and format checks.
        return null == enable || !enable;
    }
}
