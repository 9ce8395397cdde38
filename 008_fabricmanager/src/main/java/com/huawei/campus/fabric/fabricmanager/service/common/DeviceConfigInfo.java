/*
 * Holds a before-and-after snapshot of one fabric's devices and derives the device subsets a
 * configuration step needs: added, deleted, remaining, role-changed, route-reflector (RR) enabled,
 * RR-toggled and connect-interface-changed devices. The constructor normalizes both lists, records
 * gid and fabric id, and loads stored BGPEVPN configuration states marked FAIL into two maps keyed
 * by device id. Callers then run one scenario init method, which fills only its own fields; fields
 * no init method has touched stay null or keep earlier values. All comparisons match devices by id
 * through private list-to-id and id-to-entity helpers, so ids must be unique within each list.
 */
package com.huawei.campus.fabric.fabricmanager.service.common;

import com.huawei.campus.fabric.fabricmanager.dao.entity.FabricDeviceConfigStateEntity;
import com.huawei.campus.fabric.fabricmanager.dao.entity.FabricDeviceEntity;
import com.huawei.campus.fabric.fabricmanager.dao.impl.FabricDeviceConfigStateDao;
import com.huawei.campus.fabric.fabricmanager.model.service.common.FabricBusinessType;
import com.huawei.campus.fabric.fabricmanager.model.service.common.FabricCommonStateEnum;
import com.huawei.campus.fabric.fabricmanager.model.service.dto.DeviceConfigStateQueryDto;
import com.huawei.campus.fabric.fabricmanager.service.util.fabric.FabricDeviceUtil;
import com.huawei.enterprise.naas.core.util.CollectionUtil;
import com.huawei.ncecommon.exceptionconvert.exception.common.DataAccessException;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.stream.Collectors;

/**
 * 用户配置模型
 */
public class DeviceConfigInfo implements Serializable {
    /**
     * seria id.
     */
    private static final long serialVersionUID = -3760841936210709469L;

    /**
     * 用户gid.
     */
    String gid;

    /**
     * fabric id.
     */
    String fabricId;

    /**
     * 修改前设备列表.
     */
    List<FabricDeviceEntity> allOldEntityList;

    /**
     * 修改后设备列表.
     */
    List<FabricDeviceEntity> allNewEntityList;

    /**
     * 修改后rr设备列表.
     */
    List<FabricDeviceEntity> allNewRREntityList;

    /**
     * 修改前rr设备列表.
     */
    List<FabricDeviceEntity> allOldRREntityList;

    /**
     * 是否存在bgp rr.
     */
    boolean isRRExist;

    /**
     * 设备数是否大于1.
     */
    boolean isExistDeviceNumMore1;

    /**
     * 增加的设备列表.
     */
    List<FabricDeviceEntity> addNodeEntity;

    /**
     * 增加的rr设备.
     */
    List<FabricDeviceEntity> addEntityRRList;

    /**
     * 角色变化的设备列表.
     */
    List<FabricDeviceEntity> borderEdgeSwitchEntity;

    /**
     * 删除的设备列表.
     */
    List<FabricDeviceEntity> delNodeEntity;

    /**
     * 删除的rr设备列表.
     */
    List<FabricDeviceEntity> delEntityRRList;

    /**
     * 剩余设备列表，即修改前设备列表减去删除的设备.
     */
    List<FabricDeviceEntity> remianEntityList;

    /**
     * 开启rr设备列表.
     */
    List<FabricDeviceEntity> enableRREntities;

    /**
     * 关闭rr设备列表.
     */
    List<FabricDeviceEntity> disableRREntities;

    /**
     * 修改前rr列表是否存在.
     */
    boolean isOldRRExist;

    /**
     * bgp source接口变化的修改前设备列表.
     */
    List<FabricDeviceEntity> changeOldEntities;

    /**
     * bgp source接口变化的修改后设备列表.
     */
    List<FabricDeviceEntity> changeNewEntities;

    /**
     * 修改前变化的rr设备列表.
     */
    List<FabricDeviceEntity> changeOldRREntities;

    /**
     * 修改后变化的rr设备列表.
     */
    List<FabricDeviceEntity> changeNewRREntities;

    /**
     * 未配置成功的设备部署.
     */
    Map<String, FabricDeviceEntity> allNewFailEntityMap = new HashMap<>();

    /**
     * 未配置成功的设备部署状态.
     */
    Map<String, FabricDeviceConfigStateEntity> allNewFailStateMap = new HashMap<>();

    /**
     * 未变化的设备列表.
     */
    List<FabricDeviceEntity> noChangeEntities;

    /**
     * 用户配置信息构造函数.
     *
     * @param processModel 部署进度模型
     * @param oldAllInfo 修改前信息
     * @param newAllInfo 修改后信息
     * @param removeDev 删除设备列表
     * @throws DataAccessException 查询异常
     */
    public DeviceConfigInfo(FabricProcessModel processModel, List<FabricDeviceEntity> oldAllInfo,
        List<FabricDeviceEntity> newAllInfo, List<FabricDeviceEntity> removeDev)
        throws DataAccessException {
        // A null list becomes a fresh empty list, so every init method can call size() and the
        // helpers on both lists without a null check.
        this.allOldEntityList = Objects.isNull(oldAllInfo) ? new ArrayList<>() : oldAllInfo;
        this.allNewEntityList = Objects.isNull(newAllInfo) ? new ArrayList<>() : newAllInfo;
        // gid and fabricId must be assigned before failDeviceMap runs, because that method builds
        // its DAO from this.gid and filters the query by this.fabricId; reversing the order would
        // query with null values. A null processModel or fabric entity throws NullPointerException
        // here.
        this.gid = processModel.getGid();
        this.fabricId = processModel.getFabricEntity().getId();
        // Only the new list plus the explicitly removed devices are matched against failures;
        // devices present only in the old list are not unless they appear in removeDev.
        failDeviceMap(this.allNewEntityList, removeDev);
    }

    /**
     * 设备增加用户配置的初始化.
     */
    public void deviceAddConfigInit() {
        // New minus old by id gives the added devices, as new-side entities. Example: old [A, B],
        // new [B, C] gives [C], and the size check below gives true because 2 > 1.
        this.addNodeEntity = removeEntities(this.allNewEntityList, this.allOldEntityList);
        this.isExistDeviceNumMore1 = this.allNewEntityList.size() > 1;
        this.allNewRREntityList = getRouterReflectorListByEntities(this.allNewEntityList);
        this.allOldRREntityList = getRouterReflectorListByEntities(this.allOldEntityList);
        this.isRRExist = !this.allNewRREntityList.isEmpty();
        // Only added devices that pass the RR filter (VXLAN role and flag exactly TRUE) land here,
        // so it is a subset of allNewRREntityList.
        this.addEntityRRList = getRouterReflectorListByEntities(this.addNodeEntity);
        // Devices present on both sides whose role changed, returned as their new-side entities.
        this.borderEdgeSwitchEntity = getBorderEdgeSwitchEntities(this.allNewEntityList, this.allOldEntityList);
    }

    /**
     * 设备减少用户配置的初始化.
     */
    public void deviceDelConfigInit() {
        // Old minus new by id gives the deleted devices, as old-side entities.
        this.delNodeEntity = removeEntities(this.allOldEntityList, this.allNewEntityList);
        this.isExistDeviceNumMore1 = this.allNewEntityList.size() > 1;
        this.allOldRREntityList = getRouterReflectorListByEntities(this.allOldEntityList);
        this.delEntityRRList = getRouterReflectorListByEntities(this.delNodeEntity);
        this.allNewRREntityList = getRouterReflectorListByEntities(this.allNewEntityList);
        // Old minus deleted leaves the old-side entities of devices that survive. Example: old [A,
        // B, C], new [A, C, D] gives deleted [B] and remaining old A and C; D is not included
        // because only the old list is filtered.
        this.remianEntityList = removeEntities(this.allOldEntityList, this.delNodeEntity);
    }

    /**
     * 设置rr下发的初始化.
     */
    public void deviceSetRRConfigInit() {
        this.allNewRREntityList = getRouterReflectorListByEntities(this.allNewEntityList);
        this.allOldRREntityList = getRouterReflectorListByEntities(this.allOldEntityList);
        // Only the old-state flag is set in this scenario; isRRExist is left untouched, so callers
        // must read isOldRRExist here.
        this.isOldRRExist = !this.allOldRREntityList.isEmpty();
        this.isExistDeviceNumMore1 = this.allNewEntityList.size() > 1;
        // Runs after the RR lists are built, though it reads only allNewEntityList and
        // allOldEntityList, not the lists computed above.
        geneChangeRREntity();
    }

    /**
     * bgp source接口修改的初始化.
     */
    public void deviceSetSourceConfigInit() {
        this.allNewRREntityList = getRouterReflectorListByEntities(this.allNewEntityList);
        this.allOldRREntityList = getRouterReflectorListByEntities(this.allOldEntityList);
        this.isRRExist = !this.allNewRREntityList.isEmpty();
        this.isExistDeviceNumMore1 = this.allNewEntityList.size() > 1;
        // Ids come from the old list, so a device deleted between old and new also counts as
        // changed; it then appears in changeOldEntities but not in changeNewEntities.
        List<String> changeIds = removeEntitiesByBgpSourceInterface(this.allOldEntityList, this.allNewEntityList);
        this.changeOldEntities = getFabricDeviceEntityByDeviceID(this.allOldEntityList, changeIds);
        this.changeNewEntities = getFabricDeviceEntityByDeviceID(this.allNewEntityList, changeIds);
        this.changeOldRREntities = getRouterReflectorListByEntities(this.changeOldEntities);
        this.changeNewRREntities = getRouterReflectorListByEntities(this.changeNewEntities);
        // Old-side devices whose id is not among the changed ones. Example: old A(type x, number
        // 1), B(x, 1) and new A(x, 2), B(x, 1) give changed [A], changeOld old A, changeNew new A,
        // noChange old B.
        this.noChangeEntities = removeEntities(this.allOldEntityList, this.changeOldEntities);
    }

    /**
     * 设置最近边界的初始化.
     */
    public void deviceSetNearestBorder() {
        // Only the old RR list is needed here; every other derived field keeps whatever an earlier
        // init left.
        this.allOldRREntityList = getRouterReflectorListByEntities(this.allOldEntityList);
    }

    /**
     * 重新部署下发的初始化.
     */
    public void deviceReDeployInit() {
        // Only the new RR list is refreshed; the failure maps filled by the constructor are the
        // other input for this scenario.
        this.allNewRREntityList = getRouterReflectorListByEntities(this.allNewEntityList);
    }

    /**
     * 获取第一个列表中有，第二个列表中没有的设备.
     *
     * @param entityList1 列表1
     * @param entityList2 列表2
     * @return 返回列表差
     */
    private List<FabricDeviceEntity> removeEntities(List<FabricDeviceEntity> entityList1,
        List<FabricDeviceEntity> entityList2) {
        // Set difference by id: every occurrence of an id in ids2 is removed from ids1, and the
        // surviving ids are resolved back to entities from the first list's map, so the result
        // always carries list-1 objects.
        List<String> ids1 = getDeviceIdsByEntityList(entityList1);
        List<String> ids2 = getDeviceIdsByEntityList(entityList2);
        Map<String, FabricDeviceEntity> map1 = getDeviceHashsByEntityList(entityList1);
        ids1.removeAll(ids2);
        return FabricDeviceUtil.getDeviceEntitiesByHash(ids1, map1);
    }

    /**
     * 获取最新部署失败设备列表.
     *
     * @param entityList 设备列表
     * @param rmEntityList 删除设备列表
     * @throws DataAccessException 查询异常
     */
    private void failDeviceMap(List<FabricDeviceEntity> entityList, List<FabricDeviceEntity> rmEntityList)
        throws DataAccessException {
        // The DAO is scoped to this instance's gid and is created per call, so the constructor
        // issues one query per DeviceConfigInfo.
        FabricDeviceConfigStateDao stateDao = new FabricDeviceConfigStateDao(this.gid);
        DeviceConfigStateQueryDto inputCondition = new DeviceConfigStateQueryDto();
        inputCondition.setFabricId(this.fabricId);
        // The query is narrowed to this fabric, the BGPEVPN business type only, and the FAIL state
        // only; other failed business types never reach the maps.
        inputCondition.setFabricBusinessType(Arrays.asList(FabricBusinessType.BGPEVPN));
        inputCondition.setConfigState(Arrays.asList(FabricCommonStateEnum.FAIL));
        List<FabricDeviceConfigStateEntity> configFailList = stateDao.queryDeviceServiceStates(inputCondition);
        // With no failed states both maps stay empty, not null, because they are initialized at
        // declaration.
        if (CollectionUtil.isCollectionEmpty(configFailList)) {
            return;
        }
        // Keyed by device id; two FAIL records for the same device id make Collectors.toMap throw
        // IllegalStateException and abort the constructor.
        allNewFailStateMap.putAll(configFailList
            .stream()
            .collect(Collectors.toMap(FabricDeviceConfigStateEntity::getDeviceId, config -> config)));
        // The copy keeps the caller's lists unchanged while the removed devices are appended.
        List<FabricDeviceEntity> devices = new ArrayList<>();
        devices.addAll(entityList);
        if (!CollectionUtil.isCollectionEmpty(rmEntityList)) {
            devices.addAll(rmEntityList);
        }
        // Keeps only devices with a FAIL record, keyed by id. A device present both in entityList
        // and in rmEntityList would be a duplicate key and make toMap throw IllegalStateException.
        allNewFailEntityMap.putAll(devices
            .stream()
            .filter(dev -> allNewFailStateMap.keySet().contains(dev.getId()))
            .collect(Collectors.toMap(FabricDeviceEntity::getId, dev -> dev)));
    }

    /**
     * 通过部署列表取反射器变化的rr部署和无rr部署列表.
     */
    private void geneChangeRREntity() {
        // Candidates are new devices that are absent from the old list or whose RR flag differs
        // from it.
        List<FabricDeviceEntity> modifyEntities = removeEntitiesByRR(this.allNewEntityList, this.allOldEntityList);
        List<String> rrIds = getRouterReflectorDeviceIdsByEntities(modifyEntities);
        // A candidate whose flag is null passes neither the TRUE nor the FALSE filter, so it ends
        // up in neither result list. Example: candidates B(false) and C(true) give enable [C] and
        // disable [B].
        List<String> noRRIds = getNoRouterReflectorDeviceIdsByEntities(modifyEntities);
        // Entities are taken from allNewEntityList in its order; unlike
        // getRouterReflectorListByEntities, no VXLAN role check is applied.
        this.enableRREntities = getFabricDeviceEntityByDeviceID(this.allNewEntityList, rrIds);
        this.disableRREntities = getFabricDeviceEntityByDeviceID(this.allNewEntityList, noRRIds);
    }

    /**
     * 获取反射器开关相比修改前有变化的设备.
     *
     * @param newEntityList 修改后设备列表
     * @param oldEntityList 修改前设备列表
     * @return 反射器开关变化的设备列表
     */
    private List<FabricDeviceEntity> removeEntitiesByRR(List<FabricDeviceEntity> newEntityList,
        List<FabricDeviceEntity> oldEntityList) {
        List<String> ids1 = getDeviceIdsByEntityList(newEntityList);
        Map<String, FabricDeviceEntity> newMap = getDeviceHashsByEntityList(newEntityList);
        Map<String, FabricDeviceEntity> oldMap = getDeviceHashsByEntityList(oldEntityList);
        Map<String, FabricDeviceEntity> retMap = new HashMap<>();
        retMap.putAll(newMap);
        // Objects.equals treats two null flags as equal, so such a device is dropped. Example: new
        // A(true), B(false), C(true) against old A(true), B(true) leaves [B, C], since A is
        // unchanged and C is new.
        ids1.removeIf(id -> oldMap.containsKey(id)
            && Objects.equals(retMap.get(id).getRouterReflectorEnable(), oldMap.get(id).getRouterReflectorEnable()));
        // Entities come from retMap, a copy of the new map, so the result holds new-side objects.
        return FabricDeviceUtil.getDeviceEntitiesByHash(ids1, retMap);
    }

    /**
     * 获取bgp source接口相比修改前有变化的设备id.
     *
     * @param oldEntityList 修改前设备列表
     * @param newEntityList 修改后设备列表
     * @return 接口变化的设备id列表
     */
    private List<String> removeEntitiesByBgpSourceInterface(List<FabricDeviceEntity> oldEntityList,
        List<FabricDeviceEntity> newEntityList) {
        List<String> ids1 = getDeviceIdsByEntityList(oldEntityList);
        Map<String, FabricDeviceEntity> oldMap = getDeviceHashsByEntityList(oldEntityList);
        Map<String, FabricDeviceEntity> newMap = getDeviceHashsByEntityList(newEntityList);
        Map<String, FabricDeviceEntity> retMap = new HashMap<>();
        retMap.putAll(oldMap);
        // The loop only reads the entries; removal happens on ids1, not on the map being iterated,
        // so no ConcurrentModificationException arises.
        Iterator<Map.Entry<String, FabricDeviceEntity>> entries = retMap.entrySet().iterator();
        while (entries.hasNext()) {
            Map.Entry<String, FabricDeviceEntity> entry = entries.next();
            // A device stays in the result when it is missing from the new list or when either
            // connect interface type or number differs. equals is called on the old values, so a
            // null old type or number throws NullPointerException.
            if (newMap.containsKey(entry.getKey())
                && entry.getValue()
                .getConnectInterfaceType()
                .equals(newMap.get(entry.getKey()).getConnectInterfaceType()) && entry.getValue()
                .getConnectInterfaceNumber()
                .equals(newMap.get(entry.getKey()).getConnectInterfaceNumber())) {
                // Removes the first occurrence of this id; ids are unique here because the map
                // build would already have failed on duplicates.
                ids1.remove(entry.getKey());
            }
        }
        return ids1;
    }

    /**
     * Finds devices present in both the new and old lists whose role differs, keeping the new
     * list's order of ids and returning the new-side entities; an empty intersection returns a
     * fresh empty list before any maps are built. Roles are compared with equals on the new value,
     * so a null new role throws NullPointerException. Example: new A(border), B(edge) and old
     * A(edge), C(edge) give intersection [A] and result [new A].
     */
    private List<FabricDeviceEntity> getBorderEdgeSwitchEntities(List<FabricDeviceEntity> newEntity,
        List<FabricDeviceEntity> oldEntity) {
        List<String> ids1 = getDeviceIdsByEntityList(newEntity);
        List<String> ids2 = getDeviceIdsByEntityList(oldEntity);
        ids1.retainAll(ids2);
        if (CollectionUtil.isCollectionEmpty(ids1)) {
            return new ArrayList<>();
        }
        Map<String, FabricDeviceEntity> newMap = getDeviceHashsByEntityList(newEntity);
        Map<String, FabricDeviceEntity> oldMap = getDeviceHashsByEntityList(oldEntity);
        List<String> result = new ArrayList<>();
        for (String id : ids1) {
            if (!newMap.get(id).getRole().equals(oldMap.get(id).getRole())) {
                result.add(id);
            }
        }

        return FabricDeviceUtil.getDeviceEntitiesByHash(result, newMap);
    }

    /**
     * 通过设备配置列表获取rr列表.
     *
     * @param entityList 设备配置列表
     * @return 返回rr列表
     */
    private List<FabricDeviceEntity> getRouterReflectorListByEntities(List<FabricDeviceEntity> entityList) {
        // An RR here needs both a VXLAN role, as judged by FabricDeviceUtil.isVxlanRoleDevice, and
        // a flag exactly equal to TRUE; a null flag is excluded.
        if (CollectionUtil.isCollectionEmpty(entityList)) {
            return new ArrayList<>();
        }
        return entityList
            .stream()
            .filter(dev -> FabricDeviceUtil.isVxlanRoleDevice(dev) && Boolean.TRUE.equals(
                dev.getRouterReflectorEnable()))
            .collect(Collectors.toList());
    }

    /**
     * 通过设备配置列表获取无反射器列表.
     *
     * @param entityList 设备配置列表
     * @return 无反射器列表
     */
    private List<String> getNoRouterReflectorDeviceIdsByEntities(List<FabricDeviceEntity> entityList) {
        // Matches only an explicit FALSE, so devices with a null flag are not reported as lacking
        // an RR.
        if (CollectionUtil.isCollectionEmpty(entityList)) {
            return new ArrayList<>();
        }
        return entityList
            .stream()
            .filter(dev -> Boolean.FALSE.equals(dev.getRouterReflectorEnable()))
            .map(FabricDeviceEntity::getId)
            .collect(Collectors.toList());
    }

    /**
     * 获取开启反射器的设备ID.
     *
     * @param entityList 设备列表
     * @return 返回id列表信息
     */
    private List<String> getRouterReflectorDeviceIdsByEntities(List<FabricDeviceEntity> entityList) {
        // Matches only an explicit TRUE and, unlike the entity variant, skips the role check.
        if (CollectionUtil.isCollectionEmpty(entityList)) {
            return new ArrayList<>();
        }
        return entityList
            .stream()
            .filter(dev -> Boolean.TRUE.equals(dev.getRouterReflectorEnable()))
            .map(FabricDeviceEntity::getId)
            .collect(Collectors.toList());
    }

    /**
     * 取出配置id列表.
     *
     * @param entityList 设备配置列表
     * @return 返回ID
     */
    private List<String> getDeviceIdsByEntityList(List<FabricDeviceEntity> entityList) {
        // Preserves list order and any duplicate ids; empty input gives a fresh list that callers
        // may modify.
        if (CollectionUtil.isCollectionEmpty(entityList)) {
            return new ArrayList<>();
        }
        return entityList.stream().map(FabricDeviceEntity::getId).collect(Collectors.toList());
    }

    /**
     * 取出配置数据信息.
     *
     * @param entityList 设备配置列表
     * @return 返回配置信息
     */
    private Map<String, FabricDeviceEntity> getDeviceHashsByEntityList(List<FabricDeviceEntity> entityList) {
        // Collectors.toMap throws IllegalStateException if two entities share an id, which is why
        // every caller relies on ids being unique within a list.
        if (CollectionUtil.isCollectionEmpty(entityList)) {
            return new HashMap<>();
        }
        return entityList.stream().collect(Collectors.toMap(FabricDeviceEntity::getId, dev -> dev));
    }

    /**
     * 取出部署设备的内容.
     *
     * @param allDeviceEntityList 部署设备列表
     * @param idList 部署设备id
     * @return 返回配置设备列表信息
     */
    private List<FabricDeviceEntity> getFabricDeviceEntityByDeviceID(List<FabricDeviceEntity> allDeviceEntityList,
        List<String> idList) {
        // Either input being empty yields a fresh empty list. Otherwise the result keeps
        // allDeviceEntityList order, and each element costs a linear contains scan over idList.
        if (CollectionUtil.isCollectionEmpty(allDeviceEntityList) || CollectionUtil.isCollectionEmpty(idList)) {
            return new ArrayList<>();
        } else {
            return allDeviceEntityList.stream()
                .filter(dev -> idList.contains(dev.getId()))
                .collect(Collectors.toList());
        }
    }

    /**
     * Getters return the stored references directly, so callers share and can modify these lists
     * and maps.
     */
    public String getGid() {
        return gid;
    }

    public String getFabricId() {
        return fabricId;
    }

    public List<FabricDeviceEntity> getAllOldEntityList() {
        return allOldEntityList;
    }

    public List<FabricDeviceEntity> getAllNewEntityList() {
        return allNewEntityList;
    }

    public List<FabricDeviceEntity> getAllNewRREntityList() {
        return allNewRREntityList;
    }

    public List<FabricDeviceEntity> getAllOldRREntityList() {
        return allOldRREntityList;
    }

    public boolean isRRExist() {
        return isRRExist;
    }

    public boolean isExistDeviceNumMore1() {
        return isExistDeviceNumMore1;
    }

    /**
     * Null until deviceAddConfigInit has run; other scenario-specific getters likewise depend on
     * their own init method.
     */
    public List<FabricDeviceEntity> getAddNodeEntity() {
        return addNodeEntity;
    }

    public List<FabricDeviceEntity> getAddEntityRRList() {
        return addEntityRRList;
    }

    public List<FabricDeviceEntity> getBorderEdgeSwitchEntity() {
        return borderEdgeSwitchEntity;
    }

    public List<FabricDeviceEntity> getDelNodeEntity() {
        return delNodeEntity;
    }

    public List<FabricDeviceEntity> getDelEntityRRList() {
        return delEntityRRList;
    }

    public List<FabricDeviceEntity> getRemianEntityList() {
        return remianEntityList;
    }

    public List<FabricDeviceEntity> getEnableRREntities() {
        return enableRREntities;
    }

    public List<FabricDeviceEntity> getDisableRREntities() {
        return disableRREntities;
    }

    public boolean isOldRRExist() {
        return isOldRRExist;
    }

    public List<FabricDeviceEntity> getChangeOldEntities() {
        return changeOldEntities;
    }

    public List<FabricDeviceEntity> getChangeNewEntities() {
        return changeNewEntities;
    }

    public List<FabricDeviceEntity> getChangeOldRREntities() {
        return changeOldRREntities;
    }

    public List<FabricDeviceEntity> getChangeNewRREntities() {
        return changeNewRREntities;
    }

    public List<FabricDeviceEntity> getNoChangeEntities() {
        return noChangeEntities;
    }

    public Map<String, FabricDeviceEntity> getAllNewFailEntityMap() {
        return allNewFailEntityMap;
    }

    public Map<String, FabricDeviceConfigStateEntity> getAllNewFailStateMap() {
        return allNewFailStateMap;
    }

    /**
     * Setters only assign. Changing the device lists does not repeat the failure query or
     * recompute any derived field; an init method must be called again for that.
     */
    public void setGid(String gid) {
        this.gid = gid;
    }

    public void setFabricId(String fabricId) {
        this.fabricId = fabricId;
    }

    public void setAllOldEntityList(List<FabricDeviceEntity> allOldEntityList) {
        this.allOldEntityList = allOldEntityList;
    }

    public void setAllNewEntityList(List<FabricDeviceEntity> allNewEntityList) {
        this.allNewEntityList = allNewEntityList;
    }

    public void setAllNewRREntityList(List<FabricDeviceEntity> allNewRREntityList) {
        this.allNewRREntityList = allNewRREntityList;
    }

    public void setAllOldRREntityList(List<FabricDeviceEntity> allOldRREntityList) {
        this.allOldRREntityList = allOldRREntityList;
    }

    public void setRRExist(boolean isRRExist) {
        this.isRRExist = isRRExist;
    }

    public void setExistDeviceNumMore1(boolean isExistDeviceNumMore1) {
        this.isExistDeviceNumMore1 = isExistDeviceNumMore1;
    }

    public void setAddNodeEntity(List<FabricDeviceEntity> addNodeEntity) {
        this.addNodeEntity = addNodeEntity;
    }

    public void setAddEntityRRList(List<FabricDeviceEntity> addEntityRRList) {
        this.addEntityRRList = addEntityRRList;
    }

    public void setBorderEdgeSwitchEntity(List<FabricDeviceEntity> borderEdgeSwitchEntity) {
        this.borderEdgeSwitchEntity = borderEdgeSwitchEntity;
    }

    public void setDelNodeEntity(List<FabricDeviceEntity> delNodeEntity) {
        this.delNodeEntity = delNodeEntity;
    }

    public void setDelEntityRRList(List<FabricDeviceEntity> delEntityRRList) {
        this.delEntityRRList = delEntityRRList;
    }

    public void setRemianEntityList(List<FabricDeviceEntity> remianEntityList) {
        this.remianEntityList = remianEntityList;
    }

    public void setEnableRREntities(List<FabricDeviceEntity> enableRREntities) {
        this.enableRREntities = enableRREntities;
    }

    public void setDisableRREntities(List<FabricDeviceEntity> disableRREntities) {
        this.disableRREntities = disableRREntities;
    }

    public void setOldRRExist(boolean isOldRRExist) {
        this.isOldRRExist = isOldRRExist;
    }

    public void setChangeOldEntities(List<FabricDeviceEntity> changeOldEntities) {
        this.changeOldEntities = changeOldEntities;
    }

    public void setChangeNewEntities(List<FabricDeviceEntity> changeNewEntities) {
        this.changeNewEntities = changeNewEntities;
    }

    public void setChangeOldRREntities(List<FabricDeviceEntity> changeOldRREntities) {
        this.changeOldRREntities = changeOldRREntities;
    }

    public void setChangeNewRREntities(List<FabricDeviceEntity> changeNewRREntities) {
        this.changeNewRREntities = changeNewRREntities;
    }

    public void setNoChangeEntities(List<FabricDeviceEntity> noChangeEntities) {
        this.noChangeEntities = noChangeEntities;
    }

    public void setAllNewFailEntityMap(Map<String, FabricDeviceEntity> allNewFailEntityMap) {
        this.allNewFailEntityMap = allNewFailEntityMap;
    }

    public void setAllNewFailStateMap(Map<String, FabricDeviceConfigStateEntity> allNewFailStateMap) {
        this.allNewFailStateMap = allNewFailStateMap;
    }

    @Override
    public String toString() {
        // Prints every device list and both failure maps in full through the getters, so the
        // output grows with fabric size.
        return "DeviceConfigInfo(" + "gid=" + getGid() + ", fabricId=" + getFabricId() + ", allOldEntityList="
            + getAllOldEntityList() + ", allNewEntityList=" + getAllNewEntityList() + ", allNewRREntityList="
            + getAllNewRREntityList() + ", allOldRREntityList=" + getAllOldRREntityList() + ", isRRExist="
            + isRRExist() + ", isExistDeviceNumMore1=" + isExistDeviceNumMore1() + ", addNodeEntity="
            + getAddNodeEntity() + ", addEntityRRList=" + getAddEntityRRList() + ", borderEdgeSwitchEntity="
            + getBorderEdgeSwitchEntity() + ", delNodeEntity=" + getDelNodeEntity() + ", delEntityRRList="
            + getDelEntityRRList() + ", remianEntityList=" + getRemianEntityList() + ", enableRREntities="
            + getEnableRREntities() + ", disableRREntities=" + getDisableRREntities() + ", isOldRRExist="
            + isOldRRExist() + ", changeOldEntities=" + getChangeOldEntities() + ", changeNewEntities="
            + getChangeNewEntities() + ", changeOldRREntities=" + getChangeOldRREntities() + ", changeNewRREntities="
            + getChangeNewRREntities() + ", noChangeEntities=" + getNoChangeEntities() + ", allNewFailEntityMap="
            + getAllNewFailEntityMap() + ", allNewFailStateMap=" + getAllNewFailStateMap() + ")";
    }
}
