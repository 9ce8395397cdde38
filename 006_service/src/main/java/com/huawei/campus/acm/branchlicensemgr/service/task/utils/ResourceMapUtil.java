/*
 * Groups subscribed license resources into a map from tenant ID to that tenant's entries, keeping
 * only tenants named in tenantIdList. Each value is a new ArrayList, which filterTenantSubResMap
 * later edits in place.
 */
package com.huawei.campus.acm.branchlicensemgr.service.task.utils;

import com.huawei.campus.acm.branchlicensemgr.dao.entity.SubscribeLicenseResourceEntity;
import com.huawei.enterprise.naas.core.util.CollectionUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 资源Map工具类
 *
 */
public final class ResourceMapUtil {
    private ResourceMapUtil() {
    }

    /**
     * 生成租户--资源Map
     *
     * @param deviceResources deviceResources
     * @param tenantIdList tenantIdList
     * @return resMap
     */
    public static Map<String, List<SubscribeLicenseResourceEntity>> generateResMap(
        List<SubscribeLicenseResourceEntity> deviceResources, List<String> tenantIdList) {
        Map<String, List<SubscribeLicenseResourceEntity>> resMap = new HashMap<>();
        // Empty input yields an empty, still mutable map.
        if (CollectionUtil.isCollectionEmpty(deviceResources)) {
            return resMap;
        }
        for (SubscribeLicenseResourceEntity entity : deviceResources) {
            // This is a linear search of tenantIdList for each entity.
            if (!tenantIdList.contains(entity.getTenantId())) {
                continue;
            }
            // Entries keep their input order within each tenant's list, and a listed tenant with
            // no entries gets no key.
            if (!resMap.containsKey(entity.getTenantId())) {
                List<SubscribeLicenseResourceEntity> tmpList = new ArrayList<>();
                tmpList.add(entity);
                resMap.put(entity.getTenantId(), tmpList);
            } else {
                List<SubscribeLicenseResourceEntity> oldList = resMap.get(entity.getTenantId());
                oldList.add(entity);
            }
        }
        return resMap;
    }
}
