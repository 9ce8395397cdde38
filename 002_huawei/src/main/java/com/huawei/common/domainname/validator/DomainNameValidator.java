/*
 * Checks a DomainNameConfig before it is converted and applied. A null body is rejected. A null or
 * blank name is accepted, which the handler then turns into a removal. Otherwise the trimmed name
 * must be 1 to 255 characters long and fully match the shared domain name pattern. Failures throw
 * ValidatorException with a message key and the field name "domainName", and one shared stateless
 * instance is returned by getInstance.
 */
package com.huawei.common.domainname.validator;

import com.huawei.campus.cfgservice.util.constants.CfgPatternConstants;
import com.huawei.campus.core.utils.CommonEncodeForLog;
import com.huawei.common.domainname.constants.DomainNameConstants;
import com.huawei.common.domainname.model.DomainNameConfig;
import com.huawei.ncecommon.exceptionconvert.exception.BaseException;
import com.huawei.ncecommon.exceptionconvert.exception.common.ValidatorException;

import java.util.regex.Matcher;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * DomainNameValidator
 */
public final class DomainNameValidator {
    private static final Logger LOGGER = LoggerFactory.getLogger(DomainNameValidator.class);
    private static final DomainNameValidator DOMAINNAMEVALIDATORINSTANCE = new DomainNameValidator();

    private DomainNameValidator() {
    }

    public static DomainNameValidator getInstance() {
        return DOMAINNAMEVALIDATORINSTANCE;
    }

    // 校验域名是否只包含合法字符
    private static void checkDomainNameChar(String domainName) throws ValidatorException {
        // matches() requires the whole string to fit the pattern, so a valid name with one extra
        // disallowed character anywhere still fails.
        Matcher mAll = CfgPatternConstants.DOMAIN_NAME_PATTERN.matcher(domainName);
        if (!mAll.matches()) {
            // The rejected input is passed through the log encoder before it is written.
            LOGGER.error("domainName contains special character {}",
                CommonEncodeForLog.commonEncodeForLog(domainName));
            throw new ValidatorException("publicinfocode.input.para.invalid.validator.0x00c80035",
                new String[]{"domainName"});
        }
    }

    /**
     * validator
     *
     * @param body DomainNameConfig
     * @throws BaseException BaseException
     */
    public void validator(DomainNameConfig body) throws BaseException {
        if (null == body) {
            LOGGER.error("domainNameConfig is null");
            throw new ValidatorException("publicinfocode.para.is.null.validator.0x00c8000d", new String[]{"input"});
        }
        // Uses the same blank test as the handler, so any name skipped here is exactly one the
        // handler turns into a Remove.
        if (null != body.getDomainName() && !body.getDomainName().trim().equals("")) {
            String domainName = body.getDomainName().trim();
            // 判断domainName字段 长度1-255 合法字符串
            if (domainName.length() > DomainNameConstants.DOMAINNAME_MAX_LENGTH
                || domainName.length() < DomainNameConstants.DOMAINNAME_MIN_LENGTH) {
                // The untrimmed length is logged, so "  a.com " logs 8 even though 5 was checked.
                LOGGER.error("the length of domainName is invalid {}", body.getDomainName().length());
                throw new ValidatorException("publicinfocode.para.range.error.validator.0x00c80036",
                    new String[]{"domainName"});
            }
            // Characters are checked only after the length passes, so an overlong name reports the
            // range error, not the character error.
            checkDomainNameChar(domainName);
        } else {
            // A blank name is allowed and produces no exception.
            LOGGER.info("domainName is null");
        }
    }
}
