/*
 * Builds, for one AP device, a map from interface name to the set of VLAN IDs configured on that
 * interface, using either the cloud-AP or the central-AP interface configuration templates.
 * getIfNameToVlan picks the branch from the AP kind. Each branch first builds a site-level map
 * from the device group's panel template that matches the device model, then lays the device's own
 * interface template over it. Both levels feed each interface through updateApIfNameAndVlanMap,
 * which merges the process VLANs, the parsed trunk or allow-through VLAN string and the single
 * VLAN ID into one set. The two collect methods supply the process VLANs and drop those marked for
 * removal.
 */
package com.huawei.ap.apstaticmac;

import com.huawei.campus.acm.configframework.handler.DistriCenterApUtil;
import com.huawei.campus.acm.configframework.model.EConfigObjectType;
import com.huawei.campus.acm.configtemplate.model.ConfigTemplate;
import com.huawei.campus.cfgservice.spi.device.model.DeviceEntity;
import com.huawei.campus.cfgservice.util.commontool.VlanCommonUtil;
import com.huawei.common.util.CommonUtil;
import com.huawei.common.util.InterfaceUtil;
import com.huawei.enterprise.naas.core.util.CollectionUtil;
import com.huawei.ncecommon.exceptionconvert.exception.common.ValidatorException;
import com.huawei.ncecommon.exceptionconvert.util.StringUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.centralapinterfaces.rev160628.CentralApInterfacesBusiness;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.centralapinterfaces.rev160628.central.ap.ifgroup.CentralApInterface;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.centralapinterfaces.rev160628.central.ap.ifs.panel.group.CentralApIfsPanel;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.cloudapif.rev170406.CloudApInterfaces;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.cloudapif.rev170406.cloudap.ifs.config.grouping.CloudApInterface;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.cloudapif.rev170406.cloudap.ifs.config.grouping.cloud.ap._interface.ProcessVlan;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.configtype.rev150824.OperationBase;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.gcentralapinterfaces.rev160628.GcentralApInterfacesBusiness;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.groupcloudif.rev170406.GroupCloudInterfaces;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.groupcloudif.rev170406.group.cloud.interfaces.CloudInterfacePanel;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Has only static methods and keeps no state between calls; the private constructor stops
 * instances from being created.
 */
public final class APInterfaceUtil {
    private static final Logger LOGGER = LoggerFactory.getLogger(APInterfaceUtil.class);

    private APInterfaceUtil() {
    }

    /**
     * 获取接口与VLAN的对应关系.
     *
     * @param deviceEntity 设备实体
     * @return Map<String, Set < Integer>>接口与VLAN的对应关系
     * @throws ValidatorException ValidatorException
     */
    public static Map<String, Set<Integer>> getIfNameToVlan(DeviceEntity deviceEntity)
            throws ValidatorException {
        // A null device gives an empty, mutable map instead of an exception, so callers can always
        // iterate the result.
        if (null == deviceEntity) {
            return new HashMap<>();
        }
        LOGGER.info("[APInterfaceUtil]getInterfaceNameToVlan. deviceType = {}", deviceEntity.getApType());
        // The cloud-AP check runs first, so a device that passes both checks is read as a cloud
        // AP; a device that passes neither gets an empty map.
        if (DistriCenterApUtil.isCloudAp(deviceEntity)) {
            return getCloudApIfNameToVlanMap(deviceEntity);
        } else if (DistriCenterApUtil.isCenterAp(deviceEntity)) {
            return getCenterApIfNameToVlanMap(deviceEntity);
        }
        return new HashMap<>();
    }

    private static Map<String, Set<Integer>> getCenterApIfNameToVlanMap(DeviceEntity deviceEntity)
            throws ValidatorException {
        // The site-level map is built first and used as the starting point, so device-level
        // entries replace site entries that have the same interface name.
        Map<String, Set<Integer>> map = getIfNameToVlanBySiteCenterAp(deviceEntity);
        List<ConfigTemplate> interfaceConfig =
                CommonUtil.getTemplate(deviceEntity.getId(), EConfigObjectType.DEVICE.getValue(),
                        CentralApInterfacesBusiness.class.getName(), deviceEntity.getTenantId());
        // Only the first template returned is read; if it is missing or holds some other content
        // type, the site-level map is returned unchanged.
        if (CollectionUtil.isCollectionEmpty(interfaceConfig)
                || !(interfaceConfig.get(0).getConfigContent() instanceof CentralApInterfacesBusiness)) {
            LOGGER.info("[APInterfaceUtil]no centerAP interface");
        } else {
            CentralApInterfacesBusiness ifsConfig = (CentralApInterfacesBusiness) interfaceConfig.
                    get(0).getConfigContent();
            if (!CollectionUtil.isCollectionEmpty(ifsConfig.getCentralApInterface())) {
                for (CentralApInterface centralApInterface : ifsConfig.getCentralApInterface()) {
                    // An interface is skipped unless its operation is absent, Replace or Merge,
                    // and also when single configuration is explicitly disabled; a null
                    // single-config flag counts as enabled.
                    if (!(centralApInterface.getOperation() == null
                        || OperationBase.Replace.equals(centralApInterface.getOperation())
                        || OperationBase.Merge.equals(centralApInterface.getOperation()))
                        || Boolean.FALSE.equals(centralApInterface.isSingleConfigEnable())) {
                        continue;
                    }
                    List<Integer> processVlans = collectCentralApProcessVlans(centralApInterface);
                    // The central-AP model gives the allow-through VLAN string, the VLAN ID and
                    // the interface name, which fill the trunk, single-VLAN and key parameters.
                    updateApIfNameAndVlanMap(map, centralApInterface.getAllowThroughVlan(),
                        centralApInterface.getVlanId(), processVlans, centralApInterface.getInterfaceName());
                }
                LOGGER.info("[APInterfaceUtil] centerAP interface = {}", map);
            }
        }
        return map;
    }

    /**
     * Returns the process VLAN IDs in list order, skipping entries whose operation is Remove and
     * entries with no ID; duplicates are kept here and collapse later in the set.
     */
    private static List<Integer> collectCloudApProcessVlans(CloudApInterface cloudApInterface) {
        List<Integer> processVlans = new ArrayList<>();
        if (CollectionUtil.isCollectionEmpty(cloudApInterface.getProcessVlan())) {
            return processVlans;
        }
        for (ProcessVlan processVlan : cloudApInterface.getProcessVlan()) {
            if (OperationBase.Remove.equals(processVlan.getProcessVlanOperation())) {
                continue;
            }
            // A null ID is left out so the resulting set never holds null.
            if (processVlan.getProcessVlanId() != null) {
                processVlans.add(processVlan.getProcessVlanId());
            }
        }
        return processVlans;
    }

    /**
     * Same filtering as the cloud-AP version, applied to the central-AP ProcessVlan type, which
     * has a different generated class with the same accessors.
     */
    private static List<Integer> collectCentralApProcessVlans(CentralApInterface centralApInterface) {
        List<Integer> processVlans = new ArrayList<>();
        if (CollectionUtil.isCollectionEmpty(centralApInterface.getProcessVlan())) {
            return processVlans;
        }
        for (org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.centralapinterfaces.rev160628.central
                .ap.ifgroup.central.ap._interface.ProcessVlan processVlan :
                centralApInterface.getProcessVlan()) {
            if (OperationBase.Remove.equals(processVlan.getProcessVlanOperation())) {
                continue;
            }
            if (processVlan.getProcessVlanId() != null) {
                processVlans.add(processVlan.getProcessVlanId());
            }
        }
        return processVlans;
    }


    /**
     * Builds a fresh VLAN set for one interface and writes it into the map, replacing any earlier
     * set for that name instead of adding to it.
     */
    private static void updateApIfNameAndVlanMap(Map<String, Set<Integer>> map, String trunkVlan, Integer vlanId,
                                                 List<Integer> processVlans, String interfaceName)
        throws ValidatorException {
        Set<Integer> vlanSet = new HashSet<>();
        if (!CollectionUtil.isCollectionEmpty(processVlans)) {
            vlanSet.addAll(processVlans);
        }
        // When the trunk string is not blank, its VLANs are parsed into segments, expanded to
        // single IDs and added, and the entry is written even if the resulting set is empty.
        if (!StringUtil.isTrimStrEmpty(trunkVlan)) {
            List<int[]> intList = VlanCommonUtil.convertToSegmentVlan(trunkVlan);
            vlanSet.addAll(VlanCommonUtil.getVlanList(intList));
            if (vlanId != null) {
                vlanSet.add(vlanId);
            }
            map.put(interfaceName, vlanSet);
        } else {
            // With no trunk string, the set holds only the process VLANs and the VLAN ID. For
            // example, process VLANs [10, 10] and VLAN ID 5 give {5, 10}.
            if (vlanId != null) {
                vlanSet.add(vlanId);
            }
        }
        // An empty set with no trunk string writes nothing, so an entry already in the map from
        // the site level stays as it was.
        if (!CollectionUtil.isCollectionEmpty(vlanSet)) {
            map.put(interfaceName, vlanSet);
        }
    }

    private static Map<String, Set<Integer>> getCloudApIfNameToVlanMap(DeviceEntity deviceEntity)
            throws ValidatorException {
        // As in the central-AP branch, the device-group map is the base and the device template
        // overrides it per interface name.
        Map<String, Set<Integer>> map = getIfNameToVlanBySiteCloudAp(deviceEntity);
        List<ConfigTemplate> interfaceConfig =
                CommonUtil.getTemplate(deviceEntity.getId(), EConfigObjectType.DEVICE.getValue(),
                        CloudApInterfaces.class.getName(), deviceEntity.getTenantId());
        if (CollectionUtil.isCollectionEmpty(interfaceConfig)
                || !(interfaceConfig.get(0).getConfigContent() instanceof CloudApInterfaces)) {
            LOGGER.info("[APInterfaceUtil]no cloudAP interface");
        } else {
            CloudApInterfaces ifsConfig = (CloudApInterfaces) interfaceConfig.
                    get(0).getConfigContent();
            if (!CollectionUtil.isCollectionEmpty(ifsConfig.getCloudApInterface())) {
                for (CloudApInterface cloudApInterface : ifsConfig.getCloudApInterface()) {
                    // Same acceptance rule as the central-AP loop, written as a positive
                    // condition: operation absent, Replace or Merge, and single configuration not
                    // explicitly false.
                    if ((cloudApInterface.getOperation() == null
                        || OperationBase.Replace.equals(cloudApInterface.getOperation())
                        || OperationBase.Merge.equals(cloudApInterface.getOperation()))
                        && !Boolean.FALSE.equals(cloudApInterface.isSingleConfigEnable())) {
                        List<Integer> processVlans = collectCloudApProcessVlans(cloudApInterface);
                        // Cloud-AP interfaces supply the trunk VLAN string, the switch VLAN ID and
                        // the name, in place of the central-AP allow-through VLAN, VLAN ID and
                        // interface name.
                        updateApIfNameAndVlanMap(map, cloudApInterface.getTrunkVlan(),
                                          cloudApInterface.getSwVlanId(), processVlans, cloudApInterface.getName());
                    }
                }
                LOGGER.info("[APInterfaceUtil] cloudAP interface = {}", map);
            }
        }
        return map;
    }

    @SuppressWarnings("checkstyle:methodlength")
    private static Map<String, Set<Integer>> getIfNameToVlanBySiteCloudAp(DeviceEntity deviceEntity) throws ValidatorException {
        // Reads the template attached to the device's group rather than to the device itself,
        // again using only the first result.
        List<ConfigTemplate> interfaceConfig = CommonUtil.getTemplate(deviceEntity.getDeviceGroupId(),
                EConfigObjectType.DEVICE_GROUP.getValue(), GroupCloudInterfaces.class.getName(),
                deviceEntity.getTenantId());
        if (CollectionUtil.isCollectionEmpty(interfaceConfig)
                || !(interfaceConfig.get(0).getConfigContent() instanceof GroupCloudInterfaces)) {
            LOGGER.info("[APInterfaceUtil]no site cloudAP interface");
            return new HashMap<>();
        }
        GroupCloudInterfaces panelConfig = (GroupCloudInterfaces) interfaceConfig
                .get(0).getConfigContent();
        List<CloudInterfacePanel> panelList = panelConfig.getCloudInterfacePanel();
        if (CollectionUtil.isCollectionEmpty(panelList)) {
            return new HashMap<>();
        }
        // Maps device models to the panel names used for cloud APs; a model with no entry looks up
        // null, and the panels are compared against that.
        Map<String, String> deviceTypeToPanelMap = InterfaceUtil.getDeviceTypeToPanelMap("CLOUDAP");
        Map<String, Set<Integer>> map = new HashMap<>();
        for (CloudInterfacePanel panel : panelList) {
            // Only panels whose name matches the panel for this device's model contribute; every
            // other panel is ignored.
            if (!StringUtil.equal(deviceTypeToPanelMap.get(deviceEntity.getModel()),
                panel.getPanelName())) {
                continue;
            }
            // A matching panel with no interfaces ends the whole method at once, returning
            // whatever earlier matching panels have added and skipping any later panels.
            if (CollectionUtil.isCollectionEmpty(panel.getCloudApInterface())) {
                return map;
            }
            for (CloudApInterface cloudApInterface : panel.getCloudApInterface()) {
                // At site level only the operation is checked; the single-config flag is not
                // consulted, unlike the device-level loop.
                if (!(cloudApInterface.getOperation() == null
                    || OperationBase.Replace.equals(cloudApInterface.getOperation())
                    || OperationBase.Merge.equals(cloudApInterface.getOperation()))) {
                    continue;
                }

                List<Integer> processVlans = collectCloudApProcessVlans(cloudApInterface);
                // When several matching panels list the same interface name, the later panel's set
                // replaces the earlier one.
                updateApIfNameAndVlanMap(map, cloudApInterface.getTrunkVlan(),
                    cloudApInterface.getSwVlanId(), processVlans, cloudApInterface.getName());
            }
            LOGGER.info("[APInterfaceUtil] site cloudAP interface = {}", map);
        }
        return map;
    }

    @SuppressWarnings("checkstyle:methodlength")
    private static Map<String, Set<Integer>> getIfNameToVlanBySiteCenterAp(DeviceEntity deviceEntity) throws ValidatorException {
        // Central-AP counterpart of the site-level cloud-AP lookup, reading the group-level
        // central-AP interface template of the device's group.
        List<ConfigTemplate> interfaceConfig = CommonUtil.getTemplate(deviceEntity.getDeviceGroupId(),
                EConfigObjectType.DEVICE_GROUP.getValue(), GcentralApInterfacesBusiness.class.getName(),
                deviceEntity.getTenantId());
        if (CollectionUtil.isCollectionEmpty(interfaceConfig)
                || !(interfaceConfig.get(0).getConfigContent() instanceof GcentralApInterfacesBusiness)) {
            LOGGER.info("[APInterfaceUtil]no site centerAP interface");
            return new HashMap<>();
        }
        GcentralApInterfacesBusiness panelConfig = (GcentralApInterfacesBusiness) interfaceConfig
                .get(0).getConfigContent();
        List<CentralApIfsPanel> panelList = panelConfig.getCentralApIfsPanel();
        if (CollectionUtil.isCollectionEmpty(panelList)) {
            return new HashMap<>();
        }
        // Uses the central-AP model-to-panel table, so a model is matched against central-AP panel
        // names only.
        Map<String, String> deviceTypeToPanelMap = InterfaceUtil.getDeviceTypeToPanelMap("CENTRALAP");
        Map<String, Set<Integer>> map = new HashMap<>();
        for (CentralApIfsPanel panel : panelList) {
            if (!StringUtil.equal(deviceTypeToPanelMap.get(deviceEntity.getModel()), panel.getPanelName())) {
                continue;
            }
            // As in the cloud-AP variant, an empty matching panel returns early and stops later
            // panels from being read.
            if (CollectionUtil.isCollectionEmpty(panel.getCentralApInterface())) {
                return map;
            }
            for (CentralApInterface centerApInterface : panel.getCentralApInterface()) {
                // Interfaces with any operation other than absent, Replace or Merge, such as
                // Remove, add no VLANs at site level.
                if (!(centerApInterface.getOperation() == null
                    || OperationBase.Replace.equals(centerApInterface.getOperation())
                    || OperationBase.Merge.equals(centerApInterface.getOperation()))) {
                    continue;
                }

                List<Integer> processVlans = collectCentralApProcessVlans(centerApInterface);
                // Uses the same central-AP accessors as the device-level loop, so both levels key
                // the map by interface name the same way.
                updateApIfNameAndVlanMap(map, centerApInterface.getAllowThroughVlan(),
                    centerApInterface.getVlanId(), processVlans, centerApInterface.getInterfaceName());
            }
            LOGGER.info("[APInterfaceUtil] site centerAp interface = {}", map);
        }
        return map;
    }
}
