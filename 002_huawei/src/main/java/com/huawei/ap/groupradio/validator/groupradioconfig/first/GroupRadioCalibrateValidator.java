/*
 * Checks the calibration settings of a group radio config. The mode must be non-empty and in the
 * allowed set. The auto mode also needs a DCA start time in the expected time format, an interval
 * within the bounds 30 and 1440, and a valid policy list. The schedule mode needs a schedule time
 * in the same format. validatorCalibrate is the entry point, called by the first-stage validator.
 */
package com.huawei.ap.groupradio.validator.groupradioconfig.first;

import com.huawei.ap.groupradio.constants.GroupRadioConstants;
import com.huawei.ap.groupradio.model.GroupRadioConfig;
import com.huawei.campus.common.util.CheckUtil;
import com.huawei.ncecommon.exceptionconvert.exception.common.ValidatorException;
import com.huawei.ncecommon.exceptionconvert.util.StringUtil;

/**
 * GroupRadioCalibrateValidator
 */
public final class GroupRadioCalibrateValidator {
    private GroupRadioCalibrateValidator() {
    }

    static void validatorCalibrate(GroupRadioConfig groupRadio) throws ValidatorException {
        CheckUtil.checkStrEmpty(groupRadio.getCalibrate(),
            "core.validator.network.radio.calibrate.mode.null.error.0304050043");
        CheckUtil.check(!GroupRadioConstants.CALIBRATE_SET.contains(groupRadio.getCalibrate()),
            "core.validator.network.radio.calibrate.range.error.0304050067");
        // Presence checks come before the format and range checks so neither receives a null; an
        // interval of 15, for example, fails only the range check with its own error.
        if ("auto".equals(groupRadio.getCalibrate())) {
            CheckUtil.checkStrEmpty(groupRadio.getDcaStartTime(),
                "core.validator.network.radio.dca.starttime.null.error.0304050061");
            CheckUtil.checkNull(groupRadio.getDcaInterval(),
                "core.validator.network.radio.dca.interval.null.error.0304050062");

            validateTimeForm(groupRadio.getDcaStartTime());

            CheckUtil.checkIntRange(groupRadio.getDcaInterval(), 30, 1440,
                "core.validator.network.radio.dca.interval.range.error.0304050072");

            validaterCalibratePolicy(groupRadio);
        }
        // Runs for every mode but acts only on schedule, so for auto it does nothing.
        validateScheduleCelibrate(groupRadio);
    }

    private static void validaterCalibratePolicy(GroupRadioConfig groupRadio) throws ValidatorException {
        // A null policy or close skips the check. String.split drops trailing empty tokens, so a
        // value of only commas such as ",," yields zero entries and fails the length check, while
        // "noise," yields one valid entry, and "noise,,rogueAp" fails on its empty middle token.
        if (null != groupRadio.getCalibratePolicy() && !"close".equals(groupRadio.getCalibratePolicy())) {
            String[] policys = groupRadio.getCalibratePolicy().split(",");
            CheckUtil.checkWithErrParam(policys.length == 0,
                "publicinfocode.para.invalid.validator.0x00c8000c", new String[]{"calibratePolicy"});
            for (String policy : policys) {
                CheckUtil.check(!"rogueAp".equals(policy) && !"noise".equals(policy) && !"nonWifi".equals(policy),
                    "core.validator.network.radio.calibratePolicy.error.0304050099");
            }
        }
    }

    private static void validateScheduleCelibrate(GroupRadioConfig groupRadio) throws ValidatorException {
        if (StringUtil.equal("schedule", groupRadio.getCalibrate())) {
            CheckUtil.checkStrEmpty(groupRadio.getDcaScheduleTime(),
                "core.validator.network.radio.dca.schedule.time.null.error.0304050070");
            validateTimeForm(groupRadio.getDcaScheduleTime());
        }
    }

    /**
     * matches requires the whole string to fit the pattern, not just a prefix; callers run
     * checkStrEmpty first, so time is non-empty here.
     */
    private static void validateTimeForm(String time) throws ValidatorException {
        CheckUtil.check(!GroupRadioConstants.TIME_FORM_PATTERN.matcher(time).matches(),
            "core.validator.network.radio.time.format.error.0304050071");
    }
}
