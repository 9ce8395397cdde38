/*
 * Builds the route-policy BGP configs that set or clear the nearest-border choice of the modified
 * devices, then records their config states and appends them to the process model's config list.
 * Each modified device yields one config. An empty border list cancels the applied policy;
 * otherwise peers are rebuilt, and the policy is created or updated depending on whether the
 * stored device already had borders. The old device list supplies both the previous border list
 * and the VTEP IP of every named border.
 */
package com.huawei.campus.fabric.fabricmanager.service.process.bgpoper;

import com.huawei.campus.fabric.fabricmanager.dao.entity.FabricBaseEntity;
import com.huawei.campus.fabric.fabricmanager.dao.entity.FabricDeviceEntity;
import com.huawei.campus.fabric.fabricmanager.dao.entity.FabricManagerEntity;
import com.huawei.campus.fabric.fabricmanager.model.service.common.BgpConfigration;
import com.huawei.campus.fabric.fabricmanager.model.service.common.BgpOperTypeEnum;
import com.huawei.campus.fabric.fabricmanager.model.service.common.RoutePolicyBorderInfo;
import com.huawei.campus.fabric.fabricmanager.service.common.DeviceConfigInfo;
import com.huawei.campus.fabric.fabricmanager.service.common.FabricProcessModel;
import com.huawei.campus.fabric.fabricmanager.service.process.BgpEvpnStateProcess;
import com.huawei.campus.fabric.fabricmanager.service.process.BgpOrchConfigProcess;
import com.huawei.enterprise.naas.core.util.CollectionUtil;
import com.huawei.ncecommon.exceptionconvert.exception.BaseException;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public enum NearestBorderProcess {
    INSTANCE;

    private static final Logger LOGGER = LoggerFactory.getLogger(NearestBorderProcess.class);

    private static final String COMMA_SPLIT = ",";

    /**
     * 场景：设置|取消就近出口
     *
     * @param processModel processModel
     * @param oldDcnDeviceList oldDcnDeviceList
     * @param modifyEntityList modifyEntityList
     * @throws BaseException BaseException
     */
    public void processBgpConfig4SetNearestBorder(FabricProcessModel processModel,
        List<FabricDeviceEntity> oldDcnDeviceList, List<FabricDeviceEntity> modifyEntityList) throws BaseException {
        // 下发范围是网络底下所有的RR
        DeviceConfigInfo deviceConfigInfo = new DeviceConfigInfo(processModel, oldDcnDeviceList, null, null);
        deviceConfigInfo.deviceSetNearestBorder();
        // Without any RR among the old devices nothing is generated and the model is left
        // unchanged.
        if (CollectionUtil.isCollectionEmpty(deviceConfigInfo.getAllOldRREntityList())) {
            return;
        }

        FabricManagerEntity fabricEntity = processModel.getFabricEntity();
        List<BgpConfigration> bgpConfigrations = new ArrayList<>();
        for (final FabricDeviceEntity item : modifyEntityList) {
            // getNearestBorders must return a non-null array, since Arrays.asList rejects null; an
            // empty array selects the cancel branch below.
            List<String> newNearestBorder = Arrays.asList(item.getNearestBorders());
            BgpConfigration configuration = new BgpConfigration();
            initNearestBorderBgpConfig(configuration, item, fabricEntity);
            // 如果设备的出口为空则取消应用路由策略
            if (newNearestBorder.isEmpty()) {
                // The cancel config deletes the route policy and uses only route-policy peer
                // processing, skipping classification, so the old border list is never consulted.
                configuration.setOperType(BgpOperTypeEnum.CANCEL_APPLY_ROUTE_POLICY);
                configuration.setRoutePolicyOper(BgpOperTypeEnum.DELETE);
                BgpOrchConfigProcess.routePolicyPeerProcess(item, configuration, oldDcnDeviceList,
                    deviceConfigInfo.getAllOldRREntityList());
                bgpConfigrations.add(configuration);
                continue;
            }
            // 公共逻辑处理bgp peer
            BgpOrchConfigProcess.bgpPeerProcess(item, configuration, oldDcnDeviceList,
                deviceConfigInfo.getAllOldRREntityList(), false);
            // 就近出口分类
            Map<String, FabricDeviceEntity> deviceMap = oldDcnDeviceList.stream()
                .collect(Collectors.toMap(FabricBaseEntity::getId, i -> i));
            // The id map is built from the old device list, and Collectors.toMap throws
            // IllegalStateException if two old devices share an id. Classification expects both
            // the modified device and every named border to be present in that map.
            nearestBorderClassify(item, deviceMap, configuration);
            bgpConfigrations.add(configuration);
        }

        if (CollectionUtil.isCollectionEmpty(bgpConfigrations)) {
            return;
        }

        BgpEvpnStateProcess.deviceConfigStateProcess(processModel.getGid(), fabricEntity.getId(), bgpConfigrations,
            processModel.getOperType());
        processModel.getConfigList().getBgpConfigrations().addAll(bgpConfigrations);
    }

    private void nearestBorderClassify(FabricDeviceEntity newEntity, Map<String, FabricDeviceEntity> deviceMap,
        BgpConfigration configuration) {
        String[] oldNearestBorders = deviceMap.get(newEntity.getId()).getNearestBorders();
        List<RoutePolicyBorderInfo> rpBorders = new ArrayList<>();
        // An old device with no borders means the policy is applied for the first time, so the
        // operation becomes APPLY_ROUTE_POLICY with a created policy. Otherwise only the policy
        // operation becomes UPDATE, and the operation type keeps its earlier value.
        if (oldNearestBorders.length == 0) {
            configuration.setOperType(BgpOperTypeEnum.APPLY_ROUTE_POLICY);
            configuration.setRoutePolicyOper(BgpOperTypeEnum.CREATE);
        } else {
            configuration.setRoutePolicyOper(BgpOperTypeEnum.UPDATE);
        }

        for (final String item : newEntity.getNearestBorders()) {
            // Each entry is split on commas and needs at least two parts. For an entry "B1,X", the
            // border id is B1, X is passed as the second field, and the VTEP IP comes from device
            // B1 in the old list.
            String[] newFilterInfo = item.split(COMMA_SPLIT);
            RoutePolicyBorderInfo rpBorder = new RoutePolicyBorderInfo(newFilterInfo[0], newFilterInfo[1],
                deviceMap.get(newFilterInfo[0]).getVtepIp());
            rpBorders.add(rpBorder);
        }

        LOGGER.info("rpBorders={}", rpBorders);
        // The border list replaces any earlier one on the config and keeps the order of the
        // device's entries.
        configuration.setRoutePolicyBorders(rpBorders);
    }

    private void initNearestBorderBgpConfig(BgpConfigration configration, FabricDeviceEntity entity,
        FabricManagerEntity fabricEntity) {
        // Copies identity and loopback data from the device and the fabric. The service id is
        // "BGP_" plus the fabric id, so fabric f1 gives BGP_f1. The AS number must parse as a
        // long, or NumberFormatException is thrown.
        configration.setTenantId(entity.getTenantId());
        configration.setFabricId(entity.getFabricId());
        configration.setDeviceId(entity.getId());
        configration.setFabricName(fabricEntity.getName());
        configration.setServiceId("BGP_" + fabricEntity.getId());
        configration.setAsNumber(Long.parseLong(fabricEntity.getAsNumber()));
        configration.setConnectInterfaceNumber(entity.getConnectInterfaceNumber());
        configration.setConnectInterfaceType(entity.getConnectInterfaceType());
        configration.setLoopbackIpAddress(entity.getVtepIp());
        configration.setLoopbackMask(entity.getLoopbackMask());
    }
}
