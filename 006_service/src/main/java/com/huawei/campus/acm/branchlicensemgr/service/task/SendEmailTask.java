/*
 * Sends one license-report email with an attachment and re-queues itself on failure. run() looks
 * up the email service bean, builds a single HTML email with every receiver in BCC, and attaches
 * the file at emailAttach. On success it deletes the attachment and its parent directory. On
 * failure it pushes a copy with retry raised by one onto SendEmailTaskTimer's shared queue. Once
 * retry reaches 3 it deletes only the attachment file and stops.
 */
package com.huawei.campus.acm.branchlicensemgr.service.task;

import com.huawei.campus.acm.branchlicensemgr.service.task.utils.LicenseFileUtil;
import com.huawei.campus.core.utils.EncodeForLog;
import com.huawei.campus.core.utils.spring.SpringBeanFactory;
import com.huawei.campus.server.config.model.api.CloudServerEmailConfigApi;
import com.huawei.campus.server.config.model.entity.EmailWithAttachInput;
import com.huawei.enterprise.naas.core.util.CollectionUtil;
import com.huawei.enterprise.naas.core.util.FileUtil;
import com.huawei.ncecommon.exceptionconvert.exception.BaseException;
import com.huawei.ncecommon.exceptionconvert.exception.common.DataAccessException;
import com.huawei.ncecommon.exceptionconvert.exception.common.DataProcessException;
import com.huawei.ncecommon.exceptionconvert.exception.common.ValidatorException;

import java.io.File;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * send email  task
 */

public final class SendEmailTask {
    private static final Logger LOGGER = LoggerFactory.getLogger(SendEmailTask.class);

    /**
     * Attempt counter, starting at 0. It only rises through the copy made in addRetryTask, so a
     * task is sent at most four times: with retry 0, 1, 2 and 3.
     */
    private int retry;
    private List<String> emailReceivers;
    private String emailSubject;
    private String emailContent;
    private String emailAttach;

    public SendEmailTask() {
        retry = 0;

    }

    /**
     * Copies every field for a retry. The receiver list is the same instance as in the source
     * task, not a new list.
     */
    public SendEmailTask(SendEmailTask task) {
        this.retry = task.getRetry();
        this.emailReceivers = task.getEmailReceivers();
        this.emailSubject = task.getEmailSubject();
        this.emailContent = task.getEmailContent();
        this.emailAttach = task.getEmailAttach();
    }


    public void run() {
        // A missing bean is treated like a failed send. It consumes one retry instead of throwing.
        CloudServerEmailConfigApi emailService = SpringBeanFactory.getBean(CloudServerEmailConfigApi.class);
        try {
            // 发送邮件服务不可用
            if (null == emailService) {
                LOGGER.error("[LicenseReport][SendEmailTask] get ServerConfigService failed.");
                addRetryTask();
                return;
            }

            LOGGER.debug("[SendEmailTask] again ");

            // With no receivers nothing is sent, nothing is retried and the attachment file is
            // left in place.
            if (!CollectionUtil.isCollectionEmpty(emailReceivers)) {
                boolean isSendEmail = false;
                try {
                    EmailWithAttachInput emailWithAttachInput = new EmailWithAttachInput();
                    emailWithAttachInput.setTenantId("00000000-0000-0000-0000-000000000000");
                    emailWithAttachInput.setSubject(this.emailSubject);
                    emailWithAttachInput.setContent(this.emailContent);
                    emailWithAttachInput.setBccInboxs(this.emailReceivers);
                    emailWithAttachInput.setAttach(LicenseFileUtil.getFile(this.emailAttach));
                    emailWithAttachInput.setHtmlEmail(true);
                    emailWithAttachInput.setModuleName("License Manager");
                    // isSendEmail stays false both when the service returns false and when a
                    // DataAccessException or ValidatorException is caught below. Both cases reach
                    // addRetryTask. Other exceptions from building or sending the email leave
                    // run() through its outer try.
                    isSendEmail = emailService.sendEmailByRestful(emailWithAttachInput);
                } catch (DataAccessException | ValidatorException e) {
                    LOGGER.error("[LicenseReport][SendEmailTask] sendEmail has an errorMessage:{}",
                        EncodeForLog.encodeForLog(e.getMessage()));
                }

                if (isSendEmail) {
                    LOGGER.info("[SendEmailTask]sendEmail successfully.");
                    deleteAttachFile();
                    return;
                }

                addRetryTask();
            }
            LOGGER.debug("[SendEmailTask] end ");
        } catch (IllegalStateException e) {
            // IllegalStateException is what BlockingQueue.add throws when the bounded task queue
            // is full. A retry that cannot be queued ends here and is dropped after logging.
            LOGGER.error("[LicenseReport][SendEmailTask] sendEmail has an errorMessage:{}",
                EncodeForLog.encodeForLog(e.getMessage()));
        } catch (DataProcessException e) {
            // Raised by the file deletions in deleteAttachFile or addRetryTask. The email may
            // already have been sent when this is logged.
            LOGGER.error("[LicenseReport][SendEmailTask] delete attach an errorMessage:{}",
                EncodeForLog.encodeForLog(e.getMessage()));
        }

    }

    /**
     * Removes the file, then the text before the last separator. For example, "/tmp/rpt/a.zip"
     * deletes the file and then "/tmp/rpt". The directory step is skipped when the separator is at
     * index 0 or absent, for example "/a.zip".
     */
    private void deleteAttachFile() throws DataProcessException {
        // 发送邮件成功就删除生成的附件及其目录
        FileUtil.deleteFileOrDir(emailAttach);
        int dirLen = emailAttach.lastIndexOf(File.separator);
        if (dirLen > 0) {
            FileUtil.deleteFileOrDir(emailAttach.substring(0, dirLen));
        }
    }

    /**
     * Retries are queued for retry 0, 1 and 2, and the copy carries retry + 1. At retry 3 only the
     * attachment file is deleted; its parent directory is kept.
     */
    private void addRetryTask() throws DataProcessException {
        if (retry < 3) {
            LOGGER.warn("[LicenseReport][SendEmailTask]sendEmail failed , need try again ");
            SendEmailTask task = new SendEmailTask(this);
            task.setRetry(retry + 1);
            SendEmailTaskTimer.addTask(task);
        } else {
            FileUtil.deleteFileOrDir(emailAttach);
            LOGGER.error("[LicenseReport][SendEmailTask]More than the number of retries, sendEmail failed.");
        }
    }

    public int getRetry() {
        return retry;
    }

    public List<String> getEmailReceivers() {
        return emailReceivers;
    }


    public String getEmailSubject() {
        return emailSubject;
    }


    public String getEmailContent() {
        return emailContent;
    }


    public String getEmailAttach() {
        return emailAttach;
    }

    public void setRetry(int retry) {
        this.retry = retry;
    }


    public void setEmailReceivers(List<String> emailReceivers) {
        this.emailReceivers = emailReceivers;
    }


    public void setEmailSubject(String emailSubject) {
        this.emailSubject = emailSubject;
    }


    public void setEmailContent(String emailContent) {
        this.emailContent = emailContent;
    }


    public void setEmailAttach(String emailAttach) {
        this.emailAttach = emailAttach;
    }
}
