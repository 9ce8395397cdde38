package com.huawei.campus.acm.branchlicensemgr.service.task.utils;

import com.huawei.bsp.remoteservice.exception.ServiceException;
import com.huawei.campus.acm.branchlicensemgr.dao.entity.SubscribeLicenseResourceEntity;
import com.huawei.campus.acm.branchlicensemgr.dao.entity.SubscribeLsnConsumeEntity;
import com.huawei.campus.acm.branchlicensemgr.service.utils.LicenseSplitUtil;
import com.huawei.campus.acm.branchlicensemgr.service.utils.MultipleLicenseUtils;
import com.huawei.campus.security.exception.FrameworkException;
import com.huawei.campus.tenantcommon.util.TenantEntity;
import com.huawei.campus.tenantcommon.util.TenantServiceUtil;
import com.huawei.ncecommon.exceptionconvert.exception.common.DataAccessException;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

/**
 * Description: subscribe splited licenses SubLSNConsumeTask help class
 *
 */
public final class SubSplitLsnConsumeTaskUtil {
    /**
     * private constructor
     */
    private SubSplitLsnConsumeTaskUtil() {
    }

    /**
     * generate mspSelfConsumeEntityList
     *
     * @param consumeDate        consumeDate
     * @param quantityMap        device resource quantity map
     * @param allDeviceResources all device resources
     * @return map lsnConsumE
     */
    public static Map<String, SubscribeLsnConsumeEntity> buildMspConsumeEntities(Date consumeDate,
        Map<String, Map<String, Integer>> quantityMap, List<SubscribeLicenseResourceEntity> allDeviceResources)
        throws FrameworkException, ServiceException {
        //get all msp tenant list
        List<TenantEntity> mspEntities = TenantServiceUtil.getTenantListByFatherTenantId(
            "00000000-0000-0000-0000-000000000000");
        List<String> mspIdList = new ArrayList<>();
        mspEntities.forEach(mspEntity -> mspIdList.add(mspEntity.getTenantId()));
        //init each msp tenant resource map
        Map<String, List<SubscribeLicenseResourceEntity>> allDevResMap = ResourceMapUtil.generateResMap(
            allDeviceResources, mspIdList);
        Map<String, SubscribeLsnConsumeEntity> mspSelfConsumeMap = new HashMap<>();

        for (String mspId : mspIdList) {
            // Entries taken out by getSeriesCost are removed from this map, and the map belongs to
            // the caller's quantityMap, so the caller's data shrinks as well.
            Map<String, Integer> deviceQuantity = quantityMap.get(mspId);
            //Determine whether the device quantity map exists
            if (null == deviceQuantity || deviceQuantity.isEmpty()) {
                continue;
            }
            //Determine if the resource map for the msp tenant exists
            List<SubscribeLicenseResourceEntity> deviceResources = allDevResMap.get(mspId);
            if (null == deviceResources || deviceResources.isEmpty()) {
                continue;
            }
            // Resource order matters here. The first resource whose package covers a device series
            // claims it, and later resources no longer see that series.
            for (SubscribeLicenseResourceEntity resourceEntity : deviceResources) {
                int seriesCost = getSeriesCost(deviceQuantity, resourceEntity.getSeries());
                // Resources with no matching devices produce no consume record.
                if (0 == seriesCost) {
                    continue;
                }
                recordConsumeEntitys(consumeDate, resourceEntity, seriesCost, mspSelfConsumeMap);
            }
        }
        return mspSelfConsumeMap;
    }

    /**
     * fill consume entity
     *
     * @param consumeDate    consumeDate
     * @param resource       ressource
     * @param seriesCost     seriesCost
     * @param recordEntities recordEntities
     */
    private static void recordConsumeEntitys(Date consumeDate, SubscribeLicenseResourceEntity resource,
        int seriesCost, Map<String, SubscribeLsnConsumeEntity> recordEntities) {
        SubscribeLsnConsumeEntity consume = new SubscribeLsnConsumeEntity();
        consume.setId(UUID.randomUUID().toString());
        consume.setSeries(resource.getSeries());
        consume.setTime(consumeDate.getTime());
        consume.setTenantId(resource.getTenantId());
        consume.setNum(seriesCost);
        // This is a type 0 record, as opposed to the type 2 combined record.
        consume.setConsumeType(0);
        // The key is tenant id followed by series. A second resource with the same pair overwrites
        // the first.
        recordEntities.put(resource.getTenantId() + resource.getSeries(), consume);
    }

    /**
     * get seriesCost, compare series between two map
     * each series in device can apply multiple resource license
     *
     * @param devQuantity device quantity map
     * @param series      current series
     * @return number of license in device match with series
     */
    private static int getSeriesCost(Map<String, Integer> devQuantity, String series) throws DataAccessException {
        Map<String, List<String>> pkgSeriesMap = LicenseSplitUtil.getPkgSeriesMap();
        // Every resource series must have an entry in the package map, otherwise the loop fails on
        // null.
        List<String> pkgSeriesList = pkgSeriesMap.get(series);
        int seriesCost = 0;
        for (String ser : pkgSeriesList) {
            if (devQuantity.containsKey(ser)) {
                // For example, package P maps to [A, B] with A=3 and B=2, giving a cost of 5. A
                // and B are then removed so that no other package counts them again.
                seriesCost += devQuantity.get(ser);
                devQuantity.remove(ser);
            }
        }
        return seriesCost;
    }

    /**
     * build msp consume entity
     *
     * @param mspSelfConsumeMap           mspSelfConsumeMap
     * @param mspSubConsumeMap            mspSubConsumeMap
     * @param allDeviceResources          allDeviceResources
     * @param consumeDate                 consumeDate
     * @return Map
     * @throws FrameworkException frame work exception
     * @throws ServiceException   service exception
     */
    public static Map<String, SubscribeLsnConsumeEntity> buildMspAllConsumeEntities(
        Map<String, SubscribeLsnConsumeEntity> mspSelfConsumeMap,
        Map<String, SubscribeLsnConsumeEntity> mspSubConsumeMap,
        List<SubscribeLicenseResourceEntity> allDeviceResources, Date consumeDate) throws FrameworkException,
        ServiceException {
        //get all msp tenant list
        List<TenantEntity> mspEntities = TenantServiceUtil.getTenantListByFatherTenantId(
            "00000000-0000-0000-0000-000000000000");
        List<String> mspIdList = new ArrayList<>();
        mspEntities.forEach(mspEntity -> mspIdList.add(mspEntity.getTenantId()));
        //init each msp tenant resource map
        Map<String, List<SubscribeLicenseResourceEntity>> allDevResMap = ResourceMapUtil.generateResMap(
            allDeviceResources, mspIdList);
        Map<String, SubscribeLsnConsumeEntity> mspAllSeriesNumMap = new HashMap<>();
        for (String mspId : mspIdList) {
            List<SubscribeLicenseResourceEntity> deviceResources = allDevResMap.get(mspId);
            if (null == deviceResources || deviceResources.isEmpty()) {
                continue;
            }
            for (SubscribeLicenseResourceEntity resourceEntity : deviceResources) {
                String key = resourceEntity.getTenantId() + resourceEntity.getSeries();
                // Pairs consumed neither by the MSP itself nor by its sub-tenants get no combined
                // record.
                if (null == mspSelfConsumeMap.get(key) && null == mspSubConsumeMap.get(key)) {
                    continue;
                }
                SubscribeLsnConsumeEntity consume = new SubscribeLsnConsumeEntity();
                consume.setId(UUID.randomUUID().toString());
                consume.setSeries(resourceEntity.getSeries());
                consume.setTime(consumeDate.getTime());
                consume.setTenantId(resourceEntity.getTenantId());
                consume.setNum(0);
                // This is a type 2 record holding the sum of both sources. For example, a self
                // value of 5 and a sub value of 3 give 8.
                consume.setConsumeType(2);
                if (mspSelfConsumeMap.get(key) != null) {
                    consume.setNum(consume.getNum() + mspSelfConsumeMap.get(key).getNum());
                }

                if (mspSubConsumeMap.get(key) != null) {
                    consume.setNum(consume.getNum() + mspSubConsumeMap.get(key).getNum());
                }
                mspAllSeriesNumMap.put(key, consume);
            }
        }
        return mspAllSeriesNumMap;
    }

    /**
     * Determine if you need to deduct the resources that need to be split
     * The need to deduct the resources that need to be split
     * 1.Within the scope of the sum device you need to determine who to deduct the multi-series license resource
     * 2.Preferential deductions that match the package
     *
     * @param ser                     device series
     * @param pkg                     Series that need to be deducted multi-license resource
     * @param consumeMultiLicResMap   Resources that need to be split
     * @return condition
     */
    public static boolean isDeductLicRes(String ser, String pkg,
                                  Map<String, SubscribeLicenseResourceEntity> consumeMultiLicResMap) {
        SubscribeLicenseResourceEntity resourceEntity = consumeMultiLicResMap.get(ser);
        // True only when the resource chosen for this device series belongs to exactly this
        // package.
        return resourceEntity != null && pkg.equals(resourceEntity.getSeries());
    }

    /**
     * Get the resource map that needs to be deducted
     *
     * @param deviceResources         Resource server
     * @param deviceQuantity          the set of series devices needs to be deducted
     * @return Resource map,  all new series
     */
    public static
    Map<String, SubscribeLicenseResourceEntity> getMultiLicResourceMap(
        List<SubscribeLicenseResourceEntity> deviceResources, Map<String, Integer> deviceQuantity)
        throws DataAccessException {
        Map<String, SubscribeLicenseResourceEntity> deviceConsumeResourceMap = new HashMap<>();
        Map<String, List<String>> pkgSeriesMap = LicenseSplitUtil.getPkgSeriesMap();
        deviceQuantity.entrySet().iterator().forEachRemaining(entry -> {
            //Determine whether the device series needs to be split
            if (!MultipleLicenseUtils.isMultipleLicenseSeries(entry.getKey())) {
                // This return ends only the current entry, and the remaining entries are still
                // processed.
                return;
            }
            String oldSeries = MultipleLicenseUtils.getOldSeriesName(entry.getKey());
            for (SubscribeLicenseResourceEntity entity : deviceResources) {
                // Every resource series must have an entry in the package map, otherwise contains
                // fails on null.
                List<String> pkgSeriesList = pkgSeriesMap.get(entity.getSeries());
                // A resource whose package covers the old series name and whose status is neither
                // 2 nor 8 wins outright, and the search stops there.
                if (pkgSeriesList.contains(oldSeries) && entity.getStatus() != 2
                    && entity.getStatus() != 8) {
                    deviceConsumeResourceMap.put(entry.getKey(), entity);
                    break;
                }
                // A package that lists the new name directly is recorded without stopping. A later
                // matching resource overwrites it.
                if (pkgSeriesList.contains(entry.getKey())) {
                    deviceConsumeResourceMap.put(entry.getKey(), entity);
                }
            }
        });
        return deviceConsumeResourceMap;
    }
}
