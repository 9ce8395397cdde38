/*
 * Callable that exports the license consumption report for the given input under the given locale
 * and returns the generated file paths, or null when the export fails with a communication or data
 * access error.
 */
package com.huawei.campus.acm.branchlicensemgr.service.task;

import com.huawei.campus.acm.branchlicensemgr.model.ExportLsnReportInputDto;
import com.huawei.campus.acm.branchlicensemgr.service.utils.ExportLicenseReportUtil;
import com.huawei.enterprise.naas.core.util.i18n.ResourceUtil;
import com.huawei.ncecommon.exceptionconvert.exception.common.CommunicateException;
import com.huawei.ncecommon.exceptionconvert.exception.common.DataAccessException;

import java.io.IOException;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.Callable;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 导出许可证消耗报表的任务
 */
public class ExportLicenseTask implements Callable<List<String>> {
    private static final Logger LOGGER = LoggerFactory.getLogger(ExportLicenseTask.class);

    private final ExportLsnReportInputDto input;

    private final Locale locale;

    @Override
    public List<String> call() throws IOException {
        LOGGER.info("Come into ExportLicenseTask .");
        List<String> filePaths = null;
        // The locale is applied before the export runs.
        ResourceUtil.setLocale(locale);
        try {
            // Passes true where the monthly mail task passes false. IOException is not caught and
            // reaches the caller, while the two caught exceptions yield null.
            filePaths = ExportLicenseReportUtil.getInstance().exportLsnConsumedReport(input, true, null);
        } catch (CommunicateException e) {
            LOGGER.error("[ExportLicenseTask] CommunicateException:", e);
            return null;
        } catch (DataAccessException e) {
            LOGGER.error("[ExportLicenseTask] DataAccessException:", e);
            return null;
        }
        LOGGER.info("call filePath in task is over.");
        return filePaths;
    }

    public ExportLicenseTask(ExportLsnReportInputDto input, Locale locale) {
        this.input = input;
        this.locale = locale;
    }
}
