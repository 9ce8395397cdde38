/*
 * Adds BGP configuration to a fabric process model when fabric properties change. The entry first
 * handles an l2-isolate change, which sends peer additions to route reflectors that already run
 * BGP EVPN. It then handles a graceful-restart change, which adds an UPDATE_GR config for each
 * device. Both handlers append to processModel's config list, and only afterwards is
 * deviceConfigStateProcess run once over the whole list.
 */
package com.huawei.campus.fabric.fabricmanager.service.process.bgpoper;

import com.huawei.campus.fabric.fabricmanager.dao.entity.FabricDeviceEntity;
import com.huawei.campus.fabric.fabricmanager.dao.entity.FabricManagerEntity;
import com.huawei.campus.fabric.fabricmanager.model.service.common.BgpConfigration;
import com.huawei.campus.fabric.fabricmanager.model.service.common.BgpOperTypeEnum;
import com.huawei.campus.fabric.fabricmanager.model.service.dto.FabricDto;
import com.huawei.campus.fabric.fabricmanager.service.common.FabricProcessModel;
import com.huawei.campus.fabric.fabricmanager.service.process.BgpEvpnStateProcess;
import com.huawei.campus.fabric.fabricmanager.service.process.BgpOrchConfigProcess;
import com.huawei.enterprise.naas.core.util.CollectionUtil;
import com.huawei.ncecommon.exceptionconvert.exception.BaseException;

import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * BGP模块修改fabric处理类
 *
 */
public enum UpdateFabricProcess {
    /**
     * 单实例对象
     */
    INSTANCE;

    private static final Logger LOGGER = LoggerFactory.getLogger(UpdateFabricProcess.class);

    /**
     * BGP模块修改fabric参处理
     *
     * @param fabricDto 修改fabric参数
     * @param processModel 过程属性对象
     * @param newDcnDeviceList 变更后fabric中设备list
     * @throws BaseException 异常
     */
    public void processBgpConfig4UpdateFabricProperty(FabricDto fabricDto,
        FabricProcessModel processModel, List<FabricDeviceEntity> newDcnDeviceList) throws BaseException {
        // 1.1 是否处理l2－isolate
        processBgpConfig4UpdateFabric(fabricDto, processModel, newDcnDeviceList);

        // 1.2 处理graceful
        processBgpConfig4UpdateGR(fabricDto, processModel, newDcnDeviceList);
        // This runs after both handlers, so the state processing sees their configs as well as any
        // already in the list.
        BgpEvpnStateProcess.deviceConfigStateProcess(processModel.getGid(),
            processModel.getFabricEntity().getId(), processModel.getConfigList().getBgpConfigrations(),
            processModel.getOperType());
    }

    /**
     * graceful设置处理
     *
     * @param fabricDto fabricDto
     * @param processModel processModel
     * @param newEntityList newEntityList
     */
    private void processBgpConfig4UpdateGR(FabricDto fabricDto,
        FabricProcessModel processModel, List<FabricDeviceEntity> newEntityList) {
        if (fabricDto.getOldGracefulRestart().equals(fabricDto.getGracefulRestart())) {
            return;
        }
        // Each device in the new list gets its own UPDATE_GR config, and the graceful-restart
        // value is read from the fabric entity rather than from fabricDto.
        for (FabricDeviceEntity entity : newEntityList) {
            BgpConfigration configration = new BgpConfigration();
            // The service id is "BGP_" plus the fabric id; for example, fabric id f1 gives BGP_f1.
            configration.setServiceId("BGP_"
                + processModel.getFabricEntity().getId());
            // The AS number is held as a string on the fabric entity, and Long.parseLong throws
            // NumberFormatException if it is not a decimal number.
            configration.setAsNumber(Long.parseLong(processModel.getFabricEntity().getAsNumber()));
            configration.setGracefulRestart(processModel.getFabricEntity().isGracefulRestart());
            configration.setOperType(BgpOperTypeEnum.UPDATE_GR);
            configration.setDeviceId(entity.getId());
            processModel.getConfigList().getBgpConfigrations().add(configration);
        }
    }

    /**
     * 修改fabric对应BGP模块配置
     *
     * @param fabricDto fabricDto
     * @param processModel processModel
     * @param newEntityList newEntityList
     * @throws BaseException BaseException
     */
    private void processBgpConfig4UpdateFabric(FabricDto fabricDto, FabricProcessModel processModel,
        List<FabricDeviceEntity> newEntityList) throws BaseException {
        // l2隔离参数未变化时不处理
        if (fabricDto.getL2IsolateEnable().equals(fabricDto.getOldL2IsolateEnable())) {
            return;
        }
        // 获取RouteReflector列表
        List<FabricDeviceEntity> rrEntityList = getRouterReflectorListByEntities(newEntityList);
        if (CollectionUtil.isCollectionEmpty(rrEntityList)) {
            return;
        }

        // 判断是否存在其他交换机
        boolean isExistDeviceNumMore1 = newEntityList.size() > 1;
        // A fabric of one device gets no config here, even when that device is a route reflector.
        if (!isExistDeviceNumMore1) {
            return;
        }

        FabricManagerEntity fabricManagerEntity = processModel.getFabricEntity();
        LOGGER.info("l2IsolateEnable={},  rrList={}", fabricManagerEntity.isL2IsolateEnable(), rrEntityList);
        List<BgpConfigration> bgpConfigrations = new ArrayList<>();
        // Each RR that already has BGP EVPN in this gid gets an UPDATE config whose peers are
        // computed against the whole new device list, with a null RR list and false. RRs left with
        // no peers to add are dropped.
        for (FabricDeviceEntity item : rrEntityList) {
            // RR 上bgp不存在时候，不下发
            if (!BgpEvpnStateProcess.isBgpEvpnExist(processModel.getGid(),
                item.getId())) {
                continue;
            }
            BgpConfigration bgpConfigration = BgpOrchConfigProcess.initBgpConfig(item, BgpOperTypeEnum.UPDATE);
            BgpOrchConfigProcess.bgpPeerProcess(item, bgpConfigration, newEntityList, null, false);
            if (CollectionUtil.isCollectionEmpty(bgpConfigration.getAddPeerList())) {
                continue;
            }
            bgpConfigrations.add(bgpConfigration);
        }
        // If no RR produced a config, the fabric refresh and the append are both skipped.
        if (CollectionUtil.isCollectionEmpty(bgpConfigrations)) {
            return;
        }
        // 刷新BGP配置中的fabric信息
        BgpOrchConfigProcess.refreshBgpConfigFabricInfo(fabricManagerEntity, bgpConfigrations);
        processModel.getConfigList().getBgpConfigrations().addAll(bgpConfigrations);
    }

    /**
     * 获取routerReflector entity列表
     *
     * @param entityList fabric中设备列表
     * @return 过滤后RR设备列表
     */
    private List<FabricDeviceEntity> getRouterReflectorListByEntities(List<FabricDeviceEntity> entityList) {
        // A null or empty input yields an empty list; otherwise devices whose RR flag is null or
        // false are filtered out.
        List<FabricDeviceEntity> rrEntityList = new ArrayList<>();
        if (CollectionUtil.isCollectionEmpty(entityList)) {
            return rrEntityList;
        }
        return entityList.stream()
            .filter(dev -> (Boolean.TRUE.equals(dev.getRouterReflectorEnable()))).collect(Collectors.toList());
    }
}
