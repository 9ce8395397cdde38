/*
 * Static helpers for the branch license service that read tenant and device data from other
 * services and update tenant license state. Tenant lists come from the domain service, read page
 * by page, and from TenantServiceUtil. Per-series device counts come from the listener returned by
 * BranchLicenseMgrServiceProvider.getListener. Status updates set codes on
 * SubscribeLicenseResourceEntity objects, then push the changes through LicenseUtil caches, the
 * LSN database update API and expiry messages. Several methods fill lists or maps passed in by the
 * caller instead of returning new ones.
 */
package com.huawei.campus.acm.branchlicensemgr.service.utils;

import com.huawei.bsp.remoteservice.exception.InnerServiceBusinessException;
import com.huawei.bsp.remoteservice.exception.ServiceException;
import com.huawei.campus.acm.branchlicensemgr.api.IBranchDevInfoInterCallback;
import com.huawei.campus.acm.branchlicensemgr.dao.entity.DeviceCDREntity;
import com.huawei.campus.acm.branchlicensemgr.dao.entity.SubscribeLicenseResourceEntity;
import com.huawei.campus.acm.branchlicensemgr.model.DeviceSeriesInfo;
import com.huawei.campus.acm.branchlicensemgr.model.TenantDeviceInfo;
import com.huawei.campus.acm.branchlicensemgr.service.provider.BranchLicenseMgrServiceProvider;
import com.huawei.campus.security.api.InnerServiceFactory;
import com.huawei.campus.security.api.domainservice.api.DomainService;
import com.huawei.campus.security.api.domainservice.model.DomainBean;
import com.huawei.campus.security.api.domainservice.model.DomainsOutBean;
import com.huawei.campus.security.exception.FrameworkException;
import com.huawei.campus.tenantcommon.util.TenantEntity;
import com.huawei.campus.tenantcommon.util.TenantServiceUtil;
import com.huawei.enterprise.naas.core.util.CollectionUtil;
import com.huawei.ncecommon.exceptionconvert.exception.common.CommunicateException;
import com.huawei.ncecommon.exceptionconvert.exception.common.DataAccessException;
import com.huawei.ncecommon.exceptionconvert.exception.common.ValidatorException;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.stream.Collectors;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 描述:租户工具类
 *
 */
public final class TenantUtil {
    private static final Logger log = LoggerFactory.getLogger(TenantUtil.class);

    private TenantUtil() {
    }

    /**
     * 查询所有子租户信息
     *
     * @return List TenantEntity
     * @throws ValidatorException 表示错误向上转抛
     */
    public static List<TenantEntity> getSubTenantsInfo() throws ValidatorException {
        List<TenantEntity> tenantInfos = new ArrayList<>();
        // Pages are requested by index starting at 0, 100 domains at a time. currentSize counts
        // the domains received so far, so the loop can stop once it reaches the reported total.
        final int pageSize = 100;
        int curPage = 0;
        long currentSize = 0;
        boolean isPageEnd = false;
        try {
            DomainService domainService = (DomainService) InnerServiceFactory.getInstance().create(DomainService.class);
            while (!isPageEnd) {
                DomainsOutBean domainsOutBean = domainService.queryDomains(null, "type",
                        "tenant", curPage, pageSize, "name", null, false);
                long total = domainsOutBean.getPage().getTotal();
                log.info("total tenants size is {}", total);
                List<DomainBean> domains = domainsOutBean.getDomains();
                // An empty page ends the loop early and returns whatever earlier pages collected,
                // even if that is fewer than total.
                if (CollectionUtil.isCollectionEmpty(domains)) {
                    log.error("page is end!");
                    return tenantInfos;
                }
                currentSize += domains.size();
                log.info("curSize:{}", currentSize);
                // The stop flag is set before this page's domains are added, so the last page is
                // still converted below. Example: total 250 gives pages 0, 1 and 2 with running
                // sizes 100, 200 and 250, and the loop ends after page 2.
                if (currentSize >= total) {
                    isPageEnd = true;
                } else {
                    curPage++;
                }
                for (DomainBean domainBean : domains) {
                    TenantEntity tenantBaseInfo = new TenantEntity(domainBean);
                    tenantInfos.add(tenantBaseInfo);
                }
            }
        } catch (FrameworkException | ServiceException e) {
            log.error("get domain info error.");
            // Failures from both the factory and the query are rethrown as one ValidatorException
            // with the cause attached.
            throw new ValidatorException("core.validator.licensemgr.common.03100002", e);
        }
        return tenantInfos;
    }

    /**
     * 更新租户资源状态，设置状态为不可用，更新租户资源列表和租户资源授权缓存
     *
     * @param deviceResources 资源列表
     * @param entry 租户与不可用的设备型号列表
     * @param tenantId 租户ID
     * @param updateEntities 需要更新的租户资源列表
     */
    public static void updateTenantResStatus(List<SubscribeLicenseResourceEntity> deviceResources,
        Map.Entry<String, List<String>> entry, String tenantId,
        List<SubscribeLicenseResourceEntity> updateEntities) {
        // Maps each series to its new status text for the cache updates; a series matched by
        // several entities is stored once.
        Map<String, String> updateMap = new HashMap<>();
        // 设置状态为不可用
        entry.getValue().forEach(series -> deviceResources.stream()
            .filter(entity -> tenantId.equals(entity.getTenantId()) && series.equals(entity.getSeries()))
            .forEach(entity -> {
                // Each matching entity is changed in place and also appended to the caller's
                // updateEntities list.
                entity.setStatus(2);
                updateEntities.add(entity);
                updateMap.put(entity.getSeries(), String.valueOf(2));
            }));
        // 更新租户资源授权缓存状态
        LicenseUtil.updateTenantCache(tenantId, updateMap);
        // Both caches are updated for the tenant even when no resource matched, in which case the
        // map passed is empty.
        LicenseUtil.updateSubTenantSeriesCache(tenantId, updateMap);
    }

    /**
     * 构建MSP租户map
     *
     * @param mspMap msp租户ID和对应的子租户列表
     * @param mspIdList MSP租户ID列表
     * @param splitFlag 是否同时包含模式为0的租户
     * @throws InnerServiceBusinessException 获取租户列表异常
     * @throws FrameworkException 获取租户列表异常
     * @throws ServiceException 获取租户列表异常
     */
    public static void buildMspTenantMap(Map<String, List<String>> mspMap, List<String> mspIdList, boolean splitFlag)
        throws InnerServiceBusinessException, FrameworkException, ServiceException {
        // Each tenant under this fixed father id is treated as an MSP: its id is appended to
        // mspIdList and its children are fetched with one more service call per MSP.
        List<TenantEntity> mspEntities = TenantServiceUtil.getTenantListByFatherTenantId(
            "00000000-0000-0000-0000-000000000000");
        for (TenantEntity entity : mspEntities) {
            mspIdList.add(entity.getTenantId());
            List<TenantEntity> tenantEntities = TenantServiceUtil.getTenantListByFatherTenantId(entity.getTenantId());
            log.debug("tenantEntities length: {}", tenantEntities.size());
            // Keeps children with mode "2", plus those with mode "0" when splitFlag is true; any
            // other mode is dropped. Example: children with modes 2, 0 and 1 give one id when
            // splitFlag is false and two when it is true.
            List<String> tenantIds = tenantEntities.stream()
                .filter(tenantEntity -> "2".equals(tenantEntity.getMode())
                    || (splitFlag && "0".equals(tenantEntity.getMode())))
                .map(TenantEntity::getTenantId)
                .collect(Collectors.toList());
            // An existing entry for the same MSP id in the caller's map is replaced.
            mspMap.put(entity.getTenantId(), tenantIds);
        }
    }

    /**
     * 调用分支适配接口，获取租户扣量设备的统计信息
     *
     * @return key:series value: List<TenantDeviceInfo> 每个型号下的每个租户信息
     * @throws CommunicateException 调分支接口失败
     */
    public static Map<String, List<TenantDeviceInfo>> getTenantDeviceInfo() throws CommunicateException {
        log.info("[LicenseUtil] get tenant device info begain");
        IBranchDevInfoInterCallback listeners = BranchLicenseMgrServiceProvider.getListener();
        // The list returned by the listener is extended in place with the function-quantity
        // entries, so both sources are grouped together below.
        List<TenantDeviceInfo> devices = listeners.getTenantDevicesWithDeductLicense();
        Map<String, List<TenantDeviceInfo>> devMap = new HashMap<>();
        List<TenantDeviceInfo> functions = listeners.getTenantDeviceFunctionQuantity();
        if (!CollectionUtil.isCollectionEmpty(functions)) {
            devices.addAll(functions);
        }

        // 去重：去掉“Distributed AP” 和 "AR8100 Series,Basic Device Management In LAN-only"
        List<String> seriesList = new ArrayList<>();
        // Builds the distinct series names in first-seen order, skipping the two excluded series.
        // Entries of those two series stay in devices but never reach the map.
        devices.stream()
            .filter(devInfo -> !"Distributed AP".equals(devInfo.getSeries())
                && !"AR8100 Series,Basic Device Management In LAN-only".equals(devInfo.getSeries())
                && !seriesList.contains(devInfo.getSeries()))
            .forEach(devInfo -> seriesList.add(devInfo.getSeries()));
        // Each series takes all of its entries and removes them from devices, which shortens later
        // scans. Example: entries A(t1), B(t1), A(t2) give seriesList [A, B] and the map A -> [t1,
        // t2], B -> [t1].
        seriesList.forEach(series -> {
            List<TenantDeviceInfo> seriesDevices = devices.stream()
                .filter(dev -> series.equals(dev.getSeries()))
                .collect(Collectors.toList());
            devices.removeAll(seriesDevices);
            devMap.put(series, seriesDevices);
            log.debug("[LicenseUtil] get tenant device series {}, tenant size {}", series, seriesDevices.size());
        });

        return devMap;
    }

    /**
     * 调用分支接口获取各型号设备数量
     *
     * @return Map<String, Integer> 型号： 数量
     * @throws CommunicateException 调分支接口失败
     */
    public static Map<String, Integer> getDeviceInfo() throws CommunicateException {
        IBranchDevInfoInterCallback listeners = BranchLicenseMgrServiceProvider.getListener();
        List<DeviceSeriesInfo> devices = listeners.getDevicesInfo();

        // Starts as an empty map, so a null or empty device list still yields a map for the
        // function entries below.
        Map<String, Integer> maps = new HashMap<>();
        // 去重：去掉“Distributed AP”
        if (null != devices && !devices.isEmpty()) {
            maps = devices.stream().filter(dev -> !"Distributed AP".equals(dev.getSeries()))
                // 去重：去掉 "AR8100 Series,Basic Device Management In LAN-only"
                .filter(dev -> !"AR8100 Series,Basic Device Management In LAN-only".equals(dev.getSeries()))
                .collect(Collectors.toMap(DeviceSeriesInfo::getSeries, DeviceSeriesInfo::getSeriesNo, (tempA, tempB) -> {
                    // When a series appears more than once, the later count wins; for example, A=3
                    // then A=5 yields A=5.
                    return tempB;
                }));
        }

        // Function quantities are put after the device counts, so for a series present in both,
        // the function value replaces the device value. For example, A=5 from devices and A=7 here
        // leaves A=7.
        List<TenantDeviceInfo> functions = listeners.getTenantDeviceFunctionQuantity();
        if (!CollectionUtil.isCollectionEmpty(functions)) {
            for (TenantDeviceInfo func : functions) {
                maps.put(func.getSeries(), func.getSeriesNo());
            }
        }
        log.info("[LicenseUtil] get device quantity {}", maps);
        return maps;
    }

    /**
     * 调分支适配接口获取全量的租户设备信息
     *
     * @return List<DeviceCDREntity> 租户设备信息列表
     */
    public static List<DeviceCDREntity> getTenantAllDeviceInfo() {
        log.info("[LicenseUtil] get tenant device info begain");
        try {
            // Only a CommunicateException from the listener calls is caught; it is logged and
            // turned into the empty list returned below.
            IBranchDevInfoInterCallback listeners = BranchLicenseMgrServiceProvider.getListener();
            List<TenantDeviceInfo> devices = listeners.getTenantDevicesInfo();
            List<DeviceCDREntity> list = new ArrayList<>();
            // The count time is read once, so every record built in this call shares it. Each
            // record gets its own random UUID as id and the type "tenant".
            long time = DeviceCDRUtil.getCurrentDayTime();
            devices.forEach(devInfo -> {
                DeviceCDREntity entity = new DeviceCDREntity();
                entity.setId(UUID.randomUUID().toString());
                entity.setAmount(devInfo.getSeriesNo());
                entity.setDeviceSeries(devInfo.getSeries());
                entity.setTenantId(devInfo.getTenantId());
                entity.setType("tenant");
                entity.setCountTime(time);
                list.add(entity);
            });
            return list;
        } catch (CommunicateException e) {
            log.error("[LicenseUtil] getTenantAllDeviceInfo fail");
        }
        return new ArrayList<>();
    }

    /**
     * 更新租户LSN授权状态
     *
     * @param entityList 需要设置过期/欠费的租户下LSN
     * @param tenantIds 需要更新授权缓存的租户列表
     * @throws DataAccessException 数据异常
     */
    public static void updateTenantLsnStatus(List<SubscribeLicenseResourceEntity> entityList, List<String> tenantIds)
        throws DataAccessException {
        // An empty entityList returns before any database write, cache refresh or message, even if
        // tenantIds is not empty.
        if (CollectionUtil.isCollectionEmpty(entityList)) {
            return;
        }
        List<SubscribeLicenseResourceEntity> updateList = new ArrayList<>();
        Calendar calendar = Calendar.getInstance();
        // This one timestamp is the reference for every entity, so all entities are compared with
        // the same instant.
        long current = calendar.getTimeInMillis();
        for (SubscribeLicenseResourceEntity entity : entityList) {
            // Only entities whose unavailable time is later than now, or is zero, reach
            // updateList. A parse failure aborts the whole call before anything is written.
            addUpdateStatusList(updateList, current, entity);
        }
        // The filtered list is written first. Then every tenant in tenantIds has its cache
        // refreshed, whether or not it had an updated entity.
        BranchLicenseMgrServiceProvider.getBranchLsnDBUpdateApi().updateLsn(updateList);
        // 更新租户缓存
        tenantIds.forEach(LicenseUtil::updateTenantCache);
        // Groups the updated entities by tenant into a map of series to unavailable-time text.
        // getOrDefault returns a new map that is not stored, so it is put back each time. A
        // repeated series for one tenant keeps the last entity's time.
        Map<String, Map<String, String>> subTenantLicenseMap = new HashMap<>();
        for (SubscribeLicenseResourceEntity entity : updateList) {
            Map<String, String> seriesDisableTimeMap = subTenantLicenseMap.getOrDefault(entity.getTenantId(),
                new HashMap<>());
            seriesDisableTimeMap.put(entity.getSeries(), String.valueOf(entity.getUnavailableTime()));
            subTenantLicenseMap.put(entity.getTenantId(), seriesDisableTimeMap);
        }
        // 下发LSN过期消息
        subTenantLicenseMap.forEach((tenantId, seriesDisableTimeMap) ->
            LicenseUtil.onCreatLsnExpireDmq(tenantId, seriesDisableTimeMap, 0));
    }

    /**
     * 将需要更新状态的实体加入更新列表
     *
     * @param updateList 更新列表
     * @param current 当前日期
     * @param entity 待添加更新列表的dto
     * @throws DataAccessException 数据异常
     */
    public static void addUpdateStatusList(List<SubscribeLicenseResourceEntity> updateList,
        long current, SubscribeLicenseResourceEntity entity)
        throws DataAccessException {
        try {
            // A null arrears day counts as 0. A non-numeric one throws NumberFormatException,
            // which becomes a DataAccessException below.
            int arraysDay = null == entity.getArrearsDay() ? 0 : Integer.parseInt(entity.getArrearsDay());
            long unavailableTime = LicenseTimeUtil.getUnavailableTime(entity.getTenantId(), arraysDay,
                entity.getExpiredTime());
            // Kept only when the unavailable time is still in the future or is exactly 0. Any
            // other time at or before current leaves the entity out and unchanged.
            if (unavailableTime > current || unavailableTime == 0) {
                // Remain decides the status: 0 when it parses to zero or more, and 1 when it is
                // negative; for example, "-3" gives 1. A null or non-numeric remain throws
                // NumberFormatException.
                if (Long.parseLong(entity.getRemain()) >= 0) {
                    entity.setStatus(0);
                } else {
                    entity.setStatus(1);
                }
                updateList.add(entity);
            }
        } catch (NumberFormatException e) {
            // The exception is logged by its message only and is not attached to the
            // DataAccessException. Entities added by earlier calls stay in the caller's list.
            log.error("parseLong failed!{}", e.getMessage());
            throw new DataAccessException("parseLong failed");
        }
    }
}
