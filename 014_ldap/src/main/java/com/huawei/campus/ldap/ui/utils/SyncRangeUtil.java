/*
 * Static validators for LDAP synchronization-range input. Most checks either return normally or
 * throw a ValidatorException, whose arguments carry the parameter name translated through
 * MessageUtil for the current locale. The compound checks run a length limit first and a
 * forbidden-character scan second. For example, validateSyncRangeName calls
 * isExceedLengthSyncRangeSource and then validatorSyncRangeMatcher. validateQuerySyncRangeSort
 * checks length, then content such as "+name", then special characters. No mutable state is
 * shared: only a logger, the numeric limits and the compiled patterns.
 */
package com.huawei.campus.ldap.ui.utils;

import com.huawei.campus.account.common.util.constant.CommonPatternConstants;
import com.huawei.campus.account.thirdauth.ldap.northbound.model.QuerySynchronizationRangeDto;
import com.huawei.campus.common.util.constants.PatternConstants;
import com.huawei.campus.core.utils.EncodeForLog;
import com.huawei.enterprise.naas.core.util.i18n.MessageUtil;
import com.huawei.enterprise.naas.core.util.i18n.ResourceUtil;
import com.huawei.ncecommon.exceptionconvert.exception.common.ValidatorException;
import com.huawei.ncecommon.exceptionconvert.util.StringUtil;

import java.util.Calendar;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Sync Range Util.
 *
 */
public final class SyncRangeUtil {
    private static final Logger LOGGER = LoggerFactory.getLogger(SyncRangeUtil.class);

    /**
     * 最大页数
     */
    private static final int MAX_LENGTH_SYNCRANGE_PAGESIZE = 128;

    /**
     * 最大长度
     */
    private static final int MAX_LENGTH_SYNCRANGE_NAME = 400;

    /**
     * find() on this set fails a sort string if any one listed character appears anywhere. Unlike
     * SPECIAL_CHAR_PATTERN1 below, it includes backslash but not '+', so the leading '+' of a sort
     * value like "+name" is not rejected here.
     */
    private static final Pattern SPECIAL_CHAR_PATTERN = Pattern.compile("[',\"\\\\^/<>=&%#?!]");

    // 同步域校验
    private static final Pattern SPECIAL_CHAR_PATTERN1 = Pattern.compile("[',\"^/<>=&%#?+!]");

    /**
     * Private constructor, because every member is static and the class is never instantiated.
     */
    private SyncRangeUtil() {
    }

    /**
     * check is is UUID
     *
     * @param uuid uuid
     * @param destPare parameter name
     * @throws ValidatorException ValidatorException
     */
    public static void checkUuid(String uuid, String destPare) throws ValidatorException {
        // matches() requires the whole string to fit the shared UUID pattern; a UUID embedded
        // inside longer text fails.
        Pattern pattern = PatternConstants.UUID;
        if (!pattern.matcher(uuid).matches()) {
            LOGGER.error("[SyncRangeUtil] validator uuid error.");
            throw new ValidatorException("publicinfocode.input.para.invalid.validator.0x00c80035",
                    new String[]{MessageUtil.getMessage(destPare, ResourceUtil.getLocale())});
        }
    }

    /**
     * check is is not empity String for string
     *
     * @param string String
     * @param destPare parameter name
     * @throws ValidatorException ValidatorException
     */
    public static void checkISEmpityString(String string, String destPare) throws ValidatorException {
        // Throws when StringUtil.isTrimStrEmpty reports the value as empty, so a required field
        // must carry content; checkISNotEmpityString below applies the opposite rule.
        if (StringUtil.isTrimStrEmpty(string)) {
            LOGGER.error("[SyncRangeUtil] {} is null.", destPare);
            throw new ValidatorException("publicinfocode.input.para.invalid.validator.0x00c80035",
                    new String[]{MessageUtil.getMessage(destPare, ResourceUtil.getLocale())});
        }

    }

    /**
     * check the string is empty
     *
     * @param string String
     * @param destPare parameter name
     * @throws ValidatorException ValidatorException
     */
    public static void checkISNotEmpityString(String string, String destPare) throws ValidatorException {
        // Inverse of checkISEmpityString: throws when the field has content, for fields that must
        // be left blank.
        if (!StringUtil.isTrimStrEmpty(string)) {
            LOGGER.error("[SyncRangeUtil] {} is not null.", destPare);
            throw new ValidatorException("publicinfocode.input.para.invalid.validator.0x00c80035",
                    new String[]{MessageUtil.getMessage(destPare, ResourceUtil.getLocale())});
        }

    }

    /**
     * Exceed Length SyncRange Source
     *
     * @param name name
     * @return boolean
     */
    public static boolean isExceedLengthSyncRangeSource(String name) {
        // The comparison is strict, so a 400-character value passes and a 401-character value
        // fails. The argument must not be null because length() is called on it.
        return name.length() > MAX_LENGTH_SYNCRANGE_NAME;
    }

    /**
     * 判断参数是否为空，为空则抛出参数校验异常
     *
     * @param objectVal :实体参数
     * @param paraName :参数名称
     * @throws ValidatorException ValidatorException
     */
    public static void judgeObjectISEmpty(Object objectVal, String paraName) throws ValidatorException {
        // Only null is rejected; an empty string or empty object passes. Unlike the other checks,
        // the exception carries no parameter-name argument.
        if (null == objectVal) {
            LOGGER.error("[SyncRangeUtil] {} parameter is null.", paraName);
            throw new ValidatorException("publicinfocode.para.invalid.validator.0x00c8000c");
        }
    }

    /**
     * 获取当前的时间戳
     *
     * @return 当前的时间戳
     */
    public static long getCurrentTimeStamp() {
        // Milliseconds since the epoch, taken from the default-zone Calendar and logged at info
        // level before being returned.
        long currentTime = Calendar.getInstance().getTimeInMillis();
        LOGGER.info("[SyncRangeUtil] get current timestamp: {}", currentTime);
        return currentTime;
    }

    /**
     * 同步域名称校验
     *
     * @param name 名称
     * @param paraName 参数名称
     * @throws ValidatorException 参数校验异常
     */
    public static void validateSyncRangeName(String name, String paraName) throws ValidatorException {
        // The length check comes first, so the character scan only runs on values of at most 400
        // characters.
        if (isExceedLengthSyncRangeSource(name)) {
            LOGGER.error("[SyncRangeUtil] syncrange {} execd range.", paraName);
            throw new ValidatorException("publicinfocode.input.para.invalid.validator.0x00c80035",
                    new String[]{MessageUtil.getMessage(paraName, ResourceUtil.getLocale())});
        }

        // Delegates the forbidden-character scan; its pattern comes from CommonPatternConstants,
        // not from this class.
        validatorSyncRangeMatcher(name, paraName);
    }

    /**
     * 同步域正则匹配
     *
     * @param name 名称
     * @param paraName 参数名称
     * @throws ValidatorException 参数校验异常
     */
    public static void validatorSyncRangeMatcher(String name, String paraName) throws ValidatorException {
        // Only the encoded parameter name is logged, never the checked value.
        LOGGER.info("The {} of the syncrange", EncodeForLog.encodeForLog(paraName));
        // This shared constant has the same name as this class's SPECIAL_CHAR_PATTERN1 field but
        // is a different object. A single find() hit anywhere in the name rejects it.
        Pattern compile = CommonPatternConstants.SPECIAL_CHAR_PATTERN1;
        Matcher m = compile.matcher(name);
        if (m.find()) {
            throw new ValidatorException("publicinfocode.input.para.invalid.validator.0x00c80035",
                    new String[]{MessageUtil.getMessage(paraName, ResourceUtil.getLocale())});
        }
    }

    /**
     * 查询同步域排序字段安全性校验
     *
     * @param sort 排序字段
     * @throws ValidatorException 参数校验异常
     */
    public static void validateQuerySyncRangeSort(String sort) throws ValidatorException {
        // Sort values reuse the 400-character name limit. The error message receives the localized
        // field label and the limit "400" as its two arguments.
        if (sort.length() > MAX_LENGTH_SYNCRANGE_NAME) {
            LOGGER.error("[SyncRangeUtil] syncrange sort execd range.");
            throw new ValidatorException("publicinfocode.param1.not.exceed.param2.validator.0x00c80038", new String[]{
                MessageUtil.getMessage("validator.accountservice.thirdauth.ldap.syncrange.sort",
                    ResourceUtil.getLocale()), String.valueOf(MAX_LENGTH_SYNCRANGE_NAME)});
        }

        LOGGER.info("The sort of the syncrange");
        // The content check runs before the special-character scan, so any sort value not of the
        // form sign-plus-field is rejected with the generic invalid-parameter key.
        validatorQuerySyncRangeSortContent(sort);
        Matcher matcher = SPECIAL_CHAR_PATTERN.matcher(sort);
        if (matcher.find()) {
            throw new ValidatorException("publicinfocode.input.para.invalid.validator.0x00c80035",
                    new String[]{MessageUtil.getMessage("validator.accountservice.thirdauth.ldap.syncrange.sort",
                        ResourceUtil.getLocale())});
        }
    }

    /**
     * 查询同步域排序字段内容校验
     *
     * @param sort 排序字段
     * @throws ValidatorException 参数校验异常
     */
    public static void validatorQuerySyncRangeSortContent(String sort) throws ValidatorException {
        // The first character must be a direction sign. An empty sort string makes charAt(0) throw
        // StringIndexOutOfBoundsException instead of ValidatorException.
        char ch = sort.charAt(0);
        if ('+' != ch && '-' != ch) {
            throw new ValidatorException("publicinfocode.input.para.invalid.validator.0x00c80035",
                    new String[]{MessageUtil.getMessage("validator.accountservice.thirdauth.ldap.syncrange.sort",
                        ResourceUtil.getLocale())});
        } else {
            // Strips the sign and compares the rest exactly and case-sensitively. "-priority"
            // passes with "priority", while "+Name" or "+name " (trailing space) fail.
            String tempSort = sort.substring(1);
            if (!"name".equals(tempSort) && !"priority".equals(tempSort)) {
                throw new ValidatorException("publicinfocode.input.para.invalid.validator.0x00c80035",
                        new String[]{MessageUtil.getMessage("validator.accountservice.thirdauth.ldap.syncrange.sort",
                            ResourceUtil.getLocale())});
            }
        }
    }

    /**
     * 判断分页参数是否合法
     *
     * @param querySyncRangeDto : 分页查询参数
     * @throws ValidatorException ValidatorException
     */
    public static void checkPageValidator(QuerySynchronizationRangeDto querySyncRangeDto) throws ValidatorException {
        // A null DTO is rejected before either page field is read.
        if (null == querySyncRangeDto) {
            LOGGER.error("[SyncRangeUtil] patameter syncrange querySyncRangeDto is illegal4.");
            throw new ValidatorException("publicinfocode.para.invalid.validator.0x00c8000c");
        }
        // pageIndex参数校验
        Integer pageIndex = querySyncRangeDto.getPageIndex();
        // A missing pageIndex is treated as 0, so a query without paging values passes.
        if (null == pageIndex) {
            pageIndex = 0;
        }
        // The accepted range is 0 to 128 inclusive; for example, 128 passes and 129 or -1 throw.
        if (pageIndex < 0 || pageIndex > MAX_LENGTH_SYNCRANGE_PAGESIZE) {
            LOGGER.error("[SyncRangeUtil] patameter syncrange pageIndex  is illegal4.");
            throw new ValidatorException("publicinfocode.input.para.invalid.validator.0x00c80035",
                    new String[]{MessageUtil.getMessage("validator.accountservice.thirdauth.ldap.syncrange.pageIndex",
                        ResourceUtil.getLocale())});
        }

        // pageSize参数校验
        Integer pageSize = querySyncRangeDto.getPageSize();
        // A missing pageSize likewise defaults to 0 and passes.
        if (null == pageSize) {
            pageSize = 0;
        }
        // pageSize uses the same 0–128 bound as pageIndex, reported with its own localized field
        // label.
        if (pageSize < 0 || pageSize > MAX_LENGTH_SYNCRANGE_PAGESIZE) {
            LOGGER.error("[SyncRangeUtil] patameter syncrange pageSize is illegal4.");
            throw new ValidatorException("publicinfocode.input.para.invalid.validator.0x00c80035",
                    new String[]{MessageUtil.getMessage("validator.accountservice.thirdauth.ldap.syncrange.pageSize",
                        ResourceUtil.getLocale())});
        }

    }

    /**
     * check the string does not exceed the maximum length
     *
     * @param string String
     * @param destPare parameter name
     * @throws ValidatorException ValidatorException
     */
    public static void checkISValidateString(String string, String destPare) throws ValidatorException {
        // Same 400 limit as isExceedLengthSyncRangeSource, but reported under a length-specific
        // key whose second argument is the limit.
        if (isExceedLengthSyncRangeSource(string)) {
            LOGGER.error("[SyncRangeUtil] patameter {} execd range.", destPare);
            throw new ValidatorException("validator.accountservice.thirdauth.ldap.param.length.error.0308000083",
                    new String[]{MessageUtil.getMessage(destPare, ResourceUtil.getLocale()),
                            String.valueOf(MAX_LENGTH_SYNCRANGE_NAME)});
        }
    }

    /**
     * validator Integer
     * 
     * @param enable Integer
     * @param destPare parameter name
     * @throws ValidatorException ValidatorException
     */
    public static void validatorInteger(Integer enable, String destPare) throws ValidatorException {
        // Only 0 and 1 pass, such as a disabled/enabled flag; 2 or -1 throw. A null value fails
        // when unboxed, with NullPointerException rather than ValidatorException.
        if (enable < 0 || enable > 1) {
            throw new ValidatorException("publicinfocode.input.para.invalid.validator.0x00c80035",
                    new String[]{MessageUtil.getMessage(destPare, ResourceUtil.getLocale())});
        }
    }

    /**
     * 验证同步域-选择同步用户字段安全性
     *
     * @param syncDestUser 选择同步用户字段
     * @param paraName 参数名称
     * @throws ValidatorException 校验异常
     */
    public static void validSyncRangeDestUser(String syncDestUser, String paraName) throws ValidatorException {
        // Same length-then-pattern order as validateSyncRangeName; the two differ only in which
        // character pattern is applied afterwards.
        if (isExceedLengthSyncRangeSource(syncDestUser)) {
            LOGGER.error("[SyncRangeUtil] syncrange {} execd range.", paraName);
            throw new ValidatorException("publicinfocode.input.para.invalid.validator.0x00c80035",
                    new String[]{MessageUtil.getMessage(paraName, ResourceUtil.getLocale())});
        }
        validatorSyncRangeDestUserMatcher(syncDestUser, paraName);
    }

    /**
     * 验证同步域-选择同步用户字段正则匹配
     *
     * @param syncDestUser 选择同步用户字段
     * @param paraName 参数名称
     * @throws ValidatorException 校验异常
     */
    public static void validatorSyncRangeDestUserMatcher(String syncDestUser, String paraName)
        throws ValidatorException {
        // Only the encoded parameter name is logged; the user value is not written to the log.
        LOGGER.info("The {} of the syncrange", EncodeForLog.encodeForLog(paraName));
        // Uses this class's SPECIAL_CHAR_PATTERN1, which contains '+', so a value such as "a+b" is
        // rejected, while a backslash is not in the set and passes.
        Matcher m = SPECIAL_CHAR_PATTERN1.matcher(syncDestUser);
        if (m.find()) {
            throw new ValidatorException("publicinfocode.input.para.invalid.validator.0x00c80035",
                    new String[]{MessageUtil.getMessage(paraName, ResourceUtil.getLocale())});
        }
    }
}
