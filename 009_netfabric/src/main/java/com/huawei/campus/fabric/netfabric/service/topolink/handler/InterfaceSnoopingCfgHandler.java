/*
 * Carries DHCP and ND snooping settings from each device's extend-VLAN configs onto its link-port
 * change models. It also moves each matching uplink port to the link port's name, in place.
 * Devices with an empty extend-VLAN map are skipped, and the shared per-device maps are looked up
 * by device ID. Unlike the other handlers, no map is rebuilt here: renaming happens by rewriting
 * each snooping config's uplink port. Control then moves to the next handler in the shared list.
 */
package com.huawei.campus.fabric.netfabric.service.topolink.handler;

import com.huawei.campus.fabric.netfabric.dao.extendaccess.entity.MgrSecuAccNetConfigEntity;
import com.huawei.campus.fabric.netfabric.dao.securityaccess.entity.DhcpSnoopingConfig;
import com.huawei.campus.fabric.netfabric.dao.securityaccess.entity.NdSnoopingConfig;
import com.huawei.campus.fabric.netfabric.dao.securityaccess.entity.SecurityAccessDeviceConfig;
import com.huawei.campus.fabric.netfabric.dao.securityaccess.entity.VlanExtendConfig;
import com.huawei.campus.fabric.netfabric.service.topolink.model.LinkPortModel;
import com.huawei.enterprise.naas.core.util.CollectionUtil;

import java.util.List;
import java.util.Map;

import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.campus.lsw.ne.config.rev180327.ConfigTypes;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Description: snooping 配置处理
 */
public class InterfaceSnoopingCfgHandler extends
        InterfaceCfgHandler {
    private static final Logger log = LoggerFactory.getLogger(InterfaceSnoopingCfgHandler.class);

    @Override
    public void handle(List<SecurityAccessDeviceConfig> secuAccCfg, List<MgrSecuAccNetConfigEntity> accMgrCfg) {
        secuAccCfg.forEach(secacc -> {
            if (CollectionUtil.isMapEmpty(secacc.getExtendVlan())) {
                return;
            }
            Map<String, String> new2OldPortMap = this.new2OldPortMap.get(secacc.getDeviceId());
            Map<ConfigTypes, List<LinkPortModel>> oper2CfgModelMap = device2PortChange.get(secacc.getDeviceId());

            // 操作转变的配置填充
            updateSnoopingCfg(secacc.getExtendVlan(), new2OldPortMap, oper2CfgModelMap);
        });

        super.handle(secuAccCfg, accMgrCfg);
    }

    private void updateSnoopingCfg(Map<Short, VlanExtendConfig> origSnoopingCfg, Map<String, String> new2OldPortMap,
            Map<ConfigTypes, List<LinkPortModel>> oper2CfgModelMap) {
        oper2CfgModelMap.forEach((configType, linkPorts) -> {
            // Delete models match uplinks by their own port name; other operations translate the
            // new port name back to the old one before matching.
            if (ConfigTypes.Delete.equals(configType)) {
                linkPorts.forEach(linkPort -> buildLinkPort(linkPort.getPortName(), origSnoopingCfg, linkPort));
            } else {
                linkPorts.forEach(linkPort -> {
                    String oldPortName = new2OldPortMap.get(linkPort.getPortName());
                    buildLinkPort(oldPortName, origSnoopingCfg, linkPort);
                });
            }
        });
    }

    private void buildLinkPort(String portName, Map<Short, VlanExtendConfig> origPortCfg, LinkPortModel linkPort) {
        if (CollectionUtil.isMapEmpty(origPortCfg)) {
            return;
        }

        // Every extend-VLAN entry is checked, so one link port can collect snooping settings from
        // several entries, each recorded with its Short key.
        for (Map.Entry<Short, VlanExtendConfig> portConfig : origPortCfg.entrySet()) {
            DhcpSnoopingConfig dhcpSnoopingConfig = portConfig.getValue().getDhcpSnoopingConfig();
            if (null != dhcpSnoopingConfig && portName.equals(dhcpSnoopingConfig.getUpPort())) {
                if (need2DeployDhcpSnooping(dhcpSnoopingConfig)) {
                    linkPort.setDhcpSnoopingCfg(dhcpSnoopingConfig, portConfig.getKey());
                }
                // The uplink is rewritten even when nothing is deployed, so the stored config
                // follows the port change either way.
                dhcpSnoopingConfig.setUpPort(linkPort.getPortName());
            }

            NdSnoopingConfig ndSnoopingConfig = portConfig.getValue().getNdSnoopingConfig();
            if (null != ndSnoopingConfig && portName.equals(ndSnoopingConfig.getUpPort())) {
                if (need2DeployNdSnooping(ndSnoopingConfig)) {
                    linkPort.setNdSnoopingCfg(ndSnoopingConfig, portConfig.getKey());
                }
                ndSnoopingConfig.setUpPort(linkPort.getPortName());
            }
        }
    }

    private boolean need2DeployNdSnooping(NdSnoopingConfig ndSnoopingCfg) {
        // ND snooping is deployed only when it is enabled and neither VXLAN nor DHCP relay is set;
        // for example, enabled with relay on gives false.
        return ndSnoopingCfg.isNdSnoopingEnable() && !(ndSnoopingCfg.isVxlanNet() || ndSnoopingCfg.isDhcpRelay());
    }

    private boolean need2DeployDhcpSnooping(DhcpSnoopingConfig dhcpSnoopingCfg) {
        // DHCP snooping follows the same rule: it must be enabled, with neither VXLAN nor DHCP
        // relay set.
        return dhcpSnoopingCfg.isDhcpSnoopingEnable() && !(dhcpSnoopingCfg.isVxlanNet()
                || dhcpSnoopingCfg.isDhcpRelay());
    }
}
