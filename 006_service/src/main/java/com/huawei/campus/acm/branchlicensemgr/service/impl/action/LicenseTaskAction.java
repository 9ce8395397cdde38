/*
 * Starts license background work and looks up license records for the branch license service.
 * Report export and Insight license sync run on platform-managed executors found by pool name. The
 * export waits for its result, while sync and reconciliation are handed off without waiting. The
 * email report path exports on the calling thread and passes the zipped files to
 * SendEmailTaskTimer for delivery. The class keeps no instance state between calls.
 */
package com.huawei.campus.acm.branchlicensemgr.service.impl.action;

import com.huawei.bsp.commonlib.threadmgr.concurrent.api.ManagedExecutors;
import com.huawei.campus.acm.branchlicensemgr.dao.entity.BranchLicenseEntity;
import com.huawei.campus.acm.branchlicensemgr.model.ExportLsnReportInputDto;
import com.huawei.campus.acm.branchlicensemgr.service.dto.LicenseReportEmailDto;
import com.huawei.campus.acm.branchlicensemgr.service.provider.BranchLicenseMgrServiceProvider;
import com.huawei.campus.acm.branchlicensemgr.service.task.ExportLicenseTask;
import com.huawei.campus.acm.branchlicensemgr.service.task.LicenseReconciliationTask;
import com.huawei.campus.acm.branchlicensemgr.service.task.SendEmailTask;
import com.huawei.campus.acm.branchlicensemgr.service.task.SendEmailTaskTimer;
import com.huawei.campus.acm.branchlicensemgr.service.task.SyncInsightLicenseTask;
import com.huawei.campus.acm.branchlicensemgr.service.task.utils.LicenseFileUtil;
import com.huawei.campus.acm.branchlicensemgr.service.utils.ExportLicenseReportUtil;
import com.huawei.campus.acm.branchlicensemgr.service.utils.LicenseUtil;
import com.huawei.campus.integration.config.service.impl.IntegrationConfigServiceImpl;
import com.huawei.enterprise.naas.core.util.CollectionUtil;
import com.huawei.enterprise.naas.core.util.i18n.MessageUtil;
import com.huawei.ncecommon.exceptionconvert.exception.common.CommunicateException;
import com.huawei.ncecommon.exceptionconvert.exception.common.DataAccessException;
import com.huawei.ncecommon.exceptionconvert.exception.common.PlatformException;
import com.huawei.ncecommon.exceptionconvert.exception.common.ValidatorException;
import com.huawei.ncecommon.exceptionconvert.util.StringUtil;

import java.io.IOException;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Future;
import java.util.concurrent.RejectedExecutionException;

import org.apache.commons.collections.CollectionUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class LicenseTaskAction {
    private static final Logger LOG = LoggerFactory.getLogger(LicenseTaskAction.class);

    /**
     * Runs ExportLicenseTask on the named export pool and blocks on Future.get, so the caller gets
     * the exported file paths only after the task ends. A missing pool, an interrupted wait and a
     * failure inside the task all surface as the same generic validator error. A pool that refuses
     * the task yields the separate too-many-tasks error instead.
     */
    public List<String> startExportReportTask(ExportLsnReportInputDto input, Locale locale) throws ValidatorException {
        ExecutorService executor =
                ManagedExecutors.getInstance().getThreadPool("ac_campus", "license-report-export");
        if (null == executor) {
            LOG.error("executor is null.");
            throw new ValidatorException("core.validator.licensemgr.common.03100002");
        }

        try {
            Callable<List<String>> task = new ExportLicenseTask(input, locale);
            Future<List<String>> future = executor.submit(task);
            // Logged right after submission and before the result is awaited, so this line does
            // not mean the export succeeded.
            LOG.info("[BranchLsnMgrServiceImpl] Finish to export license report.");
            return future.get();
        } catch (InterruptedException | ExecutionException e) {
            LOG.error("Get result from future occur an error", e);
            throw new ValidatorException("core.validator.licensemgr.common.03100002");
        } catch (RejectedExecutionException e) {
            LOG.error("Submit export task occur an error", e);
            throw new ValidatorException("publicinfocode.exceed.max.tasks.0x00c80023");
        }
    }

    /**
     * Copies the period, format and classification from the email request into an export request
     * and builds the report on the calling thread, not on the export pool. An empty result is
     * rejected before any email is queued. The mail gets a fixed localized subject, an empty body
     * and all files packed into one zip. Delivery is left to SendEmailTaskTimer, so returning from
     * here does not mean the mail was sent.
     */
    public void generateReportAndSendEmail(LicenseReportEmailDto licenseReportEmailDto)
            throws ValidatorException, DataAccessException, CommunicateException, PlatformException, IOException {
        ExportLsnReportInputDto inputDto = new ExportLsnReportInputDto();
        inputDto.setStartTime(licenseReportEmailDto.getStartTime());
        inputDto.setEndTime(licenseReportEmailDto.getEndTime());
        inputDto.setReportType(licenseReportEmailDto.getExportFormat());
        inputDto.setClassification(licenseReportEmailDto.getClassification());

        List<String> filepaths =
                ExportLicenseReportUtil.getInstance().exportLsnConsumedReport(inputDto, false,
                        licenseReportEmailDto.getFiscalDate());
        if (CollectionUtils.isEmpty(filepaths)) {
            throw new ValidatorException("license.export.no.license.consume");
        }
        SendEmailTask task = new SendEmailTask();
        task.setEmailSubject(MessageUtil
                .getMessage("branchlicensemgr.license.consume.statistics.email.immediately.subject"));
        task.setEmailContent("");

        task.setEmailReceivers(licenseReportEmailDto.getReceverList());
        task.setEmailAttach(LicenseFileUtil.getZipFilePath(filepaths));

        // Raises the retry count by one from the value a new SendEmailTask starts with, before the
        // task is queued.
        task.setRetry(task.getRetry() + 1);
        SendEmailTaskTimer.addTask(task);
    }

    /**
     * Refuses to start unless the Insight integration config is valid, then hands
     * SyncInsightLicenseTask to the named single-thread executor without waiting for it.
     */
    public void startSyncInsightLicenseTask() throws ValidatorException {
        boolean insightConfigValid = IntegrationConfigServiceImpl.getInstance()
                .isValidIntegrationConfig("CAMPUS_INSIGHT");
        if (!insightConfigValid) {
            LOG.error("[BranchLsnMgrServiceImpl] syncInsightLicenseData failed: Insight config is invalid.");
            throw new ValidatorException("integration.log.err.integration.config");
        }

        ExecutorService executor =
                ManagedExecutors.getInstance().getSingleThreadExecutor("ac_campus", "insightLicenseSync");

        try {
            if (null != executor) {
                executor.execute(new SyncInsightLicenseTask());
            }
            else {
                LOG.error("executor is null.");
            }
        }
        catch (RejectedExecutionException e) {
            LOG.error("Submit export task occur an error", e);
            throw new ValidatorException("publicinfocode.exceed.max.tasks.0x00c80023");
        }

        LOG.info("[BranchLsnMgrServiceImpl] Finish to submit syncInsightLicenseData task.");
    }

    /**
     * Only SD-WAN branch deployments start reconciliation; in any other deployment this returns
     * without doing anything. The task is handed to the pool and not awaited.
     */
    public void startLicenseReconciliationTask() throws DataAccessException {
        if (LicenseUtil.isSdwanBranch()) {
            LOG.info("[BranchLicenseMgrServiceImpl] sdwanbranch LicenseReconciliationTask start!");
            ExecutorService taskThreadPoolExecutor =
                    ManagedExecutors.getInstance().getThreadPool("ac_campus",
                            "LicenseReconciliation");
            taskThreadPoolExecutor.execute(new LicenseReconciliationTask());
        }
    }

    /**
     * An empty LSN means the license currently loaded, read through getLsnInfo. Otherwise the
     * records matching the given LSN are queried and the first one is returned. Both lookups
     * report a missing license with the same error code. For example, an empty argument with no
     * license loaded throws, while an LSN matching three records returns the first of them in the
     * order the query gave.
     */
    public BranchLicenseEntity getBranchLicenseEntity(String lsn) throws DataAccessException, ValidatorException {
        if (StringUtil.isStringEmpty(lsn)) {
            BranchLicenseEntity entity = BranchLicenseMgrServiceProvider.getBranchLsnDBGetApi().getLsnInfo();
            // 没有查询到授权
            if (null == entity) {
                LOG.error("[BranchLicenseMgrServiceImpl]There's no valid license loaded in system.");
                throw new ValidatorException("core.validator.branchlicensemgr.revoke.failed.0310000008");
            }
            return entity;
        }
        else {
            List<BranchLicenseEntity> licenseEntities = BranchLicenseMgrServiceProvider.getBranchLsnDBGetApi()
                    .getLsnInfoByLsn(lsn);
            if (CollectionUtil.isCollectionEmpty(licenseEntities)) {
                LOG.error("[BranchLicenseMgrServiceImpl]There's no valid license loaded in system.");
                throw new ValidatorException("core.validator.branchlicensemgr.revoke.failed.0310000008");
            }
            return licenseEntities.get(0);
        }
    }
}
