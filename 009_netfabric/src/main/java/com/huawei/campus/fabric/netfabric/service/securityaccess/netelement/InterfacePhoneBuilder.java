/*
 * Turns per-interface voice settings into "interfacePhone" entries of a per-device config map, and
 * builds matching delete entries. mergeDBDeviceConfig reads stored interface configs and
 * buildWiredAccConfig reads the access points of a wired link. Both skip interfaces with neither a
 * voice VLAN nor dynamic voice, and pass each InterfacePhone to NetElementConfigUtil.mergeConfig
 * keyed by device and port. deleteConfig and deleteConfigProperty record the old values as deleted
 * fields, clear them on the stored entity, and report which devices changed. Wireless links add
 * nothing here.
 */
package com.huawei.campus.fabric.netfabric.service.securityaccess.netelement;

import com.huawei.campus.fabric.netfabric.dao.securityaccess.entity.SecurityAccessDeviceConfig;
import com.huawei.campus.fabric.netfabric.dao.securityaccess.entity.SecurityAccessInterfaceConfig;
import com.huawei.enterprise.naas.core.util.CollectionUtil;

import java.util.Map;
import java.util.Set;

import org.opendaylight.yang.gen.v1.urn.com.huawei.controller.net.security.access.rev180226.AuthzType;
import org.opendaylight.yang.gen.v1.urn.com.huawei.controller.net.security.access.rev180226.SecurityAccessLink;
import org.opendaylight.yang.gen.v1.urn.com.huawei.controller.net.security.access.rev180226.SecurityAccessWirelessLink;
import org.opendaylight.yang.gen.v1.urn.com.huawei.controller.net.security.access.rev180226.VlanParam;
import org.opendaylight.yang.gen.v1.urn.com.huawei.controller.net.security.access.rev180226.access.node.AccessPoints;

/**
 * Interface phone builder
 */
public class InterfacePhoneBuilder extends AbstractBuilder {
    @Override
    public void mergeDBDeviceConfig(SecurityAccessDeviceConfig config, Map<String, Map<String, NetElementConfig>> configMap) {
        // With no interface map there are no voice settings to merge; an empty map just loops zero
        // times.
        if (config.getInterfaceConfig() == null) {
            return;
        }

        for (Map.Entry<String, SecurityAccessInterfaceConfig> entry : config.getInterfaceConfig().entrySet()) {
            // An interface qualifies with either a voice VLAN or a dynamic voice value; when both
            // are null there is no phone config.
            if (entry.getValue().getVoiceVlan() == null && entry.getValue().getDynVoice() == null) {
                continue;
            }

            InterfacePhone interfacePhone = new InterfacePhone();
            interfacePhone.setName(entry.getKey());
            interfacePhone.setVlan(entry.getValue().getVoiceVlan());
            interfacePhone.setDynVoice(entry.getValue().getDynVoice());

            // Stored under device id, then identity "interfacePhone", then interface name; how an
            // existing entry for the same key is combined is left to
            // NetElementConfigUtil.mergeConfig.
            NetElementConfigUtil.mergeConfig(configMap, config.getDeviceId(), "interfacePhone", entry.getKey(), interfacePhone);
        }
    }

    @Override
    public void buildWiredAccConfig(SecurityAccessLink link, VlanParam vlanParam,
        Map<String, Map<String, NetElementConfig>> configMap, Map<String, Integer> bdInfo) {
        for (AccessPoints point : link.getAccessParam().getAccessPoints()) {
            // A point counts if it has a voice VLAN or its voice authz type is Dynvoice, so a
            // Dynvoice point with no VLAN still yields an entry with a null VLAN.
            if (point.getVoiceVlan() == null && !AuthzType.Dynvoice.equals(point.getVoiceAuthzType())) {
                continue;
            }

            InterfacePhone ifPhone = new InterfacePhone();
            ifPhone.setName(point.getPortName());
            ifPhone.setVlan(point.getVoiceVlan());

            // Dynamic voice is set only for Dynvoice; any other authz type leaves it null even
            // when a voice VLAN exists.
            if (AuthzType.Dynvoice.equals(point.getVoiceAuthzType())) {
                ifPhone.setDynVoice(AuthzType.Dynvoice.getName());
            }
            // Keyed by the access param id of the link rather than a device id from a stored
            // entity.
            NetElementConfigUtil.mergeConfig(configMap, link.getAccessParam().getId(), "interfacePhone", point.getPortName(), ifPhone);
        }
    }

    /**
     * Wireless links carry no interface phone config, so nothing is added.
     */
    @Override
    public void buildWirelessConfig(SecurityAccessWirelessLink link, VlanParam vlanParam,
        Map<String, Map<String, NetElementConfig>> configMap) {
    }

    @Override
    public boolean deleteConfig(SecurityAccessDeviceConfig deviceEntity, Map<String, NetElementConfig> identityMap, Set<String> needToDeleteInterface) {
        // With no interface config there is nothing to delete, so the device is not reported as
        // changed.
        if (CollectionUtil.isMapEmpty(deviceEntity.getInterfaceConfig())) {
            return false;
        }

        // Becomes true once any interface had voice settings, telling the caller the device needs
        // an update.
        boolean isdeleteInterface = false;
        for (Map.Entry<String, SecurityAccessInterfaceConfig> entry : deviceEntity.getInterfaceConfig().entrySet()) {
            SecurityAccessInterfaceConfig interfaceEntity = entry.getValue();

            //Without voice vlan or dynamic voice there is nothing to delete
            if (interfaceEntity.getVoiceVlan() == null && interfaceEntity.getDynVoice() == null) {
                continue;
            }

            isdeleteInterface = true;
            // The entry is shared by all interfaces of the device; each interface adds its own
            // config keyed by name.
            NetElementConfig contrlNodeConfig = identityMap.get("interfacePhone");
            //When contrlNodeConfig is null, create it and put it into identityMap,
            //so that it is traversed when the parameters are assembled.
            if (contrlNodeConfig == null) {
                contrlNodeConfig = new NetElementConfig();
                contrlNodeConfig.setDeviceId(deviceEntity.getDeviceId());
                contrlNodeConfig.setIdentity("interfacePhone");
                identityMap.put("interfacePhone", contrlNodeConfig);
            }

            InterfacePhone config = new InterfacePhone();
            config.setName(entry.getKey());
            // The old values go into the deleted fields so the device config removes them.
            config.setDeletedVlan(interfaceEntity.getVoiceVlan());
            config.setDeletedDynVoice(interfaceEntity.getDynVoice());
            contrlNodeConfig.getConfigs().put(entry.getKey(), config);
            // Clearing the values on the entity means a second call finds nothing and returns
            // false.
            entry.getValue().setVoiceVlan(null);
            entry.getValue().setDynVoice(null);
        }

        return isdeleteInterface;
    }

    @Override
    public void deleteConfigProperty(SecurityAccessDeviceConfig deviceEntity, Map<String, NetElementConfig> identityMap,
                                     Set<String> needToDeleteInterface, Set<String> devUpdateSet) {
        // Without an interfacePhone entry the full delete path runs, and the device is marked only
        // if something was deleted.
        if (!identityMap.containsKey("interfacePhone")) {
            if (deleteConfig(deviceEntity, identityMap, needToDeleteInterface)) {
                devUpdateSet.add(deviceEntity.getDeviceId());
            }
            return;
        }

        for (Map.Entry<String, SecurityAccessInterfaceConfig> entry : deviceEntity.getInterfaceConfig().entrySet()) {
            SecurityAccessInterfaceConfig interfaceEntity = entry.getValue();

            //Without voice vlan or dynamic voice there is nothing to delete
            if (interfaceEntity.getVoiceVlan() == null && interfaceEntity.getDynVoice() == null) {
                continue;
            }

            // The key may be present with a null value, so the entry is created here just as in
            // deleteConfig.
            NetElementConfig netElementConfig = identityMap.get("interfacePhone");
            if (netElementConfig == null) {
                netElementConfig = new NetElementConfig();
                netElementConfig.setIdentity("interfacePhone");
                netElementConfig.setDeviceId(deviceEntity.getDeviceId());
                identityMap.put("interfacePhone", netElementConfig);
            }
            //Interfaces not yet present get a delete config; present ones are dropped if they need no update
            if (!netElementConfig.getConfigs().containsKey(entry.getKey())) {
                InterfacePhone config = new InterfacePhone();
                config.setName(entry.getKey());
                config.setDeletedVlan(interfaceEntity.getVoiceVlan());
                config.setDeletedDynVoice(interfaceEntity.getDynVoice());
                netElementConfig.getConfigs().put(entry.getKey(), config);
                interfaceEntity.setVoiceVlan(null);
                interfaceEntity.setDynVoice(null);
                devUpdateSet.add(deviceEntity.getDeviceId());
            } else {
                // An interface that already has a config needing an update keeps it and its stored
                // voice values stay untouched; one needing no update is removed so nothing is sent
                // for it.
                if (!netElementConfig.getConfigs().get(entry.getKey()).isNeedUpdate()) {
                    netElementConfig.getConfigs().remove(entry.getKey());
                }
            }
        }
    }
}
