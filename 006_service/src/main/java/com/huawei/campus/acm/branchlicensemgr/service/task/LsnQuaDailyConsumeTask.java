/*
 * Computes one day of quarter-unit license consumption and stores it as encrypted records per
 * tenant and series. run reads the license mode entity, and consumeByMode picks a path from it.
 * Branch subscription without the split flag totals devices per series and charges them unless the
 * platform resource has status 3 or 4. Cloud mode is handed to LicenseSampleTask, branch permanent
 * mode does nothing, and every other mode is charged tenant by tenant. The fields deviceQuantity,
 * tenantDevices, consumeDate and consumeEntities are working state shared by the helpers, so each
 * pass must set them before recordConsumeNewEntity or insertDeviceConsume reads them.
 */
package com.huawei.campus.acm.branchlicensemgr.service.task;

import com.huawei.campus.acm.branchlicensemgr.dao.api.ILicenseModeDao;
import com.huawei.campus.acm.branchlicensemgr.dao.api.ISubLsnDisableStrategyDao;
import com.huawei.campus.acm.branchlicensemgr.dao.entity.LicenseModeEntity;
import com.huawei.campus.acm.branchlicensemgr.dao.entity.ReportConfigEntity;
import com.huawei.campus.acm.branchlicensemgr.dao.entity.SubLsnDisableStrategyEntity;
import com.huawei.campus.acm.branchlicensemgr.dao.entity.SubLsnQuaConsumeEntity;
import com.huawei.campus.acm.branchlicensemgr.dao.entity.SubscribeLicensePromotionEntity;
import com.huawei.campus.acm.branchlicensemgr.dao.entity.SubscribeLicenseResourceEntity;
import com.huawei.campus.acm.branchlicensemgr.model.TenantDeviceInfo;
import com.huawei.campus.acm.branchlicensemgr.service.builder.QuantityMapBuilder;
import com.huawei.campus.acm.branchlicensemgr.service.constant.LicenseConstants;
import com.huawei.campus.acm.branchlicensemgr.service.impl.action.GetLicenseResourceInfoActionUtil;
import com.huawei.campus.acm.branchlicensemgr.service.provider.BranchLicenseMgrServiceProvider;
import com.huawei.campus.acm.branchlicensemgr.service.utils.ConsumeCloudLsnUtil;
import com.huawei.campus.acm.branchlicensemgr.service.utils.DataUtil;
import com.huawei.campus.acm.branchlicensemgr.service.utils.LicenseUtil;
import com.huawei.campus.acm.branchlicensemgr.service.utils.LsnConsumeUtil;
import com.huawei.campus.acm.branchlicensemgr.service.utils.TenantUtil;
import com.huawei.campus.baseservice.license.application.sample.LicenseSampleTask;
import com.huawei.campus.core.utils.spring.SpringBeanFactory;
import com.huawei.enterprise.naas.core.util.CollectionUtil;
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
import java.util.concurrent.ExecutionException;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Description 每日统计消耗的季度的license资源类
 */
public class LsnQuaDailyConsumeTask implements Runnable {
    private static final Logger log = LoggerFactory.getLogger(LsnQuaDailyConsumeTask.class);
    /**
     * Units charged per device for one daily run; a tenant with 6 devices in a series is charged 6
     * * 0.25 = 1.5, written as the string "1.5" before encryption.
     */
    private static final double QUARTER = 0.25;

    /**
     * Device count per series for the pass in progress; in the tenant path it is replaced for each
     * tenant from the quantity map, and updateUsedPromotionFlag and insertDeviceConsume read it.
     */
    private Map<String, Integer> deviceQuantity;
    /**
     * Series name to tenant device entries for the current pass; recordConsumeNewEntity writes one
     * record per entry of the list looked up here.
     */
    private Map<String, List<TenantDeviceInfo>> tenantDevices;
    /**
     * Timestamp shared by every record built in one pass, which in the tenant path is one tenant.
     */
    private Date consumeDate;
    /**
     * Records collected for one batch write through ConsumeCloudLsnUtil.updateConsume; each pass
     * replaces it with a new list, and the paths clear it after writing, so one pass's records are
     * not carried into the next.
     */
    private List<SubLsnQuaConsumeEntity> consumeEntities = new ArrayList<SubLsnQuaConsumeEntity>();

    /**
     * Entry point for the scheduler thread; every checked exception is logged and swallowed here,
     * so none leaves run, while unchecked exceptions are not caught.
     */
    @Override
    public void run() {
        log.info("Come into QuaDailyConsumeTask!");
        try {
            log.info("[LicenseDailyConsumeTask] start call LicenseDailyConsumeTask");
            ILicenseModeDao licenseModeDao = BranchLicenseMgrServiceProvider.getLicenseModeDao();
            // Without the DAO or the mode entity no path can be chosen, so both cases end the run
            // through the CommunicateException handler below.
            if (null == licenseModeDao) {
                log.error("[LicenseDailyConsumeTask]Failed to get license dao service.");
                throw new CommunicateException(LicenseConstants.UNKNOWN_EXCEPTION, new String[]{"ILicenseModeDao"});
            }
            LicenseModeEntity modeEntity = licenseModeDao.getEntity();
            if (null == modeEntity) {
                log.error("[LicenseDailyConsumeTask]modeEntity is null.");
                throw new CommunicateException(LicenseConstants.UNKNOWN_EXCEPTION, new String[]{"LicenseModeEntity"});
            }
            consumeByMode(modeEntity);
        } catch (CommunicateException e) {
            log.error("[LicenseDailyConsumeTask]error with CommunicateException.");
        } catch (InterruptedException | ExecutionException | ParseException e) {
            log.error("[LicenseDailyConsumeTask]error with InterruptedException ,ExecutionException, ParseException.");
        } catch (DataAccessException e) {
            log.error("[LicenseDailyConsumeTask]error with DataAccessException.", e);
        } catch (ValidatorException e) {
            log.error("[LicenseDailyConsumeTask]error with ValidatorException.", e);
        }
    }

    /**
     * Dispatches on the versionSelect and licenseMode strings and the split flag. "branch" is
     * matched case-sensitively while "cloud" ignores case. Branch subscription with the split flag
     * set, and any combination not matched, fall through to the per-tenant deduction.
     */
    private void consumeByMode(LicenseModeEntity modeEntity)
        throws DataAccessException, CommunicateException, ParseException, ValidatorException, InterruptedException,
        ExecutionException {
        String mode = modeEntity.getVersionSelect();
        String licenseMode = modeEntity.getLicenseMode();
        boolean splitFlag = modeEntity.isSplitFlag();
        log.info("[LicenseDailyConsumeTask] mode is {}, licenseMode is {}.", mode, licenseMode);
        if ("branch".equals(mode) && "subscription".equals(licenseMode) && !splitFlag) {
            List<SubscribeLicenseResourceEntity> deviceResources =
                BranchLicenseMgrServiceProvider.getBranchLsnDBGetAllApi().getAllDeviceSeries();
            SubscribeLicenseResourceEntity platformResource =
                BranchLicenseMgrServiceProvider.getBranchLsnDBGetApi().getPlatformResource();
            // Without a platform resource nothing is charged, and the fiscal update below is
            // skipped as well.
            if (platformResource == null) {
                log.error("[LicenseDailyConsumeTask]No license resource, no need to calculate license.");
                return;
            }
            // licenseConsume fills consumeEntities through deviceResourceDeduct; the batch is
            // written here and then cleared.
            licenseConsume(deviceResources, platformResource);
            if (!consumeEntities.isEmpty()) {
                ConsumeCloudLsnUtil.updateConsume(consumeEntities);
                consumeEntities.clear();
            }
            // After charging, only the first report configuration is checked: if
            // DataUtil.fiscalAutoUpdate yields a different fiscal value for the current one, the
            // new value is stored, otherwise nothing is written.
            List<ReportConfigEntity> reportConfigs =
                BranchLicenseMgrServiceProvider.getBranchLsnDBGetAllApi().getAllReportConfig();
            if (!CollectionUtil.isCollectionEmpty(reportConfigs)) {
                ReportConfigEntity reportConfig = reportConfigs.get(0);
                if (reportConfig.getFiscal() != DataUtil.fiscalAutoUpdate(String.valueOf(reportConfig.getFiscal()))) {
                    reportConfig.setFiscal(DataUtil.fiscalAutoUpdate(String.valueOf(reportConfig.getFiscal())));
                    BranchLicenseMgrServiceProvider.getBranchReportConfigDaoImpl().updateReportConfig(reportConfig);
                }
            }
        } else if ("branch".equals(mode) && "permanent".equals((licenseMode))) {
            log.info("Come into permanent.");
        } else if ("cloud".equalsIgnoreCase(mode)) {
            // Cloud mode delegates all sampling to the LicenseSampleTask bean, passing it the same
            // mode entity.
            LicenseSampleTask task = SpringBeanFactory.getBean(LicenseSampleTask.class);
            task.run(modeEntity);
        } else {
            //租户订阅模式-按设备扣减
            tenantDeviceResourceDeduct();
        }
    }

    /**
     * Charges device series only when the platform resource status is neither 3 nor 4, which the
     * log reports as expired or demo; otherwise consumeEntities is left untouched and nothing is
     * written for the day.
     */
    private void licenseConsume(List<SubscribeLicenseResourceEntity> deviceResources,
        SubscribeLicenseResourceEntity platformResource) throws CommunicateException {
        log.info("Come into licenseConsume.");
        if (platformResource.getStatus() != 4 && platformResource.getStatus() != 3) {
            deviceResourceDeduct(deviceResources);
        } else {
            log.info("Platform resource is expired or demo, no need to consume.");
        }
    }

    /**
     * Builds the branch-wide batch in three steps. It sums seriesNo over each series' device list
     * into deviceQuantity. It then records consumption for series with a non-zero count but no
     * license resource, and for each resource whose status is not 2 or 8. The entities stay in
     * consumeEntities for consumeByMode to write.
     */
    private void deviceResourceDeduct(List<SubscribeLicenseResourceEntity> deviceResources)
        throws CommunicateException {
        tenantDevices = TenantUtil.getTenantDeviceInfo();
        // Each key of tenantDevices is visited once, so every entry holds the plain sum; two
        // entries with seriesNo 3 and 4 give 7.
        Map<String, Integer> deviceQuantityMap = new HashMap<>();
        tenantDevices.keySet().forEach(key -> {
            List<TenantDeviceInfo> tenantDeviceInfoList = tenantDevices.get(key);
            int seriesNo = tenantDeviceInfoList.stream().mapToInt(TenantDeviceInfo::getSeriesNo).sum();
            if (deviceQuantityMap.containsKey(key)) {
                deviceQuantityMap.put(key, deviceQuantityMap.get(key) + seriesNo);
            } else {
                deviceQuantityMap.put(key, seriesNo);
            }
        });
        deviceQuantity = deviceQuantityMap;
        consumeDate = new Date();
        // Reset before the empty check, so an early return still leaves an empty batch rather than
        // records from an earlier pass.
        consumeEntities = new ArrayList<>();
        if (CollectionUtil.isMapEmpty(deviceQuantity)) {
            log.info("deviceQuantity is empty.");
            return;
        }
        List<String> cursSeriesList = getCurSeriesList(deviceResources);
        Set<Map.Entry<String, Integer>> entrySet = deviceQuantity.entrySet();
        // Series in use with a non-zero count but missing from the license resources are still
        // charged; a zero total skips the series here.
        entrySet.stream()
            .filter(entry -> !(cursSeriesList.contains(entry.getKey())) && 0 != entry.getValue())
            .forEach(entry -> {
                List<TenantDeviceInfo> seriesDevs = tenantDevices.get(entry.getKey());
                recordConsumeNewEntity(seriesDevs, entry.getKey(), consumeDate);
            });
        // Statuses 2 and 8 are skipped and any other resource is charged for its series; a
        // resource whose series has no device list adds nothing, because recordConsumeNewEntity
        // returns on null.
        deviceResources.forEach(resource -> {
            if (resource.getStatus() == 2 || resource.getStatus() == 8) {
                log.debug("This license status is disabled : {}", resource.getSeries());
            } else {
                List<TenantDeviceInfo> seriesDev = tenantDevices.get(resource.getSeries());
                recordConsumeNewEntity(seriesDev, resource.getSeries(), consumeDate);
            }
        });
    }

    /**
     * Appends one record per device entry of the series, all stamped with the given date; a null
     * or empty list adds nothing. The amount is seriesNo * QUARTER as a decimal string, so 4
     * devices give "1.0", and it passes through LicenseUtil.encrypt before storage.
     */
    private void recordConsumeNewEntity(List<TenantDeviceInfo> seriesDevs, String series, Date date) {
        if (null == seriesDevs || seriesDevs.isEmpty()) {
            log.info("seriesDevs is empty.");
            return;
        }
        log.info("[LicenseDailyConsumeTask]tenat num is {}.", seriesDevs.size());
        seriesDevs.forEach(tenantDev -> {
            SubLsnQuaConsumeEntity consume = new SubLsnQuaConsumeEntity();
            consume.setId(UUID.randomUUID().toString());
            consume.setSeries(series);
            consume.setTime(date.getTime());
            consume.setTenantId(tenantDev.getTenantId());
            consume.setNum(LicenseUtil.encrypt(String.valueOf(tenantDev.getSeriesNo() * QUARTER)));
            consumeEntities.add(consume);
        });
    }

    /**
     * Returns the distinct series names of the resources in first-seen order, or an empty list for
     * null or empty input; callers use it to find series that have devices but no resource.
     */
    private List<String> getCurSeriesList(List<SubscribeLicenseResourceEntity> deviceResources) {
        List<String> curSeriesList = new ArrayList<>();
        if (deviceResources == null || deviceResources.isEmpty()) {
            return curSeriesList;
        }
        deviceResources.stream()
            .filter(res -> !(curSeriesList.contains(res.getSeries())))
            .forEach(res -> curSeriesList.add(res.getSeries()));
        return curSeriesList;
    }

    /**
     * 租户订阅模式-按设备扣减处理流程
     *
     * @throws ValidatorException validatorException
     * @throws CommunicateException communicateException
     * @throws DataAccessException dataAccessException
     */
    private void tenantDeviceResourceDeduct()
        throws ValidatorException, CommunicateException, DataAccessException {
        log.info("Come into tenantDeviceResourceDeduct.");
        List<TenantDeviceInfo> allTenantDeviceInfo = GetLicenseResourceInfoActionUtil.getAllTenantDeviceInfosInSubMode();
        // tenantsMap starts empty and is handed to the builder together with the device list; the
        // emptiness check below decides whether any tenant is processed, so it must come after
        // makeQuantityMap.
        Map<String, Map<String, List<TenantDeviceInfo>>> tenantsMap = new HashMap<>();
        //创建TenantId和每个租户每类设备租用license数的Map
        Map<String, Map<String, Integer>> quantityMap =
            QuantityMapBuilder.makeQuantityMap(true, allTenantDeviceInfo, tenantsMap);
        log.info("quantityMap :{}", quantityMap);
        if (tenantsMap.isEmpty()) {
            log.info("no tenant has DeviceResourceDeduct");
            return;
        }
        dealTenantDeviceResource(tenantsMap, quantityMap);
    }

    /**
     * Processes tenants one at a time. It skips a tenant whose disable strategy has the flag set,
     * loads that tenant's device map and counts into the shared fields, and marks its promotions
     * as used. It then either consumes a trial license or writes device consumption. The promotion
     * list is fetched once and shared by all tenants.
     */
    private void dealTenantDeviceResource(Map<String, Map<String, List<TenantDeviceInfo>>> tenantsMap,
        Map<String, Map<String, Integer>> quantityMap) throws DataAccessException, ValidatorException {
        ISubLsnDisableStrategyDao subLsnDisableStrategyDao =
            SpringBeanFactory.getBean(ISubLsnDisableStrategyDao.class);
        // A missing strategy DAO stops the whole pass before any tenant is charged.
        if (null == subLsnDisableStrategyDao) {
            throw new ValidatorException("publicinfocode.service.abnormal.0x00c80012");
        }
        List<SubscribeLicensePromotionEntity> subscribeLicensePromotionEntities =
            BranchLicenseMgrServiceProvider.getSubscribeLsnPromotionDao().findInTimeZones();
        // Scratch list reused across tenants; updateUsedPromotionFlag clears it after each write.
        List<String> usedPromotionSeries = new ArrayList<>();
        for (Map.Entry<String, Map<String, List<TenantDeviceInfo>>> tenantMap : tenantsMap.entrySet()) {
            String tenantId = tenantMap.getKey();
            SubLsnDisableStrategyEntity disableStrategyEntity =
                subLsnDisableStrategyDao.queryStrategy(tenantId);
            if (null != disableStrategyEntity && disableStrategyEntity.isDisableFlag()) {
                continue;
            }
            // These assignments must come before updateUsedPromotionFlag and insertDeviceConsume,
            // which read deviceQuantity and tenantDevices instead of taking them as parameters.
            tenantDevices = tenantMap.getValue();
            deviceQuantity = quantityMap.get(tenantId);
            // Resources are loaded even for tenants that the empty-map check below then skips.
            List<SubscribeLicenseResourceEntity> deviceResources =
                BranchLicenseMgrServiceProvider.getBranchLsnDBQueryApi().queryLsnResourceByTenantId(tenantId);
            if (CollectionUtil.isMapEmpty(deviceQuantity) || CollectionUtil.isMapEmpty(tenantDevices)) {
                log.info("TenantDevices or deviceQuantity is null, tenantId = {}", tenantId);
                continue;
            }

            updateUsedPromotionFlag(subscribeLicensePromotionEntities, usedPromotionSeries, tenantId);
            // Each tenant gets a fresh date and batch, so its records carry their own time and
            // never end up in another tenant's write.
            consumeDate = new Date();
            consumeEntities = new ArrayList<>();
            // When a trial license exists, LsnConsumeUtil.consumeTrialLicense handles the tenant
            // and no device records are written for it.
            if (LsnConsumeUtil.isTrialLicenseExisted(deviceResources)) {
                LsnConsumeUtil.consumeTrialLicense(deviceResources);
                continue;
            }
            // 插入设备扣减信息
            insertDeviceConsume(tenantId, deviceResources);
        }
    }

    /**
     * Collects the series codes of active promotions whose series the tenant has devices in. If
     * any match, it sets the recycle flag to false for those codes on the tenant's import records.
     * It depends on deviceQuantity already holding this tenant's counts.
     */
    private void updateUsedPromotionFlag(List<SubscribeLicensePromotionEntity> subscribeLicensePromotionEntities,
        List<String> usedPromotionSeries, String tenantId) throws DataAccessException {
        // 将租户已使用的促销信息置为未回收
        subscribeLicensePromotionEntities
            .stream()
            .filter(subscribeLicensePromotionEntity -> deviceQuantity
                .keySet()
                .contains(subscribeLicensePromotionEntity.getSeries()))
            .map(SubscribeLicensePromotionEntity::getSeriesCode)
            .forEach(usedPromotionSeries::add);
        if (!usedPromotionSeries.isEmpty()) {
            BranchLicenseMgrServiceProvider
                .getSubscribeLsnImportRecordDao()
                .updateRecycleFlagToFalse(tenantId, usedPromotionSeries
                );
            // Clearing keeps this tenant's codes from being applied to the next tenant.
            usedPromotionSeries.clear();
        }
    }

    /**
     * Writes the tenant's consumption. With a full-series license it writes one combined record
     * for all devices. Otherwise it first calls LicenseUtil.deleteComLicense on the resources and
     * builds records per series as deviceResourceDeduct does, except that only status 2 is
     * skipped.
     */
    private void insertDeviceConsume(String tenantId, List<SubscribeLicenseResourceEntity> deviceResources)
        throws DataAccessException {
        // 如果存在客户签订的全系列license
        if (LsnConsumeUtil.isComLicenseExisted(deviceResources)) {
            // Total devices across all series; counts 3 and 5 give 8, charged as 8 * 0.25 = 2.0.
            int seriesCost = deviceQuantity.values().stream().mapToInt(devNum -> devNum).sum();
            log.info("seriesCost:{}", seriesCost);
            recordCommonConsumeEntity(tenantId, seriesCost, consumeDate);
            if (!consumeEntities.isEmpty()) {
                ConsumeCloudLsnUtil.updateConsume(consumeEntities);
            }
            consumeEntities.clear();
        } else {
            LicenseUtil.deleteComLicense(deviceResources);
            List<String> cursSeriesList = getCurSeriesList(deviceResources);
            Set<Map.Entry<String, Integer>> entrySet = deviceQuantity.entrySet();
            entrySet
                .stream()
                .filter(entry -> !(cursSeriesList.contains(entry.getKey())) && 0 != entry.getValue())
                .forEach(
                    entry -> {
                        List<TenantDeviceInfo> seriesDevs = tenantDevices.get(entry.getKey());
                        recordConsumeNewEntity(seriesDevs, entry.getKey(), consumeDate);
                    });
            deviceResources.forEach(resource -> {
                if (resource.getStatus() == 2) {
                    log.debug("This license status is disabled : {}", resource.getSeries());
                } else {
                    List<TenantDeviceInfo> seriesDev = tenantDevices.get(resource.getSeries());
                    recordConsumeNewEntity(seriesDev, resource.getSeries(), consumeDate);
                }
            });
            if (!consumeEntities.isEmpty()) {
                ConsumeCloudLsnUtil.updateConsume(consumeEntities);
            }
        }
    }

    // 新建扣减信息：全系列
    private void recordCommonConsumeEntity(String tenantId, int deviceNum, Date date) {
        // Builds a single record under the fixed series name "Common Series" that charges
        // deviceNum * QUARTER for the whole tenant, stamped with the pass date.
        log.info("[LicenseDailyConsumeTask]device num is {}.", deviceNum);
        SubLsnQuaConsumeEntity consume = new SubLsnQuaConsumeEntity();
        consume.setId(UUID.randomUUID().toString());
        consume.setSeries("Common Series");
        consume.setTime(date.getTime());
        consume.setTenantId(tenantId);
        consume.setNum(LicenseUtil.encrypt(String.valueOf(deviceNum * QUARTER)));
        consumeEntities.add(consume);
    }
}
