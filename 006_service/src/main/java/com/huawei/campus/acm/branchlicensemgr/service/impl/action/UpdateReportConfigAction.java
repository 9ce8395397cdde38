/*
 * Validates an email report settings request, turns it into a ReportConfigEntity and either
 * creates the first stored configuration or updates the one that already exists, keeping the
 * scheduled email task in step with it. UpdateReportConfigActionUtil checks the input first, then
 * convertFromReportConfigDto and emailDtoToEntity build the entity. The DAO supplied by
 * BranchLicenseMgrServiceProvider is queried. If it holds no rows, createReportConfig stores the
 * entity under a new UUID. Otherwise the stored id must match the input id, and the change is
 * saved and the trigger is rescheduled through EmailLicenseConsumeReportUtils. Each failure leaves
 * as a ValidatorException.
 */
package com.huawei.campus.acm.branchlicensemgr.service.impl.action;

import com.huawei.campus.acm.branchlicensemgr.dao.entity.ReportConfigEntity;
import com.huawei.campus.acm.branchlicensemgr.dao.entity.ReportEmail;
import com.huawei.campus.acm.branchlicensemgr.model.EmailDto;
import com.huawei.campus.acm.branchlicensemgr.model.ReportConfigDto;
import com.huawei.campus.acm.branchlicensemgr.service.provider.BranchLicenseMgrServiceProvider;
import com.huawei.campus.acm.branchlicensemgr.service.utils.EmailLicenseConsumeReportUtils;
import com.huawei.campus.acm.branchlicensemgr.service.utils.LicenseUtil;
import com.huawei.enterprise.naas.core.util.CollectionUtil;
import com.huawei.ncecommon.exceptionconvert.exception.common.CommunicateException;
import com.huawei.ncecommon.exceptionconvert.exception.common.DataAccessException;
import com.huawei.ncecommon.exceptionconvert.exception.common.ValidatorException;
import com.huawei.ncecommon.exceptionconvert.util.StringUtil;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.List;
import java.util.TimeZone;
import java.util.UUID;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class UpdateReportConfigAction {
    private static final Logger log = LoggerFactory.getLogger(UpdateReportConfigAction.class);


    /**
     * 新增邮件报表配置
     *
     * @param reportConfig 报表配置
     * @param isEnable 邮件是否启用
     * @param timeZone 时区
     * @return 报表ID
     */
    private String createReportConfig(ReportConfigEntity reportConfig, boolean isEnable, TimeZone timeZone)
            throws CommunicateException, DataAccessException {
        log.info("[BranchReportConfigDaoImpl]There is no report config info in system.");
        // The id is generated here, so any id sent in the input is replaced on the create path. It
        // is set before the DAO write and the trigger call, so the trigger is registered under the
        // stored id that reStartEmailLsnConsumeTask later cancels by.
        String id = UUID.randomUUID().toString();
        reportConfig.setId(id);
        BranchLicenseMgrServiceProvider.getBranchReportConfigDaoImpl().createReportConfig(reportConfig);
        // 如果邮件启用，注册报表任务
        if (isEnable) {
            // A disabled configuration is stored without a trigger. Enabling it later goes through
            // the update path, which creates the trigger there.
            EmailLicenseConsumeReportUtils.getInstance().createEmailLsnConsumeTaskTrigger(reportConfig, timeZone);
        }
        return id;
    }

    /**
     * 重启邮件授权消耗统计报表任务
     *
     * @param isEnable 邮件是否启用
     * @param timeZone 时区
     * @param reportConfig 报表配置
     */
    private void reStartEmailLsnConsumeTask(boolean isEnable, TimeZone timeZone, ReportConfigEntity reportConfig)
            throws DataAccessException, ValidatorException, CommunicateException {
        // Both branches cancel the trigger that is keyed by the config id. The enabled branch then
        // registers a fresh one with the new settings and time zone, so a changed schedule
        // replaces the old trigger instead of adding a second one.
        if (isEnable) {
            EmailLicenseConsumeReportUtils.getInstance().cancelEmailLsnConsumeTaskTrigger(reportConfig.getId());
            EmailLicenseConsumeReportUtils.getInstance().createEmailLsnConsumeTaskTrigger(reportConfig, timeZone);
        } else {
            EmailLicenseConsumeReportUtils.getInstance().cancelEmailLsnConsumeTaskTrigger(reportConfig.getId());
        }
    }

    // Convert ReportConfigDto to ReportConfigEntity
    private ReportConfigEntity convertFromReportConfigDto(ReportConfigDto input) throws ParseException,
            ValidatorException {
        ReportConfigEntity reportConfig = new ReportConfigEntity();
        reportConfig.setId(input.getId());
        reportConfig.setEnable(input.isEnable());
        // fiscalAutoUpdate can throw ParseException. updateReportConfig catches it and reports it
        // with the fiscal field error key.
        reportConfig.setFiscal(LicenseUtil.fiscalAutoUpdate(input.getFiscal()));
        reportConfig.setReportName(input.getReportName());
        // 转换emailDto为ReportEmail
        reportConfig.setEmail(emailDtoToEntity(input.getEmail()));
        // 起始时间用时间戳
        reportConfig.setStartTime(Long.parseLong(input.getStartTime()));
        return reportConfig;
    }

    /**
     * 更新邮件报表配置
     *
     * @param input 邮件配置信息
     * @return 报表ID
     */
    public String updateReportConfig(ReportConfigDto input) throws ValidatorException {
        log.info("[BranchReportConfigDaoImpl]Start to update report config info.");
        try {
            // 检查输入值是否合法
            UpdateReportConfigActionUtil.updateReportConfigInputCheck(input);

            String updateReportConfigOutputBuilder = null;
            // 输入转换为报表配置实体
            ReportConfigEntity reportConfig = convertFromReportConfigDto(input);
            // 查询原有数据
            List<ReportConfigEntity> originReportConfigs = BranchLicenseMgrServiceProvider
                    .getBranchReportConfigDaoImpl().queryAllReportConfig();
            // 创建模式，仅第一次生效
            if (CollectionUtil.isCollectionEmpty(originReportConfigs)) {
                log.info("[BranchReportConfigDaoImpl]There is no report config info in system.");
                updateReportConfigOutputBuilder = createReportConfig(reportConfig, input.isEnable(),
                        input.getTimeZone());
                return updateReportConfigOutputBuilder;
            }
            // Only the first stored row is compared and updated. Any further rows are left
            // untouched.
            ReportConfigEntity originReportConfig = originReportConfigs.get(0);
            updateReportConfigOutputBuilder = originReportConfig.getId();
            // 判断用户输入的id和已有的id是否一致
            if (StringUtil.isStringEmpty(input.getId())) {
                throw new ValidatorException("publicinfocode.para.is.null.validator.0x00c8000d",
                        new String[] {"id"});
            }
            if (!StringUtil.equal(originReportConfig.getId(), input.getId())) {
                throw new ValidatorException("publicinfocode.para.invalid.validator.0x00c8000c",
                        new String[] {"id"});
            }
            // 判断用户是否没有任何改动
            if (originReportConfig.checkEqual(reportConfig)) {
                // When checkEqual holds and the fiscal values also match, nothing is written and
                // the trigger is left as it is. When only the fiscal value differs, the entity is
                // saved but the trigger is not restarted.
                if (originReportConfig.getFiscal() == reportConfig.getFiscal()) {
                    log.info("[BranchReportConfigDaoImpl]There is no new info.");
                    return updateReportConfigOutputBuilder;
                } else {
                    // The entity's fiscal value was already passed through fiscalAutoUpdate in
                    // convertFromReportConfigDto. Here its string form is passed through it once
                    // more before the DAO update.
                    reportConfig.setFiscal(LicenseUtil.fiscalAutoUpdate(String.valueOf(reportConfig.getFiscal())));
                    BranchLicenseMgrServiceProvider.getBranchReportConfigDaoImpl().updateReportConfig(reportConfig);
                }
            } else {
                reportConfig.setFiscal(LicenseUtil.fiscalAutoUpdate(String.valueOf(reportConfig.getFiscal())));
                BranchLicenseMgrServiceProvider.getBranchReportConfigDaoImpl().updateReportConfig(reportConfig);
                // The trigger is rescheduled only after the DAO update succeeds, using the input's
                // enable flag and time zone.
                reStartEmailLsnConsumeTask(input.isEnable(), input.getTimeZone(), reportConfig);
            }
            return updateReportConfigOutputBuilder;
        } catch (DataAccessException | CommunicateException e) {
            log.error("[BranchLicenseMgrServiceImpl]Failed to get report config info.{}", e);
            throw new ValidatorException("core.validator.licensemgr.common.03100001");
        } catch (ParseException | NumberFormatException e) {
            log.error("[BranchLicenseMgrServiceImpl]Failed to get report config info.{}", e);
            throw new ValidatorException("publicinfocode.input.para.invalid.validator.0x00c80035",
                    new String[] {"branchlicensemgr.license.consume.statistics.email.fiscal"});
        }

    }

    /**
     * emailDto转换为ReportEmail
     *
     * @param listEmail emailDto
     * @return ReportEmail
     */
    public List<ReportEmail> emailDtoToEntity(List<EmailDto> listEmail) throws ValidatorException {
        // Copies the DTO fields one by one and keeps the list order. A null or empty input list
        // gives an empty result.
        List<ReportEmail> emails = new ArrayList<>();
        if (listEmail == null) {
            return emails;
        }
        int emailSize = listEmail.size();
        for (int i = 0; i < emailSize; i++) {
            ReportEmail email = new ReportEmail();
            email.setAddress(listEmail.get(i).getAddress());
            email.setCycle(listEmail.get(i).getCycle());
            email.setFormat(listEmail.get(i).getFormat());
            email.setClassification(listEmail.get(i).getClassification());
            emails.add(email);
        }
        return emails;
    }

}
