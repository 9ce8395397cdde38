/*
 * Maintains per-edge "nearest border" route-policy preferences in a fabric, stored on each edge
 * entity as strings of the form "borderId,priority" with priority "10" or "20". Entries are
 * checked and stamped when devices are added, pruned when borders are deleted, and recalculated on
 * an explicit set request in a way that keeps priorities already held by re-requested borders.
 * Stored entries are also turned into BGP route-policy create, update or delete settings on a
 * BgpConfigration. Results for later steps are handed over by putting entity arrays into the task
 * context map obtained from GtMapUtil for the given gid and taskServiceId.
 */
package com.huawei.campus.fabric.fabricmanager.service.process;

import com.huawei.campus.core.gt.util.GtMapUtil;
import com.huawei.campus.fabric.fabricmanager.dao.entity.AdvisoryLockType;
import com.huawei.campus.fabric.fabricmanager.dao.entity.FabricBaseEntity;
import com.huawei.campus.fabric.fabricmanager.dao.entity.FabricDeviceEntity;
import com.huawei.campus.fabric.fabricmanager.dao.entity.FabricManagerEntity;
import com.huawei.campus.fabric.fabricmanager.dao.impl.FabricDeviceDao;
import com.huawei.campus.fabric.fabricmanager.dao.impl.FabricManagerDao;
import com.huawei.campus.fabric.fabricmanager.model.service.common.BgpConfigration;
import com.huawei.campus.fabric.fabricmanager.model.service.common.BgpOperTypeEnum;
import com.huawei.campus.fabric.fabricmanager.model.service.common.DeviceRoleEnum;
import com.huawei.campus.fabric.fabricmanager.model.service.common.FabricBgpOperType;
import com.huawei.campus.fabric.fabricmanager.model.service.common.RoutePolicyBorderInfo;
import com.huawei.campus.fabric.fabricmanager.model.service.dto.FabricDeviceDto;
import com.huawei.campus.fabric.fabricmanager.model.service.dto.FabricDeviceQueryDto;
import com.huawei.campus.fabric.fabricmanager.model.service.dto.FabricDto;
import com.huawei.campus.fabric.fabricmanager.service.common.DeviceConfigInfo;
import com.huawei.campus.fabric.fabricmanager.service.util.fabric.FabricDeviceUtil;
import com.huawei.campus.fabric.fabricmanager.service.validator.fabric.DefaultBorderValidator;
import com.huawei.enterprise.naas.core.util.CollectionUtil;
import com.huawei.ncecommon.exceptionconvert.exception.BaseException;
import com.huawei.ncecommon.exceptionconvert.exception.common.DataAccessException;
import com.huawei.ncecommon.exceptionconvert.exception.common.ValidatorException;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.stream.Collectors;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Single-constant enum used as a singleton through INSTANCE; the only fields are constants, so
 * calls share no mutable state here.
 */
public enum RoutePolicyProcess {
    INSTANCE;

    private static final Logger LOG = LoggerFactory.getLogger(RoutePolicyProcess.class);
    /**
     * Bit masks track which priorities are taken for one edge: bit 0b1 means "10" is used, bit
     * 0b10 means "20" is used, and 0b11 means both slots are full.
     */
    private static final int INDEXRES = 0b11;
    private static final int INDEX10 = 0b1;
    private static final int INDEX20 = 0b10;
    /**
     * Textual priorities written after the comma in each stored "borderId,priority" entry.
     */
    private static final String INDEX_10 = "10";
    private static final String INDEX_20 = "20";
    private static final String COMMA_SPLIT = ",";

    // 检查设备下发路由策略可行性，和合并入网时的真实可下破路由策略设备。
    public void checkRoutePolicyAndMergeEntity(List<FabricDeviceDto> modifyDtos,
        List<FabricDeviceEntity> oldEntityList, List<String> addIds, Map<String, FabricDeviceEntity> addMap,
        List<FabricDeviceDto> errorList) {
        // 当前已存在边缘
        List<String> oldborderIds = oldEntityList.stream()
            .filter(i -> DeviceRoleEnum.BORDER.equals(i.getRole()))
            .map(FabricDeviceEntity::getId)
            .collect(Collectors.toList());
        // Borders being added in the same batch are merged with the existing ones, so an edge may
        // name a border that joins together with it.
        List<FabricDeviceEntity> addEntities = FabricDeviceUtil.getDeviceEntitiesByHash(addIds, addMap);
        List<String> newborderIds = addEntities.stream()
            .filter(i -> DeviceRoleEnum.BORDER.equals(i.getRole()))
            .map(FabricDeviceEntity::getId)
            .collect(Collectors.toList());
        List<String> allBorderIds = new ArrayList<>();
        allBorderIds.addAll(oldborderIds);
        allBorderIds.addAll(newborderIds);
        // Only edges that request nearest borders and are still pending in addMap are handled;
        // earlier failures may already have removed an id from addMap.
        for (FabricDeviceDto dto : modifyDtos) {
            if (!DeviceRoleEnum.EDGE.equals(dto.getRole()) || CollectionUtil.isCollectionEmpty(dto.getNearestBorders())
                || !addMap.containsKey(dto.getId())) {
                continue;
            }
            // On failure the device is dropped from both addMap and addIds, so it is not added,
            // and the requested border ids become the message parameters of the error entry.
            if (!new DefaultBorderValidator().validateNearestBorder(dto.getNearestBorders(), allBorderIds)) {
                // 添加失败
                List<String> params = new ArrayList<>();
                params.addAll(dto.getNearestBorders());
                FabricDeviceDto errorDto = FabricDeviceUtil.buildDeviceError(dto.getId(), dto.getName(),
                    "publicinfocode.input.para.invalid.validator.0x00c80035", params.toArray(new String[0]));
                errorList.add(errorDto);
                addMap.remove(dto.getId());
                addIds.remove(dto.getId());
                continue;
            }
            // 保存下发的优先级载入配置中
            String[] nearestBorders = new String[dto.getNearestBorders().size()];
            // Priority comes from list position: the first border gets "10" and every later one
            // "20", e.g. ["b1","b2"] becomes ["b1,10","b2,20"].
            int i = 0;
            for (String item : dto.getNearestBorders()) {
                String index = i == 0 ? INDEX_10 : INDEX_20;
                nearestBorders[i] = item + COMMA_SPLIT + index;
                i++;
            }
            addMap.get(dto.getId()).setNearestBorders(nearestBorders);
        }
    }

    /**
     * When borders are deleted, strips entries naming them from every remaining edge and publishes
     * the changed edges under the route-policy DB key. Edges that are themselves deleted, or have
     * no entries, are left alone.
     */
    public void removeNodeRoutePolicyDb(String gid, String taskServiceId, List<FabricDeviceEntity> oldEntityList,
        List<FabricDeviceEntity> delEntityList) {
        if (CollectionUtil.isCollectionEmpty(oldEntityList)) {
            return;
        }
        // 去除的边缘
        List<String> delBorderIds = delEntityList.stream()
            .filter(i -> DeviceRoleEnum.BORDER.equals(i.getRole()))
            .map(FabricBaseEntity::getId)
            .collect(Collectors.toList());
        // No border is among the deleted devices, so no edge entry can refer to a removed border
        // and nothing is published.
        if (CollectionUtil.isCollectionEmpty(delBorderIds)) {
            return;
        }
        List<String> delIds = delEntityList.stream().map(FabricBaseEntity::getId).collect(Collectors.toList());
        List<FabricDeviceEntity> remainEdgeEntity = oldEntityList.stream()
            .filter(i -> !delIds.contains(i.getId())
                && DeviceRoleEnum.EDGE.equals(i.getRole()) && i.getNearestBorders().length != 0)
            .collect(Collectors.toList());
        List<FabricDeviceEntity> rPUpdateEntity = new ArrayList<>();
        for (FabricDeviceEntity item : remainEdgeEntity) {
            // Copied into an ArrayList because the list from Arrays.asList is fixed-size and the
            // iterator removal in removeIpPrefixElement would throw UnsupportedOperationException.
            List<String> nearestBorders = new ArrayList<>(Arrays.asList(item.getNearestBorders()));
            if (removeIpPrefixElement(nearestBorders, delBorderIds)) {
                LOG.info("after remove ip prefix, NearestBorders={}", nearestBorders);
                // The entity from oldEntityList is changed in place before being collected for the
                // context.
                item.setNearestBorders(nearestBorders.toArray(new String[0]));
                rPUpdateEntity.add(item);
            }
        }
        // The context key is written only when at least one edge lost an entry.
        if (!CollectionUtil.isCollectionEmpty(rPUpdateEntity)) {
            GtMapUtil.getCtxMap(gid, taskServiceId).put("fabricmanager_fabric_device_routepolicy_db_list",
                rPUpdateEntity.toArray(new FabricDeviceEntity[0]));
        }
    }

    /**
     * Handles an explicit request to set nearest borders. It validates the input, locks, and reads
     * the fabric's borders and edges. It filters the requested ids, recalculates priorities,
     * publishes context for later BGP steps, fills the result DTO and finally persists the changed
     * devices.
     */
    public void setNearestBorder(String gid, String taskServiceId, FabricDto input) throws BaseException {
        FabricManagerDao fabricManDao = new FabricManagerDao(gid);
        FabricManagerEntity fabricManEntity = fabricManDao.queryById(input.getId());
        // The stored forward model is copied onto the input before validation, so checks see the
        // fabric's real setting rather than any request value.
        input.setForwardModel(fabricManEntity.getForwardModel());

        // 检查默认边缘设置参数
        DefaultBorderValidator validator = new DefaultBorderValidator();
        validator.checkDefalutBorder(gid, input);

        FabricDeviceDao deviceDao = new FabricDeviceDao(gid);
        // The advisory lock is taken before the device query, so the read, recalculation and final
        // update happen under it.
        deviceDao.getAdvisoryLock(AdvisoryLockType.FABRIC_DEVICE.getValue(), "fabricmanager_device_lock_key".hashCode());

        // 查询fabric中的边缘和边界设备
        List<FabricDeviceEntity> fabricDcnDevice = queryDcnDevice(input.getId(), deviceDao);
        // Collectors.toMap throws IllegalStateException if two queried devices share an id.
        Map<String, FabricDeviceEntity> allDeviceMap = getDeviceHashsByEntityList(fabricDcnDevice);

        FabricDto fabricResultDto = FabricDeviceProcess.INSTANCE.initFabricResultDto(gid, taskServiceId, input,
            fabricManEntity);
        List<String> validIds = validator.filterValidRpId(input, allDeviceMap, fabricResultDto);
        // With no valid id, only the counters are refreshed; no context is published and no device
        // is written.
        if (CollectionUtil.isCollectionEmpty(validIds)) {
            fabricResultDto.setFailNum(fabricResultDto.getFailDevices().size());
            fabricResultDto.setSuccessNum(fabricResultDto.getSuccessDevices().size());
            return;
        }
        // Request entries keyed by id; a duplicate device id in the request makes toMap throw.
        Map<String, FabricDeviceDto> modifyDtoMap = input.getModifyDevices()
            .stream()
            .collect(Collectors.toMap(FabricDeviceDto::getId, deviceDto -> deviceDto));
        List<FabricDeviceEntity> modifyEntities = getEntitiesByIds(validIds, allDeviceMap);
        // Rewrites nearestBorders on the entities in memory; nothing is persisted until
        // updateDeviceList at the end.
        refreshRpEntity(modifyEntities, modifyDtoMap);

        List<FabricDeviceEntity> oldEntityList = FabricDeviceUtil.getNoAccessDeviceInFabric(input.getId(), gid);

        // Publishes the fabric, the pre-change device list, the changed edges and the
        // SET_NEAREST_BORDER operation type for the steps that follow.
        globalVariable4NearestBorder(gid, taskServiceId, fabricManEntity, oldEntityList, modifyEntities);
        refresFabricResultDto(fabricResultDto, modifyEntities, modifyDtoMap);
        deviceDao.updateDeviceList(modifyEntities);
    }

    /**
     * Only edges with at least one stored entry get a route policy. The operation is CREATE, and
     * its borders are resolved from the new entity list of the config info.
     */
    public void createPolicy(FabricDeviceEntity currentDevice, DeviceConfigInfo deviceConfigInfo,
        BgpConfigration configuration) {
        if (!DeviceRoleEnum.EDGE.equals(currentDevice.getRole())
            || currentDevice.getNearestBorders().length == 0) {
            return;
        }
        // 边缘需要下发路由策略；
        configuration.setRoutePolicyOper(BgpOperTypeEnum.CREATE);
        configuration.setRoutePolicyBorders(
            getNearestBorderInfo(deviceConfigInfo.getAllNewEntityList(), currentDevice.getNearestBorders()));
    }

    /**
     * Here entity is the edge's earlier state and allDeviceMap holds its current state under the
     * same id. Only the number of entries is compared: equal counts mean nothing is sent. An empty
     * new list sends DELETE, and a shorter non-empty list sends UPDATE. For example old
     * ["b1,10","b2,20"] and new ["b2,20"] give UPDATE with border b2 at priority "20".
     */
    public void routePolicy4RemoveNode(Map<String, FabricDeviceEntity> allDeviceMap, FabricDeviceEntity entity,
        DeviceConfigInfo deviceConfigInfo, BgpConfigration configuration) {
        if (!DeviceRoleEnum.EDGE.equals(entity.getRole())
            || entity.getNearestBorders().length == 0) {
            // 无需下发路由策略
            return;
        }
        String[] oldNearestBorders = entity.getNearestBorders();
        String[] newNearestBorders = allDeviceMap.get(entity.getId()).getNearestBorders();
        if (oldNearestBorders.length == newNearestBorders.length) {
            // 最近边缘数未发生变化，无需下发路由策略
            return;
        }
        if (newNearestBorders.length == 0) {
            // 下发删除路由策略
            configuration.setRoutePolicyOper(BgpOperTypeEnum.DELETE);

            // Peer handling for the delete case is delegated to BgpOrchConfigProcess with both the
            // new device and reflector lists.
            BgpOrchConfigProcess.routePolicyPeerProcess(entity, configuration, deviceConfigInfo.getAllNewEntityList(),
                deviceConfigInfo.getAllNewRREntityList());
        } else {
            // 最近边缘数发生变化了，需要更新路由策略
            configuration.setRoutePolicyOper(BgpOperTypeEnum.UPDATE);
            List<RoutePolicyBorderInfo> rpBorders = new ArrayList<>();
            // Each entry is split into border id and priority, and the border's VTEP IP is looked
            // up by that id in the same device map.
            for (String newItem : newNearestBorders) {
                String[] newFilterInfo = newItem.split(COMMA_SPLIT);
                RoutePolicyBorderInfo rpBorder = new RoutePolicyBorderInfo(newFilterInfo[0],
                    newFilterInfo[1], allDeviceMap.get(newFilterInfo[0]).getVtepIp());
                rpBorders.add(rpBorder);
            }
            configuration.setRoutePolicyBorders(rpBorders);
        }
    }

    /**
     * Rejects a modification touching any edge that holds route-policy entries, or any border such
     * an edge names. Fabrics with no edges, or no edges with entries, pass without checks.
     */
    public void validatorDefaultBorderService(String gid, FabricDto dto) throws BaseException {
        List<DeviceRoleEnum> roles = new ArrayList<>();
        roles.add(DeviceRoleEnum.EDGE);
        FabricDeviceQueryDto inputCondition = new FabricDeviceQueryDto();
        inputCondition.setFabricId(dto.getId());
        inputCondition.setNodeTypeList(roles);
        List<FabricDeviceEntity> edgeList = new FabricDeviceDao(gid).queryFabricDevs(inputCondition);
        if (CollectionUtil.isCollectionEmpty(edgeList)) {
            return;
        }
        List<FabricDeviceEntity> rpDev = edgeList.stream()
            .filter(dev -> dev.getNearestBorders().length != 0)
            .collect(Collectors.toList());
        if (CollectionUtil.isCollectionEmpty(rpDev)) {
            return;
        }
        Set<String> devs = new HashSet<>();
        rpDev.forEach(dev -> {
            devs.add(dev.getId());
            // Only the border id before the comma is kept; the priority is ignored for this check.
            List<String> nearestBorders = Arrays.stream(dev.getNearestBorders())
                .map(item -> item.split(COMMA_SPLIT)[0])
                .collect(Collectors.toList());
            devs.addAll(nearestBorders);
        });
        Set<String> modifys = dto.getModifyDevices().stream().map(FabricDeviceDto::getId).collect(Collectors.toSet());
        // After retainAll, modifys holds only requested ids that are involved in a route policy;
        // any such id fails the whole request.
        modifys.retainAll(devs);
        if (!CollectionUtil.isCollectionEmpty(modifys)) {
            throw new ValidatorException("fabricmanager.validator.device.priority.involved.0x014b004e");
        }
    }

    /**
     * Keeps the order of ids; ids missing from the map are logged and skipped instead of failing.
     */
    private List<FabricDeviceEntity> getEntitiesByIds(List<String> ids, Map<String, FabricDeviceEntity> entityMap) {
        List<FabricDeviceEntity> entityList = new ArrayList<>();
        for (String id : ids) {
            if (!entityMap.containsKey(id)) {
                LOG.error("device does not exist.id={}", id);
                continue;
            }
            entityList.add(entityMap.get(id));
        }
        return entityList;
    }

    /**
     * Builds border infos from stored entries, looking up each border's VTEP IP among the
     * BORDER-role devices only. Priority is taken as stored, e.g. "b1,20" gives id b1, priority
     * "20".
     */
    private List<RoutePolicyBorderInfo> getNearestBorderInfo(List<FabricDeviceEntity> allEntityListis,
        String[] nearestBorders) {
        Map<String, FabricDeviceEntity> allBorderMap = allEntityListis.stream()
            .filter(i -> DeviceRoleEnum.BORDER.equals(i.getRole()))
            .collect(Collectors.toMap(FabricBaseEntity::getId, deviceEntity -> deviceEntity));
        List<RoutePolicyBorderInfo> rpBorders = new ArrayList<>();
        for (String item : nearestBorders) {
            String[] newFilterInfo = item.split(COMMA_SPLIT);
            RoutePolicyBorderInfo rpBorder = new RoutePolicyBorderInfo(newFilterInfo[0],
                newFilterInfo[1], allBorderMap.get(newFilterInfo[0]).getVtepIp());
            rpBorders.add(rpBorder);
        }
        return rpBorders;
    }

    /**
     * Each value is stored in the task context as an array; the fabric entity is wrapped in a
     * one-element array and the operation type in a one-element SET_NEAREST_BORDER array.
     */
    private void globalVariable4NearestBorder(String gid, String taskServiceId,
        FabricManagerEntity fabricManEntity, List<FabricDeviceEntity> oldEntities,
        List<FabricDeviceEntity> modifyEntities) {
        List<FabricManagerEntity> fabricManEntities = new ArrayList<>();
        fabricManEntities.add(fabricManEntity);
        GtMapUtil.getCtxMap(gid, taskServiceId).put(
            "fabricmanager_fabric_db_list", fabricManEntities.toArray(new FabricManagerEntity[0]));
        GtMapUtil.getCtxMap(gid, taskServiceId).put(
            "fabricmanager_fabric_before_modify_device_db_list", oldEntities.toArray(new FabricDeviceEntity[0]));
        GtMapUtil.getCtxMap(gid, taskServiceId).put(
            "fabricmanager_fabric_set_nearest_border_list", modifyEntities.toArray(new FabricDeviceEntity[0]));
        List<FabricBgpOperType> fabricBgpOperType = new ArrayList<>();
        fabricBgpOperType.add(FabricBgpOperType.SET_NEAREST_BORDER);
        GtMapUtil.getCtxMap(gid, taskServiceId).put(
            "fabricmanager_fabric_oper_bgp_type", fabricBgpOperType.toArray(new FabricBgpOperType[0]));
    }

    /**
     * For each edge, borders requested again keep their old priority. Borders no longer requested
     * are dropped, and newly requested borders receive the remaining free priority.
     */
    private void refreshRpEntity(List<FabricDeviceEntity> modifyEntities,
        Map<String, FabricDeviceDto> modifyDtoMap) throws ValidatorException {
        for (FabricDeviceEntity item : modifyEntities) {
            List<String> requestedBorderIds = modifyDtoMap.get(item.getId()).getNearestBorders();
            // The requested list is copied because collectOccupiedIndex removes matched ids from
            // it. The request DTO's own list stays whole for the success report built later.
            List<String> newBorderIds = requestedBorderIds == null ? null : new ArrayList<>(requestedBorderIds);
            String[] oldBorderIndexs = item.getNearestBorders();
            List<String> newBorderIndexs = new ArrayList<>();
            int occupiedIndexRes = collectOccupiedIndex(newBorderIds, oldBorderIndexs, newBorderIndexs);

            remainBorderOccupyIndex(newBorderIds, oldBorderIndexs, newBorderIndexs, occupiedIndexRes);
            item.setNearestBorders(newBorderIndexs.toArray(new String[0]));
        }
    }

    /**
     * Moves old entries whose border is requested again into newBorderIndexs unchanged, ORs in
     * their priority bit and removes those ids from newBorderIds. For example old
     * ["b1,10","b2,20"] with request [b2,b3] keeps "b2,20", returns 0b10 and leaves [b3].
     */
    private int collectOccupiedIndex(List<String> newBorderIds, String[] oldBorderIndexs,
        List<String> newBorderIndexs) {
        int indexRes = 0;
        for (String oldBorderIndex : oldBorderIndexs) {
            String[] nearInfo = oldBorderIndex.split(COMMA_SPLIT);
            Iterator<String> it = newBorderIds.iterator();
            while (it.hasNext()) {
                String newBorder = it.next();
                if (nearInfo[0].equals(newBorder)) {
                    newBorderIndexs.add(oldBorderIndex);
                    indexRes |= nearInfo[1].equals(INDEX_10) ? INDEX10 : INDEX20;
                    it.remove();
                }
            }
        }
        return indexRes;
    }

    /**
     * Gives each still-unassigned border the free priority: nothing taken uses oneDeviceSwitch,
     * only "20" taken gives "10", and only "10" taken gives "20". Continuing the example, b3
     * becomes "b3,10". A further new border would find 0b11 and throw ValidatorException.
     */
    private void remainBorderOccupyIndex(List<String> newBorderIds, String[] oldBorderIndexs,
        List<String> newBorderIndexs, int occupiedIndexRes) throws ValidatorException {
        if (!CollectionUtil.isCollectionEmpty(newBorderIds)) {
            int indexRes = occupiedIndexRes;
            for (String newAdd : newBorderIds) {
                if (indexRes == INDEXRES) {
                    LOG.error("index res error");
                    throw new ValidatorException("publicinfocode.operation.failed.0x00c80029");
                }
                if (indexRes == 0) {
                    int needIndex = oneDeviceSwitch(oldBorderIndexs);
                    String index = (needIndex == INDEX10) ? INDEX_10 : INDEX_20;
                    newBorderIndexs.add(newAdd + COMMA_SPLIT + index);
                    indexRes |= needIndex;
                    continue;
                }
                if (indexRes == INDEX20) {
                    newBorderIndexs.add(newAdd + COMMA_SPLIT + INDEX_10);
                    indexRes |= INDEX10;
                    continue;
                }
                newBorderIndexs.add(newAdd + COMMA_SPLIT + INDEX_20);
                indexRes |= INDEX20;
            }
        }
    }

    /**
     * Chooses the first priority when no old entry was kept. If the edge previously had exactly
     * one entry, the new border takes over that entry's priority; otherwise it gets "10". For
     * example old ["b1,20"] with request [b4] yields "b4,20".
     */
    private int oneDeviceSwitch(String[] oldBorderIndexs) {
        if (oldBorderIndexs.length == 1) {
            String[] nearInfo = oldBorderIndexs[0].split(COMMA_SPLIT);
            if (nearInfo[1].equals(INDEX_10)) {
                return INDEX10;
            } else {
                return INDEX20;
            }
        }
        return INDEX10;
    }

    /**
     * Only BORDER and EDGE devices of the fabric are fetched, which is all that nearest-border
     * handling needs.
     */
    private List<FabricDeviceEntity> queryDcnDevice(String fabricId, FabricDeviceDao deviceDao)
        throws DataAccessException {
        // 获取原来fabric交换里的设备
        FabricDeviceQueryDto inputCondition = new FabricDeviceQueryDto();
        List<DeviceRoleEnum> roles = new ArrayList<>();
        roles.add(DeviceRoleEnum.BORDER);
        roles.add(DeviceRoleEnum.EDGE);
        inputCondition.setFabricId(fabricId);
        inputCondition.setNodeTypeList(roles);
        return deviceDao.queryFabricDevs(inputCondition);
    }

    /**
     * Removes, in place, every entry whose border id is in delBorderIds. It returns true if at
     * least one entry was removed, which tells the caller whether the edge must be saved.
     */
    private boolean removeIpPrefixElement(List<String> oldNearestBorders, List<String> delBorderIds) {
        boolean isIpPrefixChanged = false;
        LOG.info("oldNearestBorders={}", oldNearestBorders);
        Iterator<String> it = oldNearestBorders.iterator();
        while (it.hasNext()) {
            String id = it.next();
            String[] filterInfo = id.split(COMMA_SPLIT);
            if (delBorderIds.contains(filterInfo[0])) {
                it.remove();
                isIpPrefixChanged = true;
            }
        }
        return isIpPrefixChanged;
    }

    /**
     * New successes are appended to any already present, then both counters are recomputed from
     * the list sizes.
     */
    private void refresFabricResultDto(FabricDto fabricResultDto, List<FabricDeviceEntity> deviceEntities,
        Map<String, FabricDeviceDto> modifyDtoMap) {
        fabricResultDto.getSuccessDevices().addAll(getSuccessList4NearestBorder(deviceEntities, modifyDtoMap));
        fabricResultDto.setSuccessNum(fabricResultDto.getSuccessDevices().size());
        fabricResultDto.setFailNum(fabricResultDto.getFailDevices().size());
    }

    /**
     * The success entries report the requested border ids and names from the request DTO, not the
     * stored "id,priority" strings. Every entity is expected to have a matching entry in
     * modifyDtoMap.
     */
    private List<FabricDeviceDto> getSuccessList4NearestBorder(List<FabricDeviceEntity> entities,
        Map<String, FabricDeviceDto> modifyDtoMap) {
        List<FabricDeviceDto> dtoList = new ArrayList<>();
        if (!CollectionUtil.isCollectionEmpty(entities)) {
            for (FabricDeviceEntity entity : entities) {
                FabricDeviceDto dto = new FabricDeviceDto();
                dto.setId(entity.getId());
                dto.setName(entity.getName());
                dto.setConnectInterfaceType(entity.getConnectInterfaceType());
                dto.setConnectInterfaceNumber(entity.getConnectInterfaceNumber());
                dto.setRole(entity.getRole());
                dto.setRouterReflectorEnable(entity.getRouterReflectorEnable());
                dto.setNearestBorders(modifyDtoMap.get(entity.getId()).getNearestBorders());
                dto.setNearestBordersName(modifyDtoMap.get(entity.getId()).getNearestBordersName());
                dtoList.add(dto);
            }
        }
        return dtoList;
    }

    /**
     * An empty or missing list gives a new empty HashMap; duplicate ids make toMap throw
     * IllegalStateException.
     */
    private Map<String, FabricDeviceEntity> getDeviceHashsByEntityList(List<FabricDeviceEntity> entityList) {
        if (CollectionUtil.isCollectionEmpty(entityList)) {
            return new HashMap<>();
        }
        return entityList.stream().collect(Collectors.toMap(FabricBaseEntity::getId, i -> i));
    }

}
