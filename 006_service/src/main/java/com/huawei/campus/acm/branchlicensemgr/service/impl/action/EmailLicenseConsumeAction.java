/*
 * Emails last month's license consumption report right away. The fiscal setting is parsed to a
 * number, and the recipients are sorted into four groups by report format ("0" or "1") and
 * classification. For each group, LicenseTaskAction generates and mails a report using the same
 * time range and fiscal value. Parse and send failures are mapped to ValidatorException codes, and
 * success returns true.
 */
package com.huawei.campus.acm.branchlicensemgr.service.impl.action;

import com.huawei.campus.acm.branchlicensemgr.model.EmailDto;
import com.huawei.campus.acm.branchlicensemgr.service.dto.EmailReceverFormatDto;
import com.huawei.campus.acm.branchlicensemgr.service.dto.LicenseReportEmailBaseInputDto;
import com.huawei.campus.acm.branchlicensemgr.service.dto.LicenseReportEmailDto;
import com.huawei.campus.acm.branchlicensemgr.service.utils.ExportLicenseReportUtil;
import com.huawei.campus.acm.branchlicensemgr.service.utils.LicenseUtil;
import com.huawei.ncecommon.exceptionconvert.exception.common.CommunicateException;
import com.huawei.ncecommon.exceptionconvert.exception.common.DataAccessException;
import com.huawei.ncecommon.exceptionconvert.exception.common.PlatformException;
import com.huawei.ncecommon.exceptionconvert.exception.common.ValidatorException;

import java.io.IOException;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class EmailLicenseConsumeAction {
    private static final Logger log = LoggerFactory.getLogger(EmailLicenseConsumeAction.class);

    /**
     * Classification value that marks a recipient for the classified report; any other value
     * counts as not classified.
     */
    private static final int CLASSIFICATION = 1;

    private static final int NOTCLASSIFICATION = 0;

    /**
     * Single helper per action object; it does the report generation and mailing for every group.
     */
    private final LicenseTaskAction licenseTaskAction = new LicenseTaskAction();


    /**
     * 立即邮件发送
     *
     * @param fiscal 立即发送策略
     * @param emailList 立即发送的邮箱地址
     * @return boolean
     * @throws ValidatorException 验证异常
     */
    public boolean emailLicenseConsumeReportImmediately(String fiscal, List<EmailDto> emailList)
            throws ValidatorException {
        long fiscalData;
        try {
            // A fiscal value that fails to parse, with ParseException or NumberFormatException, is
            // reported as an invalid input rather than as a service error.
            fiscalData = LicenseUtil.fiscalAutoUpdate(fiscal);
        } catch (ParseException | NumberFormatException e1) {
            log.error("ParseException", e1);
            throw new ValidatorException("publicinfocode.input.para.invalid.validator.0x00c80035",
                    new String[]{"branchlicensemgr.license.consume.statistics.email.fiscal"});
        }
        // Elements 0 and 1 are passed on as strings for the report's time bounds, the same for
        // every group.
        long[] time = ExportLicenseReportUtil.getStartAndEndTimeForLastMonth();
        List<EmailReceverFormatDto> emailReceverFormatDtos = buildEmailReceverFormatDtoList(emailList);
        try {
            sendLicenseReportEmail(fiscalData, time, emailReceverFormatDtos);
        } catch (PlatformException e) {
            // PlatformException and IOException map to 03100002, data and communication errors map
            // to 03100001, and ValidatorException is rethrown as is.
            log.error("export license report failed!", e);
            throw new ValidatorException("core.validator.licensemgr.common.03100002");
        } catch (DataAccessException | CommunicateException e) {
            log.error("export license report failed!", e);
            throw new ValidatorException("core.validator.licensemgr.common.03100001");
        } catch (ValidatorException e) {
            log.error("export license report failed!", e);
            throw e;
        } catch (IOException e) {
            log.error("export license report failed!catch IOException");
            throw new ValidatorException("core.validator.licensemgr.common.03100002");
        }
        return true;
    }

    private void sendLicenseReportEmail(long fiscalData, long[] time,
                                        List<EmailReceverFormatDto> emailReceverFormatDtos)
            throws ValidatorException, DataAccessException, CommunicateException,
            PlatformException, IOException {
        // Groups are sent in list order, and the first failure stops the loop, so earlier groups
        // may already have been mailed when an exception reaches the caller. Groups with an empty
        // receiver list are still passed on.
        for (EmailReceverFormatDto emailReceverFormatDto : emailReceverFormatDtos) {
            log.info("[BranchLsnMgrServiceImpl] begin to export {} report and send email.",
                    emailReceverFormatDto.getFormat());
            licenseTaskAction.generateReportAndSendEmail(
                    new LicenseReportEmailDto(
                            new LicenseReportEmailBaseInputDto(emailReceverFormatDto.getClassification(),
                                    String.valueOf(time[0]), String.valueOf(time[1]),
                                    emailReceverFormatDto.getFormat()),
                            emailReceverFormatDto.getReceverList(),
                            String.valueOf(fiscalData)));
        }
    }

    /**
     * Buckets addresses by format and classification. Format "0" splits into two buckets on
     * classification, and format "1" with classification 1 gets its own bucket. Everything else
     * lands in the last bucket, including format "1" with another classification and any unknown
     * format. The sets drop repeated addresses within a bucket, so an address listed twice with
     * the same settings gets one mail.
     */
    private List<EmailReceverFormatDto> buildEmailReceverFormatDtoList(List<EmailDto> emailList) {
        Set<String> csvClassifySet = new HashSet<>();
        Set<String> csvNotClassifySet = new HashSet<>();
        Set<String> htmlClassifySet = new HashSet<>();
        Set<String> htmlNotClassifySet = new HashSet<>();
        for (EmailDto emailDto : emailList) {
            if ("0".equals(emailDto.getFormat()) && CLASSIFICATION == emailDto.getClassification()) {
                csvClassifySet.add(emailDto.getAddress());
            } else if ("0".equals(emailDto.getFormat()) && CLASSIFICATION != emailDto.getClassification()) {
                csvNotClassifySet.add(emailDto.getAddress());
            } else if ("1".equals(emailDto.getFormat()) && CLASSIFICATION == emailDto.getClassification()) {
                htmlClassifySet.add(emailDto.getAddress());
            } else {
                htmlNotClassifySet.add(emailDto.getAddress());
            }
        }
        // The result always has exactly four entries in a fixed order, each tagged with its format
        // and classification.
        List<EmailReceverFormatDto> emailReceverFormatDtoes = new ArrayList<>();
        emailReceverFormatDtoes.add(new EmailReceverFormatDto(new ArrayList<>(csvClassifySet), "0",
                CLASSIFICATION));
        emailReceverFormatDtoes.add(new EmailReceverFormatDto(new ArrayList<>(csvNotClassifySet), "0",
                NOTCLASSIFICATION));
        emailReceverFormatDtoes.add(new EmailReceverFormatDto(new ArrayList<>(htmlClassifySet), "1",
                CLASSIFICATION));
        emailReceverFormatDtoes.add(new EmailReceverFormatDto(new ArrayList<>(htmlNotClassifySet), "1",
                NOTCLASSIFICATION));
        return emailReceverFormatDtoes;
    }
}
