/*
 * Runs the third stage of checks on a group radio configuration for batch adds, stopping at the
 * first ValidatorException. It first validates the VIP user modes, which may also fill in defaults
 * on the object. Then come the interference check thresholds and times for 2.4G and 5G, the radio
 * mode, the 802.11ax guard interval for each band and the antenna mode. Most of these fields are
 * optional: an unset value passes, and a set value must fall within a constant range or set from
 * GroupRadioConstants.
 */
package com.huawei.ap.groupradio.validator.groupradioconfig.third;

import com.huawei.ap.groupradio.constants.GroupRadioConstants;
import com.huawei.ap.groupradio.model.GroupRadioConfig;
import com.huawei.ncecommon.exceptionconvert.exception.common.ValidatorException;
import com.huawei.ncecommon.exceptionconvert.util.StringUtil;

import java.util.Objects;

/**
 * 批量新增第三部分校验
 *
 */
public final class GroupRadioConfigThirdValidator {
    private GroupRadioConfigThirdValidator() {
    }

    /**
     * 校验第三部分
     *
     * @param groupRadio 组射频对象
     * @throws ValidatorException 校验异常
     */
    public static void validateGroupRadioConfigThird(GroupRadioConfig groupRadio) throws ValidatorException {
        GroupRadioVipUserModeValidator.validateoVipUserMode(groupRadio);
        validate1171(groupRadio);
        validateGuardIntervalModeDot11ax(groupRadio.getGuardIntervalModeDot11ax2g(),
                groupRadio.getGuardIntervalModeDot11ax5g());
        validateAntennaMode(groupRadio.getAntennaMode());
    }

    /**
     * A null antenna mode counts as unset and passes. Any other value, including an empty string,
     * must be a member of ANTENNA_MODE_SET.
     */
    private static void validateAntennaMode(String antennaMode) throws ValidatorException {
        // 1.不为null。
        // 2.值不在指定范围中。
        if (antennaMode != null && !GroupRadioConstants.ANTENNA_MODE_SET.contains(antennaMode)) {
            throw new ValidatorException("publicinfocode.para.range.error.validator.0x00c80036",
                    new String[]{"antennaMode"});
        }
    }

    /**
     * 2.4G is checked before 5G. Both use the same message key, and the band label given as
     * argument tells them apart.
     */
    private static void validateGuardIntervalModeDot11ax(String guardIntervalModeDot11ax2g, String guardIntervalModeDot11ax5g)
            throws ValidatorException {
        // 1.不为null。
        // 2.值不在指定范围中。
        if (Objects.nonNull(guardIntervalModeDot11ax2g) && !GroupRadioConstants.GUARD_INTERVAL_MODE_DOT_SET.contains(guardIntervalModeDot11ax2g)) {
            throw new ValidatorException("core.validator.network.radio.guard.interval.mode.dot11ax.range.error.0304050097",
                    new String[]{"2.4G"});
        }

        if (Objects.nonNull(guardIntervalModeDot11ax5g) && !GroupRadioConstants.GUARD_INTERVAL_MODE_DOT_SET.contains(guardIntervalModeDot11ax5g)) {
            throw new ValidatorException("core.validator.network.radio.guard.interval.mode.dot11ax.range.error.0304050097",
                    new String[]{"5G"});
        }
    }

    /**
     * Thresholds are checked first, then the per-band check times, then the radio mode.
     */
    private static void validate1171(GroupRadioConfig body) throws ValidatorException {
        validateInterferenceCheckThreshold(body);
        if (null != body.getInterferenceCheckTimes2g()) {
            // Bounds are inclusive, so values equal to INTERFERENCE_CHECK_TIMES_MIN or
            // INTERFERENCE_CHECK_TIMES_MAX pass.
            if (body.getInterferenceCheckTimes2g() < GroupRadioConstants.INTERFERENCE_CHECK_TIMES_MIN || body.getInterferenceCheckTimes2g() > GroupRadioConstants.INTERFERENCE_CHECK_TIMES_MAX) {
                throw new ValidatorException("publicinfocode.para.range.error.validator.0x00c80036",
                        new String[]{"InterferenceCheckTimes2g"});
            }
        }
        if (null != body.getInterferenceCheckTimes5g()) {
            if (body.getInterferenceCheckTimes5g() < GroupRadioConstants.INTERFERENCE_CHECK_TIMES_MIN || body.getInterferenceCheckTimes5g() > GroupRadioConstants.INTERFERENCE_CHECK_TIMES_MAX) {
                throw new ValidatorException("publicinfocode.para.range.error.validator.0x00c80036",
                        new String[]{"InterferenceCheckTimes5g"});
            }
        }
        // The mode is validated last, so a bad mode is only reported once every interference value
        // is in range.
        validateMode(body.getMode());
    }

    private static void validateInterferenceCheckThreshold(GroupRadioConfig body) throws ValidatorException {
        if (null != body.getInterferenceCheckThreshold2g()) {
            // A null threshold is skipped. A set value must lie between
            // INTERFERENCE_CHECK_THRESHOLD_MIN and INTERFERENCE_CHECK_THRESHOLD_MAX inclusive.
            if (body.getInterferenceCheckThreshold2g() < GroupRadioConstants.INTERFERENCE_CHECK_THRESHOLD_MIN || body.getInterferenceCheckThreshold2g() > GroupRadioConstants.INTERFERENCE_CHECK_THRESHOLD_MAX) {
                throw new ValidatorException("publicinfocode.para.range.error.validator.0x00c80036",
                        new String[]{"InterferenceCheckThreshold2g"});
            }
        }
        if (null != body.getInterferenceCheckThreshold5g()) {
            if (body.getInterferenceCheckThreshold5g() < GroupRadioConstants.INTERFERENCE_CHECK_THRESHOLD_MIN || body.getInterferenceCheckThreshold5g() > GroupRadioConstants.INTERFERENCE_CHECK_THRESHOLD_MAX) {
                throw new ValidatorException("publicinfocode.para.range.error.validator.0x00c80036",
                        new String[]{"InterferenceCheckThreshold5g"});
            }
        }
    }

    private static void validateMode(String mode) throws ValidatorException {
        // Unlike the antenna mode, a mode that StringUtil considers empty is also treated as unset
        // and skips the set lookup.
        if (StringUtil.isStringEmpty(mode)) {
            return;
        }
        if (!GroupRadioConstants.RADIO_MODE_SET.contains(mode)) {
            throw new ValidatorException("publicinfocode.input.para.invalid.validator.0x00c80035", new String[]{"mode"});
        }
    }
}
