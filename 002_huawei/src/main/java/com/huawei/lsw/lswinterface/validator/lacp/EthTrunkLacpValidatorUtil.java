/*
 * Checks the LACP settings of an Eth-Trunk interface and throws a ValidatorException with a
 * range-error key on the first value that breaks a rule. A null config is accepted as is;
 * otherwise the LACP mode must be in LACP_MODE_SET. Only the mode "customize" leads on to the
 * active-link counts, the preemption delay and the timeout settings, checked in that order.
 * Callers reach the methods through the shared instance from getInstance, which holds no per-call
 * state.
 */
package com.huawei.lsw.lswinterface.validator.lacp;

import com.huawei.lsw.lswinterface.constants.LswInterfaceLacpConstants;
import com.huawei.lsw.lswinterface.model.EthTrunkLacpConfig;
import com.huawei.ncecommon.exceptionconvert.exception.common.ValidatorException;
import com.huawei.ncecommon.exceptionconvert.util.StringUtil;

import java.util.Objects;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * eth-trunk lacp interface 级别配置校验工具类
 */
public final class EthTrunkLacpValidatorUtil {
    private static final Logger LOGGER = LoggerFactory.getLogger(EthTrunkLacpValidatorUtil.class);
    private static final EthTrunkLacpValidatorUtil INSTANCE = new EthTrunkLacpValidatorUtil();

    private EthTrunkLacpValidatorUtil() {
    }

    /**
     * 获取实例
     *
     * @return 实例
     */
    public static EthTrunkLacpValidatorUtil getInstance() {
        return INSTANCE;
    }

    /**
     * 校验eth-trunk lacp interface 级别的配置
     *
     * @param config eth-trunk lacp interface 级别配置
     * @throws ValidatorException config参数异常
     */
    public void validateEthTrunk(EthTrunkLacpConfig config) throws ValidatorException {
        LOGGER.info("[EthTrunkLacpValidatorUtil-validate] EthTrunkLacpConfig={}", config);
        // A null config means there is nothing to validate, not an error.
        if (null == config) {
            return;
        }
        // 校验lacpMode取值
        validateLacpMode(config.getLacpMode());
        // lacpMode 为 customize 时 校验其他字段
        if (StringUtil.equal(config.getLacpMode(), "customize")) {
            // Other modes skip the detailed checks, so their counts, preempt and timeout values
            // are not range-checked here.
            validateCustomizeLacp(config);
        }
    }

    private void validateLacpMode(String lacpMode) throws ValidatorException {
        // Membership in LACP_MODE_SET alone decides validity, so any mode not listed there fails.
        if (!LswInterfaceLacpConstants.LACP_MODE_SET.contains(lacpMode)) {
            throw new ValidatorException("core.validator.network.lswinterface.ethtrunk.lacpmode.out.of.range.0x00f30100");
        }
    }

    /*
     *  1. leastActivenum和maxActivenum取值范围是1到8，force-forward为true时不校验
     *  2. 取值关系是leastActivenum的值必须小于或等于maxActivenum的值
     */
    private void validateCustomizeLacp(EthTrunkLacpConfig config) throws ValidatorException {
        validateActivenum(config.getLacpForceForward(), config.getLeastActivenum(), config.getMaxActivenum());
        validatePreemptInfo(config.getLacpPreempt(), config.getPreemptDelayTime());
        validateTimeoutInfo(config.getLacpTimeoutType(), config.getLacpTimeoutNum());
    }

    private void validateActivenum(Boolean forceForward, Integer leastActivenum, Integer maxActivenum) throws ValidatorException {
        // When force-forward is Boolean TRUE the counts are not checked at all; null or false
        // falls through to the checks.
        if (Objects.equals(Boolean.TRUE, forceForward)) {
            return;
        }
        // Leaving both counts unset is allowed, but setting only one of them fails with the same
        // out-of-range key.
        if (Objects.isNull(leastActivenum) && Objects.isNull(maxActivenum)) {
            return;
        }
        if (Objects.isNull(leastActivenum) || Objects.isNull(maxActivenum)) {
            throw new ValidatorException("core.validator.network.lswinterface.ethtrunk.activenum.out.of.range.0x00f30101");
        }
        // Both values are non-null at this point, so the unboxing in the range check cannot fail
        // on null.
        validateActivenumRange(leastActivenum, maxActivenum);
    }

    private void validateActivenumRange(Integer leastActivenum, Integer maxActivenum) throws ValidatorException {
        boolean successfulVal = true;
        // Each step short-circuits once an earlier check has failed. For example, least 3 with max
        // 2 passes both 1 to 8 bounds but fails the least <= max step, while least 0 fails at the
        // first step.
        successfulVal = successfulVal && (leastActivenum >= 1 && leastActivenum <= 8);
        successfulVal = successfulVal && (maxActivenum >= 1 && maxActivenum <= 8);
        successfulVal = successfulVal && leastActivenum <= maxActivenum;
        if (!successfulVal) {
            throw new ValidatorException("core.validator.network.lswinterface.ethtrunk.activenum.out.of.range.0x00f30101");
        }
    }

    private void validateTimeoutInfo(String lacpTimeoutType, Integer lacpTimeoutNum) throws ValidatorException {
        // An unset timeout type skips all timeout checks, including the count.
        if (Objects.isNull(lacpTimeoutType)){
            return;
        }
        if (!LswInterfaceLacpConstants.LACP_TIMEOUT_TYPE_SET.contains(lacpTimeoutType)) {
            throw new ValidatorException("core.validator.network.lswinterface.ethtrunk.lacptimeouttype.out.of.range.0x00f30103");
        }
        // Only the type "fast" requires a timeout count; other listed types ignore it.
        if (StringUtil.equal(lacpTimeoutType, "fast")) {
            validateLacpTimeoutNum(lacpTimeoutNum);
        }
    }

    private void validateLacpTimeoutNum(Integer lacpTimeoutNum) throws ValidatorException {
        // The count must be present and within 3 to 90 inclusive, so 3 and 90 pass while 2 and 91
        // fail.
        if (Objects.isNull(lacpTimeoutNum) || lacpTimeoutNum < 3 || lacpTimeoutNum > 90) {
            throw new ValidatorException("core.validator.network.lswinterface.ethtrunk.lacptimeoutnum.out.of.range.0x00f30104");
        }
    }

    private void validatePreemptInfo(Boolean lacpPreempt, Integer preemptDelayTime) throws ValidatorException {
        // Preemption counts as enabled only for Boolean TRUE; null or false skips the delay check
        // and leaves any delay value unchecked.
        if (!Objects.equals(Boolean.TRUE, lacpPreempt)) {
            LOGGER.info("[EthTrunkLacpValidatorUtil-validatePreemptInfo]lacpPreempt is not true");
            return;
        }
        // 只有preempt为true时校验preemptDelayTime，取值范围10-180
        if (null == preemptDelayTime || preemptDelayTime > 180 || preemptDelayTime < 10) {
            // For example, delays of 10 and 180 pass, while 9, 181 and a missing delay all reach
            // this throw.
            throw new ValidatorException("core.validator.network.lswinterface.ethtrunk.preemptdelaytime.out.of.range.0x00f30102");
        }
    }
}
