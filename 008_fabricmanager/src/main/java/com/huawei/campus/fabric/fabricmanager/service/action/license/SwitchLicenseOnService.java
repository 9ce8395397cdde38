/*
 * Turns each device listed in the task context into an open-license configuration and records
 * license config state for those devices. It reads the device array and the fabric DTO from the
 * context map shared by this gid and task service id, and looks up one license expiry date per
 * tenant. For each device with a fabric id and a VXLAN role it builds a BgpConfigration and adds
 * it to the list that BgpConfigProcess returns for the DTO. Then, for two BGP operation types, it
 * marks the VXLAN-role devices' LICENSE state rows as CONFIGURING, updating rows that exist and
 * inserting the rest.
 */
package com.huawei.campus.fabric.fabricmanager.service.action.license;

import com.huawei.campus.core.gt.util.CommonRuleToken;
import com.huawei.campus.core.gt.util.CommonSyncAction;
import com.huawei.campus.core.gt.util.GtMapUtil;
import com.huawei.campus.fabric.fabricmanager.dao.entity.FabricBaseEntity;
import com.huawei.campus.fabric.fabricmanager.dao.entity.FabricDeviceConfigStateEntity;
import com.huawei.campus.fabric.fabricmanager.dao.entity.FabricDeviceEntity;
import com.huawei.campus.fabric.fabricmanager.dao.impl.FabricDeviceConfigStateDao;
import com.huawei.campus.fabric.fabricmanager.model.service.common.BgpConfigList;
import com.huawei.campus.fabric.fabricmanager.model.service.common.BgpConfigration;
import com.huawei.campus.fabric.fabricmanager.model.service.common.FabricBgpOperType;
import com.huawei.campus.fabric.fabricmanager.model.service.common.FabricBusinessType;
import com.huawei.campus.fabric.fabricmanager.model.service.common.FabricCommonOperEnum;
import com.huawei.campus.fabric.fabricmanager.model.service.common.FabricCommonStateEnum;
import com.huawei.campus.fabric.fabricmanager.model.service.dto.FabricDto;
import com.huawei.campus.fabric.fabricmanager.service.process.BgpConfigProcess;
import com.huawei.campus.fabric.fabricmanager.service.process.LicenseProcess;
import com.huawei.campus.fabric.fabricmanager.service.util.fabric.FabricDeviceUtil;
import com.huawei.campus.fabric.fabricmanager.service.util.fabric.LicenseManagerUtil;
import com.huawei.enterprise.naas.core.util.CollectionUtil;
import com.huawei.ncecommon.exceptionconvert.exception.BaseException;
import com.huawei.ncecommon.exceptionconvert.exception.common.DataAccessException;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.stream.Collectors;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * <p>
 * 给设备开bgplicense
 * </p>
 */
public class SwitchLicenseOnService extends CommonSyncAction {
    private static final long serialVersionUID = 1L;

    private static final Logger LOGGER = LoggerFactory.getLogger(SwitchLicenseOnService.class);

    private static final String STEP_NAME = "step-switch-virtual-license-on-srv";

    /**
     * SwitchLicenseOnService
     */
    public SwitchLicenseOnService() {
        super(STEP_NAME);
    }

    @Override
    protected CommonRuleToken process() throws BaseException {
        // Both casts assume the context holds exactly these types under these keys; any other type
        // there throws ClassCastException.
        FabricDeviceEntity[] inputs =
            (FabricDeviceEntity[]) GtMapUtil.getCtxMap(getGid(), getTaskServiceId()).get(
                "fabricmanager_fabric_open_vxlan_license_list");
        FabricDto fabricDto =
            (FabricDto) GtMapUtil.getCtxMap(getGid(), getTaskServiceId()).get("fabricmanager_fabric_dto_result");
        // Missing devices or a missing DTO is logged but still returns SUCCESS, so the flow goes
        // on with no license config and no state rows.
        if (CollectionUtil.isArrayEmpty(inputs) || fabricDto == null) {
            LOGGER.error("invalid input , no device for process");
            return CommonRuleToken.SUCCESS;
        }

        LOGGER.info("start to process virtual license switch on, gid:{}, step:{}, input:{}, run", gid, STEP_NAME,
            inputs);

        // 查询每个租户的license过期时间
        Map<String, String> expiredDateMap = new HashMap<>();
        // The set makes the expiry lookup run once per tenant: five devices spread over two
        // tenants cost two getLicenseExpiredDate calls, and the map then serves every device of a
        // tenant.
        Set<String> tenantIdSet = new HashSet<>();
        for (FabricDeviceEntity input : inputs) {
            if (!tenantIdSet.contains(input.getTenantId())) {
                tenantIdSet.add(input.getTenantId());
                expiredDateMap.put(input.getTenantId(),
                    LicenseProcess.INSTANCE.getLicenseExpiredDate(input.getTenantId()));
            }
        }

        List<BgpConfigration> bgpConfigrations = new ArrayList<>();
        for (FabricDeviceEntity input : inputs) {
            // Devices without a fabric id or without a VXLAN role get no license config and only
            // an error log.
            if (input.getFabricId() != null && FabricDeviceUtil.isVxlanRoleDevice(input)) {
                BgpConfigration bgpConfigration = LicenseManagerUtil.initOpenLicenseConfig(input,
                    expiredDateMap.get(input.getTenantId()));
                bgpConfigrations.add(bgpConfigration);
            } else {
                LOGGER.error("device entity no need to config");
            }
        }
        // The deploy list is fetched only when there is something to add, so an all-skipped input
        // leaves it untouched.
        if (!CollectionUtil.isCollectionEmpty(bgpConfigrations)) {
            BgpConfigList configList = BgpConfigProcess.INSTANCE.getBgpConfigDeployInfo(fabricDto);
            configList.getBgpConfigrations().addAll(bgpConfigrations);
        }
        // State rows are written even when no config was added above, and that filter checks only
        // the VXLAN role, not the fabric id.
        initLicenseConfigState(inputs);
        return CommonRuleToken.SUCCESS;
    }

    /**
     * Only ADD_DEVICE_TO_FABRIC and SET_DEVICE_ROLE_TO_NOT_EXTEND_IN_FABRIC write state rows; a
     * missing or other operation type leaves the state store as it is.
     */
    private void initLicenseConfigState(FabricDeviceEntity[] inputs) throws DataAccessException {
        FabricBgpOperType operType = getOperType();
        if (operType == null) {
            return;
        }
        switch (operType) {
            case ADD_DEVICE_TO_FABRIC:
            case SET_DEVICE_ROLE_TO_NOT_EXTEND_IN_FABRIC:
                buildConfigState(Arrays.stream(inputs).filter(FabricDeviceUtil::isVxlanRoleDevice).collect(
                    Collectors.toList()));
                break;
            default:
                break;
        }
    }

    /**
     * Builds one new LICENSE row per device, each with a random UUID id, the current time in
     * milliseconds and operation CREATE, and stores them all with a single save call.
     */
    private void addConfigState(Collection<FabricDeviceEntity> fabricDeviceEntities) throws DataAccessException {
        List<FabricDeviceConfigStateEntity> entityList = new ArrayList<>();
        for (FabricDeviceEntity fabricDeviceEntitie : fabricDeviceEntities) {
            FabricDeviceConfigStateEntity entity = new FabricDeviceConfigStateEntity();
            entity.setId(UUID.randomUUID().toString());
            entity.setDeviceId(fabricDeviceEntitie.getId());
            entity.setFabricId(fabricDeviceEntitie.getFabricId());
            entity.setConfigState(FabricCommonStateEnum.CONFIGURING);
            entity.setConfigTime(new Date().getTime());
            entity.setFabricBusinessType(FabricBusinessType.LICENSE);
            entity.setConfigOperation(FabricCommonOperEnum.CREATE);
            entityList.add(entity);
        }

        FabricDeviceConfigStateDao deviceConfigStateDao = new FabricDeviceConfigStateDao(gid);
        deviceConfigStateDao.save(entityList);
    }

    /**
     * Queries existing LICENSE rows for the given devices, resets them to CONFIGURING with
     * operation CREATE, and inserts rows for devices that had none. An empty list returns before
     * any DAO is created.
     */
    private void buildConfigState(List<FabricDeviceEntity> fabricDeviceEntities) throws DataAccessException {
        if (fabricDeviceEntities.isEmpty()) {
            return;
        }
        // The query is scoped to the first device's fabric, so the list is expected to hold
        // devices of one fabric; a device of another fabric would find no row here and get a new
        // one.
        String fabricId = fabricDeviceEntities.get(0).getFabricId();
        FabricDeviceConfigStateDao deviceConfigStateDao = new FabricDeviceConfigStateDao(gid);

        List<String> deviceIds = fabricDeviceEntities.stream().map(FabricBaseEntity::getId).distinct().collect(
            Collectors.toList());
        List<FabricDeviceConfigStateEntity> fabricDeviceConfigStateEntities =
            deviceConfigStateDao.queryByDeviceIdAndBusinessTypes(deviceIds,
                Collections.singletonList(FabricBusinessType.LICENSE), fabricId);

        // 更新已经存在的状态
        List<FabricDeviceConfigStateEntity> updateEntityList = new ArrayList<>();
        // The returned entities keep their ids and only state, time and operation change, so the
        // update rewrites the existing rows rather than adding new ones.
        for (FabricDeviceConfigStateEntity entity : fabricDeviceConfigStateEntities) {
            entity.setConfigState(FabricCommonStateEnum.CONFIGURING);
            entity.setConfigTime(new Date().getTime());
            entity.setConfigOperation(FabricCommonOperEnum.CREATE);
            updateEntityList.add(entity);
        }
        deviceConfigStateDao.update(updateEntityList);

        // 不存在的需要新增状态
        List<String> updateIds =
            fabricDeviceConfigStateEntities.stream().map(FabricDeviceConfigStateEntity::getDeviceId).distinct().collect(
                Collectors.toList());
        // Devices whose id has no returned row are the ones to insert: for devices A, B and C
        // where only B has a row, B is updated and A and C are added.
        List<FabricDeviceEntity> addDeviceEntities = fabricDeviceEntities.stream().filter(
            item -> !updateIds.contains(item.getId())).collect(Collectors.toList());
        addConfigState(addDeviceEntities);
    }

    /**
     * Only the first element of the operation-type array is used; a null or empty array yields
     * null, which initLicenseConfigState treats as nothing to do.
     */
    private FabricBgpOperType getOperType() {
        FabricBgpOperType[] fabricOperArray =
            (FabricBgpOperType[]) GtMapUtil.getCtxMap(gid, getTaskServiceId()).get(
                "fabricmanager_fabric_oper_bgp_type");
        if (CollectionUtil.isArrayEmpty(fabricOperArray)) {
            LOGGER.info("no need to config.");
            return null;
        }
        return fabricOperArray[0];
    }
}
