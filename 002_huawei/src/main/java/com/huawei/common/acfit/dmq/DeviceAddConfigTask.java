/*
 * Reacts to device-add messages by attaching newly added fit APs to their ACs and refreshing alarm
 * templates on those ACs. work() takes the AP entries that have an ESN, drops those whose site is
 * of AC type, and records each remaining ESN's tenant. updateAcMap then queries the fit AP links
 * of each ESN and fills three maps keyed by AC id: AC ESN, tenant and fit AP ESNs. These maps feed
 * the fit AP status update, after which every AC id group derived from them gets its alarm
 * template applied. Tasks come from the nested builder, which rejects an empty operation list.
 */
package com.huawei.common.acfit.dmq;

import com.google.common.collect.Lists;
import com.huawei.bsp.remoteservice.exception.ServiceException;
import com.huawei.campus.cfgservice.networkresource.dmq.model.devicemgr.DeviceMgrOperMsg;
import com.huawei.campus.cfgservice.spi.device.model.DeviceEntity;
import com.huawei.campus.cfgservice.spi.site.ISiteManagerApi;
import com.huawei.campus.cfgservice.spi.site.model.SiteDto;
import com.huawei.campus.networkresource.client.api.DeviceAcFitApLinkNorthbound;
import com.huawei.campus.networkresource.client.model.FitApLinkCmptDto;
import com.huawei.campus.networkresource.client.model.FitApLinksOutput;
import com.huawei.campus.networkresource.client.model.QueryFitApLinksInput;
import com.huawei.campus.reliable.dmq.task.ConsumerWorkTask;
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

public class DeviceAddConfigTask extends ConsumerWorkTask {
    private static final Logger LOGGER = LoggerFactory.getLogger(DeviceAddConfigTask.class);

    /**
     * Set only by the builder, which stores the caller's list itself, so later changes to that
     * list show up in the task.
     */
    private List<DeviceMgrOperMsg.DeviceOperEntity> deviceOperEntityList;

    @Override
    public void work() {
        LOGGER.info("start to work with deviceAdd.");
        // Repeats the builder's emptiness check before any remote call is made.
        if (CollectionUtil.isCollectionEmpty(getDeviceOperEntityList())) {
            LOGGER.info("input param list is empty.");
            return;
        }
        try {
            // 获取所有的AP设备esn列表
            Map<String, String> esnAndTenantId = new HashMap<>();
            // esnAndTenantId is filled as a side effect and later supplies the tenant for each
            // ESN's link query.
            List<String> apEsnList = getApEsnList(getDeviceOperEntityList(), esnAndTenantId);
            if (CollectionUtil.isCollectionEmpty(apEsnList)) {
                LOGGER.info("[DeviceAddConfigTask] fitApEsnList is empty.");
                return;
            }
            Map<String, String> acIdEsnMap = new HashMap<>();
            Map<String, String> acIdAndTenantIdMap = new HashMap<>();
            Map<String, List<String>> acIdAndFitApEsn = new HashMap<>();
            // acIdAndFitApEsn | key为acId value为fitAp esn列表
            updateAcMap(apEsnList, acIdEsnMap, acIdAndTenantIdMap, acIdAndFitApEsn, esnAndTenantId);
            LOGGER.info("[DeviceAddConfigTask] onDeviceCreate acIdEsnMap is {}", acIdEsnMap);
            // updateAcMap fills all three maps from the same link, so an empty map means that no
            // link was found or that the link API was unavailable.
            if (CollectionUtil.isMapEmpty(acIdEsnMap) || CollectionUtil.isMapEmpty(acIdAndTenantIdMap)
                    || CollectionUtil.isMapEmpty(acIdAndFitApEsn)) {
                LOGGER.info("[DeviceAddConfigTask] onDeviceCreate acIdEsnMap is empty!");
                return;
            }
            // The fit AP status is updated before the AC groups are resolved, so it stays updated
            // even when the later group lookup is empty and alarms are skipped.
            AcfitDbUtil.updateFitApStatus(acIdEsnMap, acIdAndTenantIdMap, acIdAndFitApEsn);
            Map<String, List<String>> acIdAndAllAcIdsMap = AcfitConfigUtil.getAcIdAndAllAcIdsMap(acIdEsnMap);
            LOGGER.info("[DeviceAddConfigTask] onDeviceCreate acIdAndAllAcIdsMap is {}", acIdAndAllAcIdsMap);
            if (CollectionUtil.isMapEmpty(acIdAndAllAcIdsMap)) {
                LOGGER.warn("[DeviceAddConfigTask] onDeviceCreate acIdAndAllAcIdsMap is empty!");

                return;
            }

            // 告警模板更新
            alarmConfig(acIdAndAllAcIdsMap);
            LOGGER.info("[DeviceAddConfigTask] onDeviceCreate end");
        } catch (FrameworkException | ServiceException e) {
            LOGGER.warn("[DeviceAddConfigTask] onDeviceCreate BaseException :", e);
        }
    }

    /**
     * Each group of AC ids is looked up in one call. Every AC in the group then gets its alarm
     * template applied, followed by an update of its alarm configuration state.
     */
    private void alarmConfig(Map<String, List<String>> acIdAndAllAcIdsMap) throws BaseException {
        // 配置告警模板
        for (List<String> acIds : acIdAndAllAcIdsMap.values()) {
            Map<String, DeviceEntity> acInfosById = AcfitConfigUtil.getAcInfosByIds(acIds);
            for (String deviceId : acIds) {
                LOGGER.info("[DeviceAddConfigTask] onDeviceCreate deviceId is {}", deviceId);
                AcfitConfigUtil.doAlarm(acInfosById.get(deviceId), 0);
                // 修改告警配置状态
                AcfitConfigUtil.alarmConfigStateUpdate(deviceId);
            }
        }
    }

    /**
     * For each ESN, links are taken in ascending AC id order. The first link adds the AC id group
     * that AcfitDmqUtil.getAcIdSet returns to allWacIds, and later links whose AC id is in that
     * group are skipped, so the ESN is attached to only one AC per group. For example, links to
     * "ac2" and "ac1" are sorted to "ac1", "ac2"; if the group for "ac1" contains "ac2", only
     * "ac1" receives the ESN. The set starts empty again for each ESN.
     */
    private void updateAcMap(List<String> fitApEsnList, Map<String, String> acIdEsnMap,
            Map<String, String> acIdAndTenantIdMap, Map<String, List<String>> acIdAndFitApEsn,
            Map<String, String> esnAndTenantId) throws ServiceException, FrameworkException, BusinessException {
        DeviceAcFitApLinkNorthbound api =
                InnerServiceFactory.getInstance().create(DeviceAcFitApLinkNorthbound.class);
        // With no API, the maps stay empty and work() stops at its empty-map check.
        if (null == api) {
            LOGGER.error("[DeviceAddConfigTask] updateAcMap DeviceAcFitApLinkApi is null.");
            return;
        }
        for (String fitApEsn : fitApEsnList) {
            QueryFitApLinksInput input = new QueryFitApLinksInput();
            input.setFitApEsn(fitApEsn);
            input.setTenantId(esnAndTenantId.get(fitApEsn));
            FitApLinksOutput output = api.queryLinks(input);
            // 过滤掉空数据
            if (output != null && !CollectionUtil.isCollectionEmpty(output.getList())) {
                // The sort reorders the returned list in place, and the loop below then reads that
                // list.
                output.getList().sort(Comparator.comparing(FitApLinkCmptDto::getAcId));
                // wacId的集合 用于判断当前的ac是否已经存在相同的wac集合里面了
                Set<String> allWacIds = new HashSet<>();
                List<FitApLinkCmptDto> list = output.getList();
                for (FitApLinkCmptDto dto : list) {
                    if (CollectionUtil.isCollectionEmpty(allWacIds) || !allWacIds.contains(dto.getAcId())) {
                        allWacIds.addAll(AcfitDmqUtil.getAcIdSet(dto.getAcId()));
                        // The lists persist across ESNs, so an AC linked to several new APs
                        // collects all of their ESNs, while its ESN and tenant entries are
                        // overwritten with the values from the latest link.
                        List<String> fitApEsns = acIdAndFitApEsn.get(dto.getAcId());
                        if (CollectionUtil.isCollectionEmpty(fitApEsns)) {
                            fitApEsns = new ArrayList<>();
                        }
                        fitApEsns.add(dto.getFitApEsn());
                        acIdEsnMap.put(dto.getAcId(), dto.getAcEsn());
                        acIdAndFitApEsn.put(dto.getAcId(), fitApEsns);
                        acIdAndTenantIdMap.put(dto.getAcId(), dto.getTenantId());
                    }
                }
            }
        }
    }

    /**
     * A duplicate ESN in the messages is queried once per occurrence, and its tenant comes from
     * the last occurrence.
     */
    private List<String> getApEsnList(List<DeviceMgrOperMsg.DeviceOperEntity> entityList,
            Map<String, String> esnAndTenantId) {
        // 获取出，添加设备当中的空间集合
        Set<String> siteIdSet = new HashSet<>();
        // AP设备的设备集合
        List<DeviceMgrOperMsg.DeviceAddEntity> deviceAddEntityList = new ArrayList<>();
        for (DeviceMgrOperMsg.DeviceOperEntity operEntity : entityList) {
            // The type matches "AP" in any letter case, and an ESN made only of spaces counts as
            // missing.
            DeviceMgrOperMsg.DeviceAddEntity device = operEntity.getDeviceAddEntity();
            // 只保留esn不为空的AP设备
            if (!"AP".equalsIgnoreCase(device.getType())
                    || StringUtil.isTrimStrEmpty(device.getEsn())) {
                continue;
            }
            if (StringUtil.isNotEmpty(device.getSiteId())) {
                siteIdSet.add(device.getSiteId());
            }
            deviceAddEntityList.add(device);
        }
        // 获取站点类型为AC的站点Id
        Set<String> acTypeSiteIdList = getAcTypeSiteIdSet(siteIdSet);
        // 过滤掉AC空间下的AP
        List<String> apEsnList = new ArrayList<>();
        for (DeviceMgrOperMsg.DeviceAddEntity deviceAddEntity : deviceAddEntityList) {
            String siteId = deviceAddEntity.getSiteId();
            // APs without a site are kept, as are APs whose site is not of AC type.
            if (StringUtil.isStringEmpty(siteId) || !acTypeSiteIdList.contains(siteId)) {
                apEsnList.add(deviceAddEntity.getEsn());
                esnAndTenantId.put(deviceAddEntity.getEsn(), deviceAddEntity.getTenantId());
            }
        }
        return apEsnList;
    }

    private Set<String> getAcTypeSiteIdSet(Set<String> siteIdSet) {
        if (CollectionUtil.isCollectionEmpty(siteIdSet)) {
            return new HashSet<>();
        }
        try {
            // A site qualifies only when its type list contains exactly "AC", matched
            // case-sensitively, unlike the AP type check above.
            List<SiteDto> siteDtoList = (List) ISiteManagerApi
                    .getInstance()
                    .getSiteInfoListByIds(Lists.newArrayList(siteIdSet))
                    .getData();
            if (!CollectionUtil.isCollectionEmpty(siteDtoList)) {
                return siteDtoList.stream()
                        .filter(siteDto -> siteDto.getTypeList().contains("AC"))
                        .map(SiteDto::getId).collect(Collectors.toSet());
            }
        } catch (BusinessException e) {
            LOGGER.error("getAcTypeSiteIdSet error:", e);
        }
        // On a lookup error or an empty result the set is empty, so no AP is filtered out by site.
        return new HashSet<>();
    }

    public List<DeviceMgrOperMsg.DeviceOperEntity> getDeviceOperEntityList() {
        return deviceOperEntityList;
    }

    public static final class DeviceAddConfigTaskBuilder {
        private List<DeviceMgrOperMsg.DeviceOperEntity> deviceOperEntityList;

        /**
         * The list must be set before build; an empty list fails with ValidatorException and no
         * task is created.
         */
        public DeviceAddConfigTask build() throws ValidatorException {
            if (CollectionUtil.isCollectionEmpty(deviceOperEntityList)) {
                throw new ValidatorException("device add info list is empty.");
            }
            DeviceAddConfigTask task = new DeviceAddConfigTask();
            task.deviceOperEntityList = deviceOperEntityList;
            return task;
        }

        public void setDeviceOperEntityList(List<DeviceMgrOperMsg.DeviceOperEntity> deviceOperEntityList) {
            this.deviceOperEntityList = deviceOperEntityList;
        }
    }
}
