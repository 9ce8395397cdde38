/*
 * Builds the view of one interface panel as a list of CentralApInterfaceConfig, one per interface
 * in panelInfo and in panelInfo's order. Each constructor parses its config source with a util
 * into a map looked up by interface name. For every panel interface it then picks one source and
 * records it in configfrom as "device", "group" or "default". Whatever the source, physical
 * nature, sort and interface ability always come from panelInfo's InterfaceInfo.
 */
package com.huawei.ap.commoninterface.central.model;

import com.huawei.ap.commoninterface.util.CentralApInterfaceUtil;
import com.huawei.ap.commoninterface.util.CloudApInterfaceUtil;
import com.huawei.campus.acm.configresource.service.model.interfacepanel.InterfaceInfo;
import com.huawei.campus.acm.configresource.service.model.interfacepanel.PanelInfo;
import com.huawei.campus.cfgservice.spi.device.model.DeviceEntity;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.centralapinterfaces.rev160628.CentralApInterfacesBusiness;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.centralapinterfaces.rev160628.central.ap.ifgroup.CentralApInterfaceBuilder;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.centralapinterfaces.rev160628.central.ap.ifs.panel.group.CentralApIfsPanel;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.cloudapif.rev170406.CloudApInterfaces;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.cloudapif.rev170406.cloudap.ifs.config.grouping.CloudApInterfaceBuilder;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.distriapinterfaces.rev160801.DistriApInterfacesBusiness;

public class CentralInterfaceViewBox {

    private String panelName;

    /**
     * Filled only by the constructors, one entry per panel interface, so its size equals the
     * number of interfaces in panelInfo.
     */
    private List<CentralApInterfaceConfig> interfaceConfigs;

    public CentralInterfaceViewBox(
    		CentralApIfsPanel interfacePanel, PanelInfo panelInfo) {
        this.panelName = panelInfo.getName();
        this.interfaceConfigs = new ArrayList<>();

        // This constructor has no device level, so an interface gets group settings when the
        // parsed panel has an entry for its name, and default panel settings otherwise.
        Map<String, CentralApInterfaceBuilder> ifMap = CentralApInterfaceUtil.parseBusinessIf(interfacePanel);
        CentralApInterfaceConfig interFaceConfig;
        for (InterfaceInfo ifcfg : panelInfo.getInterfaceInfos()) {
            if (ifMap.containsKey(ifcfg.getName())) {
                interFaceConfig =new CentralApInterfaceConfig(ifMap.get(ifcfg.getName()).build());
                interFaceConfig.setConfigfrom("group");
            } else {
                interFaceConfig = new CentralApInterfaceConfig(ifcfg);
                interFaceConfig.setConfigfrom("default");
            }
            interFaceConfig.setPhysicalNature(ifcfg.getPhysicalNature());
            interFaceConfig.setSort(ifcfg.getSort());
            interFaceConfig.setInterfaceAbility(ifcfg.getInterfaceAbility());
            this.interfaceConfigs.add(interFaceConfig);
        }
    }

    public CentralInterfaceViewBox(
    		CentralApInterfacesBusiness configData, PanelInfo panelInfo,
            Map<String, CentralApInterfaceBuilder> groupIfConfigMap) {
        this.panelName = panelInfo.getName();
        this.interfaceConfigs = new ArrayList<>();

        Map<String, CentralApInterfaceBuilder> ifMap = CentralApInterfaceUtil.parseBusinessIf(configData);
        CentralApInterfaceConfig apconfig;
        CentralApInterfaceBuilder deviceIfBuilder;
        // Precedence is device, then group, then default. groupIfConfigMap must not be null, since
        // it is read whenever the device has no enabled entry for a name.
        for (InterfaceInfo ifcfg : panelInfo.getInterfaceInfos()) {
            deviceIfBuilder = ifMap.get(ifcfg.getName());
            // The null check comes first so that a null flag is not unboxed, which would throw. A
            // null flag counts as enabled, and only an explicit false skips the device entry. For
            // example, a flag of false with a group entry for the same name yields configfrom
            // "group".
            if (null != deviceIfBuilder && (null ==  deviceIfBuilder.isSingleConfigEnable() || deviceIfBuilder.isSingleConfigEnable())) {
                apconfig = new CentralApInterfaceConfig(ifMap.get(ifcfg.getName()).build());
                apconfig.setConfigfrom("device");
            } else if (groupIfConfigMap.containsKey(ifcfg.getName())) {
            	apconfig = new CentralApInterfaceConfig(groupIfConfigMap.get(ifcfg.getName()).build());
                apconfig.setConfigfrom("group");
            } else {
                apconfig = new CentralApInterfaceConfig(ifcfg);
                apconfig.setConfigfrom("default");
            }
            apconfig.setPhysicalNature(ifcfg.getPhysicalNature());
            apconfig.setSort(ifcfg.getSort());
            apconfig.setInterfaceAbility(ifcfg.getInterfaceAbility());
            // The connect-to-AC sign is copied whenever the device has an entry, even when the
            // flag was false and group or default settings were used. Only this constructor copies
            // it.
            if (null != deviceIfBuilder) {
                apconfig.setIsConnectToAc(deviceIfBuilder.isConnectToAcSign());
            }
            this.interfaceConfigs.add(apconfig);
        }
    }

    public CentralInterfaceViewBox(
    		CloudApInterfaces cloudapConfigData, PanelInfo panelInfo,
            Map<String,CloudApInterfaceBuilder> groupIfConfigMap, DeviceEntity device) {
        this.panelName = panelInfo.getName();
        this.interfaceConfigs = new ArrayList<>();

        // Same precedence as the central constructor, but the maps hold cloud builders. The device
        // entity is passed to the config for the device and group sources but not for the default.
        Map<String,CloudApInterfaceBuilder> ifMap = CloudApInterfaceUtil.parseBusiness4CloudApIf(cloudapConfigData);
        CentralApInterfaceConfig apconfig;
        CloudApInterfaceBuilder deviceIfBuilder;
        for (InterfaceInfo ifcfg : panelInfo.getInterfaceInfos()) {
            deviceIfBuilder = ifMap.get(ifcfg.getName());
            if (null != deviceIfBuilder && (null ==  deviceIfBuilder.isSingleConfigEnable() || deviceIfBuilder.isSingleConfigEnable())) {
                apconfig = new CentralApInterfaceConfig(ifMap.get(ifcfg.getName()).build(),device);
                apconfig.setConfigfrom("device");
            } else if (groupIfConfigMap.containsKey(ifcfg.getName())) {
            	apconfig = new CentralApInterfaceConfig(groupIfConfigMap.get(ifcfg.getName()).build(),device);
                apconfig.setConfigfrom("group");
            } else {
                apconfig = new CentralApInterfaceConfig(ifcfg);
                apconfig.setConfigfrom("default");
            }
            apconfig.setPhysicalNature(ifcfg.getPhysicalNature());
            apconfig.setSort(ifcfg.getSort());
            apconfig.setInterfaceAbility(ifcfg.getInterfaceAbility());
            this.interfaceConfigs.add(apconfig);
        }
    }

    public CentralInterfaceViewBox(
    		DistriApInterfacesBusiness distriApBusiness, PanelInfo panelInfo,
            Map<String, CentralApInterfaceBuilder> groupIfConfigMap, DeviceEntity device) {
        this.panelName = panelInfo.getName();
        this.interfaceConfigs = new ArrayList<>();

        // Distributed business data is parsed into central builders and follows the same device,
        // group, default precedence. Unlike the central business constructor, it does not copy a
        // connect-to-AC sign.
        Map<String, CentralApInterfaceBuilder> ifMap = CentralApInterfaceUtil.parseBusinessIf(distriApBusiness);
        CentralApInterfaceConfig apconfig;
        CentralApInterfaceBuilder deviceIfBuilder;
        for (InterfaceInfo ifcfg : panelInfo.getInterfaceInfos()) {
            deviceIfBuilder = ifMap.get(ifcfg.getName());
            if (null != deviceIfBuilder && (null ==  deviceIfBuilder.isSingleConfigEnable() || deviceIfBuilder.isSingleConfigEnable())) {
                apconfig = new CentralApInterfaceConfig(ifMap.get(ifcfg.getName()).build(),device);
                apconfig.setConfigfrom("device");
            } else if (groupIfConfigMap.containsKey(ifcfg.getName())) {
            	apconfig = new CentralApInterfaceConfig(groupIfConfigMap.get(ifcfg.getName()).build(),device);
                apconfig.setConfigfrom("group");
            } else {
                apconfig = new CentralApInterfaceConfig(ifcfg);
                apconfig.setConfigfrom("default");
            }
            apconfig.setPhysicalNature(ifcfg.getPhysicalNature());
            apconfig.setSort(ifcfg.getSort());
            apconfig.setInterfaceAbility(ifcfg.getInterfaceAbility());
            this.interfaceConfigs.add(apconfig);
        }
    }

	public String getPanelName() {
		return panelName;
	}

	/**
	 * Returns the stored list itself, so changes made by a caller show up in this view.
	 */
	public List<CentralApInterfaceConfig> getInterfaceConfigs() {
		return interfaceConfigs;
	}

	public void setPanelName(String panelName) {
		this.panelName = panelName;
	}

	public void setInterfaceConfigs(
			List<CentralApInterfaceConfig> interfaceConfigs) {
		this.interfaceConfigs = interfaceConfigs;
	}
    

    
}
