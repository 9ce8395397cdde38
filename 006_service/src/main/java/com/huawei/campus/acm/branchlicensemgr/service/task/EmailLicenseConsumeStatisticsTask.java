/*
 * Scheduled cluster task that mails last month's license consumption report once a month to the
 * addresses in a report configuration. Each call compares today's day of month with the configured
 * send day; on a match it sorts recipients into four groups by report format and classification
 * flag. For each non-empty group it exports the report for the previous month's time range, zips
 * the exported files, and sends the zip as an attachment through the server email service. The
 * constructor's locale is applied to the resource utility before any export.
 */
package com.huawei.campus.acm.branchlicensemgr.service.task;

import com.huawei.campus.acm.branchlicensemgr.dao.entity.ReportConfigEntity;
import com.huawei.campus.acm.branchlicensemgr.dao.entity.ReportEmail;
import com.huawei.campus.acm.branchlicensemgr.model.ExportLsnReportInputDto;
import com.huawei.campus.acm.branchlicensemgr.service.dto.EmailReceverFormatDto;
import com.huawei.campus.acm.branchlicensemgr.service.task.utils.LicenseFileUtil;
import com.huawei.campus.acm.branchlicensemgr.service.utils.ExportLicenseReportUtil;
import com.huawei.campus.core.utils.spring.SpringBeanFactory;
import com.huawei.campus.server.config.model.api.CloudServerEmailConfigApi;
import com.huawei.campus.server.config.model.entity.EmailWithAttachInput;
import com.huawei.controller.cluster.impl.TaskTrigger;
import com.huawei.controller.cluster.services.ITask;
import com.huawei.enterprise.naas.core.util.CollectionUtil;
import com.huawei.enterprise.naas.core.util.i18n.MessageUtil;
import com.huawei.enterprise.naas.core.util.i18n.ResourceUtil;
import com.huawei.ncecommon.exceptionconvert.exception.common.CommunicateException;
import com.huawei.ncecommon.exceptionconvert.exception.common.DataAccessException;
import com.huawei.ncecommon.exceptionconvert.exception.common.ValidatorException;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 邮件下发证书使用情况统计数据的定时任务
 */
public class EmailLicenseConsumeStatisticsTask implements ITask<String> {
    private static final long serialVersionUID = 1L;

    /**
     * Sender tenant for every report mail, whatever recipients the configuration lists.
     */
    private static final String ADMIN_TENANT_ID = "00000000-0000-0000-0000-000000000000";

    private static final String MODULE_NAME_LICENSE_MANAGER = "License Manager";

    private static final Logger LOGGER = LoggerFactory.getLogger(EmailLicenseConsumeStatisticsTask.class);

    // 按租户大类分类导出
    private static final int CLASSIFICATION = 1;

    // 不按租户大类分类导出
    private static final int NOTCLASSIFICATION = 0;

    /**
     * Used only to supply the task name.
     */
    private final TaskTrigger taskTrigger;

    /**
     * Supplies the send day (from startTime), the report name used as subject, and the recipient
     * list; it is read on every call.
     */
    private final ReportConfigEntity reportConfig;

    private final Locale locale;


    public EmailLicenseConsumeStatisticsTask(TaskTrigger taskTrigger, ReportConfigEntity reportConfig, Locale locale) {
        this.taskTrigger = taskTrigger;
        this.reportConfig = reportConfig;
        this.locale = locale;
    }

    @Override
    public String call() {
        LOGGER.info("[TTTT EmailLicenseConsumeStatisticsTask] start EmailLicenseConsumeStatisticsTask call");
        // Set before the export and the message lookup in this call.
        ResourceUtil.setLocale(locale);
        Calendar calendar = Calendar.getInstance(); // 得到日历
        int curDay = calendar.get(Calendar.DAY_OF_MONTH);// 当前月份的某天
        // Both values are read before the calendar is reset to the configured time below, because
        // setTimeInMillis overwrites the current date.
        int lastDay = calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
        // 取配置的发送日，与当天相同时才发送
        calendar.setTimeInMillis(reportConfig.getStartTime());
        // Clamps the configured day to this month's length. A send day of 31 fires on the 30th in
        // a 30-day month and on the 28th or 29th in February; other send days match only the exact
        // day. Days use the calendar's default time zone.
        int sendDay = Math.min(calendar.get(Calendar.DAY_OF_MONTH), lastDay);// 发送时间所在月份的某天
        if (curDay == sendDay) {
            sendEmail();
        }
        // Always returns null; the outcome is only logged.
        return null;
    }

    /**
     * 发送邮件
     */
    private void sendEmail() {
        // time[0] and time[1] are the previous month's start and end, passed on as decimal
        // strings.
        long[] time = ExportLicenseReportUtil.getStartAndEndTimeForLastMonth();
        List<ReportEmail> reportEmailList = this.reportConfig.getEmail();
        List<EmailReceverFormatDto> emailReceverFormatDtos = buildEmailReceverFormatDtoList(reportEmailList);
        for (EmailReceverFormatDto emailReceverFormatDto : emailReceverFormatDtos) {
            // All four groups are always built, and empty ones are skipped so no export or mail
            // happens for them; each non-empty group triggers its own export and mail.
            if (!CollectionUtil.isCollectionEmpty(emailReceverFormatDto.getReceverList())) {
                sendEmail(emailReceverFormatDto.getReceverList(), String.valueOf(time[0]), String.valueOf(time[1]),
                        emailReceverFormatDto.getFormat(), emailReceverFormatDto.getClassification());
            }
        }

        LOGGER.info("[Task EmailLicenseConsumeStatisticsTask] success to send email.");
        return;
    }

    /**
     * 按不同的收件人和格式封装邮件
     * @param receverList  receverList
     * @param startTime startTime
     * @param endTime endTime
     * @param exportFormat exportFormat
     * @param classification classification
     * @return true or false
     */
    private boolean sendEmail(List<String> receverList, String startTime, String endTime, String exportFormat,
        int classification) {
        // Without the email service bean nothing is exported for this group.
        CloudServerEmailConfigApi emailService = SpringBeanFactory.getBean(CloudServerEmailConfigApi.class);
        if (null == emailService) {
            LOGGER.error("[Task EmailLicenseConsumeStatisticsTask] get email service failed.");
            return false;
        }
        List<String> filePaths = null;
        ExportLsnReportInputDto inputDto = new ExportLsnReportInputDto();
        inputDto.setStartTime(startTime);
        inputDto.setEndTime(endTime);
        inputDto.setClassification(classification);
        inputDto.setReportType(exportFormat);
        try {
            // Exports with the flag false and no extra argument, while the interactive export task
            // passes true.
            filePaths = ExportLicenseReportUtil.getInstance().exportLsnConsumedReport(inputDto, false, null);
        } catch (CommunicateException | DataAccessException e) {
            LOGGER.error("[Task EmailLicenseConsumeStatisticsTask] export license report html failed.", e);
            return false;
        } catch (IOException e) {
            LOGGER.error("[Task EmailLicenseConsumeStatisticsTask] export license report html failed.",
                e.getMessage());
            return false;
        }
        // An export failure or a null path list returns false before zipping, so no mail is sent
        // for this group.
        if (filePaths == null) {
            LOGGER.error("[Send Email]filepaths is null");
            return false;
        }
        try {
            // The exported files are zipped into one archive, whose path supplies the single
            // attachment.
            boolean res = genEamilWithAttach(receverList, emailService, LicenseFileUtil.getZipFilePath(filePaths));
            return res;
        } catch (DataAccessException | ValidatorException | CommunicateException e) {
            LOGGER.error("[Task EmailLicenseConsumeStatisticsTask] export license report html failed.", e);
            return false;
        }
    }

    /**
     * 发送邮件
     * @param receverList receverList
     * @param emailService emailService
     * @param zipFilePath zipFilePath
     * @return 是否发送成功
     * @throws ValidatorException
     * @throws DataAccessException
     */
    private boolean genEamilWithAttach(List<String> receverList, CloudServerEmailConfigApi emailService,
        String zipFilePath) throws ValidatorException, DataAccessException {
        EmailWithAttachInput emailWithAttachInput = new EmailWithAttachInput();
        emailWithAttachInput.setTenantId(ADMIN_TENANT_ID);
        emailWithAttachInput.setSubject(reportConfig.getReportName());
        emailWithAttachInput.setContent(MessageUtil.getMessage("branchlicensemgr.sublicense.report.export.email.content"));
        // Recipients go in BCC, so no recipient sees the others' addresses.
        emailWithAttachInput.setBccInboxs(receverList);
        emailWithAttachInput.setAttach(LicenseFileUtil.getFile(zipFilePath));
        emailWithAttachInput.setHtmlEmail(true);
        emailWithAttachInput.setModuleName(MODULE_NAME_LICENSE_MANAGER);
        return emailService.sendEmailByRestful(emailWithAttachInput);
    }

    /**
     * 封装生成邮件接受者
     * @param emailList  emailList
     * @return emailReceverFormatDtoes
     */
    private List<EmailReceverFormatDto> buildEmailReceverFormatDtoList(List<ReportEmail> emailList) {
        // Sets remove duplicate addresses within a group; an address listed with two different
        // format and classification pairs lands in both groups and gets both reports.
        Set<String> htmlClassifySet = new HashSet<>();
        Set<String> htmlNotClassifySet = new HashSet<>();

        Set<String> csvClassifySet = new HashSet<>();
        Set<String> csvNotClassifySet = new HashSet<>();

        // 格式 "0" 为csv，"1" 为html
        for (ReportEmail reportEmail : emailList) {
            // Only format "1" with classification 1 goes to htmlClassifySet. Any other format
            // value, or format "1" with a classification other than 1, falls to the final branch
            // and receives the unclassified HTML report.
            if ("0".equals(reportEmail.getFormat())
                && CLASSIFICATION == reportEmail.getClassification()) {
                csvClassifySet.add(reportEmail.getAddress());
            } else if ("0".equals(reportEmail.getFormat())
                && CLASSIFICATION != reportEmail.getClassification()) {
                csvNotClassifySet.add(reportEmail.getAddress());
            } else if ("1".equals(reportEmail.getFormat())
                && CLASSIFICATION == reportEmail.getClassification()) {
                htmlClassifySet.add(reportEmail.getAddress());
            } else {
                htmlNotClassifySet.add(reportEmail.getAddress());
            }
        }
        List<EmailReceverFormatDto> emailReceverFormatDtoes = new ArrayList<>();
        // Order is fixed: HTML classified, HTML unclassified, CSV classified, CSV unclassified.
        // Each entry carries the format and classification used for its export.
        emailReceverFormatDtoes
            .add(new EmailReceverFormatDto(new ArrayList<>(htmlClassifySet), "1",
                CLASSIFICATION));
        emailReceverFormatDtoes.add(new EmailReceverFormatDto(new ArrayList<>(htmlNotClassifySet),
            "1", NOTCLASSIFICATION));
        emailReceverFormatDtoes.add(new EmailReceverFormatDto(new ArrayList<>(csvClassifySet),
            "0", CLASSIFICATION));
        emailReceverFormatDtoes.add(new EmailReceverFormatDto(new ArrayList<>(csvNotClassifySet),
            "0", NOTCLASSIFICATION));

        return emailReceverFormatDtoes;
    }

    public String getTaskName() {
        return this.taskTrigger.getName();
    }
}
