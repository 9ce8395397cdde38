/*
 * Repairs fit APs grouped by AC. run repeatedly fetches up to 5000 repairing items, drops ESNs
 * already handled in that run, and passes each remaining batch to doRepairFitApTask. updateAcMap
 * sorts each batch. Items with createTime 0 feed the unmanaged tracking in the static
 * TEMP_UNMANAGED_AP_ESN_SET, which persists across runs. Items at least 10 minutes old are grouped
 * by AC. The batch then flows through a DB status update, AC group lookup, config deployment and
 * alarms.
 */
package com.huawei.common.acfit.schedule;

import com.google.common.collect.Lists;
import com.huawei.bsp.remoteservice.exception.ServiceException;
import com.huawei.campus.cfgservice.spi.device.model.DeviceEntity;
import com.huawei.campus.networkresource.client.api.DeviceAcFitApLinkNorthbound;
import com.huawei.campus.networkresource.client.api.DeviceMgrNorthbound;
import com.huawei.campus.networkresource.client.model.QueryRepairingItem;
import com.huawei.campus.networkresource.client.model.QueryRepairingResp;
import com.huawei.campus.networkresource.client.model.UpdateExceptionReasonDto;
import com.huawei.campus.networkresource.client.model.UpdateExceptionReasonsDto;
import com.huawei.campus.security.api.InnerServiceFactory;
import com.huawei.campus.security.exception.FrameworkException;
import com.huawei.common.acfit.util.AcfitConfigUtil;
import com.huawei.common.acfit.util.AcfitDbUtil;
import com.huawei.enterprise.naas.core.util.CollectionUtil;
import com.huawei.ncecommon.exceptionconvert.exception.BaseException;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 定时按ac维度修复Fit AP
 *
 */
public class RepairFitApTask implements Runnable {
    private static final Logger LOGGER = LoggerFactory.getLogger(RepairFitApTask.class);

    /**
     * 1000 * 60 * 10 = 600000 ms, or 10 minutes, which matches the scheduler's PERIOD.
     */
    private static final long TIME_INTERVAL = 1000 * 60 * 10;

    private static final int PAGE_SIZE = 5000;

    /**
     * Static, so an ESN seen once with createTime 0 stays here across runs and across instances of
     * this class until it is seen again.
     */
    private static final Set<String> TEMP_UNMANAGED_AP_ESN_SET = new HashSet<>();

    @Override
    public void run() {
        LOGGER.info("RepairFitApTask run.");
        try {
            // Ends on an empty result, or on a page holding only APs already handled in this run.
            // A missing service, a null response or a query error also give an empty list.
            Set<String> handledApEsnSet = new HashSet<>();
            while (true) {
                List<QueryRepairingItem> fitApLinkList = queryRepairingFitAp();
                LOGGER.debug("RepairFitApTask fitApLinkList = {}", fitApLinkList);
                // Pages always start at 1, so a repeat of the same items must empty the list to
                // end the loop. For example, a page of 3 items where 2 were handled before leaves
                // 1 to process.
                fitApLinkList.removeIf(fitApLink -> handledApEsnSet.contains(fitApLink.getFitApEsn()));
                if (CollectionUtil.isCollectionEmpty(fitApLinkList)) {
                    break;
                }
                // ESNs are marked before repair, so an AP whose repair fails is not retried until
                // the next scheduled run.
                for (QueryRepairingItem fitApLink : fitApLinkList) {
                    handledApEsnSet.add(fitApLink.getFitApEsn());
                }
                doRepairFitApTask(fitApLinkList);
            }
        } catch (Exception e) {
            LOGGER.error("RepairFitApTask run error:", e);
        }
        LOGGER.info("RepairFitApTask run end.");
    }


    /**
     * Runs the steps in order: sort the batch, report unmanaged APs, update the DB, resolve AC
     * groups, then deploy. Unmanaged reporting comes before the empty-map check, so a batch made
     * only of createTime-0 or too-recent items still reports unmanaged APs.
     */
    private void doRepairFitApTask(List<QueryRepairingItem> fitApLinkList) {
        // 用于查询ac列表
        Map<String, String> acIdEsnMap = new HashMap<>();
        // <acId,tenantId>
        Map<String, String> acIdAndTenantIdMap = new HashMap<>();
        // <acId,fitApEsnList>
        Map<String, List<String>> acIdAndFitApEsn = new HashMap<>();

        Set<String> unmanagedApEsnSet = new HashSet<>();
        // 更新后台组装下发的map
        updateAcMap(fitApLinkList, acIdEsnMap, acIdAndTenantIdMap, acIdAndFitApEsn, unmanagedApEsnSet);

        updateApStatusToUnManaged(unmanagedApEsnSet);
        if (CollectionUtil.isMapEmpty(acIdEsnMap)) {
            LOGGER.warn("acIdEsnMap is empty!");
            return;
        }
        try {
            // A ServiceException or FrameworkException here skips deployment for the whole batch.
            // Other exceptions reach run's catch, which ends the loop for this run.
            AcfitDbUtil.updateFitApStatus(acIdEsnMap, acIdAndTenantIdMap, acIdAndFitApEsn);

            // Each key maps to a list of AC ids. Every AC in that list receives the AP ESNs of the list.
            Map<String, List<String>> acIdAndAllAcIdsMap = AcfitConfigUtil.getAcIdAndAllAcIdsMap(acIdEsnMap);
            if (CollectionUtil.isMapEmpty(acIdAndAllAcIdsMap)) {
                LOGGER.error("getAcIdAndAllAcIdsMap is empty!");
                return;
            }

            for (Map.Entry<String, List<String>> entry : acIdAndAllAcIdsMap.entrySet()) {
                // A group is entered once, so it takes the AP ESNs collected for all of its ACs.
                // With none collected, deployRepairedFitAp returns without deploying.
                List<String> fitApEsnList = new ArrayList<>();
                for (String acId : entry.getValue()) {
                    if (acIdAndFitApEsn.containsKey(acId)) {
                        fitApEsnList.addAll(acIdAndFitApEsn.get(acId));
                    }
                }
                // An AC present in several groups gets deployed once for each group it belongs to.
                deployRepairedFitAp(entry.getValue(), fitApEsnList);
            }
        } catch (ServiceException | FrameworkException e) {
            LOGGER.error("doRepairFitApTask error:", e);
        }
    }

    /**
     * 将连续两次都查到的未管理ap更新异常原因为未管理
     */
    private void updateApStatusToUnManaged(Set<String> unManagedApEsnSet) {
        LOGGER.info("unManagedApEsnSet = {}, temUnManagedApEsnSet = {}", unManagedApEsnSet, TEMP_UNMANAGED_AP_ESN_SET);
        // Returns before looking up the service when there is nothing to report.
        if (CollectionUtil.isCollectionEmpty(unManagedApEsnSet)) {
            return;
        }
        try {
            DeviceMgrNorthbound deviceMgrNorthbound = InnerServiceFactory.getInstance().create(DeviceMgrNorthbound.class);
            if (deviceMgrNorthbound == null) {
                LOGGER.warn("updateApStatusToUnManaged deviceMgrNorthbound is null!");
                return;
            }
            List<UpdateExceptionReasonDto> dtoLists = new ArrayList<>();
            for (String apEsn : unManagedApEsnSet) {
                UpdateExceptionReasonDto dto = new UpdateExceptionReasonDto();
                dto.setFitapEsn(apEsn);
                dto.setExceptionReason(1);
                dtoLists.add(dto);
            }
            UpdateExceptionReasonsDto reasonsDto = new UpdateExceptionReasonsDto();
            reasonsDto.setUpdateExceptionReasonDtoList(dtoLists);
            // A single call carries the reason for all ESNs; a failure is logged and affects all
            // of them.
            deviceMgrNorthbound.updateFitApExceptionReason(reasonsDto);
        } catch (FrameworkException | ServiceException e) {
            LOGGER.error("updateApStatusToUnManaged has error", e);
        }
    }

    /**
     * Fetches device entities for all ACs in the group at once. It then deploys the same ESN list
     * to each AC and raises an alarm whose second argument is 0 when judgeStatus returns false and
     * 1 otherwise. A BaseException stops the remaining ACs in this group, but later groups are
     * still processed.
     */
    private void deployRepairedFitAp(List<String> acIds, List<String> fitApEsnList) {
        if (CollectionUtil.isCollectionEmpty(fitApEsnList)) {
            return;
        }
        try {
            Map<String, DeviceEntity> acIdAndDeviceEntityMap = AcfitConfigUtil.getAcInfosByIds(acIds);
            for (String acId : acIds) {
                DeviceEntity deviceEntity = acIdAndDeviceEntityMap.get(acId);
                AcfitConfigUtil.deployAcFitConfig(deviceEntity, fitApEsnList);

                // 告警处理：根据ac的状态决定告警类型
                if (!AcfitConfigUtil.judgeStatus(acId)) {
                    AcfitConfigUtil.doAlarm(deviceEntity, 0);
                } else {
                    AcfitConfigUtil.doAlarm(deviceEntity, 1);
                }
            }
        } catch (BaseException e) {
            LOGGER.error("deployRepairedFitAp error:", e);
        }
    }

    private void updateAcMap(List<QueryRepairingItem> fitApLinkList, Map<String, String> acIdEsnMap, Map<String, String> acIdAndTenantIdMap, Map<String, List<String>> acIdAndFitApEsn, Set<String> unManagedApEsnSet) {
        // Read once, so every item in the batch is measured against the same instant.
        Long nowTime = System.currentTimeMillis();
        LOGGER.info("updateAcMap nowTime={}", nowTime);

        // When several items share an acId, the last one sets that AC's ESN and tenant, while
        // their AP ESNs accumulate in one list. Duplicates within one page are kept, because run
        // filters only against earlier pages.
        for (QueryRepairingItem fitApLink : fitApLinkList) {
            // Items with createTime 0 are counted only toward unmanaged tracking and are never
            // deployed.
            if (fitApLink.getCreateTime() == 0) {
                updateUnManagedApEsnSet(fitApLink.getFitApEsn(), unManagedApEsnSet);
                continue;
            }
            Long createTime = fitApLink.getCreateTime();
            // 判断修零配时间是否已经超过10分钟，已经超过的话才修复fit ap
            if (nowTime - createTime < TIME_INTERVAL) {
                continue;
            }
            // 存储acId与AcEsn
            String acId = fitApLink.getAcId();
            acIdEsnMap.put(acId, fitApLink.getAcEsn());
            acIdAndTenantIdMap.put(acId, fitApLink.getTenantId());
            if (acIdAndFitApEsn.containsKey(acId)) {
                acIdAndFitApEsn.get(acId).add(fitApLink.getFitApEsn());
            } else {
                acIdAndFitApEsn.put(acId, Lists.newArrayList(fitApLink.getFitApEsn()));
            }
        }
    }

    /**
     * Toggles membership. The first sighting is stored, the second is reported and removed, and a
     * third starts over. run() takes an AP from one page per run only, so sightings come from separate runs
     * unless that page lists the AP twice.
     */
    private void updateUnManagedApEsnSet(String fitApEsn, Set<String> unManagedApEsnSet) {
        // 两次执行都存在
        if (TEMP_UNMANAGED_AP_ESN_SET.contains(fitApEsn)) {
            unManagedApEsnSet.add(fitApEsn);
            TEMP_UNMANAGED_AP_ESN_SET.remove(fitApEsn);
        } else {
            TEMP_UNMANAGED_AP_ESN_SET.add(fitApEsn);
        }
    }

    /**
     * Always requests page 1 with up to 5000 items. Results are copied into a new ArrayList, which
     * is why run can call removeIf on the returned list.
     */
    private List<QueryRepairingItem> queryRepairingFitAp() {
        List<QueryRepairingItem> totalRepairingFitApList = new ArrayList<>();
        try {
            DeviceAcFitApLinkNorthbound api = InnerServiceFactory.getInstance().create(DeviceAcFitApLinkNorthbound.class);
            if (api == null) {
                LOGGER.error("queryRepairingFitAp DeviceAcFitApLinkNorthbound is null!");
                return totalRepairingFitApList;
            }
            QueryRepairingResp queryRepairingResp = api.queryRepairingFitAp(1, PAGE_SIZE);
            if (queryRepairingResp != null && !CollectionUtil.isCollectionEmpty(queryRepairingResp.getList())) {
                totalRepairingFitApList.addAll(queryRepairingResp.getList());
            }
        } catch (ServiceException | FrameworkException e) {
            LOGGER.error("queryRepairingFitAp error:", e);
        }
        return totalRepairingFitApList;
    }
}
