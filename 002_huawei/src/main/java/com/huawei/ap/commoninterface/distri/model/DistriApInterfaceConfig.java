/*
 * Holds one AP interface's settings for the portal view of a layered device and converts them to
 * and from the YANG-generated CentralApInterface model. The constructors each fill a different
 * subset of fields, from a central interface record, default interface settings or interface panel
 * info. converToIfBuilder goes the other way: it always writes a common set of fields, and writes
 * further fields only for the endpoint and accessStrict scenarios. obtainApTagConfigList is the
 * shared helper that maps AP tags into the VlanConfig form.
 */
package com.huawei.ap.commoninterface.distri.model;

import com.huawei.ap.commoninterface.cloudinterface.model.ApTagConfig;
import com.huawei.ap.commoninterface.cloudinterface.model.VlanConfig;
import com.huawei.campus.acm.configresource.service.model.defaultinterface.DefaultInterfaceConfigsDto;
import com.huawei.campus.acm.configresource.service.model.interfacepanel.InterfaceInfo;
import com.huawei.campus.cfgservice.spi.device.model.DeviceEntity;
import com.huawei.common.util.InterfaceUtil;
import com.huawei.enterprise.naas.core.util.CollectionUtil;
import com.huawei.ncecommon.exceptionconvert.util.StringUtil;

import java.util.ArrayList;
import java.util.List;

import lombok.Data;

import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.centralapinterfaces.rev160628.central.ap.ifgroup.CentralApInterface;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.centralapinterfaces.rev160628.central.ap.ifgroup.CentralApInterfaceBuilder;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.cloudapif.rev170406.vlan.grouging.Vlan;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.cloudapif.rev170406.vlan.grouging.VlanBuilder;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.cloudapif.rev170406.vlan.grouging.vlan.ApTag;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.cloudapif.rev170406.vlan.grouging.vlan.ApTagBuilder;

@Data
/**
 * 
 * 分层设备门户查询接口配置返回对象
 * 
 */
public class DistriApInterfaceConfig {
    
    /**
     * Interface name, taken from interfaceName, ifName or name depending on which constructor
     * built the object.
     */
    private String name;
    
    private String physicalNature;
    
    // 描述
    private String description;
    
    // 使能状态
    private Boolean enable;
    
    // 最大转发速率
    private Integer maxSpeed;
    
    // VLAN ID
    private Integer swVlanId;
    
    // 接口场景
    private String sence;
    
    // dhcp检测
    private Boolean dhcpSnooping;
    
    // 允许的VLAN配置
    private List<VlanConfig> permitVlanList;
    
    // 允许通过的VLAN范围
    private String trunkVlan;

    /**
     * Filled only from default interface settings or interface panel info, never from a
     * CentralApInterface.
     */
    private String interfaceAbility;
    
    /**
     * Read back only when sence is accessStrict; the value bridge also makes bridgeVlanId the VLAN
     * ID that is written.
     */
    private String transmitMode;
    
    // BridgeVlan ID
    private Integer bridgeVlanId;
    
    private String configfrom;
    
    /**
     * Set only by the InterfaceInfo constructor.
     */
    private Integer sort;
    
    private String deviceType;

    private String senceDesc;

    private String transmitModeDesc;

    /**
     * Copied from, and written back to, the admin status of CentralApInterface, in every scenario.
     */
    private Boolean lldpStatus;

    /**
     * Copies a CentralApInterface, including its VLAN list; swVlanId and bridgeVlanId both take
     * the same vlanId, and a null argument leaves every field null.
     */
    public DistriApInterfaceConfig(CentralApInterface ifBusiness) {
        if (null != ifBusiness) {
            this.name = ifBusiness.getInterfaceName();
            this.enable = ifBusiness.isInterfaceStatus();
            this.description = ifBusiness.getDescription();
            this.trunkVlan = ifBusiness.getAllowThroughVlan();
            this.swVlanId = ifBusiness.getVlanId(); 
            this.sence = ifBusiness.getScenario();       
            this.dhcpSnooping = ifBusiness.isDhcpSnooping();
            
            List<Vlan> vlanList = ifBusiness.getVlan();
            // When the source has no VLAN entries, permitVlanList stays null rather than becoming
            // an empty list.
            if(!CollectionUtil.isCollectionEmpty(vlanList)){
                this.permitVlanList = new ArrayList<>();
                VlanConfig vlanConfig = null;
                List<ApTagConfig> apTagConfigList = null;
                for(Vlan vlan : vlanList){
                    // Each Vlan becomes one VlanConfig holding its priority, section and AP tag
                    // ids; a Vlan without tags gets a null tag list from obtainApTagConfigList.
                    apTagConfigList = obtainApTagConfigList(vlan.getApTag());
                    vlanConfig = new VlanConfig();
                    vlanConfig.setVlanApTags(apTagConfigList);
                    vlanConfig.setPriority(vlan.getPriority());
                    vlanConfig.setVlanSection(vlan.getVlanSection());
                    this.permitVlanList.add(vlanConfig);
                }
            }
            this.transmitMode = ifBusiness.getTransmitMode();
            this.bridgeVlanId = ifBusiness.getVlanId();
            this.lldpStatus = ifBusiness.isAdminStatus();
        }

    }
    
    /**
     * Builds from default interface settings; swVlanId is fixed to 1 because the source carries no
     * VLAN, and description, trunk VLAN and the VLAN list stay null.
     */
    public DistriApInterfaceConfig(DefaultInterfaceConfigsDto defaultInterfaceConfigs) {
        if (null != defaultInterfaceConfigs) {
            this.name = defaultInterfaceConfigs.getIfName();
            this.physicalNature = defaultInterfaceConfigs.getPhysicalNature();
            this.enable = defaultInterfaceConfigs.getEnable();
            this.maxSpeed = defaultInterfaceConfigs.getMaxSpeed();
            this.sence = defaultInterfaceConfigs.getSence();
            this.interfaceAbility = defaultInterfaceConfigs.getInterfaceAbility();
            this.swVlanId = 1;
        }
    }
    
    /**
     * Unlike the other constructors, this one reads ifcfg without a null check, so the argument
     * must not be null.
     */
    public DistriApInterfaceConfig(InterfaceInfo ifcfg) {
        this.name = ifcfg.getName();
        this.enable = ifcfg.getEnable();
        this.interfaceAbility = ifcfg.getInterfaceAbility();
        this.physicalNature = ifcfg.getPhysicalNature();
        this.sort = ifcfg.getSort();
    }

    /**
     * Does not fill permitVlanList; instead InterfaceUtil.parseTrunkVlan turns the VLAN list,
     * together with the device, into the trunk VLAN string.
     */
    public DistriApInterfaceConfig(CentralApInterface ifBusiness, DeviceEntity device) {
        if (null != ifBusiness) {
            this.name = ifBusiness.getInterfaceName();
            this.enable = ifBusiness.isInterfaceStatus();
            this.description = ifBusiness.getDescription();
            this.trunkVlan = ifBusiness.getAllowThroughVlan();
            String trunkVlanTemp = InterfaceUtil.parseTrunkVlan(ifBusiness.getVlan(), device);
            // The parsed string replaces allowThroughVlan only when parseTrunkVlan returns
            // non-null, so allowThroughVlan acts as the fallback.
            if (null != trunkVlanTemp) {
                this.trunkVlan = trunkVlanTemp;
            }
            this.swVlanId = ifBusiness.getVlanId(); 
            this.sence = ifBusiness.getScenario();
            this.dhcpSnooping = ifBusiness.isDhcpSnooping();
            this.transmitMode = ifBusiness.getTransmitMode();
            this.bridgeVlanId = ifBusiness.getVlanId();
            this.lldpStatus = ifBusiness.isAdminStatus();
        }
    }
    /**
     * 
     * 转换到@CentralApInterface对象
     * 
     */
    public CentralApInterfaceBuilder converToIfBuilder() {
        // Returns the builder rather than a built object, so callers can set further fields before
        // calling build().
        CentralApInterfaceBuilder interfaceBuilder = new CentralApInterfaceBuilder();
        List<Vlan> vlanList = null;
        VlanBuilder vlan = null;
        List<ApTag> apTagList = null;
        ApTagBuilder apTagBuilder = null;
        List<ApTagConfig> apTagConfigList = null;
        // These four fields are written whatever the scenario; every other field depends on sence.
        interfaceBuilder.setDescription(this.description);
        interfaceBuilder.setInterfaceStatus(this.enable);
        interfaceBuilder.setScenario(this.sence);
        interfaceBuilder.setAdminStatus(this.lldpStatus);
        // Example: sence endpoint writes swVlanId, trunkVlan and permitVlanList; accessStrict with
        // transmitMode bridge writes dhcpSnooping, transmitMode and bridgeVlanId; any other sence
        // writes only the common four fields.
        if(StringUtil.equal(this.sence, "endpoint")){
            interfaceBuilder.setVlanId(this.swVlanId);
            interfaceBuilder.setAllowThroughVlan(this.trunkVlan);
            
            // When permitVlanList is empty, the VLAN list on the builder is left unset.
            if(!CollectionUtil.isCollectionEmpty(this.permitVlanList)){
                vlanList = new ArrayList<>();
                for(VlanConfig vlanConfig : this.permitVlanList){
                    vlan = new VlanBuilder();
                    vlan.setPriority(vlanConfig.getPriority());
                    vlan.setVlanSection(vlanConfig.getVlanSection());
                    apTagConfigList = vlanConfig.getVlanApTags();
                    // A VLAN with an empty tag list is built without apTag rather than with an
                    // empty list.
                    if(!CollectionUtil.isCollectionEmpty(apTagConfigList)){
                        apTagList = new ArrayList<>();
                        for(ApTagConfig apTagConfig : apTagConfigList){
                            apTagBuilder = new ApTagBuilder();
                            apTagBuilder.setId(apTagConfig.getId());
                            apTagList.add(apTagBuilder.build());
                        }
                        vlan.setApTag(apTagList);
                    }
                    vlanList.add(vlan.build());
                }
                interfaceBuilder.setVlan(vlanList);
            }
        } else if (StringUtil.equal(this.sence, "accessStrict")) {
            interfaceBuilder.setDhcpSnooping(this.dhcpSnooping);
            interfaceBuilder.setTransmitMode(this.transmitMode);
            // With any transmit mode other than bridge, no VLAN ID is written for accessStrict.
            if (StringUtil.equal(this.transmitMode, "bridge")) {
                interfaceBuilder.setVlanId(this.bridgeVlanId);
            }
        }
        
        return interfaceBuilder;
    }

    /**
     * Copies only the id of each ApTag; when the input is empty it returns null, not an empty
     * list, and the constructor stores that null as is.
     */
    private List<ApTagConfig> obtainApTagConfigList(List<ApTag> apTagList) {
        ApTagConfig apTagConfig = null;
        List<ApTagConfig> apTagConfigList = null;
        if(!CollectionUtil.isCollectionEmpty(apTagList)){
            apTagConfigList = new ArrayList<>();
            for(ApTag apTag : apTagList){
                apTagConfig = new ApTagConfig();
                apTagConfig.setId(apTag.getId());
                apTagConfigList.add(apTagConfig);
            }
        }
        
        return apTagConfigList;
    }
}
