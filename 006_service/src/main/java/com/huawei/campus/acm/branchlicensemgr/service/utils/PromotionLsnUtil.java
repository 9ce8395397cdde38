/*
 * Sends reminder emails about unused promotional subscription licenses that are about to expire.
 * promotionLsnRemindHandle loads the import records to remind about and the promotions returned by
 * findInTimeZones. It indexes the promotions by series code, groups the records by tenant, and
 * builds and sends one localized HTML email per tenant, with one line per record.
 */
package com.huawei.campus.acm.branchlicensemgr.service.utils;

import com.huawei.campus.acm.branchlicensemgr.dao.entity.SubscribeLicenseImportRecordEntity;
import com.huawei.campus.acm.branchlicensemgr.dao.entity.SubscribeLicensePromotionEntity;
import com.huawei.campus.acm.branchlicensemgr.service.provider.BranchLicenseMgrServiceProvider;
import com.huawei.enterprise.naas.core.util.i18n.MessageUtil;
import com.huawei.ncecommon.exceptionconvert.exception.common.DataAccessException;
import com.huawei.ncecommon.exceptionconvert.util.StringUtil;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * 促销lsn工具类
 *
 */
public final class PromotionLsnUtil {
    /**
     * Milliseconds per day, 86,400,000, which fits in an int.
     */
    private static final int A_DAY = 24 * 60 * 60 * 1000;

    private PromotionLsnUtil() {
    }

    /**
     * The same locale is used for every tenant's email text.
     */
    public static void promotionLsnRemindHandle(Locale localLanguage) throws DataAccessException {
        List<SubscribeLicenseImportRecordEntity> subscribeLicenseImportRecordEntities
                = BranchLicenseMgrServiceProvider.getSubscribeLsnImportRecordDao().findRemindPromotionLsn();
        List<SubscribeLicensePromotionEntity> subscribeLicensePromotionEntities
                = BranchLicenseMgrServiceProvider.getSubscribeLsnPromotionDao().findInTimeZones();
        // If two promotions share a series code, the later one in the DAO result replaces the
        // earlier.
        Map<String, SubscribeLicensePromotionEntity> subscribeLicensePromotionEntityMap = new HashMap<>();
        for (SubscribeLicensePromotionEntity subscribeLicensePromotionEntity : subscribeLicensePromotionEntities) {
            subscribeLicensePromotionEntityMap.put(subscribeLicensePromotionEntity.getSeriesCode(),
                    subscribeLicensePromotionEntity);
        }
        // Records keep their DAO order within a tenant's list; the order in which tenants are
        // mailed follows HashMap iteration and is unspecified.
        Map<String, List<SubscribeLicenseImportRecordEntity>> remindPromotionLsnMap = new HashMap<>();
        for (SubscribeLicenseImportRecordEntity subscribeLicenseImportRecordEntity : subscribeLicenseImportRecordEntities) {
            if (remindPromotionLsnMap.containsKey(subscribeLicenseImportRecordEntity.getTenantId())) {
                remindPromotionLsnMap.get(subscribeLicenseImportRecordEntity.getTenantId())
                        .add(subscribeLicenseImportRecordEntity);
            } else {
                List<SubscribeLicenseImportRecordEntity> subscribeLicenseImportRecordEntityList = new ArrayList<>();
                subscribeLicenseImportRecordEntityList.add(subscribeLicenseImportRecordEntity);
                remindPromotionLsnMap.put(subscribeLicenseImportRecordEntity.getTenantId(), subscribeLicenseImportRecordEntityList);
            }
        }
        for (Map.Entry<String, List<SubscribeLicenseImportRecordEntity>> entry : remindPromotionLsnMap.entrySet()) {
            sendPromotionLsnRemindEmail(localLanguage, entry.getKey(), entry.getValue(), subscribeLicensePromotionEntityMap);
        }
    }

    /**
     * 发送促销lsn过期提醒邮件内容填充
     *
     * @param localLanguage                       localLanguage
     * @param tenantId                            tenantId
     * @param entities                            entities
     * @param entityMap                           entityMap
     */
    private static void sendPromotionLsnRemindEmail(Locale localLanguage,
                                                    String tenantId,
                                                    List<SubscribeLicenseImportRecordEntity> entities,
                                                    Map<String, SubscribeLicensePromotionEntity> entityMap) {
        StringBuilder bufTitle = new StringBuilder();
        StringBuilder bufContent = new StringBuilder();
        String newline = "<br>";
        // One timestamp per email, so every line in it counts days from the same moment.
        long now = new Date().getTime();
        bufTitle.append(MessageUtil.getMessage("branchlicensemgr.sublicense.promotion.will.expire.remind",
                localLanguage));

        bufContent.append(MessageUtil.getMessage("branchlicensemgr.sublicense.promotion.will.expire.remind",
                localLanguage))
                .append(newline)
                .append(newline)
                .append(MessageUtil.getMessage("branchlicensemgr.sublicense.promotion.not.used",
                        localLanguage))
                .append(newline);
        for (SubscribeLicenseImportRecordEntity subscribeLicenseImportRecordEntity : entities) {
            // validatePeriod must be a numeric string, or parseFloat throws NumberFormatException
            // and stops the whole run.
            Float seriesPeriod = Float.parseFloat(subscribeLicenseImportRecordEntity.getValidatePeriod());
            // Device-days are rounded up: a period of "0.5" with seriesNo 3 gives 0.5 × 3 × 365 =
            // 547.5, shown as 548.
            long remain = (long) Math.ceil(seriesPeriod * subscribeLicenseImportRecordEntity.getSeriesNo() * 365);
            // Every record's series code must have a promotion in entityMap, since get returns
            // null otherwise.
            long endTime = entityMap.get(subscribeLicenseImportRecordEntity.getSeriesCode()).getEndTime();
            // Integer division truncates: 36 hours left is 129,600,000 ms, giving 1 day; an end
            // time already passed gives zero or a negative count.
            long remainDay = (endTime - now) / A_DAY;
            // Each line reads series, then device-days with the localized day label, then the
            // localized remaining-days message built from remainDay, separated by " | ".
            bufContent.append(subscribeLicenseImportRecordEntity.getSeries())
                    .append(" | ")
                    .append(remain)
                    .append(' ')
                    .append(MessageUtil.getMessage("branchlicensemgr.sublicense.device.day",
                            localLanguage))
                    .append(" | ")
                    .append(MessageUtil.getMessage("branchlicensemgr.sublicense.day.later",
                            new String[] {String.valueOf(remainDay)}, localLanguage))
                    .append(newline);
        }
        if (StringUtil.isNotEmpty(bufContent.toString())) {
            SendEmailUtil.sendEmail(tenantId, bufTitle, bufContent);
        }
    }

}
