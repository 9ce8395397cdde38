/*
 * Runs a reminder job that mails about licenses nearing expiry, choosing its path from the license
 * mode read through the mode DAO. In "permanent" mode it loads the single branch license and keeps
 * it only when its decrypted revoke date is 1 to 30 days away, then mails that one entry. In any
 * other mode it sends the platform resource reminder, groups all device series resources by
 * tenant, and filters them by version (the shared cloud utility or the branch rules here). It then
 * sends per-tenant mails according to each tenant's email configuration. The mail locale is
 * resolved at the start of each run and kept in a field that every sending step reads.
 */
package com.huawei.campus.acm.branchlicensemgr.service.task;

import com.huawei.campus.acm.branchlicensemgr.dao.api.IBranchLsnDBGetApi;
import com.huawei.campus.acm.branchlicensemgr.dao.api.ILicenseModeDao;
import com.huawei.campus.acm.branchlicensemgr.dao.entity.BranchLicenseEntity;
import com.huawei.campus.acm.branchlicensemgr.dao.entity.LicenseModeEntity;
import com.huawei.campus.acm.branchlicensemgr.dao.entity.SubscribeLicenseResourceEntity;
import com.huawei.campus.acm.branchlicensemgr.dao.entity.TenantEmailConfigEntity;
import com.huawei.campus.acm.branchlicensemgr.service.provider.BranchLicenseMgrServiceProvider;
import com.huawei.campus.acm.branchlicensemgr.service.task.utils.FilterTenantSubResMapUtil;
import com.huawei.campus.acm.branchlicensemgr.service.utils.BranchLicenseInfo;
import com.huawei.campus.acm.branchlicensemgr.service.utils.BranchLsnUtil;
import com.huawei.campus.acm.branchlicensemgr.service.utils.DataUtil;
import com.huawei.campus.acm.branchlicensemgr.service.utils.DeviceLicenseSeriesUtil;
import com.huawei.campus.acm.branchlicensemgr.service.utils.EmailContentUtil;
import com.huawei.campus.acm.branchlicensemgr.service.utils.LicenseUtil;
import com.huawei.campus.acm.branchlicensemgr.service.utils.PromotionLsnUtil;
import com.huawei.campus.acm.branchlicensemgr.service.utils.SendEmailUtil;
import com.huawei.campus.baseservice.license.infrastructure.constant.LicenseStatusEnum;
import com.huawei.campus.core.utils.spring.SpringBeanFactory;
import com.huawei.campus.core.utils.time.DateUtil;
import com.huawei.enterprise.naas.core.util.CollectionUtil;
import com.huawei.ncecommon.exceptionconvert.exception.common.DataAccessException;
import com.huawei.ncecommon.exceptionconvert.exception.common.ValidatorException;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.stream.Collectors;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 许可证剩余到期时间邮件提醒
 *
 */
public class BranchMailRemindTask implements Runnable {
    /**
     * Exclusive upper bound on remaining days: a license is reported only when 0 < diffDay < 31,
     * so 30 days left is reported and 31 is not.
     */
    private static final int THIRTY_ONE = 31;

    private static final Logger LOGGER = LoggerFactory.getLogger(BranchMailRemindTask.class);
    private static final String YYYY_MM_DD = "yyyy-MM-dd";
    /**
     * Set in run() before any mail is sent and passed to every email utility during that run;
     * between runs it keeps the last run's value.
     */
    private Locale localLanguage;

    /**
     * <p>
     * 获取永久授权许可证信息
     * </>
     *
     * @param license license
     * @return 永久授权许可证信息
     */
    public static BranchLicenseInfo getPackageLicenseInfo(BranchLicenseEntity license) {
        // A null license means nothing to report, so the caller sends no mail.
        if (null == license) {
            return null;
        }
        try {
            // The revoke date is stored encrypted; a null decryption result is handled like a
            // missing license.
            String date = LicenseUtil.decrypt(license.getRevokeDate());
            if (null == date) {
                return null;
            }
            // The decrypted text is parsed as a long and compared with the current time to give
            // whole days remaining. For example, 15 passes the range check below, while 0, a
            // negative value, or 31 or more yields null.
            int diffDay = DataUtil.getDayDiffWithCurrent(Long.parseLong(date));
            LOGGER.info("[TTTT]  getDayDiffWithCurrent:{}", diffDay);
            if (diffDay <= 0 || diffDay >= BranchMailRemindTask.THIRTY_ONE) {
                return null;
            }
            // Copies the entity's fields, with importDate formatted as yyyy-MM-dd text.
            BranchLicenseInfo expireInfo = new BranchLicenseInfo();
            expireInfo.setId(license.getId());
            expireInfo.setEsn(license.getEsn());
            expireInfo.setImportDate(DateUtil.timestampToTime(license.getImportDate(), YYYY_MM_DD, null));
            expireInfo.setKeepTime(license.getKeepTime());
            expireInfo.setLicenseInfo(license.getLicenseInfo());
            expireInfo.setMaintenanceLimit(license.getMaintenanceLimit());
            expireInfo.setRevokeTicket(license.getRevokeTicket());
            expireInfo.setSerialNo(license.getSerialNo());
            expireInfo.setSoftwareID(license.getSoftwareID());
            expireInfo.setStatus(license.getStatus());
            // On the result, revokeDate holds the remaining day count rather than the date.
            expireInfo.setRevokeDate(diffDay);
            return expireInfo;
        } catch (ValidatorException e) {
            // Any ValidatorException raised in the block is logged and turned into "no reminder"
            // instead of propagating.
            BranchMailRemindTask.LOGGER.error("ValidatorException :{}", e);
            return null;
        }
    }

    @Override
    public void run() {
        try {
            // Without the mode DAO or a stored mode the job cannot tell which reminder path
            // applies, so it stops before resolving the language or sending anything.
            ILicenseModeDao licenseModeDao = BranchLicenseMgrServiceProvider.getLicenseModeDao();
            if (null == licenseModeDao) {
                LOGGER.error("[LicenseDailyConsumeTask]Failed to get license dao service.");
                return;
            }
            LicenseModeEntity modeEntity = licenseModeDao.getEntity();
            if (null == modeEntity || null == modeEntity.getLicenseMode()) {
                BranchMailRemindTask.LOGGER.error("[LicenseDailyConsumeTask]Failed to get modeEntity.");
                return;
            }
            // US is the starting value; initLanguage then replaces it according to the environment
            // property.
            localLanguage = Locale.US;
            initLanguage();
            // Only the exact value "permanent" checks the single license from getLsnInfo; every
            // other mode value, including unknown ones, takes the subscription path.
            if ("permanent".equals(modeEntity.getLicenseMode())) {
                IBranchLsnDBGetApi service = SpringBeanFactory.getBean(IBranchLsnDBGetApi.class);
                if (service == null) {
                    LOGGER.error("[LicenseDailyConsumeTask]Failed to get license dao service.");
                    return;
                }
                LOGGER.info("start check daily mail remind info.");
                BranchLicenseEntity lic = service.getLsnInfo();
                // The list holds at most one entry, and mail is sent only when that license passed
                // the day-range check.
                List<BranchLicenseInfo> packageInfoList = new ArrayList<>();
                BranchLicenseInfo licenseInfo = getPackageLicenseInfo(lic);
                if (null != licenseInfo) {
                    packageInfoList.add(licenseInfo);
                }

                LOGGER.info("[TTTT] packageInfoList:{}", packageInfoList.toString());
                if (!packageInfoList.isEmpty()) {
                    SendEmailUtil.sendRemainMail(packageInfoList, localLanguage);
                }
            } else {
                // On the subscription path the platform reminder is sent first, whatever the
                // device series result is; the series reminders are then filtered by the version
                // selection.
                SubscribeLicenseResourceEntity platformResource =
                        BranchLicenseMgrServiceProvider.getBranchLsnDBGetApi().getPlatformResource();
                // 查询所有设备系列
                List<SubscribeLicenseResourceEntity> subLsnEntitys =
                        BranchLicenseMgrServiceProvider.getBranchLsnDBGetAllApi().getAllDeviceSeries();
                // 发平台邮件
                EmailContentUtil.platformRemain(platformResource, localLanguage);
                String version = modeEntity.getVersionSelect(); // 获取当前版本类型
                sendSubscribeRemindEmail(subLsnEntitys, version);
            }
        } catch (DataAccessException e) {
            // A DataAccessException from any step ends this run after logging.
            LOGGER.error("Exception:{}", e);
        }
    }

    /**
     * 发送订阅许可证提醒邮件
     *
     * @param subLsnEntitys subLsnEntitys
     * @param version       version
     */
    private void sendSubscribeRemindEmail(List<SubscribeLicenseResourceEntity> subLsnEntitys, String version) {
        // With a null or empty series list no per-tenant mail is sent, and the trial-license
        // reminder in sendEmailHandle is skipped too, because that step is never reached.
        if (CollectionUtil.isCollectionEmpty(subLsnEntitys)) {
            LOGGER.info("[BranchLicenseMainRemindTask]no device license series.");
            return;
        }

        try {
            // Failures during grouping, filtering, config lookup or sending are logged here and do
            // not reach run().
            sendSubSplitEmail(subLsnEntitys, version);
        } catch (DataAccessException e) {
            LOGGER.error("sendSubSplitEmail failed:{}", e);
        }
    }

    private void sendSubSplitEmail(List<SubscribeLicenseResourceEntity> subLsnEntitys, String version)
            throws DataAccessException {
        // map：租户系列map 包括一个租户下的系列
        Map<String, List<SubscribeLicenseResourceEntity>> tenantResMap = new HashMap<>();
        // Builds a map from tenantId to its series list and keeps input order within each tenant;
        // for example, entities for tenants A, B, A give {A:[1st,3rd], B:[2nd]}.
        for (SubscribeLicenseResourceEntity entity : subLsnEntitys) {
            // 租户为空的，设置为管理员租户id
            if (null == entity.getTenantId()) {
                // This changes the entity itself, so later steps see the fixed id instead of null,
                // and these entities get that tenant's special filtering in
                // getSubscribeLicenseResourceEntities.
                entity.setTenantId("00000000-0000-0000-0000-000000000000");
            }
            // 租户尚未放入的新建列表
            if (!tenantResMap.keySet().contains(entity.getTenantId())) {
                List<SubscribeLicenseResourceEntity> tenantSeriesEntities = new ArrayList<>();
                tenantSeriesEntities.add(entity);
                tenantResMap.put(entity.getTenantId(), tenantSeriesEntities);
            } else { // 租户已存在则追加
                List<SubscribeLicenseResourceEntity> tmpList = tenantResMap.get(entity.getTenantId());
                tmpList.add(entity);
            }
        }

        // 判断tenantResMap中需要发的设备邮件
        tenantResMap = filterTenantResMap(tenantResMap, version);

        // 获取所有邮件配置数据
        List<TenantEmailConfigEntity> tenantEmailConfigEntities =
                BranchLicenseMgrServiceProvider.getBranchLsnDBQueryAllApi().queryAllTenantEmailConfigEntity();
        // 发邮件
        sendEmailHandle(tenantResMap, tenantEmailConfigEntities);
    }

    // 云版本与分支版本分别过滤需要提醒的租户系列
    private Map<String, List<SubscribeLicenseResourceEntity>> filterTenantResMap(
            Map<String, List<SubscribeLicenseResourceEntity>> tenantResMap, String version) throws DataAccessException {
        // Only the exact string "cloud" selects the shared utility; null or any other value uses
        // the branch rules below.
        if ("cloud".equals(version)) {
            return FilterTenantSubResMapUtil.filterTenantSubResMap(tenantResMap);
        } else {
            return filterBranchSubResMap(tenantResMap);
        }
    }

    private Map<String, List<SubscribeLicenseResourceEntity>> filterBranchSubResMap(
            Map<String, List<SubscribeLicenseResourceEntity>> tenantResMap) throws DataAccessException {
        Map<String, List<SubscribeLicenseResourceEntity>> resultMap = new HashMap<>();
        tenantResMap.forEach((tenantId, resourceBags) -> {
            // A tenant whose only resource is Common Series is kept as is. It skips both the
            // device lookup and the cancel and status filtering applied to other tenants.
            if (resourceBags.size() == 1 && "Common Series".equals(resourceBags.get(0).getSeries())) {
                LOGGER.info("[BranchMailRemindTask] this tenant has only one Common Series license:{}", tenantId);
                // 该租户只有Common Series资源，需下发提醒
                resultMap.put(tenantId, resourceBags);
                return;
            }
            // A tenant with no device series gets no mail at all, even when it holds licenses.
            Set<String> deviceSeriesSet = DeviceLicenseSeriesUtil.getDeviceSeries(tenantId);
            if (CollectionUtils.isEmpty(deviceSeriesSet)) {
                LOGGER.info("[BranchMailRemindTask] this tenant has no device:{}", tenantId);
                // 当前租户下无设备，不需要下发邮件
                return;
            }
            // 该用户未拥有设备的设备系列，且used未使用状态的不下发提醒
            List<SubscribeLicenseResourceEntity> resultBags = getSubscribeLicenseResourceEntities(tenantId,
                    deviceSeriesSet, resourceBags);
            // Tenants left with an empty list are left out of the result, so sendEmailHandle never
            // sees them.
            if (!resultBags.isEmpty()) {
                LOGGER.info("[BranchMailRemindTask] this tenant {} has {} license series to check", tenantId,
                        resultBags.size());
                resultMap.put(tenantId, resultBags);
            }
        });
        return resultMap;
    }

    private List<SubscribeLicenseResourceEntity> getSubscribeLicenseResourceEntities(String tenantId,
                                                                                     Set<String> deviceSeriesSet, List<SubscribeLicenseResourceEntity> resourceBags) {
        List<SubscribeLicenseResourceEntity> resultBags = new ArrayList<>();
        // The fixed tenant id, which entities with no tenant also receive, is filtered through
        // isNeedSend against the device series. Every other tenant keeps each resource that is not
        // cancelled, disabled or frozen, whatever its devices are.
        if ("00000000-0000-0000-0000-000000000000".equals(tenantId)) {
            // This branch does not exclude frozen resources by status; only DISABLED is checked,
            // inside isNeedSend.
            resultBags = resourceBags.stream()
                    .filter(entity -> !entity.isCancelRemind()
                            && isNeedSend(entity, deviceSeriesSet))
                    .collect(Collectors.toList());
        } else {
            for (SubscribeLicenseResourceEntity entity : resourceBags) {
                // 已经取消提醒的不发，状态是禁用和冻结的不发
                if (entity.isCancelRemind() || LicenseStatusEnum.DISABLED.getStatus() == entity.getStatus()
                        || LicenseStatusEnum.FROZEN.getStatus() == entity.getStatus()) {
                    continue;
                }
                resultBags.add(entity);
            }
        }
        return resultBags;
    }

    private boolean isLicenseUsed(SubscribeLicenseResourceEntity entity) {
        // The used count is stored encrypted; blank text counts as zero, so only a positive
        // decrypted number marks the license as used.
        String used = LicenseUtil.decrypt(entity.getUsed());
        int usedNum = StringUtils.isBlank(used) ? 0 : Integer.valueOf(used);
        return usedNum > 0;
    }

    private boolean isNeedSend(SubscribeLicenseResourceEntity entity, Set<String> deviceSeriesSet) {
        // A type 1 resource passes only if its series is among the tenant's devices or its used
        // count is positive; other types pass this part. For example, type 1 with a series not in
        // the set and used "0" gives false, while the same resource with used "3" gives true
        // unless its status is DISABLED.
        return (entity.getType() != 1
                || deviceSeriesSet.contains(entity.getSeries())
                || isLicenseUsed(entity))
                && LicenseStatusEnum.DISABLED.getStatus() != entity.getStatus();
    }

    // 按租户发送提醒邮件
    private void sendEmailHandle(Map<String, List<SubscribeLicenseResourceEntity>> tenantResMap,
                                 List<TenantEmailConfigEntity> tenantEmailConfigEntities) throws DataAccessException {
        // 试用许可证发邮件
        PromotionLsnUtil.promotionLsnRemindHandle(localLanguage);

        // Tenant mails follow the trial-license reminder above, which runs even when this map is
        // empty.
        for (Map.Entry<String, List<SubscribeLicenseResourceEntity>> stringListEntry : tenantResMap.entrySet()) {
            if (CollectionUtil.isCollectionEmpty(stringListEntry.getValue())) {
                LOGGER.info("try to send email but no device in use, skip {}", stringListEntry.getKey());
                continue;
            }
            TenantEmailConfigEntity configEntity =
                    getMatchedTenantEmailConfigEntity(tenantEmailConfigEntities, stringListEntry);
            // Each tenant is handled as follows. An enabled config with tenantEmail sends to the
            // tenant account, and an enabled config with configEmail sends to the configured
            // addresses. A config that is disabled or names any other send object sends nothing,
            // and a tenant with no config falls back to the tenant account.
            if (configEntity != null) {
                if (configEntity.isEnable() && "tenantEmail"
                        .equals(configEntity.getSendObject())) {
                    // 使用租户邮件
                    LOGGER.info("come to sendTenantAccountEmail");
                    EmailContentUtil.sendAccountEmail(stringListEntry.getKey(), stringListEntry.getValue(),
                            localLanguage);
                } else if (configEntity.isEnable() && "configEmail"
                        .equals(configEntity.getSendObject())) {
                    // 使用配置邮件
                    LOGGER.info("come to sendConfigEmail isconfig");
                    EmailContentUtil.sendConfigedEmail(stringListEntry.getValue(), configEntity,
                            stringListEntry.getKey(), localLanguage);
                }
            } else {
                // 未配置邮件，默认使用租户邮件
                LOGGER.info("come to sendTenantAccountEmail");
                EmailContentUtil.sendAccountEmail(stringListEntry.getKey(), stringListEntry.getValue(), localLanguage);
            }
        }
    }

    private TenantEmailConfigEntity getMatchedTenantEmailConfigEntity(
            List<TenantEmailConfigEntity> tenantEmailConfigEntities,
            Map.Entry<String, List<SubscribeLicenseResourceEntity>> stringListEntry) {
        TenantEmailConfigEntity configedEntity = null;
        // Scans every config for each tenant; null is returned when none matches, which
        // sendEmailHandle treats as the default tenant mail.
        for (TenantEmailConfigEntity configEntity : tenantEmailConfigEntities) {
            if (configEntity.getTenantId().equals(stringListEntry.getKey())) {
                // 取匹配到的最后一条
                configedEntity = configEntity;
            }
        }
        return configedEntity;
    }

    private void initLanguage() {
        BranchLsnUtil.initEnvProperties();
        // The property is read on every run. A case-insensitive ZH_CN selects Locale.CHINA, and a
        // missing or any other value gives Locale.US.
        String language = BranchLsnUtil.getEnvProperty("LOCAL_LANGUANE");
        if ("ZH_CN".equalsIgnoreCase(language)) {
            localLanguage = Locale.CHINA;
        } else {
            localLanguage = Locale.US;
        }
    }
}
