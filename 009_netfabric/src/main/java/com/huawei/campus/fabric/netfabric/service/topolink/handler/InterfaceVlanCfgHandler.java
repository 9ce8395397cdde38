/*
 * Transfers allowed VLANs and port isolation to each device's link-port change models, and renames
 * stored port entries from old to new names. A first pass over the security-access configs fills
 * the models from interface configs found by old port name, then rekeys those configs. A second
 * pass over the management configs adds the management VLAN to every model of the device and
 * rekeys its interface members. Both passes use the per-device maps shared through the handler
 * chain; control then moves to the next handler in the shared list.
 */
package com.huawei.campus.fabric.netfabric.service.topolink.handler;

import com.huawei.campus.fabric.netfabric.dao.extendaccess.entity.MgrSecuAccNetConfigEntity;
import com.huawei.campus.fabric.netfabric.dao.securityaccess.entity.SecurityAccessDeviceConfig;
import com.huawei.campus.fabric.netfabric.dao.securityaccess.entity.SecurityAccessInterfaceConfig;
import com.huawei.campus.fabric.netfabric.service.topolink.model.LinkPortModel;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.campus.lsw.ne.config.rev180327.ConfigTypes;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Description: acc allow vlan 配置处理
 */
public class InterfaceVlanCfgHandler extends
        InterfaceCfgHandler {
    private static final Logger log = LoggerFactory.getLogger(InterfaceVlanCfgHandler.class);

    @Override
    public void handle(List<SecurityAccessDeviceConfig> secuAccCfg, List<MgrSecuAccNetConfigEntity> accMgrCfg) {

        log.info("Begin to handle interface config.");

        // Unlike the other handlers, this pass skips no device when its config is empty.
        secuAccCfg.forEach(secacc -> {
            Map<String, String> new2OldPortMap = this.new2OldPortMap.get(secacc.getDeviceId());
            Map<ConfigTypes, List<LinkPortModel>> oper2CfgModelMap = device2PortChange.get(secacc.getDeviceId());

            // 操作转变的配置填充
            fillPortChgCfg(secacc.getInterfaceConfig(), new2OldPortMap, oper2CfgModelMap);

            // 配置刷新
            Map<String, String> old2NewPortMap = this.old2NewPortMap.get(secacc.getDeviceId());
            // Rekeying comes after filling because the fill looks up the old port names that
            // rekeying replaces.
            secacc.setInterfaceConfig(updatePortSecuCfg(secacc.getInterfaceConfig(), old2NewPortMap));
        });

        accMgrCfg.forEach(secacc -> {
            Map<ConfigTypes, List<LinkPortModel>> oper2CfgModelMap = device2PortChange.get(secacc.getDeviceId());
            // The management VLAN ID is turned into a string, so 100 gives "100", and it joins the
            // models' allowed-VLAN strings.
            String allowVlan = String.valueOf(secacc.getManageVlan().getManageVlanId());

            // 操作转变的配置填充
            fillPortChgCfg(oper2CfgModelMap, allowVlan);

            // 配置刷新
            Map<String, String> old2NewPortMap = this.old2NewPortMap.get(secacc.getDeviceId());
            secacc.setInterfaceMember(updateInterfaceMenCfg(secacc.getInterfaceMember(), old2NewPortMap));
        });

        super.handle(secuAccCfg, accMgrCfg);
    }

    private void fillPortChgCfg(Map<String, SecurityAccessInterfaceConfig> origPortCfg, Map<String, String> new2OldPortMap,
        Map<ConfigTypes, List<LinkPortModel>> oper2CfgModelMap) {
        oper2CfgModelMap.forEach((configType, linkPorts) -> {
            // Delete models use their own port name; all others are mapped from the new name to
            // the old name first.
            if (ConfigTypes.Delete.equals(configType)) {
                linkPorts.forEach(linkPort -> buildLinkPort(linkPort.getPortName(), origPortCfg, linkPort));
            } else {
                linkPorts.forEach(linkPort -> {
                    String oldPortName = new2OldPortMap.get(linkPort.getPortName());
                    buildLinkPort(oldPortName, origPortCfg, linkPort);
                });
            }
        });
        log.info("After fill security acc port cfg. oper2CfgModelMap = {}", oper2CfgModelMap);
    }

    private void fillPortChgCfg(Map<ConfigTypes, List<LinkPortModel>> oper2CfgModelMap, String allowVlan) {
        // Every model of the device gets the management VLAN whatever its operation type, Delete
        // included.
        oper2CfgModelMap.values().forEach(
                linkPorts -> linkPorts.forEach(linkPort -> linkPort.getAllowVlans().add(allowVlan)));
        log.info("After fill manage acc port cfg. oper2CfgModelMap = {}", oper2CfgModelMap);
    }

    private void buildLinkPort(String portName, Map<String, SecurityAccessInterfaceConfig> origPortCfg, LinkPortModel linkPort) {
        if (origPortCfg.containsKey(portName)) {
            SecurityAccessInterfaceConfig ifConfig = origPortCfg.get(portName);
            linkPort.mergeAllowVlans(ifConfig.getAllowVlan());
            // A null isolate flag counts as not isolated.
            linkPort.setPortIsolate(Boolean.TRUE.equals(ifConfig.getIsolate()));
        }
    }

    private Map<String, SecurityAccessInterfaceConfig> updatePortSecuCfg(Map<String, SecurityAccessInterfaceConfig> origPortCfg,
                                                                  Map<String, String> old2NewPortMap) {
        Map<String, SecurityAccessInterfaceConfig> newPort2CfgMap = new HashMap<>();

        origPortCfg.forEach((port, ifconfig) -> {
            if (old2NewPortMap.containsKey(port)) {
                // Renamed ports take their new key. For example, {GE1:c1, GE3:c3} with GE1→GE2
                // becomes {GE2:c1, GE3:c3}. A new name equal to a kept key leaves only one of the
                // two entries.
                newPort2CfgMap.put(old2NewPortMap.get(port), ifconfig);
            } else {
                newPort2CfgMap.put(port, ifconfig);
            }
        });
        log.info("After build new port cfg. newPort2CfgMap = {}", newPort2CfgMap);

        return newPort2CfgMap;
    }

    private Map<String, String> updateInterfaceMenCfg(Map<String, String> origInterfaceMember, Map<String, String> old2NewPortMap) {
        Map<String, String> newInterfaceMemCfg = new HashMap<>();

        origInterfaceMember.forEach((key, val) -> {
            // Interface members are rekeyed the same way, with their values unchanged.
            if (old2NewPortMap.containsKey(key)) {
                newInterfaceMemCfg.put(old2NewPortMap.get(key), val);
            } else {
                newInterfaceMemCfg.put(key, val);
            }
        });

        log.info("After build new port cfg. newInterfaceMemCfg = {}", newInterfaceMemCfg);

        return newInterfaceMemCfg;
    }

}
