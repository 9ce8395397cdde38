/*
 * Builds change-state records for zones being added to or removed from a configuration. Zone ids
 * from both lists are resolved to display names in one tenant-scoped lookup. Each id then becomes
 * one ConfigFeatureItemStateModel tagged with operation 2 for an addition or 1 for a removal.
 * Callers either supply the id-to-name map themselves or let the three-argument overload fetch it
 * first, and in both cases additions come before removals in the result.
 */
package com.huawei.common.util.zone;

import com.huawei.campus.acm.configstate.model.ConfigFeatureItemStateModel;
import com.huawei.campus.cfgservice.spi.profile.zone.IZoneProfileApi;
import com.huawei.campus.cfgservice.spi.profile.zone.model.ZoneProfile;
import com.huawei.enterprise.naas.core.util.CollectionUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

/**
 * zone util
 */
public final class ZoneUtil {
    private ZoneUtil() {

    }

    /**
     * 获取ZoneProfileMap <ZoneProfileId,Name>
     *
     * @param createZoneProfileId Zone新增列表
     * @param removeZoneProfileId Zone删除列表
     * @param tenantId 租户Id
     * @return Map<String, String>
     */
    public static Map<String, String> getZoneProfileMap(List<String> createZoneProfileId,
        List<String> removeZoneProfileId, String tenantId) {
        // Both lists go into one query so that names are fetched in a single remote call; null or
        // empty lists are skipped, and duplicate ids are passed on as given.
        List<String> zoneProfileIds = new ArrayList<>();
        if (!CollectionUtil.isCollectionEmpty(createZoneProfileId)) {
            zoneProfileIds.addAll(createZoneProfileId);
        }
        if (!CollectionUtil.isCollectionEmpty(removeZoneProfileId)) {
            zoneProfileIds.addAll(removeZoneProfileId);
        }
        // With nothing to look up, the remote API is not called at all and an empty map is
        // returned.
        if (CollectionUtil.isCollectionEmpty(zoneProfileIds)) {
            return Collections.emptyMap();
        }
        List<ZoneProfile> zoneProfileList = IZoneProfileApi.getINSTANCE().getZoneByIds(zoneProfileIds, tenantId);
        // Collectors.toMap throws if two returned profiles share a zone id or a name is null, so
        // the lookup has to yield distinct zones that all have names.
        return zoneProfileList.stream().collect(Collectors.toMap(ZoneProfile::getZoneId, ZoneProfile::getName));
    }

    /**
     * 装配Zone的变更信息列表
     *
     * @param createZoneProfileId Zone新增列表
     * @param removeZoneProfileId Zone删除列表
     * @param zoneId2NameMap Zone id 与名称的映射
     * @return List<ConfigFeatureItemStateModel>
     */
    public static List<ConfigFeatureItemStateModel> generateZoneConfigStateItems(List<String> createZoneProfileId,
        List<String> removeZoneProfileId, Map<String, String> zoneId2NameMap) {
        // Here zoneId2NameMap must be non-null whenever either list holds ids, because each id is
        // looked up in it.
        List<ConfigFeatureItemStateModel> zoneConfigStateItemList = new ArrayList<>();
        // operation 2: add, 1: delete
        generateConfigState(createZoneProfileId, 2, zoneId2NameMap, zoneConfigStateItemList);
        generateConfigState(removeZoneProfileId, 1, zoneId2NameMap,
            zoneConfigStateItemList);
        return zoneConfigStateItemList;
    }

    /**
     * generateZoneConfigStateItems
     *
     * @param tenantId 租户Id
     * @param createZoneProfileId Zone新增列表
     * @param removeZoneProfileId Zone删除列表
     * @return List<ConfigFeatureItemStateModel>
     */
    public static List<ConfigFeatureItemStateModel> generateZoneConfigStateItems(String tenantId,
        List<String> createZoneProfileId, List<String> removeZoneProfileId) {
        // Names come from getZoneProfileMap, so two empty lists give an empty result without any
        // remote call.
        Map<String, String> zoneId2NameMap = getZoneProfileMap(createZoneProfileId, removeZoneProfileId, tenantId);
        List<ConfigFeatureItemStateModel> zoneConfigStateItemList = new ArrayList<>();
        generateConfigState(createZoneProfileId, 2, zoneId2NameMap, zoneConfigStateItemList);
        generateConfigState(removeZoneProfileId, 1, zoneId2NameMap,
            zoneConfigStateItemList);
        return zoneConfigStateItemList;
    }

    private static void generateConfigState(List<String> zoneProfileIds, int operation, Map<String, String> zoneMap,
        List<ConfigFeatureItemStateModel> zoneConfigStateItemList) {
        // A null or empty list adds nothing, so either side may be absent.
        if (CollectionUtil.isCollectionEmpty(zoneProfileIds)) {
            return;
        }
        for (String zoneProfileId : zoneProfileIds) {
            ConfigFeatureItemStateModel itemStateModel = new ConfigFeatureItemStateModel();
            itemStateModel.setId(zoneProfileId);
            // An id without a resolved name falls back to itself: for id "z1" missing from the
            // map, the item's name is "z1".
            itemStateModel.setName(zoneMap.getOrDefault(zoneProfileId, zoneProfileId));
            itemStateModel.setOperation(operation);
            zoneConfigStateItemList.add(itemStateModel);
        }
    }
}
