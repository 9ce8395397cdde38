/*
 * Checks a Bluetooth broadcasting configuration before it is used. validateBroadCastParams first
 * requires the enable flag and returns at once when broadcasting is off. Otherwise it runs one
 * private check per field in a fixed order: transmit power, interval, RSSI calibration, UUID,
 * major and minor. Each check throws ValidatorException on its first problem, naming the field and
 * using a null, range or invalid-input message key, so only the earliest bad field is reported.
 * The isCheckRequired flag decides whether a null field is an error or is skipped. The class holds
 * only constants and compiled patterns, with no mutable state.
 */
package com.huawei.ap.bluetooth.validator;

import com.huawei.ap.bluetooth.model.BroadCastingConfig;
import com.huawei.ncecommon.exceptionconvert.exception.BaseException;
import com.huawei.ncecommon.exceptionconvert.exception.common.ValidatorException;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 广播参数校验
 *
 */
public final class ApBlueToothBroadCastValidator {

    private static final Logger LOGGER = LoggerFactory.getLogger(ApBlueToothBroadCastValidator.class);

    /**
     * Anchored at both ends, so the whole trimmed UUID must be 1 to 32 hex digits in either case;
     * no hyphens or other separators are allowed.
     */
    private static final String BROAD_CAST_UUID_REGEX = "^[0-9a-fA-F]{1,32}$";

    /**
     * Shared by the major and minor checks: 1 to 4 hex digits, so "FFFF" is the largest accepted
     * text.
     */
    private static final String BROAD_CAST_MAJOR_MINOR_REGEX = "^[0-9a-fA-F]{1,4}$";

    /**
     * Both patterns are compiled once at class load and reused; Matcher objects are created per
     * call, so concurrent validation shares no matcher state.
     */
    private static final Pattern MAJOR_MINOR_PATTERN = Pattern.compile(BROAD_CAST_MAJOR_MINOR_REGEX);

    private static final Pattern BLE_UUID_PATTERN = Pattern.compile(BROAD_CAST_UUID_REGEX);

    /**
     * 设置发射功率的取值范围
     */
    private static final Set<Integer> TX_POWER_VALID_VALUES = new HashSet<Integer>(
        Arrays.asList(-21, -18, -15, -12, -9, -6, -3, 0, 1, 2, 3, 4, 5));

    /**
     * Inclusive bounds used by validateBleInterval: 100 and 10240 pass, 99 and 10241 fail.
     */
    private static final int BROAD_CAST_INTERVAL_MIN_VALUE = 100;

    private static final int BROAD_CAST_INTERVAL_MAX_VALUE = 10240;

    /**
     * Inclusive bounds used by validateBleRssi: -97 and -50 pass, -98 and -49 fail.
     */
    private static final int BROAD_CAST_RSSI_MIN_VALUE = -97;

    private static final int BROAD_CAST_RSSI_MAX_VALUE = -50;

    /**
     * These two names are passed as the field argument of ValidatorException so the error message
     * can name the field.
     */
    private static final String BROADCASTING_UUID = "broadcastingUuid";

    private static final String BROADCASTING_INTERVAL = "broadcastingInterval";

    private ApBlueToothBroadCastValidator() {
    }

    /**
     * ValidateBroadCastParams
     *
     * @param broadCastingConfig 广播
     * @param isCheckRequired 是否校验必填项
     * @throws BaseException BaseException
     */
    public static void validateBroadCastParams(BroadCastingConfig broadCastingConfig, boolean isCheckRequired)
        throws BaseException {
        // The enable flag is required even when isCheckRequired is false, and it is checked for
        // null before it is unboxed below. The config itself must be non-null, because its getter
        // is called without a guard.
        if (null == broadCastingConfig.getBroadcastEnalbe()) {
            throw new ValidatorException("publicinfocode.para.is.null.validator.0x00c8000d",
                new String[] {"broadcastEnalbe"});
        }
        // When broadcasting is disabled, no other field is looked at, so invalid leftover values
        // are accepted.
        if (!broadCastingConfig.getBroadcastEnalbe()) {
            LOGGER.debug("broadcast is not enabled.");
            return;
        }
        // Checks run in this order and each throws on failure, so a config with both a bad power
        // and a bad UUID reports only transmitPower.
        validateTransPower(broadCastingConfig, isCheckRequired);

        validateBleInterval(broadCastingConfig, isCheckRequired);

        validateBleRssi(broadCastingConfig, isCheckRequired);

        validateBroadCastUuid(broadCastingConfig.getBroadcastingUuid(), isCheckRequired);

        validateBroadCastMajor(broadCastingConfig.getBroadcastingMajor(), isCheckRequired);

        validateBroadCastMinor(broadCastingConfig.getBroadcastingMinor(), isCheckRequired);

    }

    /**
     * 广播发射功率校验
     *
     * @param broadCastingConfig 广播配置
     * @param isCheckRequired 是否校验必填项
     */
    private static void validateTransPower(final BroadCastingConfig broadCastingConfig, final boolean isCheckRequired)
        throws ValidatorException {
        // With isCheckRequired false, a missing value is accepted and only a present value is
        // range-checked. With it true, a missing value falls through to the null error below.
        if (!isCheckRequired && broadCastingConfig.getTransmitPower() == null) {
            LOGGER.debug("update ap blue tooth broadcast and transmit power is null");
            return;
        }

        //发射功率
        if (broadCastingConfig.getTransmitPower() == null) {
            throw new ValidatorException("publicinfocode.para.is.null.validator.0x00c8000d",
                new String[] {"transmitPower"});
        }
        // Set membership on the boxed value; for example, transmitPower 6 is not in the set and
        // raises the range error.
        if (!TX_POWER_VALID_VALUES.contains(broadCastingConfig.getTransmitPower())) {
            throw new ValidatorException("publicinfocode.para.range.error.validator.0x00c80036",
                new String[] {"transmitPower"});
        }
    }

    private static void validateBleRssi(final BroadCastingConfig broadCastingConfig, final boolean isCheckRequired)
        throws ValidatorException {
        //校准信号强度
        if (!isCheckRequired && null == broadCastingConfig.getRssiCalibrationValue()) {
            LOGGER.debug("update ap blue tooth broadcast and rssi calibration is null");
            return;
        }
        if (null == broadCastingConfig.getRssiCalibrationValue()) {
            throw new ValidatorException("publicinfocode.para.is.null.validator.0x00c8000d",
                new String[] {"rssiCalibrationValue"});
        }
        // The lower bound is checked first; for example, -100 fails the lower bound, -60 passes
        // and -30 fails the upper bound, all with the range-error key.
        if (broadCastingConfig.getRssiCalibrationValue() < BROAD_CAST_RSSI_MIN_VALUE
            || broadCastingConfig.getRssiCalibrationValue() > BROAD_CAST_RSSI_MAX_VALUE) {
            throw new ValidatorException("publicinfocode.para.range.error.validator.0x00c80036",
                new String[] {"rssiCalibrationValue"});
        }
    }

    private static void validateBleInterval(final BroadCastingConfig broadCastingConfig, final boolean isCheckRequired)
        throws ValidatorException {
        // 校验广播间隔
        if (!isCheckRequired && broadCastingConfig.getBroadcastingInterval() == null) {
            LOGGER.debug("update ap blue tooth broadcast and broadcasting interval is null");
            return;
        }
        if (null == broadCastingConfig.getBroadcastingInterval()) {
            throw new ValidatorException("publicinfocode.para.is.null.validator.0x00c8000d",
                new String[] {BROADCASTING_INTERVAL});
        }
        // For example, an interval of 50 fails the lower bound, 1000 passes and 20000 fails the
        // upper bound.
        if (broadCastingConfig.getBroadcastingInterval() < BROAD_CAST_INTERVAL_MIN_VALUE
            || broadCastingConfig.getBroadcastingInterval() > BROAD_CAST_INTERVAL_MAX_VALUE) {
            throw new ValidatorException("publicinfocode.para.range.error.validator.0x00c80036",
                new String[] {BROADCASTING_INTERVAL});
        }
    }

    private static void validateBroadCastMinor(String broadcastingMinor, final boolean isCheckRequired)
        throws BaseException {
        // 校验broadcastingMinor
        if (!isCheckRequired && broadcastingMinor == null) {
            LOGGER.debug("update ap blue tooth broadcast and broadcastingMinor is null");
            return;
        }
        if (broadcastingMinor == null) {
            throw new ValidatorException("publicinfocode.para.is.null.validator.0x00c8000d",
                new String[] {"broadcastingMinor"});
        }
        // Trimming only changes the local copy used for matching; the value held by the config
        // keeps its spaces. A blank string trims to "" and fails the pattern with the
        // invalid-input key, not the null key.
        broadcastingMinor = broadcastingMinor.trim();
        Matcher minorMatcher = MAJOR_MINOR_PATTERN.matcher(broadcastingMinor);
        // matches() needs the entire trimmed string to fit, so "12AB" passes and "12ABC" or "12G"
        // fails.
        if (!minorMatcher.matches()) {
            throw new ValidatorException("publicinfocode.input.para.invalid.validator.0x00c80035",
                new String[] {"broadcastingMinor"});
        }
    }

    private static void validateBroadCastMajor(String broadcastingMajor, final boolean isCheckRequired)
        throws BaseException {
        // 校验broadcastingMajor
        if (!isCheckRequired && broadcastingMajor == null) {
            LOGGER.debug("update ap blue tooth broadcast and broadcastingMajor is null");
            return;
        }
        if (broadcastingMajor == null) {
            throw new ValidatorException("publicinfocode.para.is.null.validator.0x00c8000d",
                new String[] {"broadcastingMajor"});
        }
        // Same trimming rule as the minor: " 00ff " is checked as "00ff" and passes.
        broadcastingMajor = broadcastingMajor.trim();
        Matcher majorMatcher = MAJOR_MINOR_PATTERN.matcher(broadcastingMajor);
        if (!majorMatcher.matches()) {
            throw new ValidatorException("publicinfocode.input.para.invalid.validator.0x00c80035",
                new String[] {"broadcastingMajor"});
        }
    }

    /**
     * Same structure as the major and minor checks, but uses the 1 to 32 hex digit pattern; a
     * 36-character text with hyphens is rejected.
     */
    private static void validateBroadCastUuid(String broadcastingUuid, final boolean isCheckRequired)
        throws BaseException {
        //校验broadcastingUuid
        if (!isCheckRequired && broadcastingUuid == null) {
            LOGGER.debug("update ap blue tooth broadcast and broadcastingUuid is null");
            return;
        }
        if (broadcastingUuid == null) {
            throw new ValidatorException("publicinfocode.para.is.null.validator.0x00c8000d",
                new String[] {BROADCASTING_UUID});
        }
        broadcastingUuid = broadcastingUuid.trim();
        Matcher uuidMatcher = BLE_UUID_PATTERN.matcher(broadcastingUuid);
        // For example, a string of 33 hex digits or one containing "-" fails, while "0a1B" passes.
        if (!uuidMatcher.matches()) {
            throw new ValidatorException("publicinfocode.input.para.invalid.validator.0x00c80035",
                new String[] {BROADCASTING_UUID});
        }
    }
}
