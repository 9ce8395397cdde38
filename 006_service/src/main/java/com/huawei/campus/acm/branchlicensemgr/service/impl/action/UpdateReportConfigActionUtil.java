/*
 * Checks a ReportConfigDto before UpdateReportConfigAction converts and stores it, throwing a
 * ValidatorException with a field label at the first rule that fails. The order is: fiscal
 * present, time and day present, fiscal format, report name length, recipients present when
 * enabled, at most five recipients, and then each recipient's fields. Checking stops at the first
 * problem, so errors are never gathered together.
 */
package com.huawei.campus.acm.branchlicensemgr.service.impl.action;

import com.huawei.campus.acm.branchlicensemgr.model.EmailDto;
import com.huawei.campus.acm.branchlicensemgr.model.ReportConfigDto;
import com.huawei.campus.acm.branchlicensemgr.service.utils.SubLicenseUtil;
import com.huawei.enterprise.naas.core.util.CollectionUtil;
import com.huawei.ncecommon.exceptionconvert.exception.common.ValidatorException;
import com.huawei.ncecommon.exceptionconvert.util.StringUtil;

public final class UpdateReportConfigActionUtil {
    /**
     * This caps the number of recipient entries. It is not a string length.
     */
    private static final int MAX_LENGTH_5 = 5;
    private static final int MAX_LENGTH_255 = 255;
    private static final int MAX_LENGTH_128 = 128;
    /**
     * The cycle and format codes are compared as exact strings, so a value such as "02" or " 1" is
     * rejected.
     */
    private static final String CYCLE_FORMAT_MONTH = "2";
    private static final String REPORT_FORMAT_CSV = "0";
    private static final String REPORT_FORMAT_HTML = "1";

    private UpdateReportConfigActionUtil() {
    }

    /**
     * 检查输入值是否合法
     *
     * @param input 输入值
     */
    static void updateReportConfigInputCheck(ReportConfigDto input) throws ValidatorException {
        // 检查参数是否为空及起始时间
        updateReportConfigInputCheckEmptyAndTime(input);
        // An empty recipient list passes only for a disabled configuration, because
        // updateReportConfigInputCheckLogic has already rejected an enabled one with no
        // recipients.
        if (CollectionUtil.isCollectionEmpty(input.getEmail())) {
            return;
        }
        // 检查邮箱数量
        int emailSize = input.getEmail().size();
        // For example, six entries are rejected here before any single entry is checked.
        if (emailSize > MAX_LENGTH_5) {
            throw new ValidatorException("publicinfocode.para.invalid.validator.0x00c8000c",
                    new String[] {"branchlicensemgr.license.consume.statistics.email.e-mail"});
        }
        // 解析输入值逻辑判断
        for (int i = 0; i < emailSize; i++) {
            checkEmailLegal(input.getEmail().get(i));
        }
    }

    // 检查邮箱输入值
    private static void checkEmailLegal(EmailDto emailDto) throws ValidatorException {
        // The presence checks run in order (address, then cycle, then format) before any content
        // checks. An entry that is missing several fields reports the address first.
        if (StringUtil.isStringEmpty(emailDto.getAddress())) {
            throw new ValidatorException("publicinfocode.para.is.null.validator.0x00c8000d",
                    new String[] {"branchlicensemgr.license.consume.statistics.email.address"});
        }
        if (StringUtil.isStringEmpty(emailDto.getCycle())) {
            throw new ValidatorException("publicinfocode.para.is.null.validator.0x00c8000d",
                    new String[] {"branchlicensemgr.license.consume.statistics.report.cycle"});
        }
        if (StringUtil.isStringEmpty(emailDto.getFormat())) {
            throw new ValidatorException("publicinfocode.para.is.null.validator.0x00c8000d",
                    new String[] {"branchlicensemgr.license.consume.statistics.email.format"});
        }

        // 邮箱格式和内容合法性检查
        if (!SubLicenseUtil.emailCheck(emailDto.getAddress()) || emailDto.getAddress().length() > MAX_LENGTH_128) {
            // An address is rejected if it fails SubLicenseUtil.emailCheck or if it is longer than
            // 128 characters. For example, a 129-character address that passes emailCheck still
            // ends up here.
            throw new ValidatorException("publicinfocode.para.invalid.validator.0x00c8000c",
                    new String[] {"branchlicensemgr.license.consume.statistics.email.address"});
        } else if (!StringUtil.equal(emailDto.getFormat(), REPORT_FORMAT_CSV) && !StringUtil.equal(
                emailDto.getFormat(), REPORT_FORMAT_HTML)) {
            throw new ValidatorException("publicinfocode.para.invalid.validator.0x00c8000c",
                    new String[] {"branchlicensemgr.license.consume.statistics.email.format"});
        } else if (!emailDto.getCycle().equals(CYCLE_FORMAT_MONTH)) {
            // The cycle is known to be non-empty at this point, so calling equals on it is done on
            // a real string. "2" is the only cycle value accepted.
            throw new ValidatorException("publicinfocode.para.invalid.validator.0x00c8000c",
                    new String[] {"branchlicensemgr.license.consume.statistics.report.cycle"});
        }
    }

    // 检验参数是否为空、时间是否合法
    private static void updateReportConfigInputCheckEmptyAndTime(ReportConfigDto input) throws ValidatorException {
        // 参数是否为空
        if (StringUtil.isStringEmpty(input.getFiscal())) {
            throw new ValidatorException("publicinfocode.para.is.null.validator.0x00c8000d",
                    new String[] {"branchlicensemgr.license.consume.statistics.email.fiscal"});
        }
        // Only the presence of time and day is checked here. The startTime string is parsed later,
        // in convertFromReportConfigDto.
        if (StringUtil.isStringEmpty(input.getTime()) || input.getDay() == null) {
            throw new ValidatorException("publicinfocode.input.para.invalid.validator.0x00c80035",
                    new String[] {"branchlicensemgr.license.consume.statistics.report.start.time"});
        }
        // The fiscal value is format-checked only after its emptiness check, so timeCheck always
        // gets a non-empty string.
        if (!SubLicenseUtil.timeCheck(input.getFiscal())) {
            throw new ValidatorException("publicinfocode.input.para.invalid.validator.0x00c80035",
                    new String[] {"branchlicensemgr.license.consume.statistics.email.fiscal"});
        }
        // 检查参数的合法性
        updateReportConfigInputCheckLogic(input);
    }

    private static void updateReportConfigInputCheckLogic(ReportConfigDto input) throws ValidatorException {
        // 报表名称长度检查
        if (input.getReportName() != null && input.getReportName().length() > MAX_LENGTH_255) {
            throw new ValidatorException("publicinfocode.para.invalid.validator.0x00c8000c",
                    new String[] {"branchlicensemgr.license.consume.statistics.report.name"});
        }
        // 邮件启用但邮箱为空
        if (input.isEnable() && CollectionUtil.isCollectionEmpty(input.getEmail())) {
            throw new ValidatorException("publicinfocode.para.is.null.validator.0x00c8000d",
                    new String[] {"branchlicensemgr.license.consume.statistics.email.e-mail"});
        }
    }
}
