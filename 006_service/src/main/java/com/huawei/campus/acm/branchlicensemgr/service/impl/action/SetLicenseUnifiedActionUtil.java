/*
 * Builds per-series device counts and license resource entities used when unifying license
 * subscriptions, then writes the resulting statuses and remainder to caches and the database.
 * getQuantityMap picks global counts when the tenant id is blank, or per-tenant counts from
 * filterTenantQuantityMap, which reads the series-grouped records built by
 * getTenantDeviceInfoWithoutFunction. The two createDevResEntity overloads build an entity either
 * from an existing resource or from scratch, and both encrypt the remainder only for a null tenant
 * or the literal id they compare against. getNewStatus turns remaining days into a status code,
 * and filterTenantDeviceSeries and getSeriesToResourceEntity prune and index resource lists. All
 * members are stateless static helpers that share only constants.
 */
package com.huawei.campus.acm.branchlicensemgr.service.impl.action;

import com.google.common.collect.Lists;
import com.huawei.campus.acm.branchlicensemgr.api.IBranchDevInfoInterCallback;
import com.huawei.campus.acm.branchlicensemgr.dao.entity.SubscribeLicenseResourceEntity;
import com.huawei.campus.acm.branchlicensemgr.model.DeviceSeriesInfo;
import com.huawei.campus.acm.branchlicensemgr.model.TenantDeviceInfo;
import com.huawei.campus.acm.branchlicensemgr.service.constant.LicenseConstants;
import com.huawei.campus.acm.branchlicensemgr.service.provider.BranchLicenseMgrServiceProvider;
import com.huawei.campus.acm.branchlicensemgr.service.utils.LicenseSplitUtil;
import com.huawei.campus.acm.branchlicensemgr.service.utils.LicenseUtil;
import com.huawei.enterprise.naas.core.util.CollectionUtil;
import com.huawei.ncecommon.exceptionconvert.exception.common.CommunicateException;
import com.huawei.ncecommon.exceptionconvert.exception.common.DataAccessException;
import com.huawei.ncecommon.exceptionconvert.exception.common.ValidatorException;
import com.huawei.ncecommon.exceptionconvert.util.StringUtil;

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

/**
 * Set statue of license operation action
 *
 */
public final class SetLicenseUnifiedActionUtil {
    private static final Logger log = LoggerFactory.getLogger(SetLicenseUnifiedActionUtil.class);

    private SetLicenseUnifiedActionUtil() {
    }

    /**
     * The temp days of remains.
     */
    private static final int TEMP_DAYS = 30;

    /**
     * Series that filterTenantDeviceSeries always removes from a tenant's list, whatever filter
     * list the caller passes.
     */
    private static final List<String> TRIAL_LICENSE = Lists.newArrayList("Common Series",
            "branchlicensemgr.trial.license","CI_common_series");

    /**
     * Collect the device quantity per series for the tenant and its child tenants
     *
     * @param tenantId      ID of tenant
     * @param quantityMap   Map of  quantity
     * @param filterSeries  device series filted
     * @throws CommunicateException comunicate error
     * @throws ValidatorException Validator Exception
     */
    static void filterTenantQuantityMap(String tenantId, Map<String, Integer> quantityMap,
        List<String> filterSeries)
            throws CommunicateException,ValidatorException {
        // When no child ids come back, the tenant itself becomes the only id, so a tenant without
        // children still matches its own devices.
        List<String> childTenantIds = LicenseSplitUtil.getChildIds(tenantId);
        if(CollectionUtil.isCollectionEmpty(childTenantIds)) {
            childTenantIds=new ArrayList<>();
            childTenantIds.add(tenantId);
        }
        // Keys are series names and values are that series' device records, with null,
        // "Distributed AP" and white-listed series already dropped.
        Map<String, List<TenantDeviceInfo>> tenantDevicesInfoMap = getTenantDeviceInfoWithoutFunction();
        Set<Map.Entry<String,List<TenantDeviceInfo>>> tenantSet=tenantDevicesInfoMap.entrySet();
        for (Map.Entry<String,List<TenantDeviceInfo>> entry : tenantSet) {
            for (TenantDeviceInfo tenantInfo:entry.getValue()) {
                // The caller's map is filled in place, and a series key takes the seriesNo of a
                // matching device; when several matching devices share a series, the last one
                // visited is what stays (child A with 3 and then child B with 5 of series X leaves
                // X mapped to 5).
                if(childTenantIds.contains(tenantInfo.getTenantId())&&!filterSeries.contains(tenantInfo.getSeries())) {
                    quantityMap.put(entry.getKey(), tenantInfo.getSeriesNo());
                }
            }
        }
    }
    /**
     * create device subscribe resource by some params
     *
     * @param resourceEntity resourceEntity
     * @param remain remain value
     * @param date date value
     * @param tenantId tenantId
     * @param newStatus newStatus
     * @return SubscribeLicenseResourceEntity
     */
    static SubscribeLicenseResourceEntity createDevResEntity(SubscribeLicenseResourceEntity resourceEntity,
        long remain, Date date, String tenantId, int newStatus) {
        SubscribeLicenseResourceEntity newResourceEntity = new SubscribeLicenseResourceEntity();
        // With a null tenant the remainder is encrypted and no tenant id is set; with the literal
        // id it is encrypted and the id is stored; any other tenant gets the plain number.
        if (null == tenantId || "00000000-0000-0000-0000-000000000000".equals(tenantId)) {
            newResourceEntity.setRemain(LicenseUtil.encrypt(String.valueOf(remain)));
            if (null != tenantId) {
                newResourceEntity.setTenantId(tenantId);
            }
        } else {
            newResourceEntity.setRemain(String.valueOf(remain));
            newResourceEntity.setTenantId(tenantId);
        }
        // Id, used, type, activation time, series and mode are copied from the source entity, so
        // only remainder, tenant, status, arrears and expiry differ from it.
        newResourceEntity.setId(resourceEntity.getId());
        newResourceEntity.setUsed(resourceEntity.getUsed());
        newResourceEntity.setType(resourceEntity.getType());
        newResourceEntity.setActivationTime(resourceEntity.getActivationTime());
        newResourceEntity.setSeries(resourceEntity.getSeries());
        // A zero remainder forces status 0 and expiry 0 whatever newStatus is (remain 0 with
        // newStatus 5 gives status 0); date is then never read.
        newResourceEntity.setStatus(remain == 0 ? 0 : newStatus);
        newResourceEntity.setArrearsDay(null);
        newResourceEntity.setMode(resourceEntity.getMode());
        newResourceEntity.setExpiredTime(remain == 0 ? 0 : date.getTime());
        return newResourceEntity;
    }

    /**
     * Builds an entity for a series with no existing row: random UUID id, type 1, mode 0,
     * activation time now; unlike the other overload, expiry is always read from date, even when
     * remain is 0.
     */
    static SubscribeLicenseResourceEntity createDevResEntity(long remain,String series, Date date, String tenantId, int newStatus) {
        SubscribeLicenseResourceEntity entity = new SubscribeLicenseResourceEntity();
        if (null == tenantId || "00000000-0000-0000-0000-000000000000".equals(tenantId)) {
            entity.setRemain(LicenseUtil.encrypt(String.valueOf(remain)));
            if (null != tenantId) {
                entity.setTenantId(tenantId);
            }
        } else {
            entity.setRemain(String.valueOf(remain));
            entity.setTenantId(tenantId);
        }
        entity.setId(UUID.randomUUID().toString());
        entity.setUsed(null);
        entity.setType(1);
        entity.setActivationTime(new Date().getTime());
        entity.setSeries(series);
        entity.setStatus(remain == 0 ? 0 : newStatus);
        entity.setArrearsDay(null);
        entity.setMode(0);
        entity.setExpiredTime(date.getTime());
        return entity;
    }

    /**
     * get device quantityMap
     *
     * @param tenantId tenantId
     * @param filterSeries filterSeries
     * @return Map<String,Integer> quantityMap
     * @throws CommunicateException comunicate error
     * @throws ValidatorException Validator Exception
     */
    static Map<String, Integer> getQuantityMap(String tenantId, List<String> filterSeries)
        throws CommunicateException,ValidatorException {
        Map<String, Integer> quantityMap = new HashMap<>();
        // A blank tenant id takes the global per-series counts and ignores filterSeries; otherwise
        // only the tenant and its children are counted.
        if (StringUtil.isTrimStrEmpty(tenantId)) {
            Map<String, Integer> tmp = getDeviceInfoWithoutFunction();
            quantityMap = tmp.entrySet().stream().collect(Collectors.toMap(Map.Entry::getKey, Map.Entry::getValue, (a, b) -> b));
        } else {
            log.info("tenant map.");
            filterTenantQuantityMap(tenantId, quantityMap, filterSeries);
        }
        // An empty result on either branch is rejected, so callers always get at least one series.
        if (quantityMap.isEmpty()) {
            log.error("[BranchLicenseMgrServiceImpl]No device in controller, No need to unfiy");
            throw new ValidatorException("core.validator.licensemgr.unify.validator.03100100");
        }
        return quantityMap;
    }

    /**
     * Set license subscribe info,besides sync offline device of controller
     *
     * @param lsnResEntityList list of subscribe resource entity
     * @param tenantId ID of tenant
     * @param remainder the number of lsn in db col
     * @throws DataAccessException access db error
     */
    static void setLicenseUnifiedOutputCheckLsnResEntityList(List<SubscribeLicenseResourceEntity> lsnResEntityList,
            String tenantId,long remainder)
            throws DataAccessException {
        // Maps series to status text for entities that carry a tenant id; entities without one are
        // left out, and for a repeated series the later entity's status wins.
        Map<String, String> updateMap = lsnResEntityList.stream()
                .filter(lsnResEntity -> null != lsnResEntity.getTenantId()).collect(Collectors
                        .toMap(SubscribeLicenseResourceEntity::getSeries,
                                entity -> String.valueOf(entity.getStatus()),
                                (oldVal, newVal) -> newVal));
        // The tenant cache and its sub-tenant series cache are updated only when a tenant is
        // given.
        if(null!=tenantId) {
            LicenseUtil.updateTenantCache(tenantId, updateMap);
            LicenseUtil.updateSubTenantSeriesCache(tenantId, updateMap);
        }
        // A null tenant stores the remainder encrypted in the global column, while a tenant's
        // remainder is stored as plain text, matching how createDevResEntity encodes it.
        if(null==tenantId) {
            BranchLicenseMgrServiceProvider.getBranchLsnDBUpdateApi()
            .updateLsnRemainder(LicenseUtil.encrypt(String.valueOf(remainder)));
        }else {
            BranchLicenseMgrServiceProvider.getBranchLsnDBUpdateApi()
            .updateTenantLsnRemainder(String.valueOf(remainder),tenantId);
        }      
    }

    /**
     * filter dev subscribe source
     *
     * @param lsnSourceEntityList list of lsn
     * @param tenantId      ID of tenant
     * @param filterSeries  device series filted
     */
    static void filterTenantDeviceSeries(List<SubscribeLicenseResourceEntity> lsnSourceEntityList,
        String tenantId, List<String> filterSeries) {
        // Gathers the entries to drop: other tenants', trial series and filtered series. Removing
        // them from the caller's list leaves only this tenant's other series. tenantId must not be
        // null here.
        List<SubscribeLicenseResourceEntity> newLsnSourceEntityList = lsnSourceEntityList.stream()
            .filter(entity -> !tenantId.equals(entity.getTenantId())
                    || TRIAL_LICENSE.contains(entity.getSeries())
                    || filterSeries.contains(entity.getSeries()))
            .collect(Collectors.toList());
        lsnSourceEntityList.removeAll(newLsnSourceEntityList);
    }

    /**
     * get the resource status according to the remaining days
     *
     * @param remainDay remainDay
     * @return new status
     */
    static int getNewStatus(long remainDay) {
        // Above 30 days gives 0, 1 to 30 gives 5, and zero or negative gives 2; for example 31
        // gives 0, 30 gives 5 and 0 gives 2.
        if (remainDay > SetLicenseUnifiedActionUtil.TEMP_DAYS) {
            return 0;
        } else if (remainDay > 0) {
            return 5;
        } else {
            return 2;
        }
    }

    /**
     * Indexes the resources by series; when two entities share a series, the later one in the list
     * replaces the earlier.
     */
    static Map<String, SubscribeLicenseResourceEntity> getSeriesToResourceEntity(
        List<SubscribeLicenseResourceEntity> lsnSourceEntityList) {
        Map<String, SubscribeLicenseResourceEntity> resourceMap = new HashMap<>();
        for (SubscribeLicenseResourceEntity resourceEntity : lsnSourceEntityList) {
            resourceMap.put(resourceEntity.getSeries(), resourceEntity);
        }
        return resourceMap;
    }

    /**
     * 获取租户设备信息map，该数据无通道过滤
     *
     * @return Map 租户设备信息map
     * @throws CommunicateException 通信异常
     */
    private static Map<String, List<TenantDeviceInfo>> getTenantDeviceInfoWithoutFunction() throws CommunicateException {
        log.info("[LicenseUtil] get tenant device info begain");
        // The first pass collects distinct series in first-seen order, skipping a null series
        // (logged), "Distributed AP" and white-listed series.
        IBranchDevInfoInterCallback listeners = BranchLicenseMgrServiceProvider.getListener();
        List<TenantDeviceInfo> devices = listeners.getTenantDevicesInfo();
        Map<String,List<TenantDeviceInfo>>  devMap = new HashMap<>();
        List<String> seriesList = new ArrayList<>();
        // 获取series列表
        devices.forEach(devInfo -> {
            if(null == devInfo.getSeries()) {
                log.error("device series is null!");
                return;
            }
            if("Distributed AP".equals(devInfo.getSeries())) {
                return;
            }
            if(LicenseConstants.POL_DEDUCT_WHITE_LIST_SERIES.contains(devInfo.getSeries())){
                return;
            }
            if(!seriesList.contains(devInfo.getSeries())) {
                seriesList.add(devInfo.getSeries());
            }
        });
        // 按照series列表重新构建数据
        seriesList.forEach(series ->{
            // Each pass removes the devices it grouped from the list the listener returned, so
            // later passes scan fewer records; skipped devices stay in that list but are never
            // grouped.
            List<TenantDeviceInfo> seriesDevices = devices.stream().
                    filter(dev -> series.equals(dev.getSeries())).collect(Collectors.toList());
            devices.removeAll(seriesDevices);
            devMap.put(series,seriesDevices);
            log.debug("[LicenseUtil] get tenant device series {}, tenant size {}",series,seriesDevices.size());
        });
        return devMap;
    }

    /**
     * 获取设备信息map，该数据无通道过滤
     *
     * @return Map 设备信息map
     * @throws CommunicateException 通信异常
     */
    private static Map<String, Integer> getDeviceInfoWithoutFunction() throws CommunicateException {
        IBranchDevInfoInterCallback listeners = BranchLicenseMgrServiceProvider.getListener();
        List<DeviceSeriesInfo> devices = listeners.getDevicesInfo();
        Map<String, Integer> maps = new HashMap<>();
        // A null or empty device list yields an empty map, which getQuantityMap then rejects; for
        // a repeated series the last device's seriesNo is kept.
        if (null != devices && !devices.isEmpty()) {
            maps = devices.stream().filter(dev ->!"Distributed AP".equals(dev.getSeries()))
                    .filter(dev -> !LicenseConstants.POL_DEDUCT_WHITE_LIST_SERIES.contains(dev.getSeries()))
                    .collect(Collectors.toMap(DeviceSeriesInfo::getSeries, DeviceSeriesInfo::getSeriesNo, (a, b) -> b));
        }
        log.info("[LicenseUtil] get device quantity {}",maps);
        return maps;
    }
}
