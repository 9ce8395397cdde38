/*
 * Builds the display list of distributed AP interface settings for one panel, with one entry per
 * interface that the panel info lists, in that order. Each entry records in configfrom where its
 * values came from. The first constructor uses the group config where an interface has one and
 * panel defaults otherwise. The second adds a device-level layer, with priority device, then
 * group, then default. In both, physical nature, sort and interface ability are copied from the
 * panel's InterfaceInfo, whatever the config source.
 */
package com.huawei.ap.commoninterface.distri.model;

import com.huawei.ap.commoninterface.util.CentralApInterfaceUtil;
import com.huawei.campus.acm.configresource.service.model.interfacepanel.InterfaceInfo;
import com.huawei.campus.acm.configresource.service.model.interfacepanel.PanelInfo;
import com.huawei.campus.cfgservice.spi.device.model.DeviceEntity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.centralapinterfaces.rev160628.central.ap.ifgroup.CentralApInterfaceBuilder;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.centralapinterfaces.rev160628.central.ap.ifs.panel.group.CentralApIfsPanel;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.distriapinterfaces.rev160801.DistriApInterfacesBusiness;

/**
 * 分布式AP共性接口在部件上的呈现信息
 *
 */
public class DistriApIfsViewBox {

    private String panelName;

    /**
     * Filled in panelInfo's interface order, one entry per listed interface.
     */
    private List<DistriApInterfaceConfig> interfaceConfigs;


    /**
     * 将组配置端口转换为端口呈现结构，未配置的端口使用面板默认值
     *
     * @param interfacePanel 组端口配置数据
     * @param panelInfo 站点设备端口数据
     */
    public DistriApIfsViewBox(CentralApIfsPanel interfacePanel, PanelInfo panelInfo) {
        this.panelName = panelInfo.getName();
        this.interfaceConfigs = new ArrayList<>();
        // Keyed by interface name; group entries for names the panel does not list are dropped,
        // because only panel interfaces are iterated.
        Map<String, CentralApInterfaceBuilder> ifMap = CentralApInterfaceUtil.parseBusinessIf(interfacePanel);
        for (InterfaceInfo ifcfg : panelInfo.getInterfaceInfos()) {
            DistriApInterfaceConfig interfaceConfig;
            if (ifMap.containsKey(ifcfg.getName())) {
                interfaceConfig = new DistriApInterfaceConfig(ifMap.get(ifcfg.getName()).build());
                interfaceConfig.setConfigfrom("group");
            } else {
                interfaceConfig = new DistriApInterfaceConfig(ifcfg);
                interfaceConfig.setConfigfrom("default");
            }
            // These three panel attributes are written after the entry is built, so an entry
            // sourced from group config still shows the panel's hardware traits.
            interfaceConfig.setPhysicalNature(ifcfg.getPhysicalNature());
            interfaceConfig.setSort(ifcfg.getSort());
            interfaceConfig.setInterfaceAbility(ifcfg.getInterfaceAbility());
            interfaceConfigs.add(interfaceConfig);
        }
    }


    /**
     * 将端口配置结构转换为端口呈现结构
     *
     * @param configData 设备配置数据
     * @param groupIfConfigMap 组站点配置端口
     * @param panelInfo 站点设备端口数据
     * @param device 设备信息
     */
    public DistriApIfsViewBox(DistriApInterfacesBusiness configData, PanelInfo panelInfo,
                              Map<String, CentralApInterfaceBuilder> groupIfConfigMap,
                              DeviceEntity device) {
        this.panelName = panelInfo.getName();
        this.interfaceConfigs = new ArrayList<>();
        // Starts empty, so when configData is null every lookup yields null and each interface
        // falls back to group or default.
        Map<String, CentralApInterfaceBuilder> ifMap = new HashMap<>();
        if (null != configData) {
            ifMap = CentralApInterfaceUtil.parseBusinessIf(configData.getCentralApInterface());
        }
        for (InterfaceInfo ifcfg : panelInfo.getInterfaceInfos()) {
            DistriApInterfaceConfig apconfig;
            CentralApInterfaceBuilder deviceIfBuilder = ifMap.get(ifcfg.getName());
            // Device config wins only when its single-config flag is null or true. For example, a
            // device entry for "GE0/0/1" with the flag false falls through to the group map, and
            // if the group lacks that name, to panel defaults.
            if (null != deviceIfBuilder && (null == deviceIfBuilder.isSingleConfigEnable() ||
                    deviceIfBuilder.isSingleConfigEnable())) {
                apconfig = new DistriApInterfaceConfig(ifMap.get(ifcfg.getName()).build());
                apconfig.setConfigfrom("device");
            } else if (groupIfConfigMap.containsKey(ifcfg.getName())) {
                // Unlike the first constructor, the group entry is built with the device passed in
                // as well.
                apconfig = new DistriApInterfaceConfig(groupIfConfigMap.get(ifcfg.getName()).build(), device);
                apconfig.setConfigfrom("group");
            } else {
                apconfig = new DistriApInterfaceConfig(ifcfg);
                apconfig.setConfigfrom("default");
            }
            // The same panel attributes are applied here whichever of the three branches was
            // taken.
            apconfig.setPhysicalNature(ifcfg.getPhysicalNature());
            apconfig.setSort(ifcfg.getSort());
            apconfig.setInterfaceAbility(ifcfg.getInterfaceAbility());
            interfaceConfigs.add(apconfig);
        }
    }


    public String getPanelName() {
        return panelName;
    }


    public List<DistriApInterfaceConfig> getInterfaceConfigs() {
        return interfaceConfigs;
    }


    public void setPanelName(String panelName) {
        this.panelName = panelName;
    }


    public void setInterfaceConfigs(List<DistriApInterfaceConfig> interfaceConfigs) {
        this.interfaceConfigs = interfaceConfigs;
    }
}
