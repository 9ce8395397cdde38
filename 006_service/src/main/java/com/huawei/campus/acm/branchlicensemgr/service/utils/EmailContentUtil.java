/*
 * Builds and sends license reminder emails, with their text taken from message keys in the given
 * locale. platformRemain writes a one-line notice for a single resource and sends it straight
 * away. sendConfigedEmail and sendAccountEmail both run buildEmailContent, which fills a fresh
 * MultiTableModelHelper with the tenant's name and type and then one row per resource due within
 * 30 days. They send the rendered tables only when the helper reports content. A row goes to the
 * disabling table or the expiring table depending on which date is set and on whether the status
 * is 1. Counts of entities under the fixed ID are passed through LicenseUtil.decrypt before being
 * parsed as ints.
 */
package com.huawei.campus.acm.branchlicensemgr.service.utils;

import com.huawei.bsp.remoteservice.exception.ServiceException;
import com.huawei.campus.acm.branchlicensemgr.dao.entity.SubscribeLicenseResourceEntity;
import com.huawei.campus.acm.branchlicensemgr.dao.entity.TenantEmailConfigEntity;
import com.huawei.campus.acm.branchlicensemgr.service.email.utils.MultiTableModelHelper;
import com.huawei.campus.security.api.InnerServiceFactory;
import com.huawei.campus.security.api.domainservice.api.DomainService;
import com.huawei.campus.security.api.domainservice.model.DomainOutBean;
import com.huawei.campus.security.exception.FrameworkException;
import com.huawei.campus.tenantcommon.util.TenantEntity;
import com.huawei.campus.tenantcommon.util.TenantServiceUtil;
import com.huawei.enterprise.naas.core.util.i18n.MessageUtil;

import java.util.List;
import java.util.Locale;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 发送邮件的工具类
 */
public final class EmailContentUtil {
    private static final Logger log = LoggerFactory.getLogger(EmailContentUtil.class);

    private static final char WHITE_SPACE = ' ';

    /**
     * The mail body is HTML, so line breaks are written as <br> rather than as newline characters.
     */
    private static final String NEW_LINE = "<br>";

    private EmailContentUtil() {
    }

    /**
     * 租户订阅license提醒邮件发送
     *
     * @param platformResource   SubscribeLicenseResourceEntity platformResource
     * @param localLanguage locale
     */
    public static void platformRemain(SubscribeLicenseResourceEntity platformResource, Locale localLanguage) {
        // Null input is ignored. An expiry time of 0 means no date is set, so nothing is sent.
        if (null == platformResource || 0 == platformResource.getExpiredTime()) {
            return;
        }

        StringBuilder platformTitle = new StringBuilder();
        StringBuilder platformContent = new StringBuilder();

        platformTitle.append(MessageUtil.getMessage("branchlicensemgr.sublicense.remind.subject", localLanguage));

        // The day count comes from DataUtil.getDayDiffWithCurrent, and only 0 to 30 inclusive
        // counts as the reminder window. For example, 12 builds "<content> 12 <buy><br>" in the
        // second branch below.
        int platformExpireTime = DataUtil.getDayDiffWithCurrent(platformResource.getExpiredTime());
        // Outside the window the expiry notice is skipped. Only status 1 resources get a notice
        // instead, and it uses the unavailable time, whose day count is not range-checked here.
        if (platformExpireTime < 0 || platformExpireTime > 30) {
            if (platformResource.getStatus() == 1) {
                int platformUnavailableTime = DataUtil.getDayDiffWithCurrent(platformResource.getUnavailableTime());
                // 强制邮件提醒
                platformContent.append(
                        MessageUtil.getMessage("branchlicensemgr.sublicense.remind.platform.disable.content",
                                localLanguage))
                        .append(WHITE_SPACE)
                        .append(platformUnavailableTime)
                        .append(WHITE_SPACE)
                        .append(
                                MessageUtil.getMessage("branchlicensemgr.sublicense.remind.platform.disable.buy",
                                        localLanguage))
                        .append(NEW_LINE);
                // Both branches pass the title and content builders as they are and send to the
                // same fixed tenant ID.
                SendEmailUtil.sendEmail("00000000-0000-0000-0000-000000000000", platformTitle, platformContent);
            }
            return;
        }

        platformContent.append(MessageUtil.getMessage("branchlicensemgr.sublicense.remind.platform.content", localLanguage))
                .append(WHITE_SPACE)
                .append(platformExpireTime)
                .append(WHITE_SPACE)
                .append(MessageUtil.getMessage("branchlicensemgr.sublicense.remind.platform.buy",
                        localLanguage))
                .append(NEW_LINE);
        SendEmailUtil.sendEmail("00000000-0000-0000-0000-000000000000", platformTitle, platformContent);
    }

    /**
     * 发送配置邮箱邮件
     *
     * @param resEntities    resEntities
     * @param configedEntity tenantEmailConfigEntity
     * @param tenantId       tenantId
     * @param localLanguage  localLanguage
     * @throws NullPointerException NullPointerException
     */
    public static void sendConfigedEmail(List<SubscribeLicenseResourceEntity> resEntities,
            TenantEmailConfigEntity configedEntity, String tenantId, Locale localLanguage)
            throws NullPointerException {
        // A new helper is made on each call, so the mail holds only rows built from this call's
        // resEntities.
        MultiTableModelHelper helper = new MultiTableModelHelper(localLanguage);
        buildEmailContent(resEntities, tenantId, localLanguage, helper);
        // 发送配置邮箱邮件
        if (helper.hasContent()) {
            // Nothing is sent when the helper reports no content, for example when every resource
            // falls outside the 30-day window.
            SendEmailUtil.sendTenantEmail(
                    MessageUtil.getMessage("branchlicensemgr.sublicense.remind.expiring.title",
                            localLanguage), new StringBuilder(helper.render()), configedEntity, localLanguage);
        }
    }

    /**
     * Fills the helper in two stages: first the tenant's display name and type, then one row for
     * each resource that qualifies.
     */
    private static void buildEmailContent(List<SubscribeLicenseResourceEntity> resEntities, String tenantId,
                                          Locale localLanguage, MultiTableModelHelper helper) {
        // A failure of the domain or tenant service is logged and swallowed. The rows are still
        // built and the mail still goes out, just without a tenant name or type.
        try {
            DomainService domainService = (DomainService)InnerServiceFactory.getInstance()
                .create(DomainService.class);
            DomainOutBean domainOut = domainService.queryDomainById(tenantId);
            helper.setTenantName(domainOut.getDomain().getName());

            TenantEntity targetTenant = TenantServiceUtil.getTenant(tenantId);
            // The tenant type "domain:root" is shown as "admin"; any other type is shown
            // unchanged.
            helper.setTenantType("domain:root".equals(targetTenant.getType())
                ? "admin" : targetTenant.getType());
        } catch (ServiceException | FrameworkException e) {
            // just print log
            log.error("query tenant name for reminding email failed, but just send it anyway ", e);
        }

        // The order of the checks matters. A non-zero unavailable time takes precedence. The
        // expiry time is looked at only when the unavailable time is 0, and an expiry of 0 skips
        // the entity.
        for (SubscribeLicenseResourceEntity resEntity : resEntities) {
            if (0 != resEntity.getUnavailableTime()) {
                alreadyUsed(resEntity, localLanguage, helper);
                continue;
            }

            // 分权租户初始分配license为0，不统计
            if (0 == resEntity.getExpiredTime()) {
                continue;
            }

            // 有效期到期和已分配
            countExpireTime(resEntity, localLanguage, helper);
        }
    }

    /**
     * Type 1 resources get the device-access effect text unless their series is CI_common_series.
     * Every other case gets the function effect text.
     */
    private static String getDisableEffect(SubscribeLicenseResourceEntity resEntity, Locale locale) {
        String effect;
        if (resEntity.getType() == 1) {
            //设备型license即将失效时 需要提示：设备接入能力
            if ("CI_common_series".equals(resEntity.getSeries())) {
                effect = MessageUtil.getMessage("branchlicensemgr.sublicense.remind.effect.function",
                    locale);
            } else {
                effect = MessageUtil.getMessage("branchlicensemgr.sublicense.remind.effect.device", locale);
            }
        } else {
            effect = MessageUtil.getMessage("branchlicensemgr.sublicense.remind.effect.function", locale);
        }
        return effect;
    }

    /**
     * Handles entities whose unavailable time is set. If the status is not 1, it falls back to an
     * expiring row based on the expiry date through dealArea, or adds nothing when the expiry is
     * 0. If the status is 1, it adds a disabling row when the unavailable date is 0 to 30 days
     * away.
     */
    private static void alreadyUsed(SubscribeLicenseResourceEntity resEntity, Locale localLanguage,
            MultiTableModelHelper helper) {
        String remain;
        String used;
        // 未启用
        if (1 != resEntity.getStatus()) {
            if (0 == resEntity.getExpiredTime()) {
                return;
            }
            dealArea(resEntity, localLanguage, helper);
            return;
        }

        // For the fixed ID, the stored counts are decrypted first; other tenants' counts are used
        // as stored. Below, an empty or null count becomes 0 instead of being passed to
        // Integer.parseInt.
        remain =
                "00000000-0000-0000-0000-000000000000".equals(resEntity.getTenantId()) ? LicenseUtil.decrypt(resEntity.getRemain())
                        : resEntity.getRemain();
        used =
                "00000000-0000-0000-0000-000000000000".equals(resEntity.getTenantId()) ? LicenseUtil.decrypt(resEntity.getUsed())
                        : resEntity.getUsed();

        // The day count is taken from the unavailable time, not from the expiry time, so the row
        // shows how many days remain until the resource is disabled.
        int disableTime = DataUtil.getDayDiffWithCurrent(resEntity.getUnavailableTime());
        if (disableTime < 0 || disableTime > 30) {
            log.debug("expireTime else");
            return;
        }
        // remain used disableTime need to format, effect
        helper.addDisabling(resEntity.getSeries(), disableTime, StringUtils.isEmpty(remain) ? 0 : Integer.parseInt(
                remain), StringUtils.isEmpty(used) ? 0 : Integer.parseInt(used), getDisableEffect(resEntity,
                localLanguage));
    }

    /**
     * Adds an expiring row when the expiry date is 0 to 30 days away. It is called only from
     * alreadyUsed, for entities whose status is not 1.
     */
    private static void dealArea(SubscribeLicenseResourceEntity resEntity, Locale localLanguage,
            MultiTableModelHelper helper) {
        String remain;
        String used;
        int expireTime;
        remain =
                "00000000-0000-0000-0000-000000000000".equals(resEntity.getTenantId()) ? LicenseUtil.decrypt(resEntity.getRemain())
                        : resEntity.getRemain();
        used =
                "00000000-0000-0000-0000-000000000000".equals(resEntity.getTenantId()) ? LicenseUtil.decrypt(resEntity.getUsed())
                        : resEntity.getUsed();
        expireTime = DataUtil.getDayDiffWithCurrent(resEntity.getExpiredTime());
        if (expireTime < 0 || expireTime > 30) {
            return;
        }
        // remain used expireTime need to format, effect
        helper.addExpiring(resEntity.getSeries(), expireTime, StringUtils.isEmpty(remain) ? 0 : Integer.parseInt(
                remain), StringUtils.isEmpty(used) ? 0 : Integer.parseInt(used), getDisableEffect(resEntity,
                localLanguage));
    }

    // 获取 getExpiredTime，计算剩余天数，
    private static void countExpireTime(SubscribeLicenseResourceEntity resEntity, Locale localLanguage,
            MultiTableModelHelper helper) {
        // 计算前30天内到期的license 以邮件形式提醒
        int expireTime = DataUtil.getDayDiffWithCurrent(resEntity.getExpiredTime());
        String remain;
        String used;
        remain =
                "00000000-0000-0000-0000-000000000000".equals(resEntity.getTenantId()) ? LicenseUtil.decrypt(resEntity.getRemain())
                        : resEntity.getRemain();
        used =
                "00000000-0000-0000-0000-000000000000".equals(resEntity.getTenantId()) ? LicenseUtil.decrypt(resEntity.getUsed())
                        : resEntity.getUsed();
        // Example: an expiry 7 days away with status 1 lands in the disabling table showing 7
        // days. The same expiry with any other status lands in the expiring table. A value of 31
        // or a negative value adds nothing.
        if (expireTime < 0 || expireTime > 30) {
            return;
        }
        // 已分配
        if (1 == resEntity.getStatus()) {
            // remain used disableTime need to format, effect
            helper.addDisabling(resEntity.getSeries(), expireTime,
                    StringUtils.isEmpty(remain) ? 0 : Integer.parseInt(remain),
                    StringUtils.isEmpty(used) ? 0 : Integer.parseInt(used),
                    getDisableEffect(resEntity, localLanguage));
        } else { // 有效期
            // remain used expireTime need to format, effect
            helper.addExpiring(resEntity.getSeries(), expireTime,
                    StringUtils.isEmpty(remain) ? 0 : Integer.parseInt(remain),
                    StringUtils.isEmpty(used) ? 0 : Integer.parseInt(used),
                    getDisableEffect(resEntity, localLanguage));
        }
    }


    /**
     * 发送租户管理员邮件服务器邮件
     *
     * @param tenantId            租户id
     * @param resourceEntities    resourceEntities
     * @param localLanguage localLanguage
     * @throws NullPointerException NullPointerException
     */
    public static void sendAccountEmail(String tenantId,
            List<SubscribeLicenseResourceEntity> resourceEntities, Locale localLanguage) throws NullPointerException {
        // Builds the content the same way as sendConfigedEmail. The difference is that it sends
        // through SendEmailUtil.sendEmail to the tenant ID, rather than to the configured mailbox
        // entity.
        MultiTableModelHelper helper = new MultiTableModelHelper(localLanguage);
        buildEmailContent(resourceEntities, tenantId, localLanguage, helper);
        if (helper.hasContent()) {
            SendEmailUtil
                    .sendEmail(tenantId, new StringBuilder(
                                    MessageUtil.getMessage(
                                            "branchlicensemgr.sublicense.remind.expiring.title",
                                            localLanguage)),
                            new StringBuilder(helper.render()));
        }
    }
}
