/*
 * Runs the second-stage checks on a group radio configuration in a fixed sequence. The steps are
 * the required base and support rates, the optional multicast rates, GroupRadioWmmValidator,
 * GroupRadioUcaValidator, GroupRadioSmartRoamValidator, and finally the guard interval modes. Each
 * step throws a ValidatorException at its first failure, so later steps never run for an input
 * that fails earlier. Rates are strings checked against comma-separated allowed lists. Base and
 * support rates may hold several comma-separated entries, while a multicast rate must be a single
 * entry.
 */
package com.huawei.ap.groupradio.validator.groupradioconfig.second;

import com.huawei.ap.groupradio.model.GroupRadioConfig;
import com.huawei.ncecommon.exceptionconvert.exception.common.ValidatorException;
import com.huawei.ncecommon.exceptionconvert.util.StringUtil;

import java.util.Arrays;
import java.util.List;

/**
 *
 *   组射频清单的修改方法， 二层正常通道校验器
 *
 */
public final class GroupRadioConfigSecondValidator {
    private GroupRadioConfigSecondValidator() {

    }

    /**
     * 校验参数信息
     *
     * @param groupRadio 组射频的实体类
     * @throws ValidatorException 校验异常信息
     */
    public static void validateGroupRadioConfigSecond(GroupRadioConfig groupRadio)
        throws ValidatorException {
        // GroupRadioUcaValidator can write default enable flags into groupRadio, so the object may
        // be modified even if smart roaming or guard interval validation then throws.
        validatorRadioRate(groupRadio);
        validateMulticastRate(groupRadio);
        GroupRadioWmmValidator.getInstance().validateWmm(groupRadio);
        GroupRadioUcaValidator.validatorUca(groupRadio);
        GroupRadioSmartRoamValidator.validateSmartRoam(groupRadio);
        validateRadioGuardIntervalMode(groupRadio);
    }

    /**
     * 校验无线组播速率
     *
     * @param groupRadio 组射频实体类
     * @throws ValidatorException 校验异常
     */
    private static void validateMulticastRate(GroupRadioConfig groupRadio) throws ValidatorException {
        // A null multicast rate is allowed and skipped. A non-null one must equal one list entry
        // exactly, so "5.5" is valid for 2.4G but not for 5G, and "6,9" is rejected because it is
        // not split.
        if ((null != groupRadio.getRadio2gMulticastRate())
                && (!validatorMulticastRateRange(groupRadio.getRadio2gMulticastRate(),
                "0,1,2,5.5,6,9,11,12,18,24,36,48,54"))) {
            throw new ValidatorException("core.validator.network.radio.2g.multicast.rate.range.error.0304050094");
        }
        if ((null != groupRadio.getRadio5gMulticastRate())
                && (!validatorMulticastRateRange(groupRadio.getRadio5gMulticastRate(),
                "0,6,9,12,18,24,36,48,54"))) {
            throw new ValidatorException("core.validator.network.radio.5g.multicast.rate.range.error.0304050092");
        }
    }

    /**
     * Checks whole-string membership with no trimming or splitting, so " 6" is rejected.
     */
    private static Boolean validatorMulticastRateRange(String uiRate, String defaultRate) {
        String[] defaultRateArray = defaultRate.split(",");
        List<String> defaultRateList = Arrays.asList(defaultRateArray);
        return defaultRateList.contains(uiRate);
    }

    /**
     * 校验2.4G/5G保护间隔模式
     *
     * @param body GroupRadioConfig信息体
     * @throws ValidatorException 业务业务异常
     */
    private static void validateRadioGuardIntervalMode(GroupRadioConfig body) throws ValidatorException {
        // An empty mode is allowed; otherwise the value must be exactly "short", "normal" or
        // "default", and the rejected value becomes the message parameter.
        if (!StringUtil.isTrimStrEmpty(body.getGuardInterval2dot4Mode())
            && !"short".equals(body.getGuardInterval2dot4Mode())
            && !"normal".equals(body.getGuardInterval2dot4Mode())
            && !"default".equals(body.getGuardInterval2dot4Mode())) {
            throw new ValidatorException("publicinfocode.input.para.invalid.validator.0x00c80035",
                new String[] {body.getGuardInterval2dot4Mode()});
        }
        // Same rule and message key for the 5G mode.
        if ((!StringUtil.isTrimStrEmpty(body.getGuardInterval5Mode()))
            && !"short".equals(body.getGuardInterval5Mode())
            && !"normal".equals(body.getGuardInterval5Mode())
            && !"default".equals(body.getGuardInterval5Mode())) {
            throw new ValidatorException("publicinfocode.input.para.invalid.validator.0x00c80035",
                new String[] {body.getGuardInterval5Mode()});
        }
    }

    /**
     * Emptiness is checked for all four fields before any range check, so an input with an empty
     * 5G base rate and an invalid 2.4G rate reports the empty-field error.
     */
    private static void validatorRadioRate(GroupRadioConfig groupRadio) throws ValidatorException {
        // 校验率范围
        validatorRadioRateEmpty(groupRadio);
        // The 2.4G list adds 1, 2, 5.5 and 11 to the values allowed for 5G.
        if (!validatorRadioRateRange(groupRadio.getRadio2gBaseRate(), "1,2,5.5,6,9,11,12,18,24,36,48,54")) {
            throw new ValidatorException("core.validator.network.radio.2g.base.rate.range.error.0304050085");
        }
        if (!validatorRadioRateRange(groupRadio.getRadio2gSupportRate(), "1,2,5.5,6,9,11,12,18,24,36,48,54")) {
            throw new ValidatorException("core.validator.network.radio.2g.support.rate.range.error.0304050086");
        }
        if (!validatorRadioRateRange(groupRadio.getRadio5gBaseRate(), "6,9,12,18,24,36,48,54")) {
            throw new ValidatorException("core.validator.network.radio.5g.base.rate.range.error.0304050087");
        }
        if (!validatorRadioRateRange(groupRadio.getRadio5gSupportRate(), "6,9,12,18,24,36,48,54")) {
            throw new ValidatorException("core.validator.network.radio.5g.support.rate.range.error.0304050088");
        }
    }

    /**
     * Ensures validatorRadioRateRange gets non-null strings, since it calls split on them
     * directly.
     */
    private static void validatorRadioRateEmpty(GroupRadioConfig groupRadio) throws ValidatorException {
        if (StringUtil.isTrimStrEmpty(groupRadio.getRadio2gBaseRate())) {
            throw new ValidatorException("core.validator.network.radio.2g.base.rate.null.error.0304050081");
        }
        if (StringUtil.isTrimStrEmpty(groupRadio.getRadio2gSupportRate())) {
            throw new ValidatorException("core.validator.network.radio.2g.support.rate.null.error.0304050082");
        }
        if (StringUtil.isTrimStrEmpty(groupRadio.getRadio5gBaseRate())) {
            throw new ValidatorException("core.validator.network.radio.5g.base.rate.null.error.0304050083");
        }
        if (StringUtil.isTrimStrEmpty(groupRadio.getRadio5gSupportRate())) {
            throw new ValidatorException("core.validator.network.radio.5g.support.rate.null.error.0304050084");
        }
    }

    /**
     * Splits the submitted value on commas and requires every piece to be allowed. For 5G,
     * "6,9,12" passes, "6,10" fails on 10 and "6,,9" fails on its empty piece, while "6,9," passes
     * because split drops the trailing empty piece.
     */
    private static Boolean validatorRadioRateRange(String uiRate, String defaultRate) {
        String[] uiRateArray = uiRate.split(",");
        String[] defaultRateArray = defaultRate.split(",");
        List<String> defaultRateList = Arrays.asList(defaultRateArray);
        return Arrays.stream(uiRateArray).allMatch(defaultRateList::contains);
    }
}
