/*
 * Tracks per-device BGP EVPN configuration state in FabricDeviceConfigStateDao, always under
 * business type BGPEVPN. deviceConfigStateProcess marks each device in a batch of BgpConfigration
 * objects as CONFIGURING, updating rows that exist and creating the rest, with the operation from
 * getDeviceConfigOperType. isBgpEvpnExist answers whether a device has a usable record.
 * transferBgpEvpnState backfills rows for border and edge devices that have none, deriving state
 * from the device's own BGP status.
 */
package com.huawei.campus.fabric.fabricmanager.service.process;

import com.huawei.campus.fabric.fabricmanager.dao.entity.FabricBaseEntity;
import com.huawei.campus.fabric.fabricmanager.dao.entity.FabricDeviceConfigStateEntity;
import com.huawei.campus.fabric.fabricmanager.dao.entity.FabricDeviceEntity;
import com.huawei.campus.fabric.fabricmanager.dao.impl.FabricDeviceConfigStateDao;
import com.huawei.campus.fabric.fabricmanager.model.service.common.BgpConfigration;
import com.huawei.campus.fabric.fabricmanager.model.service.common.BgpOperTypeEnum;
import com.huawei.campus.fabric.fabricmanager.model.service.common.DeviceRoleEnum;
import com.huawei.campus.fabric.fabricmanager.model.service.common.FabricBgpOperType;
import com.huawei.campus.fabric.fabricmanager.model.service.common.FabricBusinessType;
import com.huawei.campus.fabric.fabricmanager.model.service.common.FabricCommonOperEnum;
import com.huawei.campus.fabric.fabricmanager.model.service.common.FabricCommonStateEnum;
import com.huawei.campus.fabric.fabricmanager.model.service.dto.FabricDeviceQueryDto;
import com.huawei.campus.fabric.fabricmanager.service.util.fabric.FabricDeviceUtil;
import com.huawei.enterprise.naas.core.util.CollectionUtil;
import com.huawei.enterprise.naas.persistence.hibernate.util.DataTableEntity;
import com.huawei.ncecommon.exceptionconvert.exception.BaseException;
import com.huawei.ncecommon.exceptionconvert.exception.common.DataAccessException;
import com.huawei.ncecommon.exceptionconvert.util.StringUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.stream.Collectors;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public final class BgpEvpnStateProcess {
    private static final Logger LOGGER = LoggerFactory.getLogger(BgpEvpnStateProcess.class);

    private BgpEvpnStateProcess() {
    }

    /**
     * Loads existing BGPEVPN rows for the batch's distinct device IDs, then walks the configs in
     * input order. A device already in the map is updated; otherwise a new row is built and put in
     * the map, so a repeated device ID within one batch reuses that row rather than creating a
     * second one.
     */
    public static void deviceConfigStateProcess(String gid, String fabricId,
        List<BgpConfigration> bgpConfigrations, FabricBgpOperType fabricOperType) throws DataAccessException {
        List<String> configIds = getIdsByBgpConfigs(bgpConfigrations);
        // Logs whether every config had a distinct device ID; false means getIdsByBgpConfigs
        // collapsed duplicates.
        LOGGER.info("test:isequal={}", bgpConfigrations.size() == configIds.size());
        FabricDeviceConfigStateDao deviceConfigStateDao = new FabricDeviceConfigStateDao(gid);
        List<FabricDeviceConfigStateEntity> existConfigs = deviceConfigStateDao
            .queryByDeviceIdAndBusinessType(configIds, FabricBusinessType.BGPEVPN);
        Map<String, FabricDeviceConfigStateEntity> existConfigMap = new HashMap<>();
        if (!CollectionUtil.isCollectionEmpty(existConfigs)) {
            // toMap with no merge function throws IllegalStateException if the query returns two
            // rows for the same device.
            existConfigMap.putAll(existConfigs.stream()
                .collect(Collectors
                    .toMap(FabricDeviceConfigStateEntity::getDeviceId, config -> config)));
        }
        List<FabricDeviceConfigStateEntity> addDeviceConfigState = new ArrayList<>();
        List<FabricDeviceConfigStateEntity> updateDeviceConfigState = new ArrayList<>();
        for (BgpConfigration item : bgpConfigrations) {
            if (existConfigMap.containsKey(item.getDeviceId())) {
                FabricDeviceConfigStateEntity entity = existConfigMap.get(item.getDeviceId());
                entity.setConfigState(FabricCommonStateEnum.CONFIGURING);
                entity.setConfigTime(new Date().getTime());
                entity.setConfigOperation(getDeviceConfigOperType(item, fabricOperType, entity));
                // A row created earlier in this loop for a repeated device is already in the add
                // list, so it is not also queued for update; its fields still take the later
                // config's values.
                if (!addDeviceConfigState.contains(entity)) {
                    updateDeviceConfigState.add(entity);
                }
            } else {
                FabricDeviceConfigStateEntity entity = new FabricDeviceConfigStateEntity();
                entity.setId(UUID.randomUUID().toString());
                entity.setDeviceId(item.getDeviceId());
                entity.setFabricId(fabricId);
                entity.setConfigState(FabricCommonStateEnum.CONFIGURING);
                entity.setConfigTime(new Date().getTime());
                entity.setFabricBusinessType(FabricBusinessType.BGPEVPN);
                entity.setConfigOperation(getDeviceConfigOperType(item, fabricOperType, entity));
                addDeviceConfigState.add(entity);
                // Registering the new row lets a later config for the same device take the update
                // branch above.
                existConfigMap.put(item.getDeviceId(), entity);
            }
        }
        // Existing rows are written with update and new ones with save; the two lists never share
        // an entity.
        deviceConfigStateDao.update(updateDeviceConfigState);
        deviceConfigStateDao.save(addDeviceConfigState);
    }

    /**
     * Collapses the configs to distinct device IDs via a set, so the returned order is not
     * guaranteed; an empty input gives a new empty list.
     */
    public static List<String> getIdsByBgpConfigs(List<BgpConfigration> bgpConfigrations) {
        if (CollectionUtil.isCollectionEmpty(bgpConfigrations)) {
            return new ArrayList<>();
        }
        Set<String> ids = bgpConfigrations.stream()
            .map(config -> config.getDeviceId()).collect(Collectors.toSet());
        return new ArrayList<>(ids);
    }

    /**
     * Chooses the operation to record. A redeploy keeps the entity's current operation, which for
     * a row just built in deviceConfigStateProcess is whatever it holds before any operation is
     * set. Otherwise DELETE maps to DELETEDEVICE when the fabric operation is
     * REMOVE_DEVICE_FROM_FABRIC and to DELETE otherwise, CREATE maps to CREATE, and any other
     * config operation, null included, maps to UPDATE.
     */
    private static FabricCommonOperEnum getDeviceConfigOperType(BgpConfigration config,
        FabricBgpOperType fabricOperType, FabricDeviceConfigStateEntity entity) {
        if (FabricBgpOperType.RE_DEPLOY_BGP_CONFIG.equals(fabricOperType)) {
            return entity.getConfigOperation();
        }
        if (BgpOperTypeEnum.DELETE.equals(config.getOperType())) {
            if (FabricBgpOperType.REMOVE_DEVICE_FROM_FABRIC.equals(fabricOperType)) {
                return  FabricCommonOperEnum.DELETEDEVICE;
            }
            return FabricCommonOperEnum.DELETE;
        }
        if (BgpOperTypeEnum.CREATE.equals(config.getOperType())) {
            return FabricCommonOperEnum.CREATE;
        }
        return FabricCommonOperEnum.UPDATE;
    }

    /**
     * Only the first returned row is checked. The result is false when there is no row, or when
     * that row is a CREATE in state FAIL; e.g. CREATE plus SUCCESS gives true, DELETE plus FAIL
     * gives true.
     */
    public static boolean isBgpEvpnExist(String gid, String deviceId) throws DataAccessException {
        FabricDeviceConfigStateDao deviceConfigStateDao = new FabricDeviceConfigStateDao(gid);
        List<String> dev = new ArrayList<>();
        dev.add(deviceId);
        List<FabricDeviceConfigStateEntity> entityList = deviceConfigStateDao
            .queryByDeviceIdAndBusinessType(dev, FabricBusinessType.BGPEVPN);
        return !CollectionUtil.isCollectionEmpty(entityList)
            && (!FabricCommonOperEnum.CREATE.equals(entityList.get(0).getConfigOperation())
            || !FabricCommonStateEnum.FAIL.equals(entityList.get(0).getConfigState()));
    }

    /**
     * Queries every border and edge device, with no fabric filter, through a DAO built without a
     * gid. Devices that have a fabric ID but no BGPEVPN row get a new CREATE row whose state comes
     * from convert2CommonState, and all such rows are inserted in one call.
     */
    public static void transferBgpEvpnState() throws BaseException {
        FabricDeviceQueryDto queryDto = new FabricDeviceQueryDto();
        queryDto.setNodeTypeList(Arrays.asList(DeviceRoleEnum.BORDER, DeviceRoleEnum.EDGE));
        DataTableEntity<FabricDeviceEntity> qryResult = FabricDeviceUtil.queryFabricDev(queryDto);
        if (CollectionUtil.isCollectionEmpty(qryResult.getDataList())) {
            return;
        }
        List<String> devList = qryResult.getDataList().stream().map(FabricBaseEntity::getId)
            .collect(Collectors.toList());
        FabricDeviceConfigStateDao stateDao = new FabricDeviceConfigStateDao();
        // The merge function keeps the later row when one device has several, so this map, unlike
        // the one in deviceConfigStateProcess, cannot fail on duplicates.
        Map<String, FabricDeviceConfigStateEntity> bgpStateMap = stateDao
            .queryByDeviceIdAndBusinessType(devList, FabricBusinessType.BGPEVPN).stream()
            .collect(Collectors.toMap(FabricDeviceConfigStateEntity::getDeviceId, state -> state, (v1, v2) -> v2));

        LOGGER.info("need transfer bgp evpn state");
        List<FabricDeviceConfigStateEntity> upgradeDate = new ArrayList<>();
        for (FabricDeviceEntity entity : qryResult.getDataList()) {
            // Devices outside any fabric, or already holding a BGPEVPN row, are left alone, so
            // running this again adds nothing new for them.
            if (StringUtil.isStringEmpty(entity.getFabricId())
                    || bgpStateMap.containsKey(entity.getId())) {
                continue;
            }
            FabricDeviceConfigStateEntity newStateEntity = new FabricDeviceConfigStateEntity();
            newStateEntity.setId(UUID.randomUUID().toString());
            newStateEntity.setDeviceId(entity.getId());
            newStateEntity.setFabricId(entity.getFabricId());
            convert2CommonState(entity, newStateEntity);
            // No configuration time is recorded for backfilled rows.
            newStateEntity.setConfigTime(null);
            newStateEntity.setFabricBusinessType(FabricBusinessType.BGPEVPN);
            newStateEntity.setConfigOperation(FabricCommonOperEnum.CREATE);
            upgradeDate.add(newStateEntity);
        }
        LOGGER.info("upgradeDate size = {}", upgradeDate.size());
        stateDao.insert(upgradeDate);
    }

    /**
     * Maps the device's BGP status onto the common state; FAIL and NOTICE also copy the device's
     * error code with a fixed suffix into the error message. Any status not listed becomes
     * SUCCESS, and a null status makes the enum switch throw NullPointerException.
     */
    private static void convert2CommonState(FabricDeviceEntity entity,
        FabricDeviceConfigStateEntity stateEntity) {
        switch (entity.getBgpStatus()) {
            case SUCCESS:
                stateEntity.setConfigState(FabricCommonStateEnum.SUCCESS);
                break;
            case FAIL:
                stateEntity.setConfigState(FabricCommonStateEnum.FAIL);
                stateEntity.setErrorMassage(entity.getConfigErrorCode() + "spliteerrocode");
                break;
            case NOTICE:
                stateEntity.setConfigState(FabricCommonStateEnum.NOTICE);
                stateEntity.setErrorMassage(entity.getConfigErrorCode() + "spliteerrocode");
                break;
            case CONFIGURING:
                stateEntity.setConfigState(FabricCommonStateEnum.CONFIGURING);
                break;
            default:
                stateEntity.setConfigState(FabricCommonStateEnum.SUCCESS);
                break;
        }
    }

}
