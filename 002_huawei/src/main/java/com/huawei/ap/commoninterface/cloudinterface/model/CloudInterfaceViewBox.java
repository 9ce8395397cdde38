/*
 * Builds the view of one interface panel: one CloudApInterfaceConfig per interface listed in the
 * PanelInfo, kept in that same order. Each entry takes its settings from one source and records
 * that source through setConfigfrom. The panel's physical nature, sort and interface ability are
 * then copied from PanelInfo on top of the chosen settings. The first constructor chooses among
 * device, group and default settings. The second chooses between group and default settings only.
 */
package com.huawei.ap.commoninterface.cloudinterface.model;

import com.huawei.ap.commoninterface.constants.ApInterfaceConstants;
import com.huawei.ap.commoninterface.util.CloudApInterfaceUtil;
import com.huawei.campus.acm.configresource.service.model.interfacepanel.InterfaceInfo;
import com.huawei.campus.acm.configresource.service.model.interfacepanel.PanelInfo;
import com.huawei.campus.cfgservice.spi.device.model.DeviceEntity;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.cloudapif.rev170406.CloudApInterfaces;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.cloudapif.rev170406.cloudap.ifs.config.grouping.CloudApInterfaceBuilder;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.groupcloudif.rev170406.group.cloud.interfaces.CloudInterfacePanel;

public class CloudInterfaceViewBox {

    private String panelName;

    private List<CloudApInterfaceConfig> interfaceConfigs;

    public CloudInterfaceViewBox(CloudApInterfaces configData, PanelInfo panelInfo,
            Map<String, CloudApInterfaceBuilder> groupIfConfigMap, DeviceEntity device) {

        this.panelName = panelInfo.getName();

        this.interfaceConfigs = new ArrayList<CloudApInterfaceConfig>();

        // Device-level interface builders, keyed by interface name, so each panel interface can be
        // looked up by InterfaceInfo.getName().
        Map<String, CloudApInterfaceBuilder> ifMap = CloudApInterfaceUtil.parseBusiness4CloudApIf(configData);

        for (InterfaceInfo ifcfg : panelInfo.getInterfaceInfos()) {
            CloudApInterfaceBuilder deviceIfBuilder = ifMap.get(ifcfg.getName());

            CloudApInterfaceConfig apconfig;
            // Device settings win only when a builder exists and its single-config flag is null or
            // true, so a null flag counts as enabled. With the flag false the code falls through
            // to the group map and then to the panel defaults.
            if (null != deviceIfBuilder
                    && (null == deviceIfBuilder.isSingleConfigEnable() || deviceIfBuilder.isSingleConfigEnable())) {
                apconfig = new CloudApInterfaceConfig(ifMap.get(ifcfg.getName()).build());
                apconfig.setConfigfrom(ApInterfaceConstants.CONFIGFROM_DEVICE);
            } else if (groupIfConfigMap.containsKey(ifcfg.getName())) {
                // Unlike the device and default branches, the group branch also passes the device
                // to the CloudApInterfaceConfig constructor.
                apconfig = new CloudApInterfaceConfig(groupIfConfigMap.get(ifcfg.getName()).build(), device);
                apconfig.setConfigfrom(ApInterfaceConstants.CONFIGFROM_GROUP);
            } else {
                apconfig = new CloudApInterfaceConfig(ifcfg);
                apconfig.setConfigfrom(ApInterfaceConstants.CONFIGFROM_DEFAULT);
            }
            // These three values are set after the source is chosen, so PanelInfo's values replace
            // whatever the chosen source carried.
            apconfig.setPhysicalNature(ifcfg.getPhysicalNature());
            apconfig.setSort(ifcfg.getSort());
            apconfig.setInterfaceAbility(ifcfg.getInterfaceAbility());
            // The test is only whether a device builder exists. A builder whose single-config flag
            // is false still supplies the connect-to-AC sign, even though its other settings were
            // not used.
            if (null != deviceIfBuilder) {
                apconfig.setIsConnectToAc(deviceIfBuilder.isConnectToAcSign());
            }
            interfaceConfigs.add(apconfig);
        }
    }

    public CloudInterfaceViewBox(CloudInterfacePanel interfacePanel, PanelInfo panelInfo) {

        this.panelName = panelInfo.getName();

        this.interfaceConfigs = new ArrayList<CloudApInterfaceConfig>();

        // Here the builders come from a group panel, so any matched interface is tagged as group
        // and there is no device level.
        Map<String, CloudApInterfaceBuilder> ifMap = CloudApInterfaceUtil.parseBusiness4CloudApIf(interfacePanel);

        for (InterfaceInfo ifcfg : panelInfo.getInterfaceInfos()) {
            CloudApInterfaceConfig interfaceConfig;
            // This is a key test, not a null test. A name mapped to a null builder would fail on
            // build().
            if (ifMap.containsKey(ifcfg.getName())) {
                interfaceConfig = new CloudApInterfaceConfig(ifMap.get(ifcfg.getName()).build());
                interfaceConfig.setConfigfrom(ApInterfaceConstants.CONFIGFROM_GROUP);
            } else {
                interfaceConfig = new CloudApInterfaceConfig(ifcfg);
                interfaceConfig.setConfigfrom(ApInterfaceConstants.CONFIGFROM_DEFAULT);
            }
            interfaceConfig.setPhysicalNature(ifcfg.getPhysicalNature());
            interfaceConfig.setSort(ifcfg.getSort());
            interfaceConfig.setInterfaceAbility(ifcfg.getInterfaceAbility());
            interfaceConfigs.add(interfaceConfig);
        }
    }

    public String getPanelName() {
        return panelName;
    }

    public List<CloudApInterfaceConfig> getInterfaceConfigs() {
        return interfaceConfigs;
    }

    public void setPanelName(String panelName) {
        this.panelName = panelName;
    }

    public void setInterfaceConfigs(List<CloudApInterfaceConfig> interfaceConfigs) {
        this.interfaceConfigs = interfaceConfigs;
    }
}
