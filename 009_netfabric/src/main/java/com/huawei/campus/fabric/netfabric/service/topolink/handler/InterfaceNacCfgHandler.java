/*
 * Copies port-authentication settings onto each device's link-port change models, then renames the
 * stored authentication entries from old to new port names. Only management configs with non-empty
 * port authentication are handled. For each one, the per-device new-to-old map, old-to-new map and
 * change models are looked up by device ID; all three are shared through the handler chain.
 * Filling must run before renaming, because filling looks entries up by the old names that
 * renaming removes. Control then passes to the next handler in the shared list.
 */
package com.huawei.campus.fabric.netfabric.service.topolink.handler;

import com.huawei.campus.fabric.netfabric.dao.extendaccess.entity.MgrOrchPort;
import com.huawei.campus.fabric.netfabric.dao.extendaccess.entity.MgrSecuAccNetConfigEntity;
import com.huawei.campus.fabric.netfabric.dao.securityaccess.entity.SecurityAccessDeviceConfig;
import com.huawei.campus.fabric.netfabric.service.topolink.model.LinkPortModel;
import com.huawei.enterprise.naas.core.util.CollectionUtil;
import com.huawei.ncecommon.exceptionconvert.util.StringUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.campus.lsw.ne.config.rev180327.ConfigTypes;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Description: nac 配置处理
 */
public class InterfaceNacCfgHandler extends
        InterfaceCfgHandler {
    private static final Logger log = LoggerFactory.getLogger(InterfaceNacCfgHandler.class);

    @Override
    public void handle(List<SecurityAccessDeviceConfig> secuAccCfg, List<MgrSecuAccNetConfigEntity> accMgrCfg) {
        accMgrCfg.forEach(accmgr -> {
            // Devices without port-authentication entries are skipped entirely, so their change
            // models get no profile and their map is left as it is.
            if (CollectionUtil.isMapEmpty(accmgr.getPortAuth())) {
                return;
            }
            Map<String, String> new2OldPortMap = this.new2OldPortMap.get(accmgr.getDeviceId());
            Map<ConfigTypes, List<LinkPortModel>> oper2CfgModelMap = device2PortChange.get(accmgr.getDeviceId());

            // 操作转变的配置填充
            updatePortAuthenCfg(accmgr.getPortAuth(), new2OldPortMap, oper2CfgModelMap);

            // 配置刷新
            Map<String, String> old2NewPortMap = this.old2NewPortMap.get(accmgr.getDeviceId());
            accmgr.setPortAuth(buildNewPort2Cfg(accmgr.getPortAuth(), old2NewPortMap));
        });
        // The superclass call removes the next handler from the shared list and runs it, so the
        // chain ends once that list is empty.
        super.handle(secuAccCfg, accMgrCfg);
    }

    private void updatePortAuthenCfg(Map<String, MgrOrchPort> origPortAuthen, Map<String, String> new2OldPortMap,
            Map<ConfigTypes, List<LinkPortModel>> oper2CfgModelMap) {
        oper2CfgModelMap.forEach((configType, linkPorts) -> {
            // Delete models are looked up by their own port name. Models for every other operation
            // carry the new name, which is translated back to the old name first.
            if (ConfigTypes.Delete.equals(configType)) {
                linkPorts.forEach(linkPort -> buildLinkPort(linkPort.getPortName(), origPortAuthen, linkPort));
            } else {
                linkPorts.forEach(linkPort -> {
                    String oldPortName = new2OldPortMap.get(linkPort.getPortName());
                    buildLinkPort(oldPortName, origPortAuthen, linkPort);
                });
            }
        });
        log.info("After fill auth port cfg. oper2CfgModelMap = {}", oper2CfgModelMap);
    }

    private Map<String, MgrOrchPort> buildNewPort2Cfg(Map<String, MgrOrchPort> origPortAuthen, Map<String, String> old2NewPortMap) {
        Map<String, MgrOrchPort> newPortAuthenCfg = new HashMap<>();

        origPortAuthen.forEach((key, val) -> {
            // Renamed ports move to their new key and unmapped ports keep theirs. For example,
            // {GE1:A, GE3:B} with GE1→GE2 becomes {GE2:A, GE3:B}. If a new name equals another
            // kept key, only one of the two entries survives.
            if (old2NewPortMap.containsKey(key)) {
                newPortAuthenCfg.put(old2NewPortMap.get(key), val);
            } else {
                newPortAuthenCfg.put(key, val);
            }
        });
        log.info("After build new auth port cfg. newPortAuthenCfg = {}", newPortAuthenCfg);

        return newPortAuthenCfg;
    }

    private void buildLinkPort(String portName, Map<String, MgrOrchPort> origPortAuthen, LinkPortModel linkPort) {
        if (origPortAuthen.containsKey(portName)) {
            MgrOrchPort ifConfig = origPortAuthen.get(portName);
            // A port counts as a control point only when its flag is set and its profile name is
            // not blank. A set flag with an all-space name gives false, yet that name is still
            // copied as the profile.
            boolean isCtrlPoint = ifConfig.isMgrPortOpenFlag()
                && !StringUtil.isTrimStrEmpty(ifConfig.getMgrPortauthProfileName());
            linkPort.setAuthenProfile(ifConfig.getMgrPortauthProfileName());
            linkPort.setControlPoint(isCtrlPoint);
        }
    }

}
