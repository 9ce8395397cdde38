/*
 * Prunes each tenant's subscribed license resources in place so that only entries worth reporting
 * remain. For each tenant, getLicenseExisted first has filterOnlineResource drop entries covered
 * by the tenant's online cloud licenses, then scans what is left into five LicenseExistedDto
 * flags. filterTenantSubResMap uses those flags to drop trial entries where a commercial license
 * with a positive count coexists. The lists in the given map must be mutable, and the same map is
 * returned.
 */
package com.huawei.campus.acm.branchlicensemgr.service.task.utils;

import com.huawei.campus.acm.branchlicensemgr.dao.entity.CloudLicenseNumEntity;
import com.huawei.campus.acm.branchlicensemgr.dao.entity.SubscribeLicenseResourceEntity;
import com.huawei.campus.acm.branchlicensemgr.service.dto.LicenseExistedDto;
import com.huawei.campus.acm.branchlicensemgr.service.provider.BranchLicenseMgrServiceProvider;
import com.huawei.campus.acm.branchlicensemgr.service.utils.DeviceLicenseSeriesUtil;
import com.huawei.enterprise.naas.core.util.CollectionUtil;
import com.huawei.ncecommon.exceptionconvert.exception.common.DataAccessException;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.stream.Collectors;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 过滤租户订阅资源Map工具类
 *
 */
public final class FilterTenantSubResMapUtil {
    private static final Logger log = LoggerFactory.getLogger(FilterTenantSubResMapUtil.class);

    private FilterTenantSubResMapUtil() {
    }

    /**
     * 过滤所有（试用、商用、在线）只保留商用NC连接数和Insight连接数
     *
     * @param tenantResMap tenantResMap
     * @return filterTenantResMap
     * @throws DataAccessException DataAccessException
     */
    public static Map<String, List<SubscribeLicenseResourceEntity>> filterTenantSubResMap(
        Map<String, List<SubscribeLicenseResourceEntity>> tenantResMap) throws DataAccessException {
        // Only the value lists are edited, through removeIf; no key is added to or removed from
        // the map.
        for (Map.Entry<String, List<SubscribeLicenseResourceEntity>> entry : tenantResMap.entrySet()) {
            String tenantId = entry.getKey();
            // This is the same list as entry.getValue(), and empty tenants are skipped with their
            // list left as is.
            List<SubscribeLicenseResourceEntity> tenantSeriesEntities = tenantResMap.get(tenantId);
            if (CollectionUtil.isCollectionEmpty(tenantSeriesEntities)) {
                continue;
            }
            // Must come before the checks below, because it also removes online-covered entries
            // from tenantSeriesEntities, so the flags and all later filtering see the reduced
            // list.
            LicenseExistedDto licenseExistedDto = getLicenseExisted(tenantId, tenantSeriesEntities);
            // insight试用授权与insight商用授权并存
            if (licenseExistedDto.isInsightTrialLicenseExisted() && licenseExistedDto.isInsightLicenseExisted()) {
                log.info("Insight Trial and Commercial License, tenantId is {}", tenantId);
                // A commercial Insight entry whose remain plus used is above zero takes
                // precedence, so the Insight trial series is removed.
                tenantSeriesEntities.removeIf(entity -> entity.getSeries().equals("CI_common_series"));
            }
            // campus试用授权与商用授权并存
            if (licenseExistedDto.isTrialLicenseExistedAndNormal() && licenseExistedDto.isCampusLicenseExisted()) {
                log.info("Campus Trial and Commercial License, tenantId is {}", tenantId);
                tenantSeriesEntities.removeIf(entity -> entity.getSeries().equals(
                    "branchlicensemgr.trial.license"));
            }
            // campus试用授权与商用授权并存，且存在试用失效
            if (licenseExistedDto.isTrialLicenseExistedAndDisable() && licenseExistedDto.isCampusLicenseExisted()) {
                log.info("Campus Trial and Commercial License, tenantId is {}", tenantId);
                tenantSeriesEntities.removeIf(entity -> entity.getSeries().equals(
                    "branchlicensemgr.trial.license"));
                // Device series are looked up only in the disabled-trial case; an empty set makes
                // this tenant skip both the device filter and the cancel/status removal at the end
                // of the loop.
                Set<String> deviceSeriesSet = DeviceLicenseSeriesUtil.getDeviceSeries(tenantId);
                if (CollectionUtil.isCollectionEmpty(deviceSeriesSet)) {
                    log.info("[BranchMailRemindTask] this tenant has no device:{}", tenantId);
                    continue;
                }
                // Streaming over a copy lets remove edit the original without
                // ConcurrentModificationException. Example: with device series {X}, a type 1 entry
                // of series Y is removed, while a type 1 entry of X or an entry of another type
                // stays.
                List<SubscribeLicenseResourceEntity> filterTenantSeriesEntities = new ArrayList<>(tenantSeriesEntities);
                filterTenantSeriesEntities.stream()
                    .filter(entity -> entity.getType() == 1
                        && !deviceSeriesSet.contains(entity.getSeries()))
                    .forEach(tenantSeriesEntities::remove);
            }
            // Drops entries flagged cancelRemind or with status 2, for every non-empty tenant that
            // did not take the no-device exit above.
            tenantSeriesEntities.removeIf(entity -> entity.isCancelRemind() || entity.getStatus() == 2);
        }
        return tenantResMap;
    }

    /**
     * Flags are only ever switched on inside the loop, so one matching entry is enough to set each
     * of them.
     */
    private static LicenseExistedDto getLicenseExisted(String tenantId,
        List<SubscribeLicenseResourceEntity> deviceResources) throws DataAccessException {
        LicenseExistedDto licenseExistedDto = new LicenseExistedDto();
        licenseExistedDto.setCampusLicenseExisted(false);
        licenseExistedDto.setTrialLicenseExistedAndNormal(false);
        licenseExistedDto.setTrialLicenseExistedAndDisable(false);
        licenseExistedDto.setInsightLicenseExisted(false);
        licenseExistedDto.setInsightTrialLicenseExisted(false);
        filterOnlineResource(tenantId, deviceResources);
        for (SubscribeLicenseResourceEntity entity : deviceResources) {
            // 订阅的ac授权是否存在
            checkCampusLsn(licenseExistedDto, entity);
            // 试用授权---正常或者失效
            if (entity.getSeries().equals("branchlicensemgr.trial.license")) {
                // Status 2 or 8 marks a trial as disabled and any other status counts as normal.
                // Example: two trial entries with statuses 2 and 1 set both flags.
                if (entity.getStatus() == 2
                        || entity.getStatus() == 8) {
                    licenseExistedDto.setTrialLicenseExistedAndDisable(true);
                } else {
                    licenseExistedDto.setTrialLicenseExistedAndNormal(true);
                }
            }
            // insight试用
            if (entity.getSeries().equals("CI_common_series")) {
                licenseExistedDto.setInsightTrialLicenseExisted(true);
            }
            // 订阅的insight授权是否存在
            checkInsightLsn(licenseExistedDto, entity);
        }
        return licenseExistedDto;
    }

    // 过滤一部分在线试用授权和试用授权一起存在的情况
    private static void filterOnlineResource(String tenantId, List<SubscribeLicenseResourceEntity> deviceResources)
        throws DataAccessException {
        List<CloudLicenseNumEntity> onlineResources = BranchLicenseMgrServiceProvider.getLicenseResourceService()
            .findUsingByTenantId(tenantId);
        for (CloudLicenseNumEntity onlineResource : onlineResources) {
            // A cloud trial counts only while its millisecond expiry time is not before now, and
            // then every AC license entry is removed.
            if ("cloud.trial.license".equals(onlineResource.getSeries()) &&
                onlineResource.getExpiredTime() >= System.currentTimeMillis()) {
                deviceResources.removeIf(SubscribeLicenseResourceEntity::isACLicense);
            } else if ("CI_cloud.trial.license".equals(onlineResource.getSeries()) &&
                onlineResource.getExpiredTime() >= System.currentTimeMillis()) {
                deviceResources.removeIf(SubscribeLicenseResourceEntity::isCampusInsightLicense);
            }
        }
        // Unlike the checks above, this ignores expiry. Example: online series [A, A, B] become
        // [A, B], and subscribed entries of A or B are removed.
        List<String> onlineSeries = onlineResources.stream()
            .map(CloudLicenseNumEntity::getSeries).distinct().collect(Collectors.toList());
        deviceResources.removeIf(entity -> onlineSeries.contains(entity.getSeries()));
    }

    /**
     * Sets insightLicenseExisted only for a campus Insight entry outside the trial series whose
     * remain plus used is above zero.
     */
    private static void checkInsightLsn(LicenseExistedDto licenseExistedDto, SubscribeLicenseResourceEntity entity) {
        // 过滤InsightTrial
        if (entity.getSeries().equals("CI_common_series")) {
            return;
        }
        if (entity.isCampusInsightLicense()) {
            // 当Insight商用授权有效数大于0时，标记商用授权存在
            long remain = StringUtils.isEmpty(entity.getRemain()) ? 0L : Long.parseLong(entity.getRemain());
            long use = StringUtils.isEmpty(entity.getUsed()) ? 0L : Long.parseLong(entity.getUsed());
            if (remain + use > 0L) {
                licenseExistedDto.setInsightLicenseExisted(true);
            }
        }
    }

    /**
     * Same check as checkInsightLsn but for AC licenses: the campus trial series is skipped and a
     * positive remain plus used sets campusLicenseExisted.
     */
    private static void checkCampusLsn(LicenseExistedDto licenseExistedDto, SubscribeLicenseResourceEntity entity) {
        // 过滤Campus试用
        if (entity.getSeries().equals("branchlicensemgr.trial.license")) {
            return;
        }
        if (entity.isACLicense()) {
            // 当AC商用授权有效数大于0时，标记商用授权存在
            long remain = StringUtils.isEmpty(entity.getRemain()) ? 0L : Long.parseLong(entity.getRemain());
            long use = StringUtils.isEmpty(entity.getUsed()) ? 0L : Long.parseLong(entity.getUsed());
            if (remain + use > 0L) {
                licenseExistedDto.setCampusLicenseExisted(true);
            }
        }
    }
}
