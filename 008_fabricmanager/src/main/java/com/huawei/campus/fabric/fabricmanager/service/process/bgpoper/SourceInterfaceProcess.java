/*
 * Builds the BGP configuration changes needed when fabric devices change their source interface.
 * The public entry wraps the process model and the old and new device lists in a DeviceConfigInfo
 * and stops if no device changed. When a route reflector exists and more than one device is
 * present, it computes peer removals per device against the old topology and peer additions
 * against the new topology. It merges these per device and appends them, together with the
 * redeploy configs, to the process model's config list. Otherwise it adds only loopback query
 * input for the changed devices to the same config list.
 */
package com.huawei.campus.fabric.fabricmanager.service.process.bgpoper;

import com.huawei.campus.fabric.fabricmanager.dao.entity.FabricDeviceEntity;
import com.huawei.campus.fabric.fabricmanager.dao.entity.FabricManagerEntity;
import com.huawei.campus.fabric.fabricmanager.model.service.common.BgpConfigList;
import com.huawei.campus.fabric.fabricmanager.model.service.common.BgpConfigration;
import com.huawei.campus.fabric.fabricmanager.model.service.common.BgpOperTypeEnum;
import com.huawei.campus.fabric.fabricmanager.service.common.DeviceConfigInfo;
import com.huawei.campus.fabric.fabricmanager.service.common.FabricProcessModel;
import com.huawei.campus.fabric.fabricmanager.service.process.BgpEvpnStateProcess;
import com.huawei.campus.fabric.fabricmanager.service.process.BgpOrchConfigProcess;
import com.huawei.enterprise.naas.core.util.CollectionUtil;
import com.huawei.ncecommon.exceptionconvert.exception.BaseException;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * BGP模块source接口变化时配置下发类
 *
 */
public enum SourceInterfaceProcess {
    /**
     * 单实例对象
     */
    INSTANCE;
    private static final Logger LOGGER = LoggerFactory.getLogger(SourceInterfaceProcess.class);

    /**
     * 处理bgp网络域为接口设置
     *
     * @param processModel 变更信息
     * @param oldDcnDeviceList 变更前设备信息
     * @param newDcnDeviceList 变更后交换设备信息
     * @throws BaseException 交换机变更失败
     */
    public void processBgpConfig4SetBgpSourceInterface(FabricProcessModel processModel,
        List<FabricDeviceEntity> oldDcnDeviceList, List<FabricDeviceEntity> newDcnDeviceList) throws BaseException {
        DeviceConfigInfo deviceConfigInfo =
            new DeviceConfigInfo(processModel, oldDcnDeviceList, newDcnDeviceList, null);
        deviceConfigInfo.deviceSetSourceConfigInit();
        // When no device's source changed, neither configs nor loopback queries are added.
        if (CollectionUtil.isCollectionEmpty(deviceConfigInfo.getChangeOldEntities())) {
            return;
        }

        // source改变日志
        LOGGER.info("begin set bgp source interface,oldChangeNode={}, newChangeNode={}",
            deviceConfigInfo.getChangeOldEntities(), deviceConfigInfo.getChangeNewEntities());
        FabricManagerEntity fabricEntity = processModel.getFabricEntity();
        BgpConfigList bgpConfigList = processModel.getConfigList();
        // RR重部署
        if (deviceConfigInfo.isRRExist() && deviceConfigInfo.isExistDeviceNumMore1()) {
            // Redeploy and source-change configs are built only when a route reflector exists and
            // at least two devices are present; otherwise only the loopback query input at the end
            // is added.
            List<BgpConfigration> bgpConfigrations = new ArrayList<>();
            List<BgpConfigration> reDeployBgpConfigs =
                ReDeployProcess.INSTANCE.redeployConfigProcess(deviceConfigInfo);

            // 重部署配置涉及的设备不再下发source变更
            List<String> failIds = BgpEvpnStateProcess.getIdsByBgpConfigs(reDeployBgpConfigs);
            // failIds holds the device ids taken from the redeploy configs, and both builders skip
            // these devices, so a device covered by a redeploy config gets no separate
            // source-change config.
            List<BgpConfigration> rmBgpConfigs = setSourceIntRemoveProcess(deviceConfigInfo, failIds);
            List<BgpConfigration> addBgpConfigs = setSourceIntAddprocess(deviceConfigInfo, failIds);

            // 合并同设备参数
            List<BgpConfigration> bgpconfigs = mergeSameDevice(rmBgpConfigs, addBgpConfigs);
            // Redeploy configs come first in the combined list, followed by the merged remove/add
            // configs.
            bgpConfigrations.addAll(reDeployBgpConfigs);
            bgpConfigrations.addAll(bgpconfigs);
            // The combined list goes through deviceConfigStateProcess and is refreshed with fabric
            // info before it is appended to the shared config list in processModel.
            BgpEvpnStateProcess.deviceConfigStateProcess(processModel.getGid(), fabricEntity.getId(), bgpConfigrations,
                processModel.getOperType());

            // 刷新BGP配置中的fabric信息
            BgpOrchConfigProcess.refreshBgpConfigFabricInfo(fabricEntity, bgpConfigrations);
            bgpConfigList.getBgpConfigrations().addAll(bgpConfigrations);
            // Loopback queries are built from the fabric AS number and the new state of the
            // changed devices.
            bgpConfigList.getQueryLoopbackInput().addAll(BgpOrchConfigProcess.getQueryLoopbackInput(
                fabricEntity.getAsNumber(), deviceConfigInfo.getChangeNewEntities()));
            // Returning here keeps the loopback input below from being added a second time.
            return;
        }
        bgpConfigList.getQueryLoopbackInput().addAll(BgpOrchConfigProcess.getQueryLoopbackInput(
            fabricEntity.getAsNumber(), deviceConfigInfo.getChangeNewEntities()));
    }

    /**
     * 取消使用source删除流程
     *
     * @param deviceConfigInfo 变更信息
     * @param failIds 重部署失败的设备ID
     * @return BgpConfigration list
     */
    private List<BgpConfigration> setSourceIntRemoveProcess(DeviceConfigInfo deviceConfigInfo,
        List<String> failIds) {
        // Changed devices are compared against the whole old device and RR lists, while unchanged
        // devices are compared only against the old state of the changed ones. Both passes call
        // bgpPeerProcess with true and keep a config only if its delete-peer list ends up
        // non-empty.
        List<BgpConfigration> bgpConfigrations = new ArrayList<>();
        // 变更node处理
        for (FabricDeviceEntity item : deviceConfigInfo.getChangeOldEntities()) {
            // 重部署失败设备不下发
            if (failIds.contains(item.getId())) {
                continue;
            }
            BgpConfigration configration = BgpOrchConfigProcess.initBgpConfig(item, BgpOperTypeEnum.UPDATE);
            BgpOrchConfigProcess.bgpPeerProcess(item, configration, deviceConfigInfo.getAllOldEntityList(),
                deviceConfigInfo.getAllOldRREntityList(), true);
            if (CollectionUtil.isCollectionEmpty(configration.getDelPeerList())) {
                continue;
            }
            bgpConfigrations.add(configration);
        }

        // When there are no unchanged devices, only the configs of the changed devices are
        // returned.
        if (CollectionUtil.isCollectionEmpty(deviceConfigInfo.getNoChangeEntities())) {
            return bgpConfigrations;
        }
        // 非变更node处理
        for (FabricDeviceEntity item : deviceConfigInfo.getNoChangeEntities()) {
            // 重部署失败设备不下发
            if (failIds.contains(item.getId())) {
                continue;
            }
            BgpConfigration configration = BgpOrchConfigProcess.initBgpConfig(item, BgpOperTypeEnum.UPDATE);
            BgpOrchConfigProcess.bgpPeerProcess(item, configration, deviceConfigInfo.getChangeOldEntities(),
                deviceConfigInfo.getChangeOldRREntities(), true);
            if (CollectionUtil.isCollectionEmpty(configration.getDelPeerList())) {
                continue;
            }
            bgpConfigrations.add(configration);
        }
        return bgpConfigrations;
    }

    /**
     * 使用source添加流程
     *
     * @param deviceConfigInfo 变更信息
     * @param failIds 重部署失败的设备ID
     * @return BgpConfigration list
     */
    private List<BgpConfigration> setSourceIntAddprocess(DeviceConfigInfo deviceConfigInfo,
        List<String> failIds) {
        // Mirrors the remove pass but uses the new lists and calls bgpPeerProcess with false,
        // keeping a config only when its add-peer list is non-empty.
        List<BgpConfigration> bgpConfigrations = new ArrayList<>();
        // 遍历变更node配置
        for (FabricDeviceEntity entity : deviceConfigInfo.getChangeOldEntities()) {
            // 重部署失败设备不下发
            if (failIds.contains(entity.getId())) {
                continue;
            }
            BgpConfigration configration = BgpOrchConfigProcess.initBgpConfig(entity, BgpOperTypeEnum.UPDATE);
            // Only changed devices are flagged as NVE IP updates; the configs for unchanged
            // devices built below leave this flag unset.
            configration.setIsNveIpUpdate(Boolean.TRUE);
            BgpOrchConfigProcess.bgpPeerProcess(entity, configration, deviceConfigInfo.getAllNewEntityList(),
                deviceConfigInfo.getAllNewRREntityList(), false);
            if (CollectionUtil.isCollectionEmpty(configration.getAddPeerList())) {
                continue;
            }
            bgpConfigrations.add(configration);
        }
        // 是否有不变数据
        if (CollectionUtil.isCollectionEmpty(deviceConfigInfo.getNoChangeEntities())) {
            return bgpConfigrations;
        }
        // 遍历非变更node
        for (FabricDeviceEntity entity : deviceConfigInfo.getNoChangeEntities()) {
            // 重部署失败设备不下发
            if (failIds.contains(entity.getId())) {
                continue;
            }
            BgpConfigration configration = BgpOrchConfigProcess.initBgpConfig(entity, BgpOperTypeEnum.UPDATE);
            // Unchanged devices are compared only with the changed devices in their new state and
            // with the changed RR list.
            BgpOrchConfigProcess.bgpPeerProcess(entity, configration, deviceConfigInfo.getChangeNewEntities(),
                deviceConfigInfo.getChangeNewRREntities(), false);
            if (CollectionUtil.isCollectionEmpty(configration.getAddPeerList())) {
                continue;
            }
            bgpConfigrations.add(configration);
        }
        return bgpConfigrations;
    }

    /**
     * 同设备参数合并
     *
     * @param rmBgpConfigs 删除source使用参数
     * @param addBgpConfigs 添加source使用参数
     * @return BgpConfigration list
     */
    private List<BgpConfigration> mergeSameDevice(List<BgpConfigration> rmBgpConfigs,
        List<BgpConfigration> addBgpConfigs) {
        // The result holds every add config first, then each remove config whose device has no add
        // config. Example: add configs for A and B plus remove configs for B and C give A, B
        // (carrying B's delete peers) and C.
        List<BgpConfigration> bgpConfigrations = new ArrayList<>();
        bgpConfigrations.addAll(addBgpConfigs);
        if (CollectionUtil.isCollectionEmpty(rmBgpConfigs)) {
            return bgpConfigrations;
        }
        // Each device id may appear at most once in addBgpConfigs, since Collectors.toMap throws
        // IllegalStateException on a duplicate key.
        Map<String, BgpConfigration> addBgpConfigMap =
            addBgpConfigs.stream().collect(Collectors.toMap(BgpConfigration::getDeviceId, config -> config));
        for (BgpConfigration rmItem : rmBgpConfigs) {
            if (!addBgpConfigMap.containsKey(rmItem.getDeviceId())) {
                bgpConfigrations.add(rmItem);
                continue;
            }
            BgpConfigration configration = addBgpConfigMap.get(rmItem.getDeviceId());
            // The map values are the same objects already in the result list, so this sets the
            // delete peers on the listed config instead of adding a second config for the device.
            configration.setDelPeerList(rmItem.getDelPeerList());
        }
        return bgpConfigrations;
    }
}
