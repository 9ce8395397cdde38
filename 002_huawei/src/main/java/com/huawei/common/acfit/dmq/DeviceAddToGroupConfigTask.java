/*
 * Moves devices between site groups and keeps the fit AP links with ACs (access controllers) in
 * step with each new site's AC capability. work() first gathers every new and old site id from the
 * operation list, loads those sites, and notes which ones list "AC" among their types. AP devices
 * that leave an AC site for a non-AC site are collected and passed to deleteFitAp. AP devices that
 * enter an AC site from a non-AC site go through doFitApConfig. That method queries each AP's
 * existing AC links, repairs the fit AP status in the database with retries, and deploys the fit
 * AP ESN list to every AC group. Tasks are made only through the nested builder, which rejects an
 * empty operation list.
 */
package com.huawei.common.acfit.dmq;

import com.google.common.collect.Lists;
import com.huawei.bsp.remoteservice.exception.ServiceException;
import com.huawei.campus.cfgservice.networkresource.dmq.model.devicemgr.DeviceMgrOperMsg;
import com.huawei.campus.cfgservice.spi.common.ServiceCommResult;
import com.huawei.campus.cfgservice.spi.device.IDeviceApi;
import com.huawei.campus.cfgservice.spi.device.model.DeviceEntity;
import com.huawei.campus.cfgservice.spi.site.ISiteManagerApi;
import com.huawei.campus.cfgservice.spi.site.model.SiteDto;
import com.huawei.campus.networkresource.client.api.DeviceAcFitApLinkNorthbound;
import com.huawei.campus.networkresource.client.model.FitApLinkCmptDto;
import com.huawei.campus.networkresource.client.model.FitApLinksOutput;
import com.huawei.campus.networkresource.client.model.QueryFitApLinksInput;
import com.huawei.campus.security.api.InnerServiceFactory;
import com.huawei.campus.security.exception.FrameworkException;
import com.huawei.common.acfit.util.AcfitConfigUtil;
import com.huawei.common.acfit.util.AcfitDbUtil;
import com.huawei.common.acfit.util.AcfitDmqUtil;
import com.huawei.enterprise.naas.core.util.CollectionUtil;
import com.huawei.ncecommon.exceptionconvert.exception.BaseException;
import com.huawei.ncecommon.exceptionconvert.exception.common.BusinessException;
import com.huawei.ncecommon.exceptionconvert.exception.common.ValidatorException;
import com.huawei.ncecommon.exceptionconvert.util.StringUtil;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.stream.Collectors;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * acfit设备的分组修改
 */
public class DeviceAddToGroupConfigTask extends DeviceMgrConfigTask {
    private static final Logger LOGGER = LoggerFactory.getLogger(DeviceAddToGroupConfigTask.class);

    /**
     * Number of database repair attempts made by repairFitAp before it gives up without reporting
     * an error.
     */
    private static final int RETRY_TIME = 3;

    /**
     * Pause in milliseconds after each failed repair attempt, so three failures wait about 30
     * seconds in total.
     */
    private static final int RETRY_WAIT_TIME = 10000;


    /**
     * 设备变更分组信息list
     */
    private List<DeviceMgrOperMsg.DeviceOperEntity> deviceOperEntityList;

    @Override
    public void work() {
        // 0. 输入参数校验
        LOGGER.info("start to work with DeviceAddToGroup.");
        // The builder already rejects an empty list, so this check only guards tasks whose list
        // was emptied after build.
        if (CollectionUtil.isCollectionEmpty(getDeviceOperEntityList())) {
            LOGGER.error("input param list is empty.");
            return;
        }
        LOGGER.info("getDeviceOperEntityList size={}", getDeviceOperEntityList().size());

        try {
            // 1. 获取所有关联到的站点信息
            Set<String> allSiteIdSet = new HashSet<>();
            // Every non-empty new site id is collected, together with the old site ids of the same
            // entries, so the sites can be fetched in one remote call.
            updateSiteIdSet(allSiteIdSet);

            Set<String> acTypeSiteSet = new HashSet<>();
            Map<String, SiteDto> siteIdAndSiteDtoMap = new HashMap<>();
            // Fills both output collections. A site id the site API does not return stays out of
            // the map, and entries that point to such a site are skipped below.
            updateSite2SiteDtoMap(allSiteIdSet, acTypeSiteSet, siteIdAndSiteDtoMap);

            List<String> toAcSiteApDeviceIdList = new ArrayList<>();
            List<String> toNoneAcSiteApDeviceIdList = new ArrayList<>();
            for (DeviceMgrOperMsg.DeviceOperEntity operEntity : getDeviceOperEntityList()) {
                DeviceMgrOperMsg.DeviceToGroupEntity deviceToGroupEntity = operEntity.getDeviceToGroupEntity();
                String newSiteId = deviceToGroupEntity.getSiteId();
                // An entry is skipped if its target site is blank or was not found, so the map
                // lookup on the next check cannot return null.
                if (StringUtil.isStringEmpty(newSiteId) || !siteIdAndSiteDtoMap.containsKey(newSiteId)) {
                    continue;
                }
                List<DeviceMgrOperMsg.OldDeviceToGroupEntity> oldDeviceToGroupList = deviceToGroupEntity
                        .getOldDeviceToGroupList();
                if (!siteIdAndSiteDtoMap.get(newSiteId).getTypeList().contains("AC")) {
                    // 2. 如果新站点不具备AC能力，找出老站点中具备AC的所有AP设备下发unlink
                    changeToNoneAcSite(toNoneAcSiteApDeviceIdList, acTypeSiteSet, oldDeviceToGroupList);
                } else {
                    // 3. 如果新站点具备AC能力，找出所有老站点中不具备AC能力的所有AP设备下发link
                    changeToAcSite(toAcSiteApDeviceIdList, acTypeSiteSet, oldDeviceToGroupList);
                }
            }
            // 4. 下发unlink
            if (!CollectionUtil.isCollectionEmpty(toNoneAcSiteApDeviceIdList)) {
                // Unlinks run before links, and each list collects ids across all entries, so a
                // device can appear once for each entry that moves it.
                deleteFitAp(toNoneAcSiteApDeviceIdList);
            }
            // 5. 下发link
            if (!CollectionUtil.isCollectionEmpty(toAcSiteApDeviceIdList)) {
                // Only AP devices that left a site without AC capability get here. An old site id
                // that is empty or was not found also counts as a site without AC.
                doFitApConfig(toAcSiteApDeviceIdList);
            }
            // 6. 删除link附属数据
            ClearApLinkConfigTask.clearApLinkConfig(getDeviceOperEntityList());
        } catch (ServiceException | FrameworkException exception) {
            // 捕获服务和框架异常并记录日志，不再抛出捕获的异常
            LOGGER.error("DeviceAddToGroupConfigTask work error:", exception);
        }
    }

    /**
     * 如果新站点具备AC能力，找出所有老站点中不具备AC能力的所有AP设备下发link
     *
     * @param addToAcSiteApList addToAcSiteApList
     * @param acTypeSiteSet acTypeSiteSet
     * @param oldDeviceToGroupList oldDeviceToGroupList
     */
    private void changeToAcSite(List<String> addToAcSiteApList, Set<String> acTypeSiteSet,
        List<DeviceMgrOperMsg.OldDeviceToGroupEntity> oldDeviceToGroupList) {
        // Keeps an entry when its old site is not in the AC set and its type is "AP", ignoring
        // case. Example: old sites S1 (AC) and S2 (no AC) with APs a1 and a2 add only a2.
        LOGGER.debug("changeToAcSite start");
        Set<String> collect = oldDeviceToGroupList
            .stream()
            .filter(oldDeviceToGroupEntity -> !acTypeSiteSet.contains(oldDeviceToGroupEntity.getOldSiteId()))
            .filter(oldDeviceToGroupEntity -> "AP"
                .equalsIgnoreCase(oldDeviceToGroupEntity.getType()))
            .map(DeviceMgrOperMsg.OldDeviceToGroupEntity::getDeviceId)
            .collect(Collectors.toSet());
        addToAcSiteApList.addAll(collect);
    }

    /**
     * 如果新站点不具备AC能力，找出老站点中具备AC的所有AP设备下发unlink
     *
     * @param deviceIdList deviceIdList
     * @param acTypeSiteSet acTypeSiteSet
     * @param oldDevice2GroupList oldDevice2GroupList
     */
    private void changeToNoneAcSite(List<String> deviceIdList, Set<String> acTypeSiteSet,
        List<DeviceMgrOperMsg.OldDeviceToGroupEntity> oldDevice2GroupList) {
        // This is the opposite filter to changeToAcSite: only APs whose old site has AC capability
        // are kept. The set removes duplicate ids within one entry but not across entries.
        Set<String> toDeleteDeviceIdSet = oldDevice2GroupList
            .stream()
            .filter(oldDeviceToGroupEntity -> acTypeSiteSet.contains(oldDeviceToGroupEntity.getOldSiteId()))
            .filter(oldDeviceToGroupEntity -> "AP"
                .equalsIgnoreCase(oldDeviceToGroupEntity.getType()))
            .map(DeviceMgrOperMsg.OldDeviceToGroupEntity::getDeviceId)
            .collect(Collectors.toSet());
        deviceIdList.addAll(toDeleteDeviceIdSet);
    }

    /**
     * Both output collections are filled from one site lookup. The typeList of each site decides
     * AC capability through an exact match on "AC", and an empty result leaves both collections
     * empty.
     */
    private void updateSite2SiteDtoMap(Set<String> allSiteIdSet, Set<String> acTypeSiteSet,
        Map<String, SiteDto> siteIdAndSiteDtoMap) throws BusinessException {
        List<SiteDto> siteDtoList = ISiteManagerApi.getInstance().getSiteInfoListByIds(new ArrayList<>(allSiteIdSet))
            .getData();
        if (!CollectionUtil.isCollectionEmpty(siteDtoList)) {
            for (SiteDto siteDto : siteDtoList) {
                siteIdAndSiteDtoMap.put(siteDto.getId(), siteDto);
                if (siteDto.getTypeList().contains("AC")) {
                    acTypeSiteSet.add(siteDto.getId());
                }
            }
        }
    }

    /**
     * An entry with a blank new site id adds nothing, and its old site ids are not collected
     * either. Blank old site ids are filtered out before adding.
     */
    private void updateSiteIdSet(Set<String> siteIdSet) {
        for (DeviceMgrOperMsg.DeviceOperEntity operEntity : getDeviceOperEntityList()) {
            DeviceMgrOperMsg.DeviceToGroupEntity deviceToGroupEntity = operEntity.getDeviceToGroupEntity();
            String newSiteId = deviceToGroupEntity.getSiteId();
            if (StringUtil.isStringEmpty(newSiteId)) {
                continue;
            }
            siteIdSet.add(newSiteId);

            List<DeviceMgrOperMsg.OldDeviceToGroupEntity> oldDeviceToGroupList = deviceToGroupEntity
                .getOldDeviceToGroupList();
            Set<String> oldSiteIdSet = oldDeviceToGroupList
                .stream()
                .filter(entity -> !StringUtil.isStringEmpty(entity.getOldSiteId()))
                .map(DeviceMgrOperMsg.OldDeviceToGroupEntity::getOldSiteId)
                .collect(Collectors.toSet());
            if (!CollectionUtil.isCollectionEmpty(oldSiteIdSet)) {
                List<String> oldSiteList = new ArrayList<>(oldSiteIdSet);
                // The old site ids are logged in chunks of 100 to keep each log line bounded. This
                // has no effect on the collected set.
                Lists.partition(oldSiteList, 100)
                    .forEach(list -> LOGGER.info("deleteNullElement siteList : {}", list));
                siteIdSet.addAll(oldSiteList);
            }
        }
    }

    /**
     * 下发胖瘦配置
     *
     * @param fitApDeviceIdList fitApDeviceIdList
     */
    private void doFitApConfig(List<String> fitApDeviceIdList) {
        // The input is the list of AP device ids from work(). Each stage stops early on empty data
        // rather than deploying a partial configuration.
        LOGGER.info("[DeviceAddToGroupConfigTask] doFitApConfig start.");
        // 获取每个AP的新，旧AC列表
        try {
            if (CollectionUtil.isCollectionEmpty(fitApDeviceIdList)) {
                LOGGER.warn("[DeviceAddToGroupConfigTask] doFitApConfig notification is empty.");
                return;
            }

            // Returns null when the lookup fails or finds nothing, which this emptiness check then
            // ends.
            List<DeviceEntity> deviceList = getDeviceList(fitApDeviceIdList);
            if (CollectionUtil.isCollectionEmpty(deviceList)) {
                return;
            }

            Map<String, String> acIdEsnMap = new HashMap<>();
            Map<String, String> acIdAndTenantIdMap = new HashMap<>();
            Map<String, List<String>> acIdAndFitApEsn = new HashMap<>();
            // Fills the three maps keyed by AC id from the link query for each AP. If any map
            // stays empty, the method stops below before touching the database.
            updateAcMap(deviceList, acIdEsnMap, acIdAndTenantIdMap, acIdAndFitApEsn);

            List<String> fitApEsnList = new ArrayList<>();
            Map<String, String> esnAndTenantId = new HashMap<>();
            // Collects the ESN of each AP device that has one. The full list is later deployed to
            // every AC group.
            updateFitApEsnAndTenantId(deviceList, fitApEsnList, esnAndTenantId);
            if (CollectionUtil.isMapEmpty(acIdEsnMap)
                || CollectionUtil.isMapEmpty(acIdAndTenantIdMap)
                || CollectionUtil.isMapEmpty(acIdAndFitApEsn)) {
                LOGGER.error("[DeviceAddToGroupConfigTask] doFitApConfig acIdEsnMap is empty!");
                return;
            }
            LOGGER.info("[DeviceAddToGroupConfigTask] doFitApConfig acIdEsnMap is {} acIdAndFitApEsn is {}",
                    acIdEsnMap, acIdAndFitApEsn);

            // link修复设备表
            repairFitAp(acIdEsnMap, acIdAndTenantIdMap, acIdAndFitApEsn);
            // repairFitAp restores the interrupt flag when its sleep is interrupted, and this
            // check stops deployment in that case.
            if (Thread.currentThread().isInterrupted()) {
                LOGGER.warn("[DeviceAddToGroupConfigTask] doFitApConfig interrupted.");
                return;
            }

            // The AC ids are regrouped by AcfitConfigUtil. Each value list from the result is
            // deployed separately below.
            Map<String, List<String>> acIdAndAllAcIdsMap = AcfitConfigUtil.getAcIdAndAllAcIdsMap(acIdEsnMap);
            if (CollectionUtil.isMapEmpty(acIdAndAllAcIdsMap)) {
                LOGGER.error("[DeviceAddToGroupConfigTask] doFitApConfig acIdAndAllAcIdsMap is empty!");
                return;
            }
            LOGGER.info("[DeviceAddToGroupConfigTask] doFitApConfig acIdAndAllAcIdsMap is {}", acIdAndAllAcIdsMap);

            // 向各AC下发修复后的胖瘦配置
            for (List<String> acIds : acIdAndAllAcIdsMap.values()) {
                deployRepairedFitAp(acIds, fitApEsnList);
            }
            LOGGER.info("[DeviceAddToGroupConfigTask] doFitApConfig end.");
        } catch (ServiceException | FrameworkException e) {
            LOGGER.error("[DeviceAddToGroupConfigTask] doFitApConfig exception ", e);
        }
    }

    /**
     * Stops as soon as one update succeeds. After three failures it returns without reporting
     * anything, so doFitApConfig still goes on to deployment.
     */
    private void repairFitAp(
        Map<String, String> acIdEsnMap, Map<String, String> acIdAndTenantIdMap, Map<String, List<String>> acIdAndFitApEsn) {
        // 修复fitAp功能补偿
        int retryTime = 0;
        while (retryTime < RETRY_TIME) {
            try {
                AcfitDbUtil.updateFitApStatus(acIdEsnMap, acIdAndTenantIdMap, acIdAndFitApEsn);
                return;
            } catch (ServiceException | FrameworkException e) {
                LOGGER.error("repairFitAp retry it later :{}, lockTemplate an exception", retryTime, e);
                try {
                    Thread.sleep(RETRY_WAIT_TIME);
                } catch (InterruptedException ex) {
                    LOGGER.error("thread sleep counter an exception", ex);
                    // Sets the interrupt flag again so the caller's isInterrupted check can see it
                    // and stop.
                    Thread.currentThread().interrupt();
                    return;
                }
            }
            retryTime++;
        }
    }

    /**
     * The same full fit AP ESN list is sent to each AC in the group. After each deploy, the AC's
     * status check chooses the alarm argument: 0 when the check fails, 1 when it passes.
     */
    private void deployRepairedFitAp(List<String> acIds, List<String> fitApEsnList) {
        try {
            Map<String, DeviceEntity> acIdAndDeviceEntityMap = AcfitConfigUtil.getAcInfosByIds(acIds);
            for (String acId : acIds) {
                DeviceEntity deviceEntity = acIdAndDeviceEntityMap.get(acId);
                AcfitConfigUtil.deployAcFitConfig(deviceEntity, fitApEsnList);
                if (!AcfitConfigUtil.judgeStatus(acId)) {
                    AcfitConfigUtil.doAlarm(deviceEntity, 0);
                } else {
                    AcfitConfigUtil.doAlarm(deviceEntity, 1);
                }
            }
        } catch (BaseException e) {
            // One exception ends the loop, so ACs later in the group get neither the deploy nor
            // the alarm.
            LOGGER.error("deployRepairedFitAp error:", e);
        }
    }

    /**
     * Skips devices that are not APs and APs with a blank or whitespace-only ESN. A repeated ESN
     * is added to the list again, and its tenant entry is overwritten.
     */
    private void updateFitApEsnAndTenantId(
        List<DeviceEntity> deviceList, List<String> fitApEsnList, Map<String, String> esnAndTenantId) {
        for (DeviceEntity apDevice : deviceList) {
            if (!"AP".equalsIgnoreCase(apDevice.getType())
                || StringUtil.isTrimStrEmpty(apDevice.getEsn())) {
                continue;
            }
            fitApEsnList.add(apDevice.getEsn());
            esnAndTenantId.put(apDevice.getEsn(), apDevice.getTenantId());
        }
    }

    /**
     * If the link service proxy cannot be created, the method returns with all maps empty, which
     * makes doFitApConfig stop.
     */
    private void updateAcMap(List<DeviceEntity> deviceList, Map<String, String> acIdEsnMap,
        Map<String, String> acIdAndTenantIdMap, Map<String, List<String>> acIdAndFitApEsn)
        throws FrameworkException, ServiceException, BusinessException{
        DeviceAcFitApLinkNorthbound api = InnerServiceFactory.getInstance()
            .create(DeviceAcFitApLinkNorthbound.class);
        if (null == api) {
            LOGGER.error("[DeviceAddToGroupConfigTask] DeviceAcFitApLinkNorthbound is null!");
            return;
        }
        for (DeviceEntity apDevice : deviceList) {
            if (!"AP".equalsIgnoreCase(apDevice.getType())
                || StringUtil.isTrimStrEmpty(apDevice.getEsn())) {
                continue;
            }
            QueryFitApLinksInput input = new QueryFitApLinksInput();
            input.setFitApEsn(apDevice.getEsn());
            input.setTenantId(apDevice.getTenantId());
            // Each link query is scoped to one AP by its ESN and tenant. An AP with no links adds
            // nothing.
            FitApLinksOutput output = api.queryLinks(input);
            if (output == null || CollectionUtil.isCollectionEmpty(output.getList())) {
                continue;
            }
            // Sorting by AC id fixes which AC of a related set is processed first, because later
            // links whose AC id falls in an earlier AC's id set are skipped.
            output.getList().sort(Comparator.comparing(FitApLinkCmptDto::getAcId));
            List<FitApLinkCmptDto> list = output.getList();
            Set<String> allWacIds = new HashSet<>();
            for (FitApLinkCmptDto dto : list) {
                if (!CollectionUtil.isCollectionEmpty(allWacIds)) {
                    if (allWacIds.contains(dto.getAcId())) {
                        continue;
                    }
                }
                // Example: links to A and B, where AcfitDmqUtil.getAcIdSet("A") contains "B".
                // After A is recorded, B is skipped, so only A receives this AP's ESN.
                allWacIds.addAll(AcfitDmqUtil.getAcIdSet(dto.getAcId()));
                List<String> fitApEsns = acIdAndFitApEsn.get(dto.getAcId());
                if (CollectionUtil.isCollectionEmpty(fitApEsns)) {
                    fitApEsns = new ArrayList<>();
                }
                // ESN lists build up across all APs for the same AC id. The AC ESN and tenant id
                // are overwritten, so the last link seen wins.
                fitApEsns.add(dto.getFitApEsn());
                acIdAndFitApEsn.put(dto.getAcId(), fitApEsns);
                acIdEsnMap.put(dto.getAcId(), dto.getAcEsn());
                acIdAndTenantIdMap.put(dto.getAcId(), dto.getTenantId());
            }
        }
    }

    /**
     * Returns null when there is no result, when the result carries an error code, or when the
     * result has no data. The caller's emptiness check handles each of these cases.
     */
    private List<DeviceEntity> getDeviceList(List<String> apDeviceIdList) throws BusinessException {
        ServiceCommResult<List<DeviceEntity>> result = IDeviceApi.getInstance().getDeviceByIds(apDeviceIdList);
        if (result == null) {
            LOGGER.error("getDeviceByIds is null");
            return null;
        }
        if (!StringUtil.isTrimStrEmpty(result.getErrorCode())) {
            LOGGER.error("get devs errorMsg {}", result.getErrorMessage());
            return null;
        }
        if (CollectionUtil.isCollectionEmpty(result.getData())) {
            LOGGER.info("data is empty");
            return null;
        }
        // Device descriptions are logged in chunks of 100 for readability. This does not change
        // the data returned.
        Lists.partition(result.getData().stream().map(DeviceEntity::toString).collect(Collectors.toList())
            , 100).forEach(list -> LOGGER.info("getDeviceList : {}", list));
        return result.getData();
    }

    public List<DeviceMgrOperMsg.DeviceOperEntity> getDeviceOperEntityList() {
        return deviceOperEntityList;
    }

    /**
     * DeviceAddToGroupConfigTaskBuilder
     */
    public static final class DeviceAddToGroupConfigTaskBuilder {
        /**
         * Assigned as the same list object to the built task. Later changes to this list are
         * visible in the task.
         */
        private List<DeviceMgrOperMsg.DeviceOperEntity> deviceOperEntityList;

        /**
         * build
         *
         * @return 创建DeviceAddToGroupConfigTask对象
         * @throws ValidatorException 校验异常
         */
        public DeviceAddToGroupConfigTask build() throws ValidatorException {
            // Fails fast on a null or empty list, so no task is built without work to do.
            if (CollectionUtil.isCollectionEmpty(deviceOperEntityList)) {
                throw new ValidatorException("device add group info list is empty.");
            }
            DeviceAddToGroupConfigTask task = new DeviceAddToGroupConfigTask();
            task.deviceOperEntityList = this.deviceOperEntityList;
            return task;
        }

        public void setDeviceOperEntityList(List<DeviceMgrOperMsg.DeviceOperEntity> deviceOperEntityList) {
            this.deviceOperEntityList = deviceOperEntityList;
        }
    }
}
