/*
 * Reports, for each queried device, which requested interface names already appear among the given
 * port entities. The public method groups the entities by device ID and walks the query map. The
 * private overload matches one device's names and writes them into the shared result map.
 */
package com.huawei.campus.fabric.security.access.dao.srvorch.impl;

import com.huawei.campus.fabric.security.access.dao.srvorch.entity.SecuAccPortEntity;
import com.huawei.enterprise.naas.core.util.CollectionUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

/**
 * Tool class for device interface operation
 */
public final class SecAccPortUtil {
    private SecAccPortUtil() {

    }

    /**
     * Interactive collection of devs and ports
     */
    public static Map<String, List<String>> buildUsedDevPortInfo(Map<String, List<String>> dev2Query,
                                                                 List<SecuAccPortEntity> portEntityLst) {
        // With no port entities the caller gets null, not an empty map.
        if (CollectionUtil.isCollectionEmpty(portEntityLst)) {
            return null;
        }
        Map<String, List<String>> usedDevPortInfo = new HashMap<>();
        Map<String, List<SecuAccPortEntity>> dev2PortMap = portEntityLst.stream()
                .collect(Collectors.groupingBy(SecuAccPortEntity::getDevId));
        for (Map.Entry<String, List<String>> queryEntry : dev2Query.entrySet()) {
            List<SecuAccPortEntity> portLst = dev2PortMap.get(queryEntry.getKey());
            String devId = queryEntry.getKey();
            // An empty or null name list means the whole device is queried: the device key maps to
            // null if it has any entity, otherwise it is left out.
            if (CollectionUtil.isCollectionEmpty(queryEntry.getValue())) {
                if (dev2PortMap.containsKey(devId)) {
                    usedDevPortInfo.put(devId, null);
                }
                continue;
            }
            // A device with no stored entities gets no entry at all.
            if (CollectionUtil.isCollectionEmpty(portLst)) {
                continue;
            }
            buildUsedDevPortInfo(portLst, queryEntry, usedDevPortInfo, devId);
        }
        return usedDevPortInfo;
    }

    private static void buildUsedDevPortInfo(List<SecuAccPortEntity> portLst, Map.Entry<String, List<String>> queryEntry,
                                             Map<String, List<String>> usedDevPortInfo, String devId) {
        List<String> usedPort = new ArrayList<>();
        for (SecuAccPortEntity port : portLst) {
            if (queryEntry.getValue().contains(port.getItfName())) {
                usedPort.add(port.getItfName());
            }
        }
        // Duplicates are dropped, so entities eth1, eth1 and eth2 queried with [eth1] give [eth1].
        // If nothing matches, an empty list is stored.
        usedDevPortInfo.put(devId, usedPort.stream().distinct().collect(Collectors.toList()));
    }
}
