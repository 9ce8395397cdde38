/*
 * Validates BGP configuration requests, groups them by device, records one fabric-level config
 * state and hands each device's group to a pooled deploy task. startConfigBgp first lets
 * VtepIpProcess fill in loopback and peer IP details. When loopback input was given it then
 * re-validates every configuration; otherwise it only groups them by device id. A configuration
 * that fails validation gets an error code, a FAIL row in the device config-state table, and is
 * dropped. The state "BGP_" + fabricId is created, unless a query already returns that id, before
 * any task is submitted.
 */
package com.huawei.campus.fabric.fabricmanager.service.process;

import com.huawei.bsp.commonlib.threadmgr.concurrent.api.ManagedExecutors;
import com.huawei.bsp.remoteservice.exception.ServiceException;
import com.huawei.campus.fabric.fabricmanager.dao.entity.FabricManagerEntity;
import com.huawei.campus.fabric.fabricmanager.dao.entity.FabricSiteOspfEntity;
import com.huawei.campus.fabric.fabricmanager.dao.impl.FabricDeviceConfigStateDao;
import com.huawei.campus.fabric.fabricmanager.model.service.common.BgpConfigration;
import com.huawei.campus.fabric.fabricmanager.model.service.common.BgpOperTypeEnum;
import com.huawei.campus.fabric.fabricmanager.model.service.common.BgpPeerIp;
import com.huawei.campus.fabric.fabricmanager.model.service.common.FabricBusinessType;
import com.huawei.campus.fabric.fabricmanager.model.service.common.FabricCommonStateEnum;
import com.huawei.campus.fabric.fabricmanager.model.service.common.LoopbackDetail;
import com.huawei.campus.fabric.fabricmanager.model.service.common.RoutePolicyBorderInfo;
import com.huawei.campus.fabric.fabricmanager.service.task.BgpConfigDeployTask;
import com.huawei.campus.fabric.spi.nestatus.NeStatusServiceSpi;
import com.huawei.campus.southboundservice.nestatus.client.model.ConfigStateDto;
import com.huawei.campus.southboundservice.nestatus.client.model.ServiceStateDto;
import com.huawei.enterprise.naas.core.util.CollectionUtil;
import com.huawei.ncecommon.exceptionconvert.exception.BaseException;
import com.huawei.ncecommon.exceptionconvert.exception.common.BusinessException;
import com.huawei.ncecommon.exceptionconvert.exception.common.DataAccessException;
import com.huawei.ncecommon.exceptionconvert.util.StringUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ExecutorService;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * BGP Thread process
 *
 */
public enum  BgpThreadProcess {

    /**
     * INSTANCE
     */
    INSTANCE;

    /**
     * LOG
     */
    private static final Logger log = LoggerFactory.getLogger(BgpThreadProcess.class);

    /**
     * Start Config BGP
     * 1. save the input bgpconfig to Map<deviceId,Bgpconfig>
     * 2. check every bgpconfig
     * 3. start config bgp
     *
     * @param bgpConfigrations BGP configration
     * @param queryLoopbackInput query loop back input
     * @param fabricEntity fabric info
     * @param entitys Site detail info
     * @throws BaseException Base Exception
     */
    public void startConfigBgp(List<BgpConfigration> bgpConfigrations, List<LoopbackDetail> queryLoopbackInput,
        FabricManagerEntity fabricEntity, List<FabricSiteOspfEntity> entitys) throws BaseException {
        // With both inputs empty there is nothing to look up or deploy, so it returns before any
        // IP lookup or state creation.
        if (CollectionUtil.isCollectionEmpty(bgpConfigrations) && CollectionUtil.isCollectionEmpty(queryLoopbackInput)) {
            return;
        }
        log.info("enter to start getBgpSourceIF and ConfigBgp");

        // get bgp ip first
        VtepIpProcess.INSTANCE.bgpIpInfoProcess(bgpConfigrations, queryLoopbackInput, fabricEntity, entitys);

        // Change BGP configuration to map
        Map<String, List<BgpConfigration>> mapBgpConfig = null;
        if (!CollectionUtil.isCollectionEmpty(queryLoopbackInput)){
            // re check bgp config
            // The loop back ip has not filled when checking, so we don't re check
            // in queryLoopBackInput step. We need to re check the bgp configrations when ip got from above step.
            // we must filter the bgp config whose loop back ip is failed when check ip.
            mapBgpConfig = refreshBgpConfigsByIpInfo(bgpConfigrations);
        } else {
            // Change BGP configuration to map
            mapBgpConfig = changeBgpConfigrationToMapByDeviceId(bgpConfigrations);
        }

        // This is reached with an empty map, or with null when refreshBgpConfigsByIpInfo rejected
        // every configuration; returning here means no config state is created and no task runs.
        if (CollectionUtil.isMapEmpty(mapBgpConfig)) {
            return;
        }

        // The fabric-level state is created before any task is queued, so a ServiceException
        // there, wrapped as a BusinessException, aborts the call before any deployment starts.
        createBGPConfigState(fabricEntity.getId(), fabricEntity.getTenantId());
        // get thread pool
        ExecutorService executorService = ManagedExecutors.getInstance().getThreadPool("fabricService", "bgpTask");
        if (null == executorService) {
            log.error("get executorService is null in startConfigBgp");
            // At this point the fabric config state has already been created even though no task
            // will run.
            throw new BusinessException("publicinfocode.service.abnormal.0x00c80012");
        }

        log.info("start to Config Bgp. mapBgpConfig={}", bgpConfigrations);
        // every task config in a thread
        for (Map.Entry<String, List<BgpConfigration>> entry : mapBgpConfig.entrySet()) {
            List<BgpConfigration> bgpConfigs = entry.getValue();
            // There is one task per device id, so a device's configurations deploy together in
            // input order while different devices may run in parallel; execute returns at once, so
            // this method does not wait for deployment.
            BgpConfigDeployTask task = new BgpConfigDeployTask(bgpConfigs);
            executorService.execute(task);
        }
    }

    /**
     * Change BGP configuration to map;key is NE device id
     *
     * @param configrations configuration
     * @return Map<deviceId, BgpConfiguration>
     */
    private Map<String, List<BgpConfigration>> changeBgpConfigrationToMapByDeviceId(List<BgpConfigration> configrations) {
        // Groups in list order, so each device's list keeps input order; e.g. [A1, B1, A2] gives A
        // -> [A1, A2] and B -> [B1]. The order of devices across the HashMap is unspecified.
        Map<String, List<BgpConfigration>> mapConfig = new HashMap<>();
        for (BgpConfigration configration : configrations) {
            String id = configration.getDeviceId();
            if (mapConfig.containsKey(id)) {
                mapConfig.get(id).add(configration);
            } else {
                List<BgpConfigration> bgpList = new ArrayList<>();
                bgpList.add(configration);
                mapConfig.put(id, bgpList);
            }
        }
        return mapConfig;
    }

    /**
     * Queries the service state stored under "BGP_" + fabricId and returns its service id. It
     * returns null when the query returns nothing or throws a BaseException, so a failed query
     * looks the same as an absent state.
     */
    private String queryBGPConfigState(String fabricId, String tenantId) {
        log.info("Begin to query bgp config state. fabricId = {}, tenantId = {}", fabricId, tenantId);
        String svcId;
        try {
            ServiceStateDto statDto = new ServiceStateDto();
            statDto.setServceId("BGP_" + fabricId);
            statDto.setTenantId(tenantId);
            ConfigStateDto qryDto = new ConfigStateDto().serviceState(statDto);
            ServiceStateDto qryRet = NeStatusServiceSpi.queryConfigState(qryDto);
            if (null == qryRet) {
                return null;
            }
            log.info("Finish to query bgp config result={}.", qryRet);
            svcId = qryRet.getServceId();
            return svcId;
        } catch (BaseException exe) {
            log.error("Failed to delete devices.", exe);
            return null;
        }
    }

    /**
     * Creation is skipped only when the query returns exactly "BGP_" + fabricId; because a failed
     * query yields null, it leads to a create attempt rather than an error.
     */
    private void createBGPConfigState(String fabricId, String tenantId) throws BaseException {
        log.info("Begin to create bgp config state. fabricId = {}, tenantId = {}", fabricId, tenantId);
        try {
            String svcId = queryBGPConfigState(fabricId, tenantId);
            if (StringUtil.isNotEmpty(svcId) && svcId.equals("BGP_" + fabricId)) {
                log.info("bgp config state has already been configed.fabricId={}", fabricId);
                return;
            }

            ServiceStateDto statDto = new ServiceStateDto();
            statDto.setServceId("BGP_" + fabricId);
            statDto.setTenantId(tenantId);
            statDto.setServceName("Fabric Network Management");
            statDto.setServceType("BgpPreconfig");
            statDto.setFabricId(fabricId);
            ConfigStateDto configStatDto = new ConfigStateDto().serviceState(statDto);
            ServiceStateDto configRet = NeStatusServiceSpi.createConfigState(configStatDto);
            log.info("Succeed to create config state: {}.", configRet);
        } catch (ServiceException exe) {
            throw new BusinessException("publicinfocode.internal.err.0x00c80018", exe);
        }

    }

    /**
     * Each configuration is checked on its own, so one device can keep some configurations and
     * lose others. Failures are written as FAIL for their device, and the survivors are regrouped
     * by device id. It returns null, not an empty map, when none pass.
     */
    private Map<String, List<BgpConfigration>> refreshBgpConfigsByIpInfo(List<BgpConfigration> bgpConfigrations) {
        // change bgp configrations to map
        Map<String, List<BgpConfigration>> mapBgpConfigByIdTemp = changeBgpConfigrationToMapByDeviceId(bgpConfigrations);
        List<BgpConfigration> bgpConfigsAfterCheck = new ArrayList<>();

        // check every bgpconfig
        Iterator<Map.Entry<String, List<BgpConfigration>>> entries = mapBgpConfigByIdTemp.entrySet().iterator();
        while (entries.hasNext()) {
            Map.Entry<String, List<BgpConfigration>> entry = entries.next();
            for (BgpConfigration configration : entry.getValue()) {
                log.info("refresh bgp after get ip, configration={}", configration);
                // check: loopback source ip should not be null;except the delete operation
                if (!checkSingleBgpConfig(configration)) {
                    updateBgpFailState4VtepInfo(configration);
                    continue;
                }

                // check if these bgp config is RR's
                if (!checkRRBgpConfig(configration)) {
                    updateBgpFailState4VtepInfo(configration);
                    continue;
                }

                bgpConfigsAfterCheck.add(configration);
            }
        }
        Map<String, List<BgpConfigration>> mapBgpConfigById = changeBgpConfigrationToMapByDeviceId(bgpConfigsAfterCheck);
        log.info("final Bgp Configs={}", mapBgpConfigById);
        if (CollectionUtil.isMapEmpty(mapBgpConfigById)) {
            return null;
        }
        return mapBgpConfigById;
    }

    /**
     *  RR should not have the same peer ip
     */
    private boolean checkRRBgpConfig(BgpConfigration configration) {
        if (BgpOperTypeEnum.DELETE.equals(configration.getOperType())) {
            return true;
        }

        // Boolean.TRUE.equals treats a null peerRRClient as not a client, so that case passes.
        if (!Boolean.TRUE.equals(configration.getPeerRRClient())) {
            return true;
        }

        Set<String> ipSet = new HashSet<>();
        // check adds
        if (!CollectionUtil.isCollectionEmpty(configration.getAddPeerList())) {
            for (BgpPeerIp ip : configration.getAddPeerList()) {
                boolean blAdd = ipSet.add(ip.getVtepIp());
                if (!blAdd) {
                    log.error("check RR peer failed.");
                    configration.setErrorCode("fabricmanager.validator.bgp.vtep.ip.repeat.0x014b0013");
                    configration.setErrorParams(null);
                    return false;
                }
            }
        }
        return true;
    }

    /**
     * check bgp config
     *
     * @param configration BGP configration
     * @return result:true/false
     */
    private boolean checkSingleBgpConfig(BgpConfigration configration) {
        if (BgpOperTypeEnum.DELETE.equals(configration.getOperType())) {
            return true;
        }
        // Any operation type other than CREATE or UPDATE, including null, passes without checks.
        if (!BgpOperTypeEnum.CREATE.equals(configration.getOperType()) &&
                !BgpOperTypeEnum.UPDATE.equals(configration.getOperType())) {
            return true;
        }

        if (BgpOperTypeEnum.UPDATE.equals(configration.getOperType())) {
            removeIpProcess(configration);
        }

        // The checks run in order: loopback address and mask, add peers, then route-policy
        // borders. The first failure sets its own error code and ends the checks.
        if (StringUtil.isStringEmpty(configration.getLoopbackIpAddress())
                || StringUtil.isStringEmpty(configration.getLoopbackMask())) {
            configration.setErrorCode("fabricmanager.validator.bgp.local.vtep.ip.error.0x014b0018");
            configration.setErrorParams(null);
            return false;
        } else if (!checkAddPeerIpFull(configration)) { // AddPeerList peer ip info must fill
            return false;
        } else {
            // RoutePolicyBorderInfo and RP peer ip info must fill
            return checkRpBorderIpFull(configration.getRoutePolicyBorders(), configration);
        }
    }

    /**
     * remove the peers whose ip is empty.
     *
     * @param configration BGP configration
     */
    private void removeIpProcess(BgpConfigration configration) {
        // removeIf filters these lists in place, so they must be modifiable. Add peers are not
        // filtered here; an empty add-peer IP fails the configuration instead.
        if (!CollectionUtil.isCollectionEmpty(configration.getDelPeerList())) {
            configration.getDelPeerList().removeIf(config ->
                    StringUtil.isStringEmpty(config.getVtepIp()));
        }
        if (!CollectionUtil.isCollectionEmpty(configration.getRoutePolicyPeerList())) {
            configration.getRoutePolicyPeerList().removeIf(config ->
                    (StringUtil.isStringEmpty(config.getVtepIp())));
        }
    }

    /**
     * check AddPeerList ip. sometimes, AddPeerList is null
     *
     * @param configration BGP configration
     * @return result:true/false
     */
    private boolean checkAddPeerIpFull(BgpConfigration configration) {
        // A null or empty add-peer list passes. Any single entry with an empty VTEP IP fails the
        // whole configuration.
        if (CollectionUtil.isCollectionEmpty(configration.getAddPeerList())) {
            return true;
        }

        for (BgpPeerIp item : configration.getAddPeerList()) {
            if (StringUtil.isStringEmpty(item.getVtepIp())) {
                configration.setErrorCode("fabricmanager.validator.bgp.vtep.ip.error.0x014b0014");
                configration.setErrorParams(null);
                return false;
            }
        }
        return true;
    }

    /**
     * check RP peer ip. sometimes, RoutePolicyBorderInfo is null
     *
     * @param ipInfo RoutePolicy information
     * @param configration BGP configration
     * @return result:true/false
     */
    private boolean checkRpBorderIpFull(List<RoutePolicyBorderInfo> ipInfo, BgpConfigration configration) {
        // This uses the same error code as the add-peer check, so the stored state does not show
        // which list held the empty IP.
        if (!CollectionUtil.isCollectionEmpty(ipInfo)) {
            for (RoutePolicyBorderInfo item : ipInfo) {
                if (StringUtil.isStringEmpty(item.getVtepIp())) {
                    configration.setErrorCode("fabricmanager.validator.bgp.vtep.ip.error.0x014b0014");
                    configration.setErrorParams(null);
                    return false;
                }
            }
        }
        return true;
    }

    /**
     * update the error info to DB.
     */
    private void updateBgpFailState4VtepInfo(BgpConfigration configration) {
        // The stored text is errorCode + "spliteerrocode" + errorParams, with params left out when
        // empty. Every check in this class sets errorParams to null, so for code X the stored text
        // is "Xspliteerrocode".
        String paramsString = null;
        if (!StringUtil.isStringEmpty(configration.getErrorParams())) {
            paramsString = configration.getErrorCode()
                    + "spliteerrocode" + configration.getErrorParams();
        } else {
            paramsString = configration.getErrorCode()
                    + "spliteerrocode";
        }
        updateConfigState(configration.getDeviceId(), FabricBusinessType.BGPEVPN, FabricCommonStateEnum.FAIL,
                paramsString);
    }

    private void updateConfigState(String deviceId, FabricBusinessType type, FabricCommonStateEnum state,
                                   String paramsString) {
        // A new DAO is created per call. A DataAccessException is only logged, so a failed write
        // does not stop the remaining configurations from being checked.
        FabricDeviceConfigStateDao fabricDeviceConfigStateDao = new FabricDeviceConfigStateDao();
        try {
            fabricDeviceConfigStateDao.updateConfigState(deviceId, type, state, paramsString);
        } catch (DataAccessException e) {
            log.error("update fabric device states fail. deviceId is : {}", deviceId);
        }
    }
}
