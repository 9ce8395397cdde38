/*
 * Static helpers that adjust pending per-device configuration against records already stored,
 * editing the passed config objects in place. For isolation, buildIsolate collects the ids of
 * devices that have an interface explicitly set to not isolated. After the stored records for
 * those ids are loaded, setRealIsolate switches isolation back on for every pending interface that
 * is already isolated in storage. checkVlanPoolRealDelete trims a pending vlan-pool deletion down
 * to the members that no stored record still holds. Interfaces on both sides are matched by keys
 * of the form deviceId:interfaceName.
 */
package com.huawei.campus.fabric.netfabric.service.securityaccess.impl;

import com.huawei.campus.fabric.netfabric.dao.securityaccess.entity.SecurityAccessDeviceConfig;
import com.huawei.campus.fabric.netfabric.dao.securityaccess.entity.SecurityAccessInterfaceConfig;
import com.huawei.campus.fabric.netfabric.dao.securityaccess.entity.SegmentVlanPoolInfo;
import com.huawei.campus.fabric.netfabric.service.securityaccess.netelement.AbstractConfig;
import com.huawei.campus.fabric.netfabric.service.securityaccess.netelement.DeviceVlanPool;
import com.huawei.campus.fabric.netfabric.service.securityaccess.netelement.InterfaceVlan;
import com.huawei.campus.fabric.netfabric.service.securityaccess.netelement.NetElementConfig;
import com.huawei.enterprise.naas.core.util.CollectionUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public final class SecurityAccessSpecialHandlerHelper {
    /**
     * Only static members, so instances are never needed.
     */
    private SecurityAccessSpecialHandlerHelper() {
    }

    /**
     * Special handler for isolation status
     *
     * @param netElements netElements
     * @param allDeviceEntitys allDeviceEntitys
     */
    public static void setRealIsolate(Map<String, Map<String, NetElementConfig>> netElements,
            List<SecurityAccessDeviceConfig> allDeviceEntitys) {
        // Collect all interfaces that are already isolated in the database
        List<String> alreadyIsolateTrue = new ArrayList<>();
        // Builds a deviceId:interface key for each stored interface whose isolate flag is TRUE.
        allDeviceEntitys.forEach(entity -> {
            for (Map.Entry<String, SecurityAccessInterfaceConfig> interfaceInfo : entity.getInterfaceConfig().entrySet()) {
                // The null check avoids unboxing a missing flag; a null flag counts as not
                // isolated.
                if (null != interfaceInfo.getValue().getIsolate() && interfaceInfo.getValue().getIsolate()) {
                    String deviceInterfaceInfo = entity.getDeviceId() + ":" + interfaceInfo.getKey();
                    alreadyIsolateTrue.add(deviceInterfaceInfo);
                }
            }
        });

        // Visits every pending policy, but only interfaces whose key is in the collected list are
        // changed.
        for (Map.Entry<String, Map<String, NetElementConfig>> deviceEntry : netElements.entrySet()) {
            for (Map.Entry<String, NetElementConfig> policyEntity : deviceEntry.getValue().entrySet()) {
                build4RealIsolate(alreadyIsolateTrue, policyEntity);
            }

        }
    }

    /**
     * Only ever sets isolate to true, never back to false; for example, stored dev1:GE0/0/1
     * isolated plus a pending InterfaceVlan for GE0/0/1 with isolate false ends with isolate true.
     */
    private static void build4RealIsolate(List<String> alreadyIsolateTrue, Map.Entry<String, NetElementConfig> policyEntity) {
        for (Map.Entry<String, AbstractConfig> interfaceInfo : policyEntity.getValue().getConfigs().entrySet()) {
            if (interfaceInfo.getValue() instanceof InterfaceVlan) {
                String deviceInterfaceInfo = policyEntity.getValue().getDeviceId() + ":" + interfaceInfo.getKey();
                if (alreadyIsolateTrue.contains(deviceInterfaceInfo)) {
                    ((InterfaceVlan) interfaceInfo.getValue()).setIsolate(true);
                }
            }
        }
    }

    /**
     * Adds the device id when any of its interfaces is set to not isolated
     *
     * @param deviceIds deviceIds
     * @param policyEntity policyEntity
     */
    public static void buildIsolate(List<String> deviceIds, Map.Entry<String, NetElementConfig> policyEntity) {
        for (Map.Entry<String, AbstractConfig> interfaceInfo : policyEntity.getValue().getConfigs().entrySet()) {
            // A null isolate means unset and does not count; only an explicit false adds the
            // device.
            if (interfaceInfo.getValue() instanceof InterfaceVlan
                    && null != ((InterfaceVlan) interfaceInfo.getValue()).getIsolate()
                    && !((InterfaceVlan) interfaceInfo.getValue()).getIsolate()) {
                deviceIds.add(policyEntity.getValue().getDeviceId());
                // Stops after the first hit, so one policy adds its device once, but two policies
                // of the same device each add it.
                break;
            }
        }
    }

    /**
     * Whether the corresponding vlan pool meets the deletion requirements
     *
     * @param vlanPoolInfoMap vlanPoolInfoMap
     * @param deviceId deviceId
     * @param configEntry configEntry
     */
    public static void checkVlanPoolRealDelete(Map<String, Map<String, SegmentVlanPoolInfo>> vlanPoolInfoMap,
            String deviceId, Map.Entry<String, NetElementConfig> configEntry) {
        // Only DeviceVlanPool entries with a non-empty delete map are considered; that map is
        // edited directly.
        for (Map.Entry<String, AbstractConfig> vlanPoolInfo : configEntry.getValue().getConfigs().entrySet()) {
            if (vlanPoolInfo.getValue() instanceof DeviceVlanPool
                    && !CollectionUtil.isMapEmpty(((DeviceVlanPool) vlanPoolInfo.getValue()).getDeletePoolMemberInfo())) {
                Map<String, SegmentVlanPoolInfo> deleteVlanPool =
                        ((DeviceVlanPool) vlanPoolInfo.getValue()).getDeletePoolMemberInfo();

                // A device with no stored pool info keeps its full pending deletion.
                if (vlanPoolInfoMap.containsKey(deviceId)) {
                    filterDeleteVlanPool(vlanPoolInfoMap, deviceId, deleteVlanPool);
                }
            }
        }
    }

    private static void filterDeleteVlanPool(Map<String, Map<String, SegmentVlanPoolInfo>> vlanPoolInfoMap, String deviceId,
            Map<String, SegmentVlanPoolInfo> deleteVlanPool) {
        Map<String, SegmentVlanPoolInfo> onUseVlanPool = vlanPoolInfoMap.get(deviceId);
        // Pools that are pending deletion but absent from the stored map are left untouched.
        onUseVlanPool.forEach((vpName, value) -> {
            if (deleteVlanPool.containsKey(vpName)) {
                // Removes from the pending deletion every member still held in storage; for
                // example, pending P {10,20} against stored P {20} leaves P {10}.
                deleteVlanPool.get(vpName).getVlanPoolMembers().removeAll(value.getVlanPoolMembers());
                if (CollectionUtil.isCollectionEmpty(deleteVlanPool.get(vpName).getVlanPoolMembers())) {
                    // When no member is left, the pool entry is dropped, so stored P {10,20}
                    // against pending P {10,20} removes P from the deletion entirely.
                    deleteVlanPool.remove(vpName);
                }
            }
        });
    }
}
