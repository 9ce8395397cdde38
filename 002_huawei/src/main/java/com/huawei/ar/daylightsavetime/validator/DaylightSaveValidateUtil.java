/*
 * Validates the start and end boundaries of a daylight saving setting. Each boundary needs an hour
 * of 0–23 and a minute of 0–59. Then, depending on its mode, it needs either a relative date
 * (month, week of month, weekday) or an absolute date (month, day of month), and the other part
 * must be absent. Start and end follow the same rules through separate chains that differ only in
 * the field labels used in errors. Each check throws ValidatorException on the first failure: the
 * null code for a missing value, and the range or invalid code for a bad one.
 */
package com.huawei.ar.daylightsavetime.validator;

import com.huawei.ar.daylightsavetime.model.AbsoluteDto;
import com.huawei.ar.daylightsavetime.model.ConfigDto;
import com.huawei.ar.daylightsavetime.model.RelativeDto;
import com.huawei.ncecommon.exceptionconvert.exception.common.ValidatorException;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 工具类
 */
public final class DaylightSaveValidateUtil {
    private static final Logger LOGGER = LoggerFactory.getLogger(DaylightSaveValidateUtil.class);

    private DaylightSaveValidateUtil() {
    }

    /**
     * startMode must be non-null and already checked to be 1 or 2, because equals is called on it
     * directly. Hour and minute are checked before the mode-specific date part.
     */
    public static void validateStartConfig(ConfigDto startConfig, Integer startMode) throws ValidatorException {
        LOGGER.debug("validateStartConfig start.");
        if (null == startConfig) {
            throw new ValidatorException("publicinfocode.para.is.null.validator.0x00c8000d",
                    new String[] {"startConfig"});
        }
        validateHour(startConfig, "startConfig_hour");
        validateMinute(startConfig, "startConfig_minute");
        // Mode 1: the relative data is required and checked first, then the absolute data must be
        // absent. Example: relative month 3, week -1, weekday 1 with absoluteData null passes.
        if (startMode.equals(DaylightSaveTimeConstants.MODE_ONE)) {
            validateStartConfigRelativeData(startConfig.getRelativeData());
            if (null != startConfig.getAbsoluteData()) {
                throw new ValidatorException("publicinfocode.input.para.invalid.validator.0x00c80035",
                        new String[] {"startConfig_absoluteData"});
            }
        }
        // Mode 2 reverses the order: an unwanted relative part is reported before the absolute
        // part is required and checked.
        if (startMode.equals(DaylightSaveTimeConstants.MODE_TWO)) {
            if (null != startConfig.getRelativeData()) {
                throw new ValidatorException("publicinfocode.input.para.invalid.validator.0x00c80035",
                        new String[] {"startConfig_relativeData"});
            }
            validateStartConfigAbsoluteData(startConfig.getAbsoluteData());
        }
    }

    /**
     * Same rules as validateStartConfig, with the mode-specific part routed through validateMode;
     * endMode must be non-null.
     */
    public static void validateEndConfig(ConfigDto endConfig, Integer endMode) throws ValidatorException {
        LOGGER.debug("validateEndConfig start.");
        if (null == endConfig) {
            throw new ValidatorException("publicinfocode.para.is.null.validator.0x00c8000d",
                    new String[] {"endConfig"});
        }
        validateHour(endConfig, "endConfig_hour");
        validateMinute(endConfig, "endConfig_minute");
        validateMode(endConfig, endMode, "endConfig_absoluteData");
    }

    /**
     * The hour must be 0–23; null is reported as missing.
     */
    private static void validateHour(ConfigDto config, String info) throws ValidatorException {
        LOGGER.debug("validateHour start.");
        if (null == config.getHour()) {
            throw new ValidatorException("publicinfocode.para.is.null.validator.0x00c8000d",
                    new String[] {info});
        }
        if (config.getHour() < DaylightSaveTimeConstants.MIN_HOUR
                || config.getHour() > DaylightSaveTimeConstants.MAX_HOUR) {
            throw new ValidatorException("publicinfocode.para.range.error.validator.0x00c80036",
                    new String[] {info});
        }
    }

    /**
     * The minute must be 0–59; null is reported as missing.
     */
    private static void validateMinute(ConfigDto config, String info) throws ValidatorException {
        LOGGER.debug("validateMinute start.");
        if (null == config.getMinute()) {
            throw new ValidatorException("publicinfocode.para.is.null.validator.0x00c8000d",
                    new String[] {info});
        }
        if (config.getMinute() < DaylightSaveTimeConstants.MIN_MINUTE
                || config.getMinute() > DaylightSaveTimeConstants.MAX_MINUTE) {
            throw new ValidatorException("publicinfocode.para.range.error.validator.0x00c80036",
                    new String[] {info});
        }
    }

    /**
     * Mode 1 needs relative data and no absolute data, and mode 2 the reverse. Any other value
     * matches neither branch and passes without a check, so the mode must be range-checked
     * beforehand.
     */
    private static void validateMode(ConfigDto config, Integer mode, String info) throws ValidatorException {
        LOGGER.debug("validateMode start.");
        if (mode.equals(DaylightSaveTimeConstants.MODE_ONE)) {
            validateEndConfigRelativeData(config.getRelativeData());
            if (null != config.getAbsoluteData()) {
                throw new ValidatorException("publicinfocode.input.para.invalid.validator.0x00c80035",
                        new String[] {info});
            }
        }
        if (mode.equals(DaylightSaveTimeConstants.MODE_TWO)) {
            if (null != config.getRelativeData()) {
                throw new ValidatorException("publicinfocode.input.para.invalid.validator.0x00c80035",
                        new String[] {info});
            }
            validateEndConfigAbsoluteData(config.getAbsoluteData());
        }
    }

    /**
     * A missing absolute part is reported as endConfig_absoluteData; otherwise the month is
     * checked before the day.
     */
    private static void validateEndConfigAbsoluteData(AbsoluteDto absoluteData) throws ValidatorException {
        LOGGER.debug("validateEndConfigAbsoluteData start.");
        if (null == absoluteData) {
            throw new ValidatorException("publicinfocode.para.is.null.validator.0x00c8000d",
                    new String[] {"endConfig_absoluteData"});
        }
        validateAbsoluteMonth(absoluteData, "endConfig_absoluteData_month");
        validateAbsoluteDateOfMonth(absoluteData, "endConfig_absoluteData_dateOfMonth");
    }

    /**
     * A missing relative part is reported as endConfig_relativeData; otherwise month, week of
     * month and weekday are checked in that order.
     */
    private static void validateEndConfigRelativeData(RelativeDto relativeData) throws ValidatorException {
        LOGGER.debug("validateEndConfigRelativeData start.");
        if (null == relativeData) {
            throw new ValidatorException("publicinfocode.para.is.null.validator.0x00c8000d",
                    new String[] {"endConfig_relativeData"});
        }
        validateMonth(relativeData, "endConfig_relativeData_month");
        validateWeekOfMonth(relativeData, "endConfig_relativeData_weekOfMonth");
        validateWeekDay(relativeData, "endConfig_relativeData_weekday");
    }

    /**
     * Start-boundary counterpart of validateEndConfigAbsoluteData, using startConfig labels.
     */
    private static void validateStartConfigAbsoluteData(AbsoluteDto absoluteData) throws ValidatorException {
        LOGGER.debug("validateStartConfigAbsoluteData start.");
        if (null == absoluteData) {
            throw new ValidatorException("publicinfocode.para.is.null.validator.0x00c8000d",
                    new String[] {"startConfig_absoluteData"});
        }
        validateAbsoluteMonth(absoluteData, "startConfig_absoluteData_month");
        validateAbsoluteDateOfMonth(absoluteData, "startConfig_absoluteData_dateOfMonth");
    }

    /**
     * Start-boundary counterpart of validateEndConfigRelativeData, using startConfig labels.
     */
    private static void validateStartConfigRelativeData(RelativeDto relativeData) throws ValidatorException {
        LOGGER.debug("validateStartConfigRelativeData start.");
        if (null == relativeData) {
            throw new ValidatorException("publicinfocode.para.is.null.validator.0x00c8000d",
                    new String[] {"startConfig_relativeData"});
        }
        validateMonth(relativeData, "startConfig_relativeData_month");
        validateWeekOfMonth(relativeData, "startConfig_relativeData_weekOfMonth");
        validateWeekDay(relativeData, "startConfig_relativeData_weekday");
    }

    /**
     * The relative month must be 1–12.
     */
    private static void validateMonth(RelativeDto relativeData, String info) throws ValidatorException {
        LOGGER.debug("validateMonth start.");
        if (null == relativeData.getMonth()) {
            throw new ValidatorException("publicinfocode.para.is.null.validator.0x00c8000d",
                    new String[] {info});
        }
        if (relativeData.getMonth() < DaylightSaveTimeConstants.MIN_MONTH
                || relativeData.getMonth() > DaylightSaveTimeConstants.MAX_MONTH) {
            throw new ValidatorException("publicinfocode.para.range.error.validator.0x00c80036",
                    new String[] {info});
        }
    }

    /**
     * Week of month allows -1 and 1–5. Zero lies inside the -1..5 bounds, so it is rejected by its
     * own test: 0 fails, while -1 passes. Bad values use the invalid code, not the range code.
     */
    private static void validateWeekOfMonth(RelativeDto relativeData, String info) throws ValidatorException {
        LOGGER.debug("validateWeekOfMonth start.");
        if (null == relativeData.getWeekOfMonth()) {
            throw new ValidatorException("publicinfocode.para.is.null.validator.0x00c8000d",
                    new String[] {info});
        }
        if (relativeData.getWeekOfMonth() < DaylightSaveTimeConstants.MIN_WEEK_OF_MONTH
                || relativeData.getWeekOfMonth() > DaylightSaveTimeConstants.MAX_WEEK_OF_MONTH
                || relativeData.getWeekOfMonth() == 0) {
            throw new ValidatorException("publicinfocode.input.para.invalid.validator.0x00c80035",
                    new String[] {info});
        }
    }

    /**
     * The weekday must be 1–7; null is reported as missing.
     */
    private static void validateWeekDay(RelativeDto relativeData, String info) throws ValidatorException {
        LOGGER.debug("validateWeekDay start.");
        if (null == relativeData.getWeekday()) {
            throw new ValidatorException("publicinfocode.para.is.null.validator.0x00c8000d",
                    new String[] {info});
        }
        if (relativeData.getWeekday() < DaylightSaveTimeConstants.MIN_WEEKDAY
                || relativeData.getWeekday() > DaylightSaveTimeConstants.MAX_WEEKDAY) {
            throw new ValidatorException("publicinfocode.para.range.error.validator.0x00c80036",
                    new String[] {info});
        }
    }

    /**
     * The absolute month must be 1–12, the same bound as the relative month.
     */
    private static void validateAbsoluteMonth(AbsoluteDto absoluteData, String info) throws ValidatorException {
        LOGGER.debug("validateAbsoluteMonth start.");
        if (null == absoluteData.getMonth()) {
            throw new ValidatorException("publicinfocode.para.is.null.validator.0x00c8000d",
                    new String[] {info});
        }
        if (absoluteData.getMonth() < DaylightSaveTimeConstants.MIN_MONTH
                || absoluteData.getMonth() > DaylightSaveTimeConstants.MAX_MONTH) {
            throw new ValidatorException("publicinfocode.para.range.error.validator.0x00c80036",
                    new String[] {info});
        }
    }

    /**
     * The bound is 1–31 whatever the month, because the month is not consulted here; for example,
     * month 2 with day 31 passes this check.
     */
    private static void validateAbsoluteDateOfMonth(AbsoluteDto absoluteData, String info) throws ValidatorException {
        LOGGER.debug("validateAbsoluteDateOfMonth start.");
        if (null == absoluteData.getDateOfMonth()) {
            throw new ValidatorException("publicinfocode.para.is.null.validator.0x00c8000d",
                    new String[] {info});
        }
        if (absoluteData.getDateOfMonth() < DaylightSaveTimeConstants.MIN_DATE_OF_MONTH
                || absoluteData.getDateOfMonth() > DaylightSaveTimeConstants.MAX_DATE_OF_MONTH) {
            throw new ValidatorException("publicinfocode.para.range.error.validator.0x00c80036",
                    new String[] {info});
        }
    }
}
