/*
 * Samples daily license usage and turns it into consumption records, with the path chosen by the
 * mode entity. Branch subscription without split deducts per series against the platform's
 * subscribed resources, branch permanent does nothing, cloud hands the raw rows to a reconcile
 * service, and any other mode deducts per tenant. Usage rows are first grouped by series into
 * TenantDeviceInfo lists. Records collect in the static consumeEntities list and are written
 * through ConsumeCloudLsnUtil.updateConsume. The helpers share the static fields consumeDate,
 * consumeEntities, deviceQuantity and tenantDevices, so each tenant's values must be set before
 * consumeLsn runs.
 */
package com.huawei.campus.acm.branchlicensemgr.service.utils;

import com.huawei.campus.acm.branchlicensemgr.dao.entity.LicenseModeEntity;
import com.huawei.campus.acm.branchlicensemgr.dao.entity.ReportConfigEntity;
import com.huawei.campus.acm.branchlicensemgr.dao.entity.SubLsnQuaConsumeEntity;
import com.huawei.campus.acm.branchlicensemgr.dao.entity.SubscribeLicenseResourceEntity;
import com.huawei.campus.acm.branchlicensemgr.dao.infinispan.entity.CloudLicenseModeCacheEntity;
import com.huawei.campus.acm.branchlicensemgr.model.TenantDeviceInfo;
import com.huawei.campus.acm.branchlicensemgr.model.lsndto.LsnCheckDto;
import com.huawei.campus.acm.branchlicensemgr.service.builder.QuantityMapBuilder;
import com.huawei.campus.acm.branchlicensemgr.service.builder.SubscribeLicenseResourceEntityBuilder;
import com.huawei.campus.acm.branchlicensemgr.service.provider.BranchLicenseMgrServiceProvider;
import com.huawei.campus.baseservice.license.application.reconcile.LicenseReconcileService;
import com.huawei.campus.baseservice.license.application.reconcile.vo.LicenseReconcileVO;
import com.huawei.campus.cache.interfaces.ICache;
import com.huawei.campus.core.utils.spring.SpringBeanFactory;
import com.huawei.campus.tenantcommon.util.TenantEntity;
import com.huawei.enterprise.naas.core.util.CollectionUtil;
import com.huawei.ncecommon.exceptionconvert.exception.common.BusinessException;
import com.huawei.ncecommon.exceptionconvert.exception.common.CommunicateException;
import com.huawei.ncecommon.exceptionconvert.exception.common.DataAccessException;
import com.huawei.ncecommon.exceptionconvert.exception.common.ValidatorException;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.stream.Collectors;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public final class FuncLsnQuaDailyConsumeutil {
    private static final Logger LOGGER = LoggerFactory.getLogger(FuncLsnQuaDailyConsumeutil.class);

    /**
     * Units charged per device when a usage row has no time, so 4 devices give a recorded amount
     * of 1.0.
     */
    private static final double QUARTER = 0.25;

    /**
     * About 1/86400, so multiplying a row's time by it gives that time as a fraction of 86400; a
     * time of 43200 yields about 0.5.
     */
    private static final double ONE_SECOND = 1.1574074e-05;

    /**
     * Reloaded from the provider for each tenant in tenantLsnResourceDeduct; a tenant whose ID is
     * a key here takes the cloud path instead of ordinary consumption.
     */
    private static ICache<String, CloudLicenseModeCacheEntity> cloudLicenseModeCache;

    /**
     * Device count per series for the tenant being processed; tenantLsnResourceDeduct sets it and
     * dealConsumeEntities reads it.
     */
    private static Map<String, Integer> deviceQuantity;

    /**
     * Usage rows per series for the tenant being processed; dealConsumeEntities looks up here the
     * rows to charge for each series.
     */
    private static Map<String, List<TenantDeviceInfo>> tenantDevices;

    /**
     * Timestamp put on every record of one batch; it is reset per batch, so all records of a
     * tenant share one time.
     */
    private static Date consumeDate;

    /**
     * Pending records of the current batch; the record methods append to it, and callers write it
     * and then clear or replace it.
     */
    private static List<SubLsnQuaConsumeEntity> consumeEntities = new ArrayList<>();

    private FuncLsnQuaDailyConsumeutil() {
    }

    /**
     * 根据mode进行license消耗计算和扣减
     *
     * @param licenseModeEntity 模式记录
     * @param lsnResData lsn表中数据
     */
    public static void consumeByMode(LicenseModeEntity licenseModeEntity, List<LsnCheckDto> lsnResData)
        throws DataAccessException, CommunicateException, ParseException, ValidatorException, BusinessException {
        String mode = licenseModeEntity.getVersionSelect();
        String licenseMode = licenseModeEntity.getLicenseMode();
        boolean splitFlag = licenseModeEntity.isSplitFlag();

        // 取出拥有Insight试用license的租户ID
        List<String> tenantIdWithInsightTrial = ConsumeCloudLsnUtil.getTenantIdWithInsightTrialLicense();
        List<String> lsnSeries = new ArrayList<>();
        List<TenantDeviceInfo> lsnUsedWithTenantId = new ArrayList<>();
        // getSeriesMap also fills lsnSeries and lsnUsedWithTenantId as side outputs; CI_ rows of
        // Insight-trial tenants are left out of all three results.
        Map<String, List<TenantDeviceInfo>> seriesAndLsnUsedWithTenantMap = getSeriesMap(lsnResData, lsnSeries,
            lsnUsedWithTenantId, tenantIdWithInsightTrial);

        // branch包年包月才特许走这个扣减方式
        if ("branch".equals(mode) && "subscription".equals(licenseMode) && !splitFlag) {
            LOGGER.info("Start to take sample.");

            // A missing platform resource means nothing was imported, so sampling stops before any
            // record is made or the fiscal year is updated.
            SubscribeLicenseResourceEntity platformResource = BranchLicenseMgrServiceProvider.getBranchLsnDBGetApi()
                    .getPlatformResource();
            if (platformResource == null) {
                LOGGER.warn("[FuncLsnQuaDailyConsumeutil] Don't need to consume license due to no lsn res import.");
                return;
            }

            List<SubscribeLicenseResourceEntity> lsnResources =
                BranchLicenseMgrServiceProvider.getBranchLsnDBGetApi().getSubLsnResource(lsnSeries);
            lsnConsumeAndDeduct(lsnResources, platformResource, seriesAndLsnUsedWithTenantMap);
            // After lsnConsumeAndDeduct the list holds this run's records; clearing it after the
            // write keeps a later call from writing them again.
            if (!consumeEntities.isEmpty()) {
                LOGGER.info("consumeEntities:{}", consumeEntities);
                ConsumeCloudLsnUtil.updateConsume(consumeEntities);
                consumeEntities.clear();
            }
            // 随任务更新财年
            List<ReportConfigEntity> reportConfigs =
                BranchLicenseMgrServiceProvider.getBranchLsnDBGetAllApi().getAllReportConfig();
            if (!CollectionUtil.isCollectionEmpty(reportConfigs)) {
                // Only the first report config is checked, and its fiscal value is saved only when
                // fiscalAutoUpdate returns a different value.
                ReportConfigEntity reportConfig = reportConfigs.get(0);
                if (reportConfig.getFiscal() != LicenseUtil
                    .fiscalAutoUpdate(String.valueOf(reportConfig.getFiscal()))) {
                    reportConfig.setFiscal(LicenseUtil.fiscalAutoUpdate(String.valueOf(reportConfig.getFiscal())));
                    BranchLicenseMgrServiceProvider.getBranchReportConfigDaoImpl().updateReportConfig(reportConfig);
                }
            }
        } else if ("branch".equals(mode)
            && "permanent".equals(licenseMode)) {
            LOGGER.warn("License mode is branch permanent, don't need to take sample.");
        } else if ("cloud".equalsIgnoreCase(mode)) {
            // 云license采样
            LicenseReconcileService service = SpringBeanFactory.getBean(LicenseReconcileService.class);
            // Each usage row maps one to one to a reconcile item; unlike the branch and tenant
            // paths, no Insight-trial filtering happens here.
            service.reconcile(lsnResData.stream()
                    .map(lsn -> new LicenseReconcileVO(lsn.getTenantId(), lsn.getResourceType(),
                            lsn.getResNum(), lsn.getTime()))
                    .collect(Collectors.toList()));
        } else {
            // 租户license采样
            LOGGER.info("Start to take sample.");
            tenantLsnResourceDeduct(splitFlag, lsnUsedWithTenantId);
        }
    }

    /**
     * Walks the usage rows once and skips CI_ rows of tenants in tenantIdWithInsightTrial. For
     * each remaining row it appends the series to lsnSeries, a new TenantDeviceInfo to
     * lsnUsedWithTenantId, and that same object to its series list in the returned map. A series
     * seen several times appears repeatedly in lsnSeries. An empty input gives an empty map.
     */
    private static Map<String, List<TenantDeviceInfo>> getSeriesMap(List<LsnCheckDto> lsnResData,
        List<String> lsnSeries, List<TenantDeviceInfo> lsnUsedWithTenantId, List<String> tenantIdWithInsightTrial) {
        Map<String, List<TenantDeviceInfo>> seriesAndLsnUsedWithTenantMap = new HashMap<>();
        if (!CollectionUtil.isCollectionEmpty(lsnResData)) {
            lsnResData.forEach(tmpLsnCheckDao -> {
                if (tmpLsnCheckDao.getResourceType().startsWith("CI_")
                    && tenantIdWithInsightTrial.contains(tmpLsnCheckDao.getTenantId())) {
                    return;
                }
                String tmpLsnSeries = tmpLsnCheckDao.getResourceType();
                lsnSeries.add(tmpLsnSeries);

                TenantDeviceInfo tmpTenantDeviceInfo = new TenantDeviceInfo();
                tmpTenantDeviceInfo.setSeries(tmpLsnSeries);
                tmpTenantDeviceInfo.setSeriesNo(tmpLsnCheckDao.getResNum());
                tmpTenantDeviceInfo.setTenantId(tmpLsnCheckDao.getTenantId());
                // The time stays unset when the row has none, so recordConsumeNewEntity later
                // charges the flat QUARTER rate for it.
                if (null != tmpLsnCheckDao.getTime()) {
                    tmpTenantDeviceInfo.setTime(tmpLsnCheckDao.getTime());
                }
                lsnUsedWithTenantId.add(tmpTenantDeviceInfo);

                // The first row of a series creates its list and later rows append to it, so each
                // map value keeps the input order.
                if (!CollectionUtil.isCollectionEmpty(seriesAndLsnUsedWithTenantMap.get(tmpLsnSeries))) {
                    seriesAndLsnUsedWithTenantMap.get(tmpLsnSeries).add(tmpTenantDeviceInfo);
                } else {
                    List<TenantDeviceInfo> lsnUsedWithTenantValue = new ArrayList<>();
                    lsnUsedWithTenantValue.add(tmpTenantDeviceInfo);
                    seriesAndLsnUsedWithTenantMap.put(tmpLsnSeries, lsnUsedWithTenantValue);
                }
            });
        }
        return seriesAndLsnUsedWithTenantMap;
    }

    /**
     * Builds the records for the platform-level path. Series with no resource record are charged
     * first, then every resource whose status is neither 2 nor 8 is charged from the same map.
     * Nothing is recorded when the platform status is 3 or 4, or when the map is empty.
     */
    private static void lsnConsumeAndDeduct(List<SubscribeLicenseResourceEntity> lsnResources,
        SubscribeLicenseResourceEntity platformResource,
        Map<String, List<TenantDeviceInfo>> seriesAndLsnUsedWithTenantMap) throws CommunicateException {
        LOGGER.info("Enter to consume adn deduct func license.");
        if (platformResource.getStatus() == 4
            || platformResource.getStatus() == 3) {
            LOGGER.warn("Platform resource is expired or demo, don't need to consume.");
            return;
        }
        // Reset before the empty-map check, so an empty map still leaves consumeEntities as a new
        // empty list and consumeByMode writes nothing.
        consumeDate = new Date();
        consumeEntities = new ArrayList<>();

        // 遍历所有功能license，获取不同租户对每种license的消耗并预扣
        if (CollectionUtil.isMapEmpty(seriesAndLsnUsedWithTenantMap)) {
            LOGGER.warn("funcLsnQuantity is empty.");
            return;
        }

        List<String> cursSeriesList = ConsumeCloudLsnUtil.getCurSeriesList(lsnResources);

        Set<Map.Entry<String, List<TenantDeviceInfo>>> entrySet = seriesAndLsnUsedWithTenantMap.entrySet();
        // 首先处理无资源消耗记录
        entrySet.forEach(entry -> {
            String tmpSeries = entry.getKey();
            // Series that are in the map but absent from the current resource list would otherwise
            // never be charged, because the loop below visits only existing resources.
            if (!cursSeriesList.contains(tmpSeries)
                && !CollectionUtil.isCollectionEmpty(seriesAndLsnUsedWithTenantMap.get(tmpSeries))) {
                List<TenantDeviceInfo> lsnUsedWithTenantIdList = seriesAndLsnUsedWithTenantMap.get(tmpSeries);
                recordConsumeNewEntity(lsnUsedWithTenantIdList, entry.getKey(), consumeDate, false, false);
            }
        });

        if (!CollectionUtil.isCollectionEmpty(lsnResources)) {
            // 分别处理有资源消耗记录
            lsnResources.forEach(resource -> {
                if (resource.getStatus() == 2
                    || resource.getStatus() == 8) {
                    // 设置无效状态则不继续计算消耗制成
                    LOGGER.warn("This license status is disabled : {}", resource.getSeries());
                    return;
                }
                List<TenantDeviceInfo> seriesDev = seriesAndLsnUsedWithTenantMap.get(resource.getSeries());
                // A resource with no usage rows gives null here, and recordConsumeNewEntity
                // returns on null, so such a series gets no record. Both trial flags are false on
                // this path, so no row is filtered out.
                recordConsumeNewEntity(seriesDev, resource.getSeries(), consumeDate, false, false);
            });
        }
    }

    /**
     * Creates one record per device entry and encrypts the amount with LicenseUtil. The amount is
     * seriesNo times QUARTER, or seriesNo times time times ONE_SECOND when time is set. Example:
     * seriesNo 10 with time 21600 gives about 10 * 0.25 = 2.5. A null or empty list records
     * nothing.
     */
    private static void recordConsumeNewEntity(List<TenantDeviceInfo> seriesDevs, String series, Date date,
        boolean isCampusTrialLicense, boolean isInsightTrialLicense) {
        if (null == seriesDevs || seriesDevs.isEmpty()) {
            LOGGER.warn("[FuncLsnQuaDailyConsumeutil] seriesDevs is empty.");
            return;
        }
        LOGGER.info("[FuncLsnQuaDailyConsumeutil] tenant num is {}.", seriesDevs.size());
        // A campus trial drops every non-CI_ series and an Insight trial drops CI_ series, so with
        // both flags set nothing is recorded.
        seriesDevs.stream().filter(tenantDev -> (series.startsWith("CI_") || !isCampusTrialLicense)
            && (!series.startsWith("CI_") || !isInsightTrialLicense)).forEach(tenantDev -> {
            SubLsnQuaConsumeEntity consume = new SubLsnQuaConsumeEntity();
            consume.setId(UUID.randomUUID().toString());
            consume.setSeries(series);
            consume.setTime(date.getTime());
            consume.setTenantId(tenantDev.getTenantId());
            if (null != tenantDev.getTime()) {
                double period = tenantDev.getTime() * ONE_SECOND;
                consume.setNum(LicenseUtil.encrypt(String.valueOf(tenantDev.getSeriesNo() * period)));
            } else {
                consume.setNum(LicenseUtil.encrypt(String.valueOf(tenantDev.getSeriesNo() * QUARTER)));
            }
            consumeEntities.add(consume);
        });
    }

    /**
     * Per-tenant path. It builds the quantity and device maps for all tenants once, then for each
     * tenant either hands off to cloud handling or loads the tenant's resources, resets the batch
     * state and calls consumeLsn. Tenants with no quantity or device data are skipped.
     */
    private static void tenantLsnResourceDeduct(boolean splitFlag, List<TenantDeviceInfo> lsnUsedWithTenantId)
        throws ValidatorException, DataAccessException {
        LOGGER.info("start to tenantLsnResourceDeduct.");
        List<TenantEntity> tenants = SubLicenseUtil.getSubTenantsInfo();
        if (CollectionUtil.isCollectionEmpty(tenants)) {
            LOGGER.error("Tenants or tenant device info is null.");
            return;
        }
        LOGGER.info("[FuncLsnQuaDailyConsumeutil] Tenant size is {}.", tenants.size());
        Map<String, Map<String, List<TenantDeviceInfo>>> tenantsMap = new HashMap<>();
        // makeQuantityMap also fills tenantsMap, which is why the empty map is created just before
        // this call.
        Map<String, Map<String, Integer>> quantityMap = QuantityMapBuilder.makeQuantityMap(splitFlag,
            lsnUsedWithTenantId, tenantsMap);
        LOGGER.info("quantityMap :{}", quantityMap);
        for (TenantEntity tenant : tenants) {
            if (null == tenant) {
                continue;
            }
            // 云license模式的租户单独处理
            cloudLicenseModeCache = BranchLicenseMgrServiceProvider.getCloudLicenseModeCache();
            if (null != cloudLicenseModeCache && null != cloudLicenseModeCache.keySet()
                && cloudLicenseModeCache.keySet().contains(tenant.getTenantId())) {
                // Receives the usage list of all tenants, not only this tenant's rows, and this
                // tenant gets no branch-style records.
                ConsumeCloudLsnUtil.updateNumEntities(lsnUsedWithTenantId);
                continue;
            }
            // These statics must be set before consumeLsn, because dealConsumeEntities and its
            // helpers read them instead of taking parameters.
            tenantDevices = tenantsMap.get(tenant.getTenantId());
            deviceQuantity = quantityMap.get(tenant.getTenantId());
            if (CollectionUtil.isMapEmpty(deviceQuantity) || CollectionUtil.isMapEmpty(tenantDevices)) {
                LOGGER.info("TenantDevices or deviceQuantity is null.");
                continue;
            }
            consumeDate = new Date();
            consumeEntities = new ArrayList<>();
            List<SubscribeLicenseResourceEntity> deviceResources =
                BranchLicenseMgrServiceProvider.getBranchLsnDBQueryApi()
                    .queryLsnResourceByTenantId(tenant.getTenantId());

            consumeLsn(tenant, deviceResources);
        }
    }

    /**
     * Consumes an active campus trial and an active Insight trial license before ordinary
     * consumption, and passes on flags so dealConsumeEntities can skip the series the trials
     * cover.
     */
    private static void consumeLsn(TenantEntity tenant, List<SubscribeLicenseResourceEntity> deviceResources)
        throws DataAccessException {
        boolean isCampusTrialLicense = false;
        boolean isInsightTrialLicense = false;
        if (isTrialLicenseExisted(deviceResources)) {
            LOGGER.info("isTrialLicenseExisted. tenantId = {}", tenant.getTenantId());
            isCampusTrialLicense = true;
            SubscribeLicenseResourceEntity trialLicenseEntity =
                SubscribeLicenseResourceEntityBuilder.getTrialLicense(deviceResources);
            ConsumeCloudLsnUtil.consumeTrialLicense(trialLicenseEntity);
        }

        if (isInsightTrialLicenseExisted(deviceResources)) {
            LOGGER.info("isTrialLicenseExisted. tenantId = {}", tenant.getTenantId());
            isInsightTrialLicense = true;
            SubscribeLicenseResourceEntity trialLicenseEntity =
                SubscribeLicenseResourceEntityBuilder.getInsightTrialLicense(deviceResources);
            ConsumeCloudLsnUtil.consumeTrialLicense(trialLicenseEntity);
        }
        dealConsumeEntities(deviceResources, tenant, isCampusTrialLicense, isInsightTrialLicense);
    }

    /**
     * Active means status 0 or 5; any other status for the trial series gives false, and so does
     * an empty list.
     */
    public static boolean isTrialLicenseExisted(List<SubscribeLicenseResourceEntity> deviceResources) {
        return deviceResources.stream()
            .anyMatch(entity -> entity.getSeries().equals("branchlicensemgr.trial.license")
                && (entity.getStatus() == 0
                || entity.getStatus() == 5));
    }

    /**
     * Same check as isTrialLicenseExisted, applied to the CI_common_series entry.
     */
    public static boolean isInsightTrialLicenseExisted(List<SubscribeLicenseResourceEntity> deviceResources) {
        return deviceResources.stream()
            .anyMatch(entity -> entity.getSeries().equals("CI_common_series")
                && (entity.getStatus() == 0
                || entity.getStatus() == 5));
    }

    /**
     * With an active Common Series license the tenant is charged one summed record; otherwise it
     * gets per-series records as in the platform path. Example of the Common case: device counts 3
     * and 5 sum to 8, recorded as 8 * 0.25 = 2.0. Only status 2 resources are skipped here, so
     * status 8 is charged, unlike in lsnConsumeAndDeduct.
     */
    private static void dealConsumeEntities(List<SubscribeLicenseResourceEntity> deviceResources, TenantEntity tenant,
        boolean isCampusTrialLicense, boolean isInsightTrialLicense) throws DataAccessException {

        if (deviceResources.stream()
            .anyMatch(entity -> entity.getSeries().equals("Common Series")
                && (entity.getStatus() == 0
                || entity.getStatus() == 5))) {
            // A tenant with an active campus trial gets no Common Series record at all.
            if (isCampusTrialLicense) {
                return;
            }
            int seriesCost = deviceQuantity.values().stream().mapToInt(devNum -> devNum).sum();
            LOGGER.info("seriesCost: {}", seriesCost);
            recordCommonConsumeEntity(tenant.getTenantId(), seriesCost, consumeDate);

            // 更新总资源
            if (!consumeEntities.isEmpty()) {
                ConsumeCloudLsnUtil.updateConsume(consumeEntities);
            }
            consumeEntities.clear();
        } else {
            // 删除无效comnon license
            LicenseUtil.deleteComLicense(deviceResources);

            List<String> cursSeriesList = ConsumeCloudLsnUtil.getCurSeriesList(deviceResources);

            Set<Map.Entry<String, Integer>> entrySet = deviceQuantity.entrySet();
            // 首先处理无资源消耗记录
            entrySet.stream()
                .filter(entry -> !cursSeriesList.contains(entry.getKey()) && 0 != entry.getValue().intValue())
                .forEach(entry -> {
                    List<TenantDeviceInfo> seriesDevs = tenantDevices.get(entry.getKey());
                    recordConsumeNewEntity(seriesDevs, entry.getKey(), consumeDate, isCampusTrialLicense,
                        isInsightTrialLicense);
                });

            // 分别处理有资源消耗记录
            deviceResources.forEach(resource -> {
                if (resource.getStatus() == 2) {
                    // 设置无效状态则不继续计算消耗制成
                    LOGGER.debug("This license status is disabled : {}", resource.getSeries());
                    return;
                }
                List<TenantDeviceInfo> seriesDev = tenantDevices.get(resource.getSeries());
                recordConsumeNewEntity(seriesDev, resource.getSeries(), consumeDate, isCampusTrialLicense,
                    isInsightTrialLicense);
            });

            // 更新总资源
            if (!consumeEntities.isEmpty()) {
                ConsumeCloudLsnUtil.updateConsume(consumeEntities);
            }
        }
    }

    /**
     * Builds the single summed Common Series record at QUARTER per device; row times play no part,
     * and it is added to the current batch.
     */
    private static void recordCommonConsumeEntity(String tenantId, int deviceNum, Date date) {
        LOGGER.info("[LicenseDailyConsumeTask]device num is {}.", deviceNum);
        SubLsnQuaConsumeEntity consume = new SubLsnQuaConsumeEntity();
        consume.setId(UUID.randomUUID().toString());
        consume.setSeries("Common Series");
        consume.setTime(date.getTime());
        consume.setTenantId(tenantId);
        consume.setNum(LicenseUtil.encrypt(String.valueOf(deviceNum * QUARTER)));
        consumeEntities.add(consume);
    }
}
