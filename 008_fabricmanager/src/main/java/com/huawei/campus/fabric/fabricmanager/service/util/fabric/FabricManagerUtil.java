/*
 * Static helpers for fabric-level records. They queue asynchronous license deployment tasks per
 * device, convert fabric entities to DTOs and a FabricDto to the UpdateFabricInput RPC model, and
 * merge an edited FabricDto onto a stored FabricManagerEntity. dmqFabricServiceAsyncDeploy records
 * each device's license config state synchronously before it hands that BgpConfigration to a
 * pooled thread. mergeFabricEntity hands the scalar fields to initBasicEntity and then copies or
 * clears the storm suppression settings.
 */
package com.huawei.campus.fabric.fabricmanager.service.util.fabric;

import com.huawei.bsp.commonlib.threadmgr.concurrent.api.ManagedExecutors;
import com.huawei.campus.fabric.fabricmanager.dao.entity.FabricDeviceEntity;
import com.huawei.campus.fabric.fabricmanager.dao.entity.FabricManagerEntity;
import com.huawei.campus.fabric.fabricmanager.model.service.common.BgpConfigration;
import com.huawei.campus.fabric.fabricmanager.model.service.common.FabricType;
import com.huawei.campus.fabric.fabricmanager.model.service.dto.FabricDto;
import com.huawei.campus.fabric.fabricmanager.model.service.dto.SuppressionDto;
import com.huawei.campus.fabric.fabricmanager.service.process.LicenseStateProcess;
import com.huawei.campus.fabric.fabricmanager.service.task.FabricDmqDepolyTask;
import com.huawei.enterprise.naas.core.util.CollectionUtil;
import com.huawei.enterprise.naas.persistence.hibernate.util.DataTableEntity;
import com.huawei.ncecommon.exceptionconvert.exception.BaseException;
import com.huawei.ncecommon.exceptionconvert.exception.common.BusinessException;
import com.huawei.ncecommon.exceptionconvert.util.StringUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;

import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.faas.common.rev160310.Enabled;
import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.fabric.rev160615.ExtInterfaceTypeEnum;
import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.fabric.rev160615.GatewayModeEnum;
import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.fabric.rev160615.NetTypeEnum;
import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.iapi.fabric.rpc.rev160615.UpdateFabricInput;
import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.iapi.fabric.rpc.rev160615.UpdateFabricInputBuilder;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public final class FabricManagerUtil {

    private static final Logger LOGGER = LoggerFactory.getLogger(FabricManagerUtil.class);

    private FabricManagerUtil() {

    }

    /**
     * license异步下发
     *
     * @param closeLicenseEntity closeLicenseEntity
     * @param openLicenseEntity openLicenseEntity
     * @throws BaseException BaseException
     */
    public static void dmqFabricServiceAsyncDeploy(List<FabricDeviceEntity> closeLicenseEntity,
            List<FabricDeviceEntity> openLicenseEntity) throws BaseException {
        // The pool is looked up by its group and name. If it is missing, the method throws
        // BusinessException before any license state is written or any task is queued.
        ExecutorService executorService = ManagedExecutors.getInstance()
                .getThreadPool("fabricService", "commonTask");
        if (null == executorService) {
            LOGGER.error("Fail to get execuService for Async fabric Deploy.");
            throw new BusinessException("publicinfocode.internal.err.0x00c80018");
        }

        // Close items pass the device's own fabric id to initCloseLicenseConfig, while open items
        // pass null as the second argument.
        for (FabricDeviceEntity closeItem : closeLicenseEntity) {
            BgpConfigration bgpConfigration = LicenseManagerUtil
                    .initCloseLicenseConfig(closeItem, closeItem.getFabricId());
            // The state update comes before execute, so it is done before the task is submitted.
            // If any call throws, tasks already queued for earlier devices still run and later
            // devices are skipped.
            LicenseStateProcess.updateLicenseConfigState(bgpConfigration);
            executorService.execute(new FabricDmqDepolyTask(bgpConfigration));
        }
        for (FabricDeviceEntity openItem : openLicenseEntity) {
            BgpConfigration bgpConfigration = LicenseManagerUtil.initOpenLicenseConfig(openItem, null);
            LicenseStateProcess.updateLicenseConfigState(bgpConfigration);
            executorService.execute(new FabricDmqDepolyTask(bgpConfigration));
        }
    }

    /**
     * A null input gives an empty list with a total of 0. An empty page keeps the input's total
     * record count. Both cases are logged at error level.
     */
    public static DataTableEntity<FabricDto> changeEntityList2Dto(DataTableEntity<FabricManagerEntity> input) {
        DataTableEntity<FabricDto> data = new DataTableEntity<>();
        List<FabricDto> dtoList = new ArrayList<>();
        if (null == input || CollectionUtil.isCollectionEmpty(input.getDataList())) {
            LOGGER.error("input is null in changeEntityList2Dto.");
            data.setDataList(dtoList);
            data.setTotalRecords((null != input) ? input.getTotalRecords() : 0);
            return data;
        }

        for (FabricManagerEntity entity : input.getDataList()) {
            dtoList.add(entity.convertEntity2Dto());
        }

        data.setTotalRecords(input.getTotalRecords());
        data.setDataList(dtoList);
        return data;
    }

    /**
     * Most fields are fixed defaults; only id, user id, the storm suppression from the DTO and the
     * router mode vary. The name is "fabric_" followed by the id, so id f1 becomes fabric_f1.
     */
    public static UpdateFabricInput changeDto2UpdateInput(FabricDto dto) {
        UpdateFabricInputBuilder inputBuilder = new UpdateFabricInputBuilder();
        inputBuilder.setArpBrdStmMode(Enabled.Disable);
        inputBuilder.setBgpEvpnMode(Enabled.Enable);
        inputBuilder.setId(dto.getId());
        inputBuilder.setName("fabric_" + dto.getId());
        inputBuilder.setCurrentUserId(dto.getUserId());
        inputBuilder.setStormSuppress(FabricBuildUtil.getStormSuppress(dto.getSuppression()));
        inputBuilder.setExtInterfaceType(ExtInterfaceTypeEnum.Vlanif);
        inputBuilder.setGatewayMode(GatewayModeEnum.LoadShare);
        inputBuilder.setNetType(NetTypeEnum.Vxlan);
        inputBuilder.setMicroSegment(false);
        inputBuilder.setMulticastCapability(false);
        inputBuilder.setFaultService(Boolean.FALSE);
        inputBuilder.setImportRouteMultiPath(Boolean.FALSE);
        // The logic-router mode is set only for DISTRIBUTION (Enable) and CENTRALIZED (Disable).
        // Any other type leaves it unset in the built input.
        if (dto.getType().equals(FabricType.DISTRIBUTION)) {
            inputBuilder.setDisLogicRouterMode(Enabled.Enable);
        } else if (dto.getType().equals(FabricType.CENTRALIZED)) {
            inputBuilder.setDisLogicRouterMode(Enabled.Disable);
        }
        return inputBuilder.build();
    }

    /**
     * A null suppression clears all storm suppression parameters on the entity rather than keeping
     * the old values.
     */
    public static void mergeFabricEntity(FabricDto input, FabricManagerEntity oldEntity) {
        initBasicEntity(input, oldEntity);

        if (null != input.getSuppression()) {
            SuppressionDto suppressionDto = input.getSuppression();
            // Boolean.TRUE.equals turns a null flag into FALSE, so each enable field is always
            // stored as TRUE or FALSE and never null. The same applies to the multicast and
            // unicast flags.
            oldEntity.setBroadcastEnable(Boolean.TRUE.equals(suppressionDto.isBroadcastEnable())
                    ? Boolean.TRUE : Boolean.FALSE);
            oldEntity.setBroadcastCbs(suppressionDto.getBroadcastCbs());
            oldEntity.setBroadcastCbsUnit(suppressionDto.getBroadcastCbsUnit());
            oldEntity.setBroadcastCir(suppressionDto.getBroadcastCir());
            oldEntity.setBroadcastCirUnit(suppressionDto.getBroadcastCirUnit());
            oldEntity.setMulticastEnable(Boolean.TRUE.equals(suppressionDto.isMulticastEnable())
                    ? Boolean.TRUE : Boolean.FALSE);
            oldEntity.setMulticastCbs(suppressionDto.getMulticastCbs());
            oldEntity.setMulticastCbsUnit(suppressionDto.getMulticastCbsUnit());
            oldEntity.setMulticastCir(suppressionDto.getMulticastCir());
            oldEntity.setMulticastCirUnit(suppressionDto.getMulticastCirUnit());
            oldEntity.setUnicastEnable(Boolean.TRUE.equals(suppressionDto.isUnicastEnable()) ? Boolean.TRUE
                    : Boolean.FALSE);
            oldEntity.setUnicastCbs(suppressionDto.getUnicastCbs());
            oldEntity.setUnicastCbsUnit(suppressionDto.getUnicastCbsUnit());
            oldEntity.setUnicastCir(suppressionDto.getUnicastCir());
            oldEntity.setUnicastCirUnit(suppressionDto.getUnicastCirUnit());
        } else {
            oldEntity.clearStormSuppressionParam();
        }
    }

    /**
     * Name, AS number, L2 isolation, graceful restart, WAC device type and forward model are
     * changed only when the input supplies them. Cluster id, terminal identity and policy support
     * domain are always overwritten, so a null cluster id clears the stored value.
     */
    private static void initBasicEntity(FabricDto input, FabricManagerEntity oldEntity) {
        if (StringUtil.isNotEmpty(input.getName())) {
            oldEntity.setName(input.getName());
        }
        if (null != input.getAsNumber()) {
            // The AS number is stored as a decimal string, so 65001 becomes "65001".
            oldEntity.setAsNumber(Long.toString(input.getAsNumber().longValue()));
        }
        if (null != input.getClusterId()) {
            oldEntity.setClusterId(input.getClusterId());
        } else {
            oldEntity.setClusterId(null);
        }
        if (null != input.getL2IsolateEnable()) {
            oldEntity.setL2IsolateEnable(input.getL2IsolateEnable());
        }
        if (null != input.getGracefulRestart()) {
            oldEntity.setGracefulRestart(input.getGracefulRestart());
        }
        if (null != input.getWacDeviceType()) {
            oldEntity.setWacDeviceType(input.getWacDeviceType());
        }
        if (null != input.getForwardModel()) {
            oldEntity.setForwardModel(input.getForwardModel());
        }
        oldEntity.setTerminalIdentity(input.isTerminalIdentity());
        oldEntity.setPolicySupportDomain(input.getPolicySupportDomain());
    }
}
