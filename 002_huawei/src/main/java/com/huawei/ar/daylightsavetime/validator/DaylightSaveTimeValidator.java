/*
 * Checks a daylight saving time setting before it is stored and decides whether it is a create or
 * an update. The public entry first fills in id and serverOperation on the input, then runs the
 * field checks in a fixed order, hands the boundary checks to DaylightSaveValidateUtil, and stops
 * at the first failure with a ValidatorException naming the field. The last check rejects a start
 * and an end in the same month. One shared instance is used, and it has no fields besides the
 * logger.
 */
package com.huawei.ar.daylightsavetime.validator;

import com.huawei.ar.daylightsavetime.model.DaylightSaveTimeConfig;
import com.huawei.campus.common.util.constants.PatternConstants;
import com.huawei.ncecommon.exceptionconvert.exception.common.ValidatorException;
import com.huawei.ncecommon.exceptionconvert.util.StringUtil;
import com.huawei.ncecommon.exceptionconvert.util.UUIDUtil;

import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.daylightsavetime.rev180710.DaylightsavetimeBusiness;
import org.opendaylight.yangtools.yang.binding.DataObject;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class DaylightSaveTimeValidator {
    private static final Logger LOGGER = LoggerFactory.getLogger(DaylightSaveTimeValidator.class);

    /**
     * Single instance reached through getInstance; there is no per-call state to share.
     */
    private static final DaylightSaveTimeValidator INSTANCE = new DaylightSaveTimeValidator();

    public static DaylightSaveTimeValidator getInstance() {
        return INSTANCE;
    }

    /**
     * 校验夏令时
     *
     * @param inputConfig 输入
     * @param oldConfig 已存在数据
     * @throws ValidatorException 异常
     */
    public void validateDaylightSaveTime(DaylightSaveTimeConfig inputConfig, DataObject oldConfig)
            throws ValidatorException {
        LOGGER.info("validateDaylightSaveTime start.");
        // A null input fails here, before the id logic would dereference it.
        if (null == inputConfig) {
            throw new ValidatorException("publicinfocode.para.is.null.validator.0x00c8000d",
                    new String[] {"daylightSaveTimeConfig"});
        }
        // With no id, an existing DaylightsavetimeBusiness means update and its id is reused;
        // anything else, including a null oldConfig, means create with a new UUID. An input that
        // already has an id is always an update, whatever oldConfig is.
        if (StringUtil.isStringEmpty(inputConfig.getId())) {
            if (oldConfig instanceof DaylightsavetimeBusiness) {
                //修改
                inputConfig.setId(((DaylightsavetimeBusiness)oldConfig).getId());
                inputConfig.setServerOperation(DaylightSaveTimeConstants.CONFIG_OPERATION_UPDATE);
            } else {
                //新增
                inputConfig.setId(UUIDUtil.generateUuid());
                inputConfig.setServerOperation(DaylightSaveTimeConstants.CONFIG_OPERATION_CREATE);
            }
        } else {
            //修改
            inputConfig.setServerOperation(DaylightSaveTimeConstants.CONFIG_OPERATION_UPDATE);
        }
        // Runs after the id is filled in, so a copied or generated id is checked against the UUID
        // pattern as well.
        validateId(inputConfig.getId());
        validateName(inputConfig.getName());
        validateStartYear(inputConfig.getStartYear());
        // Receives startYear so the end year can be compared with it.
        validateEndYear(inputConfig.getEndYear(), inputConfig.getStartYear());
        validateOffset(inputConfig.getOffset());
        // Each mode is checked before its config, because the util calls equals on the mode and
        // relies on it being 1 or 2.
        validateStratOrEndMode(inputConfig.getStartMode(), "startMode");
        DaylightSaveValidateUtil.validateStartConfig(inputConfig.getStartConfig(), inputConfig.getStartMode());
        validateStratOrEndMode(inputConfig.getEndMode(), "endMode");
        DaylightSaveValidateUtil.validateEndConfig(inputConfig.getEndConfig(), inputConfig.getEndMode());
        // Runs last: getStartMonth and getEndMonth dereference both configs, which are known to be
        // non-null only after the config checks pass.
        validateMonthRepeat(inputConfig);
    }

    /**
     * Example: a start in month 3 (relative) and an end on 3/31 (absolute) share month 3 and fail;
     * if either month is null, the check is skipped.
     */
    private void validateMonthRepeat(DaylightSaveTimeConfig inputConfig) throws ValidatorException {
        LOGGER.debug("validateMonthRepeat start.");
        Integer startMonth = getStartMonth(inputConfig);
        Integer endMonth = getEndMonth(inputConfig);
        if (null != startMonth && null != endMonth && startMonth.equals(endMonth)) {
            throw new ValidatorException("publicinfocode.input.para.invalid.validator.0x00c80035",
                    new String[] {"endConfig_month"});
        }
    }

    /**
     * Takes the month from whichever date part is present; if both had a month, the absolute one
     * would win because it is read second. Returns null when neither part has a month.
     */
    private Integer getStartMonth(DaylightSaveTimeConfig inputConfig) {
        LOGGER.debug("getStartMonth start.");
        Integer startMonth = null;
        if (null != inputConfig.getStartConfig().getRelativeData()
                && null != inputConfig.getStartConfig().getRelativeData().getMonth()) {
            startMonth = inputConfig.getStartConfig().getRelativeData().getMonth();
        }
        if (null != inputConfig.getStartConfig().getAbsoluteData()
                && null != inputConfig.getStartConfig().getAbsoluteData().getMonth()) {
            startMonth = inputConfig.getStartConfig().getAbsoluteData().getMonth();
        }
        return startMonth;
    }

    /**
     * Same lookup as getStartMonth, for the end boundary.
     */
    private Integer getEndMonth(DaylightSaveTimeConfig inputConfig) {
        LOGGER.debug("getEndMonth start.");
        Integer endMonth = null;
        if (null != inputConfig.getEndConfig().getRelativeData()
                && null != inputConfig.getEndConfig().getRelativeData().getMonth()) {
            endMonth = inputConfig.getEndConfig().getRelativeData().getMonth();
        }
        if (null != inputConfig.getEndConfig().getAbsoluteData()
                && null != inputConfig.getEndConfig().getAbsoluteData().getMonth()) {
            endMonth = inputConfig.getEndConfig().getAbsoluteData().getMonth();
        }
        return endMonth;
    }

    /**
     * Accepts only 1 or 2. info names the field in the error, so one method serves both startMode
     * and endMode.
     */
    private void validateStratOrEndMode(Integer endMode, String info) throws ValidatorException {
        LOGGER.debug("validateStratOrEndMode start.");
        if (null == endMode) {
            throw new ValidatorException("publicinfocode.para.is.null.validator.0x00c8000d",
                    new String[] {info});
        }
        if (endMode < DaylightSaveTimeConstants.MODE_ONE || endMode > DaylightSaveTimeConstants.MODE_TWO) {
            throw new ValidatorException("publicinfocode.input.para.invalid.validator.0x00c80035",
                    new String[] {info});
        }
    }

    /**
     * Offset must be 1–120 inclusive; null is reported as missing rather than as out of range.
     */
    private void validateOffset(Integer offset) throws ValidatorException {
        LOGGER.debug("validateOffset start.");
        if (null == offset) {
            throw new ValidatorException("publicinfocode.para.is.null.validator.0x00c8000d",
                    new String[] {"offset"});
        }
        if (offset < DaylightSaveTimeConstants.MIN_OFFSET || offset > DaylightSaveTimeConstants.MAX_OFFSET) {
            throw new ValidatorException("publicinfocode.para.range.error.validator.0x00c80036",
                    new String[] {"offset"});
        }
    }

    /**
     * The end year is optional and null passes. If it is set, the start year must be set and not
     * later, and the end year must lie in 2000–2037. Example: start 2030 and end 2025 fail as
     * invalid before the range test.
     */
    private void validateEndYear(Integer endYear, Integer startYear) throws ValidatorException {
        LOGGER.debug("validateEndYear start.");
        if (null == endYear) {
            return;
        }
        if (null == startYear) {
            throw new ValidatorException("publicinfocode.input.para.invalid.validator.0x00c80035",
                    new String[] {"endYear"});
        }
        if (endYear < startYear) {
            throw new ValidatorException("publicinfocode.input.para.invalid.validator.0x00c80035",
                    new String[] {"endYear"});
        }
        if (endYear < DaylightSaveTimeConstants.MIN_YEAR || endYear > DaylightSaveTimeConstants.MAX_YEAR) {
            throw new ValidatorException("publicinfocode.para.range.error.validator.0x00c80036",
                    new String[] {"endYear"});
        }
    }

    /**
     * The start year is optional; when set, it must lie in 2000–2037.
     */
    private void validateStartYear(Integer startYear) throws ValidatorException {
        LOGGER.debug("validateStartYear start.");
        if (null == startYear) {
            return;
        }
        if (startYear < DaylightSaveTimeConstants.MIN_YEAR || startYear > DaylightSaveTimeConstants.MAX_YEAR) {
            throw new ValidatorException("publicinfocode.para.range.error.validator.0x00c80036",
                    new String[] {"startYear"});
        }
    }

    /**
     * The name is required; more than 32 characters fails with the range code, not the invalid
     * code.
     */
    private void validateName(String name) throws ValidatorException {
        LOGGER.debug("validateName start.");
        if (StringUtil.isStringEmpty(name)) {
            throw new ValidatorException("publicinfocode.para.is.null.validator.0x00c8000d",
                    new String[] {"name"});
        }
        if (name.length() > DaylightSaveTimeConstants.NAME_OUT_RANGE) {
            throw new ValidatorException("publicinfocode.para.range.error.validator.0x00c80036",
                    new String[] {"name"});
        }
    }

    /**
     * An empty id passes; otherwise the whole id must match
     * PatternConstants.UUID_WITHOUT_DELIMITER.
     */
    private void validateId(String id) throws ValidatorException {
        LOGGER.debug("validateId start.");
        if (StringUtil.isStringEmpty(id)) {
            return;
        }
        if (!PatternConstants.UUID_WITHOUT_DELIMITER.matcher(id).matches()) {
            throw new ValidatorException("publicinfocode.input.para.invalid.validator.0x00c80035",
                    new String[] {"id"});
        }
    }
}
