/*
 * Builds alarm entries for subscription license resources and hands them to the inherited alarm
 * flow. Both the full scan (getLicenseAlarmInfos) and the per-tenant refresh
 * (dealLicenseAlarmByTenant) load resource entities and pass them through getResourceAlarmInfos.
 * That method drops trial series whose tenant is not in the trial list, then checks each entity's
 * status, expiry and usage. The expiry and usage checks look up per-tenant thresholds in maps from
 * the parent class, so a tenant with no entry in a map gets no alarm of that kind. Data access
 * failures end as a null alarm list or an empty tenant list rather than as exceptions.
 */
package com.huawei.campus.acm.branchlicensemgr.service.impl.action;

import com.huawei.campus.acm.branchlicensemgr.dao.api.IBranchLsnDBGetAllApi;
import com.huawei.campus.acm.branchlicensemgr.dao.api.ISubscribeLsnResourceDao;
import com.huawei.campus.acm.branchlicensemgr.dao.entity.SubscribeLicenseResourceEntity;
import com.huawei.campus.acm.branchlicensemgr.dao.impl.SubscribeLsnResourceDao;
import com.huawei.campus.acm.branchlicensemgr.service.dto.LicenseAlarmInfoDto;
import com.huawei.campus.acm.branchlicensemgr.service.provider.BranchLicenseMgrServiceProvider;
import com.huawei.campus.acm.branchlicensemgr.service.utils.DataUtil;
import com.huawei.campus.acm.branchlicensemgr.service.utils.LicenseUtil;
import com.huawei.campus.baseservice.license.application.alarm.constant.LicenseAlarmTypeEnum;
import com.huawei.campus.core.utils.spring.SpringBeanFactory;
import com.huawei.enterprise.naas.core.util.CollectionUtil;
import com.huawei.ncecommon.exceptionconvert.exception.common.DataAccessException;
import com.huawei.ncecommon.exceptionconvert.util.StringUtil;

import java.util.ArrayList;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 订阅许可告警信息获取
 *
 */
public class SubscriptionLicAlarmAction extends AbstractLicenseAlarmAction {
    private static final Logger log = LoggerFactory.getLogger(SubscriptionLicAlarmAction.class);

    /**
     * Returns a new list copy of the computed alarms. A DataAccessException from loading the
     * series or from the trial-tenant query is logged and yields null, so callers must handle null
     * as well as an empty list.
     */
    @Override
    public List<LicenseAlarmInfoDto> getLicenseAlarmInfos() {
        IBranchLsnDBGetAllApi branchLsnApi = BranchLicenseMgrServiceProvider.getBranchLsnDBGetAllApi();
        try {
            List<SubscribeLicenseResourceEntity> seriesEntities = branchLsnApi.getAllSeries();
            List<LicenseAlarmInfoDto> resourceAlarmDtos = getResourceAlarmInfos(seriesEntities);
            return new ArrayList<>(resourceAlarmDtos);
        } catch (DataAccessException e) {
            log.info("[getLicenseAlarmInfos]Global license, Failed to update license status.");
            return null;
        }
    }

    /**
     * Tenant ids come from the subscription resource DAO bean; a DataAccessException is logged and
     * yields an empty list, never null.
     */
    @Override
    public List<String> getTenantIdsWithLicense() {
        try {
            ISubscribeLsnResourceDao subscribeLsnResourceDao = SpringBeanFactory.getBean(ISubscribeLsnResourceDao.class);
            return subscribeLsnResourceDao.queryAllTenantIdsWithLsn();
        } catch (DataAccessException e) {
            log.error("Query tenantIds error.", e);
            return new ArrayList<>();
        }
    }

    /**
     * Returns an empty list when nothing was loaded. Otherwise one entity can add several alarms:
     * for example, a status-1 entity that expires in 3 days under a 7-day threshold yields both an
     * arrears entry and an expiring entry.
     */
    private List<LicenseAlarmInfoDto> getResourceAlarmInfos(List<SubscribeLicenseResourceEntity> seriesEntities)
            throws DataAccessException {
        List<LicenseAlarmInfoDto> licenseAlarmInfos = new ArrayList<>();
        if (CollectionUtil.isCollectionEmpty(seriesEntities)) {
            log.info("[getLicenseAlarmInfos]Subscription license,There's no license uploaded to system.");
            return licenseAlarmInfos;
        }
        ISubscribeLsnResourceDao subscribeLsnResourceDao = SpringBeanFactory.getBean(ISubscribeLsnResourceDao.class);
        // Trial tenants are fetched once per call, not per entity; a series in the trial set is
        // kept only if its tenant is in this list.
        List<String> trailTenantIds = subscribeLsnResourceDao.queryTrailLsnTenant();
        for (SubscribeLicenseResourceEntity entity : seriesEntities) {
            // The all-zero id is written back into the caller's entity, so every later threshold
            // lookup and the decrypt decision use that id instead of null.
            if (null == entity.getTenantId()) {
                entity.setTenantId("00000000-0000-0000-0000-000000000000");
            }
            if (isTrailLsn(entity.getSeries()) && !trailTenantIds.contains(entity.getTenantId())) {
                continue;
            }
            // Status 2 or 4 gives a disabled alarm and status 1 an arrears alarm; any other status
            // adds neither, but all entities still reach the expiry and usage checks below.
            if (entity.getStatus() == 2
                || entity.getStatus() == 4) {
                LicenseAlarmInfoDto dto = new LicenseAlarmInfoDto();
                dto.setTenantId(entity.getTenantId());
                dto.setResourceName(entity.getSeries());
                dto.setAlarmType(LicenseAlarmTypeEnum.SUBSCRIBE_LICENSE_DISABLED);
                licenseAlarmInfos.add(dto);
            }
            if (1 == entity.getStatus()) {
                LicenseAlarmInfoDto dto = new LicenseAlarmInfoDto();
                dto.setTenantId(entity.getTenantId());
                dto.setResourceName(entity.getSeries());
                dto.setAlarmType(LicenseAlarmTypeEnum.SUBSCRIBE_LICENSE_ARREARS);
                licenseAlarmInfos.add(dto);
            }

            checkExpiringResource(licenseAlarmInfos, entity);
            checkMoreThresholdResource(licenseAlarmInfos, entity);
        }
        return licenseAlarmInfos;
    }

    private void checkExpiringResource(List<LicenseAlarmInfoDto> licenseAlarmInfos,
                                       SubscribeLicenseResourceEntity entity) {
        // An expired time of 0 skips the expiry check. Only future expiry within the threshold
        // counts: with a 7-day threshold, a DataUtil day difference of 5 alarms, while 0, a
        // negative value or 8 do not.
        if (entity.getExpiredTime() != 0) {
            int diffDay = DataUtil.getDayDiffWithCurrent(entity.getExpiredTime());
            Integer daysThreshold = getDaysAlarmThresholdMap().get(entity.getTenantId());
            if (daysThreshold != null && diffDay > 0 && diffDay <= daysThreshold) {
                LicenseAlarmInfoDto dto = new LicenseAlarmInfoDto();
                dto.setAlarmThreshold(daysThreshold);
                dto.setTenantId(entity.getTenantId() != null ? entity.getTenantId()
                        : "00000000-0000-0000-0000-000000000000");
                dto.setResourceName(entity.getSeries());
                dto.setAlarmType(LicenseAlarmTypeEnum.SUBSCRIBE_LICENSE_EXPIRING);
                licenseAlarmInfos.add(dto);
            }
        }
    }

    private void checkMoreThresholdResource(List<LicenseAlarmInfoDto> licenseAlarmInfos,
                                            SubscribeLicenseResourceEntity entity) {
        // Type 0, or an empty used or remaining value, skips the usage check. Values are parsed as
        // longs, decrypted first for the all-zero tenant id; a non-numeric value throws
        // NumberFormatException out of the whole scan.
        if (0 == entity.getType() || StringUtil.isStringEmpty(entity.getUsed())
                || StringUtil.isStringEmpty(entity.getRemain())) {
            return;
        }
        Integer quantityThreshold = getQuantityAlarmThresholdMap().get(entity.getTenantId());
        // 默认租户的用量数据为加密存储
        boolean encrypted = "00000000-0000-0000-0000-000000000000".equals(entity.getTenantId());
        long usedNum = encrypted ? Long.parseLong(LicenseUtil.decrypt(entity.getUsed()))
                : Long.parseLong(entity.getUsed());
        long remainNum = encrypted ? Long.parseLong(LicenseUtil.decrypt(entity.getRemain()))
                : Long.parseLong(entity.getRemain());
        // The usage percent uses integer division: used 45 and remain 55 give 4500 / 100 = 45,
        // which alarms at a threshold of 40 or 45 but not 46. A zero total is skipped so there is
        // no division by zero.
        if (quantityThreshold != null && (remainNum + usedNum) != 0
                && usedNum * 100 / (remainNum + usedNum) >= quantityThreshold) {
            LicenseAlarmInfoDto dto = new LicenseAlarmInfoDto();
            dto.setAlarmThreshold(quantityThreshold);
            dto.setTenantId(entity.getTenantId());
            dto.setResourceName(entity.getSeries());
            dto.setAlarmType(LicenseAlarmTypeEnum.LICENSE_USAGE_THRESHOLD);
            licenseAlarmInfos.add(dto);
        }
    }

    /**
     * Matches the three fixed series names exactly; a null series never counts as trial.
     */
    private boolean isTrailLsn(String series) {
        return "branchlicensemgr.trial.license".equals(series)
                || "Common Series".equals(series)
                || "CI_common_series".equals(series);
    }

    /**
     * Clears the tenant's alarms before recomputing them, then passes the result to sendAlarm;
     * that result is null when the tenant query failed.
     */
    public void dealLicenseAlarmByTenant(String tenantId) {
        clearAlarmByTenant(tenantId);
        List<LicenseAlarmInfoDto> licenseAlarmInfos = getLicenseAlarmInfosByTenant(tenantId);
        sendAlarm(licenseAlarmInfos);
    }

    /**
     * Follows the same flow as getLicenseAlarmInfos but loads only one tenant's resources through
     * the DAO singleton; a DataAccessException yields null.
     */
    private List<LicenseAlarmInfoDto> getLicenseAlarmInfosByTenant(String tenantId) {
        try {
            List<SubscribeLicenseResourceEntity> seriesEntities = SubscribeLsnResourceDao.getInstance()
                .queryResourceByTenantId(tenantId);
            List<LicenseAlarmInfoDto> resourceAlarmDtos = getResourceAlarmInfos(seriesEntities);
            return new ArrayList<>(resourceAlarmDtos);
        } catch (DataAccessException e) {
            log.info("[getLicenseAlarmInfos]Global license, Failed to update license status.");
            return null;
        }
    }
}
