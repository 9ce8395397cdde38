/*
 * Runs one export of a synchronization result's details as a Callable, so it can be handed to an
 * executor and its file path read back through the Future. The constructor captures the server,
 * the result record, the locale and the time format. call() first applies the captured locale
 * through ResourceUtil, because that setting belongs to whichever worker thread runs the task. It
 * then delegates the export to ExportSynResultDetailUtil. Any exception is logged and swallowed,
 * so a failed export shows up as a null result rather than as a failed Future.
 */
package com.huawei.campus.ldap.service.task.export;

import com.huawei.campus.account.common.util.model.TimeFormatDto;
import com.huawei.campus.ldap.dao.entity.LdapServerEntity;
import com.huawei.campus.ldap.dao.entity.LdapSynResultEntity;
import com.huawei.campus.ldap.service.utils.ExportSynResultDetailUtil;
import com.huawei.enterprise.naas.core.util.i18n.ResourceUtil;

import java.util.Locale;
import java.util.concurrent.Callable;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * ExportSynResultDetailTask
 *
 */
public class ExportSynResultDetailTask implements Callable<String> {
    private static final Logger LOGGER = LoggerFactory.getLogger(ExportSynResultDetailTask.class);

    private final LdapServerEntity ldapServerEntity;

    private final LdapSynResultEntity ldapSynResultEntity;

    private final Locale locale;

    private final TimeFormatDto timeFormatDto;

    public ExportSynResultDetailTask(LdapServerEntity ldapServerEntity, LdapSynResultEntity ldapSynResultEntity,
        Locale locale, TimeFormatDto timeFormatDto) {
        this.ldapServerEntity = ldapServerEntity;
        this.ldapSynResultEntity = ldapSynResultEntity;
        this.locale = locale;
        this.timeFormatDto = timeFormatDto;
    }

    @Override
    public String call() throws Exception {
        LOGGER.info("ExportSynResultDetailTask:call,ExportSynResultDetailTask starts");
        // Stays null when the export throws, so callers must treat a null path as a failed export.
        String filePath = null;
        try {
            ResourceUtil.setLocale(this.locale);
            filePath = ExportSynResultDetailUtil.exportSynResultDetail(this.ldapServerEntity, this.ldapSynResultEntity,
                this.timeFormatDto);
        } catch (Exception e) {
            LOGGER.error("ExportSynResultDetailTask.  Exception: ", e);
        }
        return filePath;
    }
}
