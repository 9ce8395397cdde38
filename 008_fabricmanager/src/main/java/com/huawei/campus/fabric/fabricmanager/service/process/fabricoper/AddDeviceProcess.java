/*
 * Turns a tenant's request to add devices to a fabric into device entities ready to store, plus
 * DCN add-node inputs for the devices whose role passes FabricDeviceUtil.isVxlanRoleDevice.
 * buildAddNode loads every device of the tenant and picks requested ids from the add lists of
 * sites that hold at least one device. Each stage can shrink the set: the validator's filter, the
 * loopback check and the route-policy check. Rejected devices go into the result DTO's fail list.
 * Each chosen entity is reset to access defaults and then overlaid with the site modify lists. The
 * surviving entities and the BGP operation type are written to the task context map under fixed
 * keys for later steps to read.
 */
package com.huawei.campus.fabric.fabricmanager.service.process.fabricoper;

import com.huawei.campus.core.gt.util.GtMapUtil;
import com.huawei.campus.fabric.fabricmanager.dao.entity.FabricBaseEntity;
import com.huawei.campus.fabric.fabricmanager.dao.entity.FabricDeviceEntity;
import com.huawei.campus.fabric.fabricmanager.dao.entity.FabricManagerEntity;
import com.huawei.campus.fabric.fabricmanager.dao.impl.FabricDeviceDao;
import com.huawei.campus.fabric.fabricmanager.model.service.common.BgpStatusEnum;
import com.huawei.campus.fabric.fabricmanager.model.service.common.DeviceRoleEnum;
import com.huawei.campus.fabric.fabricmanager.model.service.common.FabricBgpOperType;
import com.huawei.campus.fabric.fabricmanager.model.service.dto.FabricDeviceDto;
import com.huawei.campus.fabric.fabricmanager.model.service.dto.FabricDeviceQueryDto;
import com.huawei.campus.fabric.fabricmanager.model.service.dto.FabricDto;
import com.huawei.campus.fabric.fabricmanager.model.service.dto.FabricSiteNodeDto;
import com.huawei.campus.fabric.fabricmanager.service.process.FabricDeviceProcess;
import com.huawei.campus.fabric.fabricmanager.service.process.FabricSiteOspfProcess;
import com.huawei.campus.fabric.fabricmanager.service.process.RoutePolicyProcess;
import com.huawei.campus.fabric.fabricmanager.service.util.fabric.FabricDeviceUtil;
import com.huawei.campus.fabric.fabricmanager.service.util.fabric.dcnmodel.DCNDeviceUtil;
import com.huawei.campus.fabric.fabricmanager.service.validator.device.DeviceValidator;
import com.huawei.campus.fabric.fabricmanager.service.validator.fabric.FabricAddNodeValidator;
import com.huawei.enterprise.naas.core.util.CollectionUtil;
import com.huawei.enterprise.naas.persistence.hibernate.util.DataTableEntity;
import com.huawei.ncecommon.exceptionconvert.exception.BaseException;
import com.huawei.ncecommon.exceptionconvert.exception.common.ValidatorException;
import com.huawei.ncecommon.exceptionconvert.util.StringUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.iapi.fabric.ui.rev160615.AddNodesToFabricInput;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Single-constant enum used as a stateless singleton; every call works only on its arguments and
 * on the per-task context map.
 */
public enum AddDeviceProcess {
    INSTANCE;
    private static final Logger log = LoggerFactory.getLogger(AddDeviceProcess.class);
    private static final Logger LOGGER = LoggerFactory.getLogger(AddDeviceProcess.class);
    /**
     * Connect interface type given to every entity by initFabricDeviceEntity before any modify
     * entry is merged.
     */
    private static final String LOOPBACK = "LoopBack";

    /**
     * Returns null when nothing is left to add, and also when devices are added but none passes
     * isVxlanRoleDevice. A non-empty list is returned only for the devices that do pass it. Checks
     * and context writes run in this order, so an exception from the license or limit check stops
     * the call before OSPF creation and before any context write.
     */
    public List<AddNodesToFabricInput> buildAddNode(String gid, String taskServiceId, FabricDto input) throws BaseException {
        LOGGER.info("fabricDto in buildAddNode. input={}", input);
        FabricAddNodeValidator validator = new FabricAddNodeValidator();
        validator.checkAddNode(input);

        FabricDeviceDao deviceDao = new FabricDeviceDao(gid);
        // The query sets only the tenant, so every site's devices come back; the site filtering
        // happens later in memory.
        DataTableEntity<FabricDeviceEntity> allDevices = deviceDao.queryDevices(getFabricDeviceQueryDto(input));
        // An empty tenant is an error rather than an empty result, since no requested id could
        // resolve.
        if (CollectionUtil.isCollectionEmpty(allDevices.getDataList())) {
            throw new ValidatorException("publicinfocode.device.does.not.exist.validator.0x00c8003c");
        }
        // Built through Collectors.toMap, so two entities with the same id make this throw
        // IllegalStateException.
        Map<String, FabricDeviceEntity> deviceMap = getDeviceHashsByEntityList(allDevices.getDataList());
        // Example: sites S1 (add [d1,d2]) and S9 (add [d3]); if no tenant device has site S9,
        // addIds is [d1,d2]. This list is later shrunk in place by the checks.
        List<String> addIds = getAddIds(input, allDevices.getDataList());

        FabricManagerEntity fabricManEntity = FabricDeviceProcess.INSTANCE.getFabricManagerEntity(gid, input);
        // The result DTO collects failed devices from every check below and supplies the fabric id
        // stamped onto new entities.
        FabricDto fabricResultDto = FabricDeviceProcess.INSTANCE.initFabricResultDto(gid, taskServiceId, input, fabricManEntity);

        // Valid AddList:
        List<FabricDeviceEntity> oldEntityList = FabricDeviceUtil.getNoAccessDeviceInFabric(fabricManEntity.getId(), gid);
        // Failures found here are recorded in fabricResultDto's fail list, so the fail count below
        // reflects them even when the method returns early.
        List<String> validIds = validator.filterValidAddId(addIds, deviceMap, deviceDao, fabricResultDto, oldEntityList);
        if (CollectionUtil.isCollectionEmpty(validIds)) {
            fabricResultDto.setFailNum(fabricResultDto.getFailDevices().size());
            return null;
        }
        // Only ids that passed the filter are turned into entities; addIds itself still holds the
        // unfiltered ids at this point.
        List<FabricDeviceEntity> addEntitiesBeforeCheck = FabricDeviceProcess.INSTANCE.getEntitiesByIds(validIds, deviceMap);

        // Modify entries come only from sites present in the tenant's devices, as with the add
        // ids.
        List<FabricDeviceDto> modifyDtos = getModifyDtos(input.getSiteList(), allDevices.getDataList());
        // May remove ids from addIds and entries from addMap; the lookup below depends on both
        // having been trimmed.
        Map<String, FabricDeviceEntity> addMap = checkAndFillDeviceEntity(fabricResultDto, addIds, modifyDtos,
            addEntitiesBeforeCheck, oldEntityList);

        // Intersects the trimmed addIds with addMap, so only ids that passed the validator,
        // loopback and route-policy checks remain.
        List<FabricDeviceEntity> addEntities = FabricDeviceUtil.getDeviceEntitiesByHash(addIds, addMap);
        if (CollectionUtil.isCollectionEmpty(addEntities)) {
            fabricResultDto.setFailNum(fabricResultDto.getFailDevices().size());
            return null;
        }

        // Subset kept for DCN and for the BGP context; the other added entities are still stored
        // and counted.
        List<FabricDeviceEntity> toDcnEntities = getDeviceAfterRemoveAccess(addEntities);

        // These checks use the merged roles, so they run only after the modify entries have been
        // applied.
        validator.validateLicense(addEntities);
        validator.checkFabricLimit(gid, oldEntityList, addEntities, fabricManEntity);

        // Runs after the license and limit checks, so no OSPF entry is created if either of them
        // throws.
        FabricSiteOspfProcess.createFabricSiteOspf(gid, fabricManEntity, input, addEntities);

        // Picks exactly one BGP operation type: the VXLAN add type when any added device passes
        // isVxlanRoleDevice, otherwise the no-VXLAN type.
        if (!CollectionUtil.isCollectionEmpty(toDcnEntities)) {
            globalVariable4AddNodeBgp(gid, taskServiceId, toDcnEntities, oldEntityList);
        } else if (!CollectionUtil.isCollectionEmpty(addEntities)) {
            globalVariable4AddNodeNoVxlan(gid, taskServiceId);
        }

        // Written on every successful path, after the branch above, so both the fabric and the
        // full added-device array reach the context.
        globalVariable4AddNode(gid, taskServiceId, fabricManEntity, addEntities);

        // Fills the result DTO's success side from the final entities, after all rejections are
        // already in its fail list.
        FabricDeviceProcess.INSTANCE.refresFabricResultDto(fabricResultDto, addEntities);
        return CollectionUtil.isCollectionEmpty(toDcnEntities) ? null : DCNDeviceUtil.changeDeviceEntities2AddNodes(input,
            toDcnEntities);
    }

    /**
     * Wraps the single fabric entity in an array because the context key holds an array of fabric
     * entities.
     */
    private void globalVariable4AddNode(String gid, String taskServiceId, FabricManagerEntity fabricManEntity,
        List<FabricDeviceEntity> addEntities) {
        List<FabricManagerEntity> fabricManEntities = new ArrayList<>();
        fabricManEntities.add(fabricManEntity);
        GtMapUtil.getCtxMap(gid, taskServiceId).put("fabricmanager_fabric_db_list",
            fabricManEntities.toArray(new FabricManagerEntity[0]));
        GtMapUtil.getCtxMap(gid, taskServiceId).put("fabricmanager_fabric_device_db_list",
            addEntities.toArray(new FabricDeviceEntity[0]));
    }

    /**
     * Stores the fabric's device list from before the add, the add-device BGP operation, and the
     * devices that will need a VXLAN license. All three go under fixed keys in the same per-task
     * context map.
     */
    private void globalVariable4AddNodeBgp(String gid, String taskServiceId, List<FabricDeviceEntity> toDcnEntities,
        List<FabricDeviceEntity> oldEntityList) {
        GtMapUtil.getCtxMap(gid, taskServiceId).put("fabricmanager_fabric_before_modify_device_db_list",
            oldEntityList.toArray(new FabricDeviceEntity[0]));
        List<FabricBgpOperType> fabricBgpOperType = new ArrayList<>();
        fabricBgpOperType.add(FabricBgpOperType.ADD_DEVICE_TO_FABRIC);
        GtMapUtil.getCtxMap(gid, taskServiceId).put("fabricmanager_fabric_oper_bgp_type",
            fabricBgpOperType.toArray(new FabricBgpOperType[0]));
        GtMapUtil.getCtxMap(gid, taskServiceId).put("fabricmanager_fabric_open_vxlan_license_list",
            toDcnEntities.toArray(new FabricDeviceEntity[0]));
    }

    /**
     * Only the operation type is stored here; the device arrays are stored separately by
     * globalVariable4AddNode.
     */
    private void globalVariable4AddNodeNoVxlan(String gid, String taskServiceId) {
        List<FabricBgpOperType> fabricBgpOperType = new ArrayList<>();
        fabricBgpOperType.add(FabricBgpOperType.ADD_NO_VXLAN_DEVICE_TO_FABRIC);
        GtMapUtil.getCtxMap(gid, taskServiceId).put("fabricmanager_fabric_oper_bgp_type",
            fabricBgpOperType.toArray(new FabricBgpOperType[0]));
    }

    /**
     * Order matters: entities are reset to defaults first, so modify entries overwrite defaults
     * rather than stored values. The route-policy step then sees the merged entities. Both steps
     * may drop devices from addMap and addIds and add them to the fail list.
     */
    private Map<String, FabricDeviceEntity> checkAndFillDeviceEntity(FabricDto fabricResultDto, List<String> addIds,
        List<FabricDeviceDto> modifyDtos, List<FabricDeviceEntity> addEntitiesBeforeCheck,
        List<FabricDeviceEntity> oldEntityList) {
        // Every entity starts as an ACCESS device with zeroed loopback and interface number and an
        // idle BGP state; a device with no modify entry joins with exactly these values.
        initFabricDeviceEntity(addEntitiesBeforeCheck, fabricResultDto.getId());
        Map<String, FabricDeviceEntity> addMap = getDeviceHashsByEntityList(addEntitiesBeforeCheck);
        // Rejected devices are added to the same fail list the result DTO reports.
        checkModifyDevicesInFabric(fabricResultDto.getFailDevices(), addIds, modifyDtos, addMap);
        RoutePolicyProcess.INSTANCE.checkRoutePolicyAndMergeEntity(modifyDtos, oldEntityList, addIds, addMap,
            fabricResultDto.getFailDevices());
        return addMap;
    }

    /**
     * Page index -1 is passed together with only the tenant id.
     */
    private FabricDeviceQueryDto getFabricDeviceQueryDto(FabricDto input) {
        FabricDeviceQueryDto queryDto = new FabricDeviceQueryDto();
        queryDto.setTenantId(input.getTenantId());
        queryDto.setPageIndex(-1);
        return queryDto;
    }

    /**
     * Modify entries whose id is not being added are ignored. A failing entry removes its device
     * from both addMap and addIds; a passing one is merged into the entity.
     */
    private void checkModifyDevicesInFabric(List<FabricDeviceDto> errorList, List<String> addIds,
        List<FabricDeviceDto> modifyDtos, Map<String, FabricDeviceEntity> addMap) {
        boolean checkResult;
        for (FabricDeviceDto dto : modifyDtos) {
            if (addMap.containsKey(dto.getId())) {
                checkResult = checkDeviceInfoAddToFabric(dto, addMap.get(dto.getId()).getName(), errorList);
                if (!checkResult) {
                    addMap.remove(dto.getId());
                    // List.remove(Object) drops only the first matching id, so a duplicated id in
                    // the add lists leaves its other copies in addIds.
                    addIds.remove(dto.getId());
                } else {
                    mergeFabric2DeviceEntity(dto, addMap.get(dto.getId()));
                }
            }
        }
    }

    /**
     * Role is merged before the loopback check so that check sees the new role. Example: a dto
     * setting a VXLAN role and loopback 5 gives the entity loopback 5. Without a role in the dto,
     * the ACCESS role set by init decides.
     */
    private void mergeFabric2DeviceEntity(FabricDeviceDto input, FabricDeviceEntity deviceEntity) {
        if (StringUtil.isNotEmpty(input.getFabricId())) {
            deviceEntity.setFabricId(input.getFabricId());
        }
        if (null != input.getRole()) {
            deviceEntity.setRole(input.getRole());
        }
        // The loopback is applied only when the entity's resulting role passes isVxlanRoleDevice;
        // otherwise the default 0 stays.
        if (null != input.getLoopback() && null != deviceEntity.getRole() && FabricDeviceUtil.isVxlanRoleDevice(deviceEntity)) {
            deviceEntity.setLoopback(input.getLoopback());
        }
        mergeInterfaceAndRouter(input, deviceEntity);
    }

    /**
     * Interface and route-reflector values follow the same rule as the loopback: they are applied
     * only if the entity's merged role passes isVxlanRoleDevice.
     */
    private void mergeInterfaceAndRouter(FabricDeviceDto input, FabricDeviceEntity oldEntity) {
        if (null != input.getConnectInterfaceNumber() && null != oldEntity.getRole() && FabricDeviceUtil.isVxlanRoleDevice(oldEntity)) {
            oldEntity.setConnectInterfaceNumber(input.getConnectInterfaceNumber());
            oldEntity.setConnectInterfaceType(input.getConnectInterfaceType());
        }
        if (null != input.getRouterReflectorEnable() && null != oldEntity.getRole() && FabricDeviceUtil.isVxlanRoleDevice(oldEntity)) {
            oldEntity.setRouterReflectorEnable(input.getRouterReflectorEnable());
        }
    }

    /**
     * Checks only the connect interface number and type. On failure it records one error for the
     * device, naming the interface type as the message parameter. This check runs whatever role
     * the entry requests.
     */
    private boolean checkDeviceInfoAddToFabric(FabricDeviceDto input, String name, List<FabricDeviceDto> errorList) {
        boolean blRet = true;
        List<String> params = new ArrayList<>();
        if (!DeviceValidator.checkDeviceLoopback(input.getConnectInterfaceNumber(), input.getConnectInterfaceType())) {
            params.add(input.getConnectInterfaceType());
            blRet = false;
        }
        if (!blRet) {
            FabricDeviceDto errorDto = FabricDeviceUtil.buildDeviceError(input.getId(), name,
                "publicinfocode.input.para.invalid.validator.0x00c80035", params.toArray(new String[0]));
            errorList.add(errorDto);
            LOGGER.error("checkDeviceInfoAddToFabric retrun false.");
        }
        return blRet;
    }

    /**
     * Keeps the entities for which isVxlanRoleDevice is true, preserving their order; an empty
     * input gives an empty list.
     */
    private List<FabricDeviceEntity> getDeviceAfterRemoveAccess(List<FabricDeviceEntity> deviceEntities) {
        List<FabricDeviceEntity> returnList = new ArrayList<>();
        for (FabricDeviceEntity entity : deviceEntities) {
            if (FabricDeviceUtil.isVxlanRoleDevice(entity)) {
                returnList.add(entity);
            }
        }
        return returnList;
    }

    /**
     * Groups the tenant's devices by site only so that requested sites with no devices can be
     * skipped.
     */
    private List<String> getAddIds(FabricDto input, List<FabricDeviceEntity> allDevices) {
        Map<String, List<FabricDeviceEntity>> siteMap = getDeviceHashsSortSiteByEntities(allDevices);
        return getAddIds4site(input.getSiteList(), siteMap);
    }

    /**
     * Concatenates add lists in site order without removing duplicates. A site id missing from
     * siteMap is logged and skipped instead of failing the request.
     */
    private List<String> getAddIds4site(List<FabricSiteNodeDto> siteNodeDto,
        Map<String, List<FabricDeviceEntity>> siteMap) {
        List<String> addIds = new ArrayList<>();
        if (!CollectionUtil.isCollectionEmpty(siteNodeDto)) {
            for (FabricSiteNodeDto item : siteNodeDto) {
                String siteId = item.getId();
                if (!siteMap.containsKey(siteId)) {
                    LOGGER.error("siteId does not exist in buildAddNode. siteId={}", siteId);
                    continue;
                }
                if (!CollectionUtil.isCollectionEmpty(item.getAddList())) {
                    addIds.addAll(item.getAddList());
                }
            }
        }
        return addIds;
    }

    /**
     * Mirrors getAddIds4site but collects modify entries.
     */
    private List<FabricDeviceDto> getModifyDtos(List<FabricSiteNodeDto> siteNodeDto,
        List<FabricDeviceEntity> allDevices) {
        Map<String, List<FabricDeviceEntity>> siteMap = getDeviceHashsSortSiteByEntities(allDevices);
        List<FabricDeviceDto> modifyDtos = new ArrayList<>();
        if (!CollectionUtil.isCollectionEmpty(siteNodeDto)) {
            for (FabricSiteNodeDto item : siteNodeDto) {
                String siteId = item.getId();
                if (!siteMap.containsKey(siteId)) {
                    LOGGER.error("siteId does not exist in buildAddNode. siteId={}", siteId);
                    continue;
                }
                if (!CollectionUtil.isCollectionEmpty(item.getModifyList())) {
                    modifyDtos.addAll(item.getModifyList());
                }
            }
        }
        return modifyDtos;
    }

    /**
     * Devices with a null site id are grouped under the key "unRelated", so an input site with
     * that id would match them.
     */
    private Map<String, List<FabricDeviceEntity>> getDeviceHashsSortSiteByEntities(List<FabricDeviceEntity> entityList) {
        if (CollectionUtil.isCollectionEmpty(entityList)) {
            LOGGER.error("no devices in getDeviceHashsSortSiteByEntities");
            return new HashMap<>();
        }
        Map<String, List<FabricDeviceEntity>> siteMap = new HashMap<>();
        for (FabricDeviceEntity deviceEntity : entityList) {
            String siteId = null == deviceEntity.getSiteId() ? "unRelated" : deviceEntity.getSiteId();
            if (!siteMap.containsKey(siteId)) {
                List<FabricDeviceEntity> newEntities = new ArrayList<>();
                newEntities.add(deviceEntity);
                siteMap.put(siteId, newEntities);
            } else {
                siteMap.get(siteId).add(deviceEntity);
            }
        }
        return siteMap;
    }

    /**
     * Overwrites any stored fabric, role and BGP fields of each entity in place, so earlier values
     * are not kept.
     */
    private void initFabricDeviceEntity(List<FabricDeviceEntity> entityList, String fabricId) {
        for (FabricDeviceEntity entity : entityList) {
            entity.setFabricId(fabricId);
            entity.setLoopback(0);
            entity.setConnectInterfaceNumber(0);
            entity.setConnectInterfaceType(LOOPBACK);
            entity.setRole(DeviceRoleEnum.ACCESS);
            entity.setRouterReflectorEnable(Boolean.FALSE);
            entity.setBgpStatus(BgpStatusEnum.IDLE);
            entity.setBgpConfigExist(Boolean.FALSE);
            entity.setRpConfigExist(Boolean.FALSE);
        }
    }

    /**
     * An empty or null-checked-empty list gives an empty map; otherwise ids must be unique or
     * toMap throws IllegalStateException.
     */
    private Map<String, FabricDeviceEntity> getDeviceHashsByEntityList(List<FabricDeviceEntity> entityList) {
        if (CollectionUtil.isCollectionEmpty(entityList)) {
            return new HashMap<>();
        }
        return entityList.stream().collect(Collectors.toMap(FabricBaseEntity::getId, dev -> dev));
    }
}
