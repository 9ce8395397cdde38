/*
 * Selects the devices of the current node that should get time synchronization configuration and
 * pushes it to them. run pages through the node's devices 500 at a time. For each page,
 * filterDeviceIds narrows the IDs by device type, tenant tunnel mode, status, stack manage type
 * and site configuration mode, and the config templates of the remaining devices yield per-device
 * flag and offset maps. The devices are split into chunks of 125 that
 * TimeSynchUtil.timeSynchConfig handles in parallel, and each page waits for all its chunks before
 * the next page is fetched. A tenant-to-tunnel-mode map is shared across the pages of one run, so
 * a mode is fetched once per tenant after its first non-empty result.
 */
package com.huawei.common.timezone;

import com.google.common.collect.Lists;
import com.google.common.util.concurrent.ThreadFactoryBuilder;
import com.huawei.bsp.commonlib.threadmgr.concurrent.api.ManagedExecutors;
import com.huawei.campus.acm.configframework.api.DeviceInfoOnStackService;
import com.huawei.campus.acm.configtemplate.model.ConfigTemplate;
import com.huawei.campus.cfgservice.spi.campuscfgservice.IDeviceEntityApi;
import com.huawei.campus.cfgservice.spi.device.model.DeviceEntity;
import com.huawei.campus.cfgservice.spi.device.model.DeviceStackInfoBean;
import com.huawei.campus.cfgservice.spi.tenantservice.api.TenantConfigService;
import com.huawei.campus.cfgservice.spi.tenantservice.model.FeatureDto;
import com.huawei.campus.cfgservice.sync.device.dao.CfgDeviceEntity;
import com.huawei.campus.cfgservice.sync.device.dao.CfgDeviceEntityDao;
import com.huawei.campus.cfgservice.sync.device.dto.DeviceQueryOutput;
import com.huawei.campus.cfgservice.sync.device.dto.QueryDevicesCondition;
import com.huawei.campus.core.utils.spring.SpringBeanFactory;
import com.huawei.campus.networkresource.client.model.DeviceDetails;
import com.huawei.common.timezone.constants.TimeZoneConstants;
import com.huawei.enterprise.naas.core.util.CollectionUtil;
import com.huawei.ncecommon.exceptionconvert.exception.BaseException;
import com.huawei.ncecommon.exceptionconvert.exception.common.BusinessException;
import com.huawei.ncecommon.exceptionconvert.util.StringUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.stream.Collectors;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Pages through the devices of the current node and pushes the time synchronization configuration
 * to the eligible ones in parallel batches.
 */
public class TimeSynchScheduleTask implements Runnable {
    private static final Logger LOGGER = LoggerFactory.getLogger(TimeSynchScheduleTask.class);

    /**
     * Page size for the device query; each pass of run fetches the next page of this size.
     */
    private static final int BATCH_SIZE = 500;

    private static final int DEVICE_STATUS_NORMAL = 0;

    private static final int DEVICE_STATUS_WARN = 1;

    private static final int DEVICE_STATUS_ERROR = 2;

    private static final String FIT_AP_TYPE = "Fit AP";

    private static final String DISTRI_TYPE = "distributed AP";

    private static final String AC_TYPE = "AC";

    /**
     * Status codes a device must have to be kept; a device with any other status is dropped in
     * filterDeviceIds.
     */
    private static final List<Integer> STATUS = Arrays.asList(DEVICE_STATUS_NORMAL, DEVICE_STATUS_WARN,
            DEVICE_STATUS_ERROR);

    /**
     * Number of devices per parallel chunk; a full page of 500 devices that all pass the filters
     * yields 4 chunks of 125.
     */
    private static final int DIVIDE_COUNT = 125;

    /**
     * Shared by all instances and created lazily only when the managed pool is not available; it
     * is never shut down here.
     */
    private static ExecutorService fallbackExecutor;

    @Override
    public void run() {
        try {
            LOGGER.info("TimeSynchScheduleTask start.");
            DeviceInfoOnStackService dist = SpringBeanFactory.getBean(DeviceInfoOnStackService.class);
            QueryDevicesCondition condition = new QueryDevicesCondition();
            // Pages are counted from 1, and index advances on every path through the loop,
            // including pages whose IDs are all filtered out, so no page is handled twice.
            int index = 1;
            condition.setIndex(index);
            condition.setSize(BATCH_SIZE);
            DeviceQueryOutput currentNodeDevices = CfgDeviceEntityDao.getInstance().getCurrentNodeDevices(condition);
            Map<String, String> tunnelMap = new HashMap<>();
            // The loop keeps going as long as the query for the current index reports a positive
            // total size.
            while (currentNodeDevices.getTotalSize() > 0) {
                List<CfgDeviceEntity> deviceEntities = currentNodeDevices.getDeviceEntities();
                List<String> deviceIdList = deviceEntities.stream().map(CfgDeviceEntity::getId).collect(
                        Collectors.toList());
                // tunnelMap lives for the whole run, so tenant tunnel modes found on one page are
                // reused on later pages.
                List<String> deviceIds = filterDeviceIds(deviceIdList, tunnelMap);
                if (CollectionUtil.isCollectionEmpty(deviceIds)) {
                    index++;
                    condition.setIndex(index);
                    currentNodeDevices = CfgDeviceEntityDao.getInstance().getCurrentNodeDevices(condition);
                    continue;
                }
                // Only IDs that passed every filter are marked here, before their details are
                // loaded.
                CfgDeviceEntityDao.getInstance().updateCfgDeviceEntityForTimeSync(deviceIds);
                List<DeviceEntity> dealDevices = dist.getDevicesInfoByIdsFromYaml(deviceIds);
                LOGGER.info("TimeSynchScheduleTask index = {}, devices size = {}."
                        , index, dealDevices.size());

                List<ConfigTemplate> configTemplates = TimeSynchUtil.getConfigTemplates(dealDevices);

                Map<String, Boolean> deviceIdToBool = TimeSynchUtil.getDeviceIdToBool(configTemplates);

                Map<String, String> deviceIdToOffset = TimeSynchUtil.getOffSet(configTemplates);

                // The templates are no longer needed once the flag and offset maps are built, so
                // the list is emptied before the parallel work starts.
                configTemplates.clear();

                List<CompletableFuture<Void>> futures = new ArrayList<>();
                ExecutorService executor = getExecutorService();
                // Example: 260 devices become chunks of 125, 125 and 10, and each chunk is
                // submitted as its own task on the executor.
                Lists.partition(dealDevices, DIVIDE_COUNT)
                        .forEach(list -> futures.add(
                                CompletableFuture.runAsync(() -> TimeSynchUtil.timeSynchConfig(list, deviceIdToBool
                                        , deviceIdToOffset), executor)));
                // Blocking here means pages never overlap; if any chunk fails, the
                // ExecutionException reaches the catch below and the remaining pages are skipped.
                fuTureGet(futures);
                index++;
                condition.setIndex(index);
                currentNodeDevices = CfgDeviceEntityDao.getInstance().getCurrentNodeDevices(condition);
            }
            LOGGER.info("TimeSynchScheduleTask end.");
        } catch (Exception e) {
            LOGGER.error("TimeSynchScheduleTask occurs an Exception: ", e);
        }
    }

    /**
     * Futures are awaited in list order; a null entry is skipped, and the first failed future
     * throws and leaves the later ones unawaited.
     */
    private void fuTureGet(List<CompletableFuture<Void>> futures) throws ExecutionException, InterruptedException {
        for (CompletableFuture<Void> future : futures) {
            if (null == future) {
                continue;
            }
            future.get();
        }
    }

    /**
     * Falls back to a lazily created single daemon thread when the managed pool is not available,
     * so with the fallback the chunks of a page run one after another. The second null check
     * inside the synchronized block ensures only one fallback executor is ever created.
     */
    private ExecutorService getExecutorService() {
        ExecutorService executor = ManagedExecutors.getInstance()
                .getThreadPool("ac_campus", "time-sync-schedule-task");
        if (executor == null) {
            synchronized (TimeSynchScheduleTask.class) {
                if (fallbackExecutor == null) {
                    fallbackExecutor = Executors.newSingleThreadExecutor(
                            new ThreadFactoryBuilder().setNameFormat("time-sync-schedule-task-%d").setDaemon(true)
                                    .build());
                }
                executor = fallbackExecutor;
            }
        }
        return executor;
    }


    /**
     * Returns the IDs of one page that should be synchronized, or an empty list as soon as a stage
     * leaves nothing; each empty stage logs its own warning.
     */
    private List<String> filterDeviceIds(List<String> deviceIdList, Map<String, String> tunnelMap)
            throws BaseException {
        List<String> deviceIds = new ArrayList<>();
        List<com.huawei.campus.cfgservice.spi.campuscfgservice.entity.DeviceEntity> deviceEntityList =
                IDeviceEntityApi.getInstance().getDeviceByIds(deviceIdList).getData();
        if (CollectionUtil.isCollectionEmpty(deviceEntityList)) {
            LOGGER.warn("Cannot find device info on Device Database!");
            return deviceIds;
        }
        List<com.huawei.campus.cfgservice.spi.campuscfgservice.entity.DeviceEntity> filterDevices =
                filterAR(deviceEntityList, tunnelMap);

        List<com.huawei.campus.cfgservice.spi.campuscfgservice.entity.DeviceEntity> devices =
                filterAcFitAp(filterDevices);
        if (CollectionUtil.isCollectionEmpty(devices)) {
            LOGGER.warn("Cannot find notFitAP Device!");
            return deviceIds;
        }
        // Keeps devices with an allowed status and a site and maps each ID to its site ID;
        // Collectors.toMap throws on a duplicate ID, which ends the run through the catch in run.
        Map<String, String> deviceIdMap = devices.stream()
                .filter(dev -> STATUS.contains(dev.getStatus()) && null != dev.getSiteId())
                .collect(Collectors.toMap(
                        com.huawei.campus.cfgservice.spi.campuscfgservice.entity.DeviceEntity::getId,
                        com.huawei.campus.cfgservice.spi.campuscfgservice.entity.DeviceEntity::getSiteId));
        if (CollectionUtil.isMapEmpty(deviceIdMap)) {
            LOGGER.warn("Cannot find online devices！");
            return deviceIds;
        }
        deviceIds = filterDeviceIdList(deviceIdMap);
        if (CollectionUtil.isCollectionEmpty(deviceIds)) {
            LOGGER.warn("Cannot find real device types！");
        }
        return deviceIds;
    }

    /**
     * Drops Fit APs, distributed APs and devices whose type or group type is AC; a device is kept
     * only if none of the four checks match.
     */
    private List<com.huawei.campus.cfgservice.spi.campuscfgservice.entity.DeviceEntity> filterAcFitAp(
            List<com.huawei.campus.cfgservice.spi.campuscfgservice.entity.DeviceEntity> devices) {
        return devices.stream()
                .filter(device -> !StringUtil.equal(FIT_AP_TYPE, device.getApType()))
                .filter(device -> !StringUtil.equal(AC_TYPE, device.getType()))
                .filter(device -> !StringUtil.equal(AC_TYPE, device.getDeviceGrpType()))
                .filter(device -> !StringUtil.equal(DISTRI_TYPE, device.getApType()))
                .collect(Collectors.toList());
    }

    /**
     * Removes devices from the given list in place and returns that same list; any device whose
     * type is not AR is always kept.
     */
    private List<com.huawei.campus.cfgservice.spi.campuscfgservice.entity.DeviceEntity> filterAR(
            List<com.huawei.campus.cfgservice.spi.campuscfgservice.entity.DeviceEntity> devices,
            Map<String, String> tunnelMap) {
        // routers are only kept when their tenant uses ipsec tunnels
        devices.removeIf(deviceEntity ->
            "AR".equals(deviceEntity.getType())
                    && !"ipsec".equals(getTunnelMode(tunnelMap, deviceEntity.getTenantId()))
        );
        return devices;
    }
    /**
     * Returns the cached mode for the tenant, otherwise fetches the tenant feature and caches it;
     * an empty cached value is fetched again. If the lookup throws BusinessException, "ipsec" is
     * returned without being cached, so the router is kept and the tenant is asked again next
     * time.
     */
    private String getTunnelMode(Map<String, String> tunnelMap, String tenantId) {
        String tunnelMode = tunnelMap.get(tenantId);
        if (StringUtil.isNotEmpty(tunnelMode)) {
            return tunnelMode;
        } else {
            try {
                FeatureDto featureDto = TenantConfigService.getInstance().getFeature(tenantId);
                tunnelMode = featureDto.getFeature();
                tunnelMap.put(tenantId, tunnelMode);
                return tunnelMode;
            } catch (BusinessException e) {
                LOGGER.warn("Get Tunnel mode error");
                return "ipsec";
            }
        }
    }

    /**
     * Applies two more filters: a device must have stack info whose manage type is not NUMBER_2,
     * and its site's configuration mode must differ from CONFIG_MODE_CONFIG_FILE. The result keeps
     * the order of the map's key set.
     */
    private List<String> filterDeviceIdList(Map<String, String> deviceIdMap) throws BaseException {
        List<String> deviceIdList = new ArrayList<>(deviceIdMap.keySet());
        DeviceInfoOnStackService deviceInfoOnStackService = SpringBeanFactory.getBean(DeviceInfoOnStackService.class);
        List<DeviceStackInfoBean> deviceStacks = deviceInfoOnStackService.getDeviceStackInfoByIdsFromYaml(deviceIdList);
        if (CollectionUtil.isCollectionEmpty(deviceStacks)) {
            LOGGER.warn("[TimeSynchScheduleTask]This node getDeviceStackInfoByIds return empty.");
            return Collections.emptyList();
        }
        Set<String> deviceIdSet = deviceStacks.stream()
                .filter(device ->
                        !DeviceDetails.ManageTypeEnum.NUMBER_2.getValue().equals(device.getManageType().getValue()))
                .map(DeviceStackInfoBean::getId).collect(Collectors.toSet());
        List<String> filterDeviceIdList = deviceIdList.stream()
                .filter(device -> deviceIdSet.contains(device))
                .collect(Collectors.toList());
        deviceIdSet.clear();

        // Each site is queried once, even when many devices share it.
        List<String> deviceGrpIdList = deviceIdMap.values().stream().distinct().collect(Collectors.toList());
        Map<String, Integer> siteConfigModeMap = TimeSynchUtil.getSiteConfigModeBySiteIdList(deviceGrpIdList);
        return filterDeviceIdList.stream()
                .filter(device -> TimeZoneConstants.CONFIG_MODE_CONFIG_FILE
                        != siteConfigModeMap.get(deviceIdMap.get(device)))
                .collect(Collectors.toList());
    }
}
