/*
 * Carries one AR interface's settings between three input shapes and the YANG ArInterface model.
 * Three constructors fill it from a configured ArInterface, a default-interface DTO or a panel
 * InterfaceInfo; each sets a different subset of fields and leaves the rest null.
 * converToIfBuilder writes a fixed subset back into a new ArInterfaceBuilder keyed by ifName.
 * Access type and port attribute are held as local enums and translated to and from the YANG enums
 * by integer index, with port attribute defaulting to LAN (index 0) when absent. Fields that
 * converToIfBuilder does not write, such as configfrom, sort and ip, exist only for callers
 * reading this object.
 */
package com.huawei.ar.commoninterface.model;

import com.huawei.campus.acm.configresource.service.model.defaultinterface.DefaultInterfaceConfigsDto;
import com.huawei.campus.acm.configresource.service.model.interfacepanel.InterfaceInfo;
import com.huawei.common.uplinkmng.model.EnumUplinkAccessType;

import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.arinterfaces.rev170320.ar.ifs.config.grouping.ArInterface;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.arinterfaces.rev170320.ar.ifs.config.grouping.ArInterfaceBuilder;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.arinterfaces.rev170320.ar.ifs.config.grouping.ArInterfaceKey;

/**
 * AR接口封装对象
 *
 */
public class ArInterfaceConfig 
{

    /**
     * 名称
     */
    private String ifName;

    /**
     * 启用
     */
    private Boolean enable;

    /**
     * 默认VLAN
     */
    private Integer defaultVlanId;

    /**
     * trunk虚拟局域网 trunk接口允许接入的Vlan合集
     */
    private String trunkVlan;

    /**
     * 接口的描述信息
     */
    private String description;

    /**
     * 自动协商使能 接口是否启用自动协商功能
     */
    private Boolean autoNegotiationEnable;

    /**
     * 速率
     */
    private Integer speed;

    /**
     * 双工模式
     */
    private String duplex;

    /**
     * 参数来源
     */
    private String configfrom;

    /**
     * 能力
     */
    private String interfaceAbility;

    /**
     * 单独配置使能
     */
    private Boolean singleConfigEnable;

    /**
     * 支持自动协商使能
     */
    private Boolean supportAutoNegotiation;

    /**
     * 物理属性
     */
    private String physicalNature;

    /**
     * 排序
     */
    private Integer sort;

    /**
     * The six policy name and id fields are filled only by the ArInterface constructor, and
     * converToIfBuilder writes them back unchanged, nulls included.
     */
    private String upTrafficPolicyName;

    private String upDevicePolicyName;

    private String upTrafficPolicyId;

    private String downTrafficPolicyName;

    private String downDevicePolicyName;

    private String downTrafficPolicyId;

    /**
     * Null unless a setter supplies it or the source ArInterface has an access type;
     * converToIfBuilder leaves the builder's access type unset while this is null.
     */
    private EnumUplinkAccessType accessType;

    /**
     * 端口属性
     */
    private EnumPortAttribute portAttribute;

    /**
     * 下一跳
     */
    private String nextHop;

    /**
     * ip
     */
    private String ip;

    /**
     * Copied from the ArInterface connect-to-AC sign and written back as is, null included.
     */
    private Boolean isConnecToAC;
    
    public ArInterfaceConfig() {
        
    }
    
    
    /**
     * Copies every field the YANG entry offers except sort and configfrom, which ArInterfaceBox's
     * panel constructors set afterwards.
     */
    public ArInterfaceConfig(ArInterface ifcfg) {
        super();
        this.ifName = ifcfg.getName();
        this.description = ifcfg.getDescription();
        this.enable = ifcfg.isEnable();
        this.supportAutoNegotiation = ifcfg.isSupportAutoNegotiation();
        this.autoNegotiationEnable = ifcfg.isAutoNegotiationEnable();
        this.speed = ifcfg.getSpeed();
        this.duplex = ifcfg.getDuplex();
        this.defaultVlanId = ifcfg.getDefaultVlan();
        this.trunkVlan = ifcfg.getTrunkVlan();
        this.singleConfigEnable = ifcfg.isSingleConfigEnable();
        this.interfaceAbility = ifcfg.getInterfaceAbility();
        this.physicalNature = ifcfg.getPhysicalNature();
        this.upTrafficPolicyName = ifcfg.getUpTrafficPolicyName();
        this.downTrafficPolicyName = ifcfg.getDownTrafficPolicyName();
        this.upDevicePolicyName = ifcfg.getUpDevicePolicyName();
        this.downDevicePolicyName = ifcfg.getDownDevicePolicyName();
        this.upTrafficPolicyId = ifcfg.getUpTrafficPolicyId();
        this.downTrafficPolicyId = ifcfg.getDownTrafficPolicyId();
        if(ifcfg.getAccessType() != null)
        {
            // The conversion passes through the YANG enum's integer value, so it relies on both
            // enums using the same numbering.
            this.accessType = EnumUplinkAccessType.forValue(ifcfg.getAccessType().getIntValue());
        }
        // Set even when the source sign is null, unlike accessType just above.
        isConnecToAC = ifcfg.isConnectToAcSign();
        // A missing port attribute becomes LAN through index 0. An integer with no
        // EnumPortAttribute constant, for example 7, leaves portAttribute null, because forValue
        // returns null for unknown keys.
        this.portAttribute = EnumPortAttribute.forValue(ifcfg.getPortAttribute() == null?EnumPortAttribute.LAN.getIndex():ifcfg.getPortAttribute().getIntValue());
        this.nextHop = ifcfg.getNextHop();
    }


    /**
     * Fills only what a default DTO carries; description, speed, duplex, trunk VLAN, sort and all
     * policy fields stay null.
     */
    public ArInterfaceConfig(DefaultInterfaceConfigsDto ifcfg) {
        super();
        this.ifName = ifcfg.getIfName();
        this.interfaceAbility = ifcfg.getInterfaceAbility();
        this.enable = ifcfg.getEnable();
        // Boolean.parseBoolean yields true only for "true" in any letter case, so null or other
        // text means no support. The DTO's auto-negotiation text feeds supportAutoNegotiation,
        // while autoNegotiationEnable itself is always set to true.
        this.supportAutoNegotiation = Boolean.parseBoolean(ifcfg.getAutoNegotiationEnable());
        this.autoNegotiationEnable = true;
        this.physicalNature = ifcfg.getPhysicalNature();
        this.defaultVlanId = ifcfg.getDefaultVlanId();
    }

    /**
     * Used for panel interfaces with no configured entry; autoNegotiationEnable, speed, duplex and
     * the policy fields stay null.
     */
    public ArInterfaceConfig(InterfaceInfo ifcfg) {
        super();
        
        this.ifName = ifcfg.getName();
        this.enable = ifcfg.getEnable();
        this.supportAutoNegotiation = ifcfg.getSupportAutoNegotiation();
        this.interfaceAbility = ifcfg.getInterfaceAbility();
        this.physicalNature = ifcfg.getPhysicalNature();
        this.sort = ifcfg.getSort();
        // Every interface built from panel defaults starts with default VLAN 1.
        this.defaultVlanId = 1;
    }

    

    
    /**
     * 填充为ar设备接口对象
     */
    public ArInterfaceBuilder converToIfBuilder() {
        // Creates a new builder on every call. supportAutoNegotiation, singleConfigEnable,
        // interfaceAbility, physicalNature, sort, configfrom and ip are never written to it, so
        // they stay on this object only.
        ArInterfaceBuilder arInterfaceBuilder = new ArInterfaceBuilder();
        arInterfaceBuilder.withKey(new ArInterfaceKey(this.ifName));
        arInterfaceBuilder.setDefaultVlan(this.defaultVlanId);
        arInterfaceBuilder.setDescription(this.description);
        arInterfaceBuilder.setEnable(this.enable);
        arInterfaceBuilder.setName(this.ifName);
        arInterfaceBuilder.setTrunkVlan(this.trunkVlan);
        arInterfaceBuilder.setAutoNegotiationEnable(this.autoNegotiationEnable);
        arInterfaceBuilder.setSpeed(this.speed);
        arInterfaceBuilder.setDuplex(this.duplex);
        arInterfaceBuilder.setUpTrafficPolicyName(this.upTrafficPolicyName);
        arInterfaceBuilder.setUpDevicePolicyName(this.upDevicePolicyName);
        arInterfaceBuilder.setDownDevicePolicyName(this.downDevicePolicyName);
        arInterfaceBuilder.setDownTrafficPolicyName(this.downTrafficPolicyName);
        arInterfaceBuilder.setUpTrafficPolicyId(this.upTrafficPolicyId);
        arInterfaceBuilder.setDownTrafficPolicyId(this.downTrafficPolicyId);
        arInterfaceBuilder.setNextHop(this.nextHop);
        if(getAccessType() != null)
        {
            // The local enum's index selects the YANG AccessType constant.
            arInterfaceBuilder.setAccessType(ArInterface.AccessType.forValue(getAccessType().getIndex()));
        }
        // Mirrors the ArInterface constructor: a null portAttribute is sent as LAN's index 0
        // instead of being left out.
        arInterfaceBuilder.setPortAttribute(ArInterface.PortAttribute.forValue(getPortAttribute() == null?EnumPortAttribute.LAN.getIndex():getPortAttribute().getIndex()));
        arInterfaceBuilder.setConnectToAcSign(isConnecToAC);
        return arInterfaceBuilder;
    }


    public String getIfName() {
        return ifName;
    }


    public Boolean getEnable() {
        return enable;
    }


    public Integer getDefaultVlanId() {
        return defaultVlanId;
    }


    public String getTrunkVlan() {
        return trunkVlan;
    }


    public String getDescription() {
        return description;
    }


    public Boolean getAutoNegotiationEnable() {
        return autoNegotiationEnable;
    }


    public Integer getSpeed() {
        return speed;
    }


    public String getDuplex() {
        return duplex;
    }


    public String getConfigfrom() {
        return configfrom;
    }


    public String getInterfaceAbility() {
        return interfaceAbility;
    }


    /**
     * Set only by the ArInterface constructor or the setter; ArInterfaceBox reads the YANG
     * builder's own flag when choosing a source, not this value.
     */
    public Boolean getSingleConfigEnable() {
        return singleConfigEnable;
    }


    public Boolean getSupportAutoNegotiation() {
        return supportAutoNegotiation;
    }


    public String getPhysicalNature() {
        return physicalNature;
    }


    public Integer getSort() {
        return sort;
    }


    public String getUpTrafficPolicyName() {
        return upTrafficPolicyName;
    }


    public String getUpDevicePolicyName() {
        return upDevicePolicyName;
    }


    public String getUpTrafficPolicyId() {
        return upTrafficPolicyId;
    }


    public String getDownTrafficPolicyName() {
        return downTrafficPolicyName;
    }


    public String getDownDevicePolicyName() {
        return downDevicePolicyName;
    }


    public String getDownTrafficPolicyId() {
        return downTrafficPolicyId;
    }


    public EnumUplinkAccessType getAccessType() {
        return accessType;
    }


    public EnumPortAttribute getPortAttribute() {
        return portAttribute;
    }


    public String getNextHop() {
        return nextHop;
    }


    public String getIp() {
        return ip;
    }


    public Boolean getIsConnecToAC() {
        return isConnecToAC;
    }


    public void setIfName(String ifName) {
        this.ifName = ifName;
    }


    public void setEnable(Boolean enable) {
        this.enable = enable;
    }


    public void setDefaultVlanId(Integer defaultVlanId) {
        this.defaultVlanId = defaultVlanId;
    }


    public void setTrunkVlan(String trunkVlan) {
        this.trunkVlan = trunkVlan;
    }


    public void setDescription(String description) {
        this.description = description;
    }


    public void setAutoNegotiationEnable(Boolean autoNegotiationEnable) {
        this.autoNegotiationEnable = autoNegotiationEnable;
    }


    public void setSpeed(Integer speed) {
        this.speed = speed;
    }


    public void setDuplex(String duplex) {
        this.duplex = duplex;
    }


    /**
     * ArInterfaceBox passes "device", "group" or "default" here to record which source supplied
     * the values.
     */
    public void setConfigfrom(String configfrom) {
        this.configfrom = configfrom;
    }


    public void setInterfaceAbility(String interfaceAbility) {
        this.interfaceAbility = interfaceAbility;
    }


    public void setSingleConfigEnable(Boolean singleConfigEnable) {
        this.singleConfigEnable = singleConfigEnable;
    }


    public void setSupportAutoNegotiation(Boolean supportAutoNegotiation) {
        this.supportAutoNegotiation = supportAutoNegotiation;
    }


    public void setPhysicalNature(String physicalNature) {
        this.physicalNature = physicalNature;
    }


    public void setSort(Integer sort) {
        this.sort = sort;
    }


    public void setUpTrafficPolicyName(String upTrafficPolicyName) {
        this.upTrafficPolicyName = upTrafficPolicyName;
    }


    public void setUpDevicePolicyName(String upDevicePolicyName) {
        this.upDevicePolicyName = upDevicePolicyName;
    }


    public void setUpTrafficPolicyId(String upTrafficPolicyId) {
        this.upTrafficPolicyId = upTrafficPolicyId;
    }


    public void setDownTrafficPolicyName(String downTrafficPolicyName) {
        this.downTrafficPolicyName = downTrafficPolicyName;
    }


    public void setDownDevicePolicyName(String downDevicePolicyName) {
        this.downDevicePolicyName = downDevicePolicyName;
    }


    public void setDownTrafficPolicyId(String downTrafficPolicyId) {
        this.downTrafficPolicyId = downTrafficPolicyId;
    }


    public void setAccessType(EnumUplinkAccessType accessType) {
        this.accessType = accessType;
    }


    public void setPortAttribute(EnumPortAttribute portAttribute) {
        this.portAttribute = portAttribute;
    }


    public void setNextHop(String nextHop) {
        this.nextHop = nextHop;
    }


    /**
     * The only way ip gets a value, since no constructor sets it and converToIfBuilder does not
     * write it.
     */
    public void setIp(String ip) {
        this.ip = ip;
    }


    public void setIsConnecToAC(Boolean isConnecToAC) {
        this.isConnecToAC = isConnecToAC;
    }


    
    
}
