/*
 * Checks an ApLocationConfig before it is applied, through the single shared instance from
 * getInstance. The validator method stops at the first failed rule and throws a ValidatorException
 * carrying a message key and the name of the bad field. The rules run in this order: null body,
 * null enable flag, then, only when the flag is true, a blank location, a trimmed length outside 1
 * to 63, and characters outside the allowed set.
 */
package com.huawei.ap.aplocation.validator;

import com.huawei.ap.aplocation.model.ApLocationConfig;
import com.huawei.ncecommon.exceptionconvert.exception.common.ValidatorException;
import com.huawei.ncecommon.exceptionconvert.util.StringUtil;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * ap注入信息校验
 */
public final class ApLocationValidator {
    private static final Logger LOGGER = LoggerFactory.getLogger(ApLocationValidator.class);

    /**
     * apLocation最小长度
     */
    private static final int AP_LOCATION_MIN_LENGTH = 1;

    /**
     * apLocation最大长度
     */
    private static final int AP_LOCATION_MAX_LENGTH = 63;

    /**
     * The hex escapes stand for underscore, hyphen, at-sign and dot, so the class allows letters,
     * digits and these four characters, one or more times.
     */
    private static final String WRAP_TAB_REGEX = "[a-zA-Z0-9\\x5f\\x2d\\x40\\x2e]{1,}";

    /**
     * 校验特殊字符：字母数字下划线中划线@.
     */
    private static final Pattern WRAP_TAB_PATTERN = Pattern.compile(WRAP_TAB_REGEX);

    private static final ApLocationValidator INSTANCE = new ApLocationValidator();

    private ApLocationValidator() {
    }

    public static ApLocationValidator getInstance() {
        return INSTANCE;
    }

    /**
     *对设置注入模型类ApLocationConfig进行校验操作
     *
     * @param body 待设置的ap注入信息
     * @throws ValidatorException ValidatorException
     */
    public void validator(ApLocationConfig body) throws ValidatorException {
        if (null == body) {
            throw new ValidatorException("publicinfocode.para.is.null.validator.0x00c8000d",new String[]{"input"});
        }
        if (null == body.getApLocationEnable()) {
            throw new ValidatorException("publicinfocode.para.is.null.validator.0x00c8000d",new String[]{"apLocationEnable"});
        }
        // A false flag returns here, so the location is not checked and may be anything, even
        // null.
        if (!Boolean.TRUE.equals(body.getApLocationEnable())) {
            LOGGER.info("validator body is {}", body);
            return;
        }
        String apLocation = body.getApLocation();
        if (StringUtil.isTrimStrEmpty(apLocation)) {
            throw new ValidatorException("publicinfocode.para.is.null.validator.0x00c8000d",new String[]{"apLocation"});
        }
        // Length is measured after trimming, so a 64-character value fails with the range key
        // while "  ab  " (trimmed length 2) passes here.
        if (!(AP_LOCATION_MIN_LENGTH <= apLocation.trim().length()
                && apLocation.trim().length() <= AP_LOCATION_MAX_LENGTH)) {
            throw new ValidatorException("publicinfocode.para.range.error.validator.0x00c80036",new String[]{"apLocation"});
        }
        // matches() must cover the whole untrimmed string, so "  ab  " passed the length check but
        // fails here because spaces are outside the class.
        Matcher matcher = WRAP_TAB_PATTERN.matcher(apLocation);
        if (!matcher.matches()) {
            throw new ValidatorException("publicinfocode.input.para.invalid.validator.0x00c80035",new String[]{"apLocation"});
        }
    }
}
