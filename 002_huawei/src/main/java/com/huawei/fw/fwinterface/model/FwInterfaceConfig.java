/*
 * Holds one firewall interface's settings as a mutable bean and moves them between two shapes: a
 * default interface template (DefaultInterfaceConfigsDto) and the YANG FwInterface record. Either
 * constructor fills the fields from its source, setters let callers adjust them, and
 * setFwInterfaceBuilder writes them onto a FwInterfaceBuilder. Both constructors and
 * setFwInterfaceBuilder fall back to the same fixed zone id, paired with the zone name trust, when
 * no zone id is present. As a result, a builder filled here always receives a non-null zone id. A
 * null source leaves every field null.
 */
package com.huawei.fw.fwinterface.model;

import com.huawei.ar.commoninterface.model.EnumPortAttribute;
import com.huawei.campus.acm.configresource.service.model.defaultinterface.DefaultInterfaceConfigsDto;
import com.huawei.common.uplinkmng.model.EnumUplinkAccessType;
import com.huawei.ncecommon.exceptionconvert.util.StringUtil;

import java.util.List;

import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.fwinterfaces.rev160309.fw.interfaces.business.FwInterface;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.fwinterfaces.rev160309.fw.interfaces.business.FwInterfaceBuilder;

public class FwInterfaceConfig {

    /**
     * 设备ID
     */
    private String deviceId;

    /**
     * 设备ESN
     */
    private String deviceEsn;

    /**
     * 设备名称
     */
    private String deviceName;

    /**
     * 接口名称
     */
    private String name;

    /**
     * 接口是否开启
     */
    private Boolean enable;

    /**
     * 接口描述
     */
    private String description;

    /**
     * 自动协商模式是否开启
     */
    private Boolean autoNegotiationEnable;

    /**
     * 速率
     */
    private Float speed;

    /**
     * 双工状态
     */
    private String duplex;

    /**
     * 物理性质类型
     */
    private String interfaceMode;

    /**
     * 场景
     */
    private String sence;

    /**
     * 主子模式
     */
    private Boolean masterLinkEnable;

    /**
     * 告警阈值是否使能
     */
    private Boolean trafficThresholdEnable;

    /**
     * 告警阈值
     */
    private Integer trafficThreshold;

    /**
     * 链路类型
     */
    private String linkType;

    /**
     * PVID
     */
    private Integer defaultVlan;

    /**
     * 允许通过VLAN的范围
     */
    private String trunkVlan;

    /**
     * 是否配置
     */
    private Boolean isConfig;

    /**
     * 接口支持的操作
     */
    private String interfaceAbility;

    /**
     * 一个组网中接口是否使用统一的配置
     **/
    private Boolean groupConfigIdentical;

    private String stream;

    /**
     * 接口类型
     */
    private Short portType;

    /**
     * 是否使用PNP启动交换机VLAN
     */
    private Boolean pnpStartSwitchEnable;

    /**
     * 接口接入方式
     */
    private EnumUplinkAccessType accessType;
    /**
     * 接口属性
     */
    private EnumPortAttribute portAttribute;

    /**
     * 下一跳
     */
    private String nextHop;

    /**
     * IPv4地址/掩码
     */
    private String ip;
    /**
     * 是否用于连接本设备获取到的AC的IP地址
     */
    private Boolean connectToAcSign;

    /**
     * 是否为HRP心跳接口
     */
    private Boolean hrpHeartIf;

    /**
     * 接口成员列表
     */
    private List<String> interfaceMemberList;

    /**
     * 安全区域标识
     */
    private String zoneProfileId;

    /**
     * 安全区域名称
     */
    private String zoneProfileName;

    /**
     * Builds a config from a default interface template; masterflag only affects masterLinkEnable.
     * With a null template nothing is set. Fields the template has no value for here, such as
     * description, speed, duplex and trunk VLAN, stay null.
     */
    public FwInterfaceConfig(DefaultInterfaceConfigsDto defaultInterfaceConfigs, boolean masterflag) {
        if (null != defaultInterfaceConfigs) {
            this.name = defaultInterfaceConfigs.getIfName();
            this.sence = defaultInterfaceConfigs.getSence();
            this.interfaceAbility = defaultInterfaceConfigs.getInterfaceAbility();
            if (null != defaultInterfaceConfigs.getDefaultVlanId()) {
                this.defaultVlan = defaultInterfaceConfigs.getDefaultVlanId();
            }
            this.interfaceMode = defaultInterfaceConfigs.getPhysicalNature();
            this.enable = defaultInterfaceConfigs.getEnable();
            // parseBoolean yields true only for the text true in any letter case, so null or any
            // other text gives false and this field is never null on this path.
            this.autoNegotiationEnable = Boolean.parseBoolean(defaultInterfaceConfigs.getAutoNegotiationEnable());
            this.linkType = defaultInterfaceConfigs.getLinkType();
            // masterLinkEnable becomes true only when masterflag is false and the host link text
            // equals true; in every other case it stays null rather than false, e.g. masterflag
            // true with host link true leaves it null.
            if (!masterflag && StringUtil.equal(defaultInterfaceConfigs.getHostLink(), "true")) {
                this.masterLinkEnable = true;
            }
            this.portType = defaultInterfaceConfigs.getPortType();
            // This path always turns the PNP switch VLAN option on and assigns the fixed default
            // zone id with the name trust, whatever the template holds.
            this.pnpStartSwitchEnable = true;
            this.zoneProfileId = "00000000-0000-0000-0000-000000000002";
            this.zoneProfileName = "trust";
        }
    }

    /**
     * Copies a YANG FwInterface record field by field; a null record leaves every field null.
     */
    public FwInterfaceConfig(FwInterface fwInterface) {
        if (null != fwInterface) {
            this.name = fwInterface.getName();
            this.description = fwInterface.getDescription();
            this.autoNegotiationEnable = fwInterface.isAutoNegotiationEnable();

            if (null != fwInterface.getSpeed()) {
                // intValue drops any fractional part before widening to float, e.g. a speed of
                // 1000 becomes 1000.0f; a null speed leaves the field null.
                this.speed = (float) fwInterface.getSpeed().intValue();
            }
            this.duplex = fwInterface.getDuplex();
            this.interfaceMode = fwInterface.getInterfaceMode();
            this.sence = fwInterface.getSence();
            this.masterLinkEnable = fwInterface.isMasterLinkEnable();
            this.trafficThreshold = fwInterface.getTrafficThreshold();
            this.trafficThresholdEnable = fwInterface.isTrafficThresholdEnable();
            this.linkType = fwInterface.getLinkType();
            if (null != fwInterface.getDefalutVlan()) {
                this.defaultVlan = fwInterface.getDefalutVlan();
            }
            this.trunkVlan = fwInterface.getTrunkVlan();
            this.groupConfigIdentical = fwInterface.isGroupConfigIdentical();
            this.enable = fwInterface.isEnable();
            this.pnpStartSwitchEnable = fwInterface.isPnpstartvlanSwitchEnable();
            // Access type and port attribute cross between the YANG enums and the platform enums
            // by integer value, here and in reverse in setFwInterfaceBuilder via getIndex. Both
            // enum pairs must keep the same numbering for a round trip to give back the same
            // constant.
            if (null != fwInterface.getAccessType()) {
                // 有接入方式的接口属于WAN场景
                this.accessType = EnumUplinkAccessType.forValue(fwInterface.getAccessType().getIntValue());
                // This overwrites the sence copied from the record earlier, so the order matters:
                // reading the record's sence after this block would let it replace wan.
                this.sence = "wan";
            }
            if (null != fwInterface.getPortAttribute()) {
                this.portAttribute = EnumPortAttribute.forValue(fwInterface.getPortAttribute().getIntValue());
            }
            this.nextHop = fwInterface.getNextHop();
            this.ip = fwInterface.getIp();
            this.connectToAcSign = fwInterface.isConnectToAcSign();
            // The list returned by the record is kept as is; this class makes no copy of it.
            this.interfaceMemberList = fwInterface.getInterfaceMembers();
            // Only a null zone id triggers the default pair; when an id is present the name is
            // copied as is, even if it is null.
            if (null == fwInterface.getZoneProfileId()) {
                this.zoneProfileId = "00000000-0000-0000-0000-000000000002";
                this.zoneProfileName = "trust";
            } else {
                this.zoneProfileId = fwInterface.getZoneProfileId();
                this.zoneProfileName = fwInterface.getZoneProfileName();
            }
        }
    }

    /**
     * Writes this config onto the given builder and does nothing for a null builder. It sets
     * neither the name, device id nor member list, which convertToFwInterfaceBuilderList sets
     * itself. Most fields are passed even when null, so a null here replaces any value already on
     * the builder. Speed, defaultVlan, accessType and portAttribute are written only when set,
     * leaving any earlier builder value in place.
     */
    public void setFwInterfaceBuilder(FwInterfaceBuilder fwInterfaceBuilder) {
        if (null == fwInterfaceBuilder) {
            return;
        }
        fwInterfaceBuilder.setDescription(this.description);
        fwInterfaceBuilder.setAutoNegotiationEnable(this.autoNegotiationEnable);
        if (null != this.speed) {
            // intValue truncates, so a speed of 100.7f is sent as 100.
            fwInterfaceBuilder.setSpeed(this.speed.intValue());
        }
        fwInterfaceBuilder.setDuplex(this.duplex);
        fwInterfaceBuilder.setSence(this.sence);
        fwInterfaceBuilder.setMasterLinkEnable(this.masterLinkEnable);
        fwInterfaceBuilder.setTrafficThreshold(this.trafficThreshold);
        fwInterfaceBuilder.setTrafficThresholdEnable(this.trafficThresholdEnable);
        fwInterfaceBuilder.setLinkType(this.linkType);
        if (null != this.defaultVlan) {
            fwInterfaceBuilder.setDefalutVlan(this.defaultVlan);
        }
        fwInterfaceBuilder.setTrunkVlan(this.trunkVlan);
        fwInterfaceBuilder.setEnable(this.enable);
        fwInterfaceBuilder.setPnpstartvlanSwitchEnable(this.pnpStartSwitchEnable);
        if (null != this.accessType) {
            fwInterfaceBuilder.setAccessType(FwInterface.AccessType.forValue(accessType.getIndex()));
        }
        if (null != this.portAttribute) {
            fwInterfaceBuilder.setPortAttribute(FwInterface.PortAttribute.forValue(portAttribute.getIndex()));
        }
        fwInterfaceBuilder.setIp(this.ip);
        fwInterfaceBuilder.setNextHop(this.nextHop);
        fwInterfaceBuilder.setConnectToAcSign(this.connectToAcSign);
        // Repeats the constructors' fallback, so that a config built from a null source, or whose
        // zone id was later cleared with a setter, still gives the builder the fixed default zone
        // id and the name trust.
        if (null == this.zoneProfileId) {
            fwInterfaceBuilder.setZoneProfileId("00000000-0000-0000-0000-000000000002");
            fwInterfaceBuilder.setZoneProfileName("trust");
        } else {
            fwInterfaceBuilder.setZoneProfileId(this.zoneProfileId);
            fwInterfaceBuilder.setZoneProfileName(this.zoneProfileName);
        }
    }

    public String getDeviceId() {
        return deviceId;
    }

    public String getDeviceEsn() {
        return deviceEsn;
    }

    public String getDeviceName() {
        return deviceName;
    }

    public String getName() {
        return name;
    }

    public Boolean getEnable() {
        return enable;
    }

    public String getDescription() {
        return description;
    }

    public Boolean getAutoNegotiationEnable() {
        return autoNegotiationEnable;
    }

    /**
     * Whole-numbered when read from a FwInterface, since that constructor truncates; a value given
     * through setSpeed may carry a fraction, which setFwInterfaceBuilder then truncates.
     */
    public Float getSpeed() {
        return speed;
    }

    public String getDuplex() {
        return duplex;
    }

    public String getInterfaceMode() {
        return interfaceMode;
    }

    public String getSence() {
        return sence;
    }

    /**
     * Returns null rather than false when never set, so unboxing it straight to boolean would
     * throw NullPointerException.
     */
    public Boolean getMasterLinkEnable() {
        return masterLinkEnable;
    }

    public Boolean getTrafficThresholdEnable() {
        return trafficThresholdEnable;
    }

    public Integer getTrafficThreshold() {
        return trafficThreshold;
    }

    public String getLinkType() {
        return linkType;
    }

    public Integer getDefaultVlan() {
        return defaultVlan;
    }

    public String getTrunkVlan() {
        return trunkVlan;
    }

    public Boolean getIsConfig() {
        return isConfig;
    }

    public String getInterfaceAbility() {
        return interfaceAbility;
    }

    public Boolean getGroupConfigIdentical() {
        return groupConfigIdentical;
    }

    public String getStream() {
        return stream;
    }

    public Short getPortType() {
        return portType;
    }

    public Boolean getPnpStartSwitchEnable() {
        return pnpStartSwitchEnable;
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

    public Boolean getConnectToAcSign() {
        return connectToAcSign;
    }

    /**
     * Only setHrpHeartIf sets this; neither constructor fills it and setFwInterfaceBuilder does
     * not write it.
     */
    public Boolean getHrpHeartIf() {
        return hrpHeartIf;
    }

    public List<String> getInterfaceMemberList() {
        return interfaceMemberList;
    }

    public String getZoneProfileId() {
        return zoneProfileId;
    }

    public String getZoneProfileName() {
        return zoneProfileName;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public void setDeviceEsn(String deviceEsn) {
        this.deviceEsn = deviceEsn;
    }

    public void setDeviceName(String deviceName) {
        this.deviceName = deviceName;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setEnable(Boolean enable) {
        this.enable = enable;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setAutoNegotiationEnable(Boolean autoNegotiationEnable) {
        this.autoNegotiationEnable = autoNegotiationEnable;
    }

    public void setSpeed(Float speed) {
        this.speed = speed;
    }

    public void setDuplex(String duplex) {
        this.duplex = duplex;
    }

    public void setInterfaceMode(String interfaceMode) {
        this.interfaceMode = interfaceMode;
    }

    public void setSence(String sence) {
        this.sence = sence;
    }

    public void setMasterLinkEnable(Boolean masterLinkEnable) {
        this.masterLinkEnable = masterLinkEnable;
    }

    public void setTrafficThresholdEnable(Boolean trafficThresholdEnable) {
        this.trafficThresholdEnable = trafficThresholdEnable;
    }

    public void setTrafficThreshold(Integer trafficThreshold) {
        this.trafficThreshold = trafficThreshold;
    }

    public void setLinkType(String linkType) {
        this.linkType = linkType;
    }

    public void setDefaultVlan(Integer defaultVlan) {
        this.defaultVlan = defaultVlan;
    }

    public void setTrunkVlan(String trunkVlan) {
        this.trunkVlan = trunkVlan;
    }

    public void setIsConfig(Boolean isConfig) {
        this.isConfig = isConfig;
    }

    public void setInterfaceAbility(String interfaceAbility) {
        this.interfaceAbility = interfaceAbility;
    }

    public void setGroupConfigIdentical(Boolean groupConfigIdentical) {
        this.groupConfigIdentical = groupConfigIdentical;
    }

    public void setStream(String stream) {
        this.stream = stream;
    }

    public void setPortType(Short portType) {
        this.portType = portType;
    }

    public void setPnpStartSwitchEnable(Boolean pnpStartSwitchEnable) {
        this.pnpStartSwitchEnable = pnpStartSwitchEnable;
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

    public void setIp(String ip) {
        this.ip = ip;
    }

    public void setConnectToAcSign(Boolean connectToAcSign) {
        this.connectToAcSign = connectToAcSign;
    }

    public void setHrpHeartIf(Boolean hrpHeartIf) {
        this.hrpHeartIf = hrpHeartIf;
    }

    public void setInterfaceMemberList(List<String> interfaceMemberList) {
        this.interfaceMemberList = interfaceMemberList;
    }

    public void setZoneProfileId(String zoneProfileId) {
        this.zoneProfileId = zoneProfileId;
    }

    public void setZoneProfileName(String zoneProfileName) {
        this.zoneProfileName = zoneProfileName;
    }

}
