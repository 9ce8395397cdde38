/*
 * Sends license notices as HTML emails with blind-copied recipients, through the
 * CloudServerEmailConfigApi bean looked up from Spring on every call. sendRemainMail builds a
 * title and body from message keys and the first reminder entry, then hands them to sendEmail for
 * DEFAULT_TENANT_ID. sendEmail resolves the mail-server tenant through EmailServerUtil and mails
 * the tenant's accounts. For the default tenant it also calls adminEmail, which appends the ESN
 * and mails the configured admin addresses. sendTenantEmail follows the same steps for one tenant
 * config entity and adds provider recipients. Errors are logged rather than thrown, and a missing
 * bean or an unresolved server tenant stops sending.
 */
package com.huawei.campus.acm.branchlicensemgr.service.utils;

import com.huawei.campus.acm.branchlicensemgr.dao.entity.TenantEmailConfigEntity;
import com.huawei.campus.acm.branchlicensemgr.service.provider.BranchLicenseMgrServiceProvider;
import com.huawei.campus.core.utils.spring.SpringBeanFactory;
import com.huawei.campus.server.config.model.api.CloudServerEmailConfigApi;
import com.huawei.enterprise.naas.core.util.CollectionUtil;
import com.huawei.enterprise.naas.core.util.i18n.MessageUtil;
import com.huawei.ncecommon.exceptionconvert.exception.common.DataAccessException;
import com.huawei.ncecommon.exceptionconvert.exception.common.ValidatorException;
import com.huawei.ncecommon.exceptionconvert.util.StringUtil;

import java.util.Arrays;
import java.util.List;
import java.util.Locale;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public final class SendEmailUtil {
    private static final Logger log = LoggerFactory.getLogger(SendEmailUtil.class);

    /**
     * Passed as the last argument of every sendHtmlEmailBcc call in this class.
     */
    private static final String LICENSE_MGR = "License Manager";

    /**
     * Compared case-insensitively, and only this tenant gets the extra provider or admin
     * recipients.
     */
    private static final String DEFAULT_TENANT_ID = "00000000-0000-0000-0000-000000000000";

    /**
     * private constructor
     */
    private SendEmailUtil() {
    }

    /**
     * 发送租户邮件
     *
     * @param mailTitle 标题
     * @param mailContent 内容
     * @param entity TenantEmailConfigEntity租户邮件配置信息
     * @param localLanguage Locale
     */
    static void sendTenantEmail(String mailTitle, StringBuilder mailContent,
                                        TenantEmailConfigEntity entity, Locale localLanguage) {
        log.info("[EmailServerUtil]send tenant email task start.");
        // 初始化Bean
        CloudServerEmailConfigApi serverConfigManagerApi = SpringBeanFactory.getBean(CloudServerEmailConfigApi.class);
        // Without the bean nothing can be sent, so the method returns without sending anything.
        if (null == serverConfigManagerApi) {
            log.error("[EmailServerUtil]get server IServerConfigManagerApi failed.");
            return;
        }
        // tenantID stays null if the lookup throws, and the null check further down then logs an
        // abnormal server state instead of sending.
        String tenantID = null;
        try {
            tenantID = EmailServerUtil.getRightEmailServerTenantID(entity.getTenantId());
        } catch (ValidatorException | DataAccessException e) {
            log.error("getRightEmailServerTenantID fail", e);
        }

        // An empty mailbox list ends the method before any send, so provider addresses are not
        // mailed either.
        List<String> ibox = EmailServerUtil.getTenantMailBox(entity);
        // 判断邮箱是否为空
        if (CollectionUtil.isCollectionEmpty(ibox)) {
            log.info("The ibox is empty, no need to send mail.");
            return;
        }
        // 远程接口被调用出现其他故障的情况，
        if (null != tenantID) {
            try {
                serverConfigManagerApi.sendHtmlEmailBcc(
                        tenantID, mailTitle, mailContent.toString(), ibox, LICENSE_MGR);
                // A second send happens only for the default tenant when providerMail is not
                // blank, and only after the first send succeeded.
                if (DEFAULT_TENANT_ID.equalsIgnoreCase(entity.getTenantId())
                        && !StringUtil.isTrimStrEmpty(entity.getProviderMail())) {
                    // The addresses are split on commas as they are, so any spaces around a comma
                    // stay in the entries.
                    List<String> providerMails = Arrays.asList(entity.getProviderMail().split(","));
                    String esn = LicenseEsnUtil.queryESN();
                    // Appending to the caller's mailContent after the first send means tenant
                    // mailboxes get the plain body and providers get it plus the customer name and
                    // ESN; the caller's builder stays extended.
                    mailContent.append("<br>: ")
                            .append(MessageUtil.getMessage("branchlicensemgr.sublicense.remind.customer", localLanguage))
                            .append(entity.getCustomerName())
                            .append(".    ESN:")
                            .append(esn);
                    serverConfigManagerApi.sendHtmlEmailBcc(
                            tenantID, mailTitle, mailContent.toString(), providerMails, LICENSE_MGR);
                }
            } catch (DataAccessException e) {
                // A DataAccessException from the first send also skips the provider send, because
                // both sends share this try block.
                log.error("sendHtmlEmail failed:{}", e);
            }
        } else {
            log.error("[CloudLicenseServiceImplUtil]email server status abnormal.");
        }
    }

    /**
     * 发送许可到期提醒邮件
     *
     * @param remindinfos List<BranchLicenseInfo>邮件信息
     * @param localLanguage Locale
     */
    public static void sendRemainMail(List<BranchLicenseInfo> remindinfos, Locale localLanguage) {
        // 初始化Bean --调服务电子邮件告警接口
        CloudServerEmailConfigApi serverConfigManagerApi = SpringBeanFactory.getBean(CloudServerEmailConfigApi.class);
        if (null == serverConfigManagerApi) {
            log.error("[CloudLicenseServiceImplUtil]get server IServerConfigManagerApi failed.");
            return;
        }

        // A null or empty list only logs; otherwise just the first entry's revoke date is used.
        if (null != remindinfos && 0 != remindinfos.size()) {
            StringBuilder bufTitle = new StringBuilder();
            StringBuilder bufContent = new StringBuilder();
            BranchLicenseInfo remaininfo = remindinfos.get(0);
            // 组装邮件信息,发送邮件
            bufTitle.append(MessageUtil.getMessage("branchlicensemgr.license.remind.subject",
                localLanguage));
            // The body is built as the commercial text, a space, the revoke date, a space, then
            // the buy text.
            bufContent.append(MessageUtil.getMessage("branchlicensemgr.license.remind.commercial",
                localLanguage)).append(" ").append(remaininfo.getRevokeDate())
                .append(" ").append(MessageUtil.getMessage("branchlicensemgr.license.remind.buy", localLanguage));
            sendEmail(DEFAULT_TENANT_ID, bufTitle, bufContent);
        } else {
            log.error("CloudLicenseServiceImplUtil]no license package will expire!");
        }
    }

    /**
     * 发送邮件
     *
     * @param tenantId 租户ID
     * @param bufTitle StringBuilder
     * @param bufContent StringBuilder
     */
    public static void sendEmail(String tenantId, StringBuilder bufTitle, StringBuilder bufContent) {
        log.info("[BranchLicenseMainRemindTask]send email task start.");
        CloudServerEmailConfigApi serverConfigManagerApi = SpringBeanFactory.getBean(CloudServerEmailConfigApi.class);
        if (null == serverConfigManagerApi) {
            log.error("[BranchLicenseMainRemindTask]get server IServerConfigManagerApi failed.");
            return;
        }
        String tenantID = null;
        try {
            tenantID = EmailServerUtil.getRightEmailServerTenantID(tenantId);
        } catch (ValidatorException | DataAccessException e) {
            log.error("getRightEmailServerTenantID failed:{}", e);
        }
        // The recipients come from the passed tenantId, while the send uses the resolved server
        // tenant ID.
        List<String> ibox = EmailServerUtil.getMailAccountbyTenantId(tenantId);

        // 远程接口被调用出现其他故障的情况，
        if (null != tenantID) {
            log.info("[TTTT]send mail about license expire remind.");
            // 客户发邮件
            if (!ibox.isEmpty()) {
                try {
                    serverConfigManagerApi.sendHtmlEmailBcc(
                        tenantID, bufTitle.toString(), bufContent.toString(), ibox, LICENSE_MGR);
                } catch (DataAccessException e) {
                    log.error("sendHtmlEmail failed:{}", e);
                }
            }
            // 给管理员发邮件
            if (DEFAULT_TENANT_ID.equalsIgnoreCase(tenantId)) {
                try {
                    // The admin send has its own try block, so its failure cannot undo the
                    // customer send above.
                    adminEmail(tenantId, bufTitle, bufContent, serverConfigManagerApi, tenantID);
                } catch (DataAccessException | ValidatorException e) {
                    log.error("send adminEmail failed:{}", e);
                }
            }
        } else {
            log.error("[CloudLicenseServiceImplUtil]email server status abnormal.");
        }
    }

    /**
     * 给管理员发送邮件
     *
     * @param tenantId 租户ID
     * @param bufTitle StringBuilder
     * @param bufContent StringBuilder
     * @param serverConfigManagerApi CloudServerEmailConfigApi
     * @param tenantID 租户ID
     * @throws DataAccessException 数据库异常
     * @throws ValidatorException 校验异常
     */
    private static void adminEmail(String tenantId, StringBuilder bufTitle, StringBuilder bufContent,
                                   CloudServerEmailConfigApi serverConfigManagerApi, String tenantID)
            throws DataAccessException, ValidatorException {
        // The admin address list comes from the tenant's stored email configuration.
        TenantEmailConfigEntity emailConfigEntity = BranchLicenseMgrServiceProvider.getBranchLsnDBQueryApi()
                .qureyTenantEmailConfigEntity(tenantId);
        // The config must exist, be enabled, and have a non-blank email field, or no admin mail is
        // sent.
        if (null != emailConfigEntity && emailConfigEntity.isEnable()
                && !StringUtil.isTrimStrEmpty(emailConfigEntity.getEmail())) {
            List<String> mails = Arrays.asList(emailConfigEntity.getEmail().split(","));
            String esn = LicenseEsnUtil.queryESN();
            // This mutates the caller's bufContent, which is why it runs after the customer send
            // in sendEmail: only the admin copy carries the ESN.
            bufContent.append("<br>ESN:").append(esn);
            serverConfigManagerApi.sendHtmlEmailBcc(
                    tenantID, bufTitle.toString(), bufContent.toString(), mails, LICENSE_MGR);
        }
    }
}
