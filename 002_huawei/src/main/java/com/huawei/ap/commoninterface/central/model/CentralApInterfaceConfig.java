/*
 * Holds one central AP interface's settings as a mutable Lombok @Data bean. Each constructor fills
 * it from a different source: a default-config DTO, a YANG CentralApInterface, an interface-panel
 * InterfaceInfo, or a cloud-managed CloudApInterface or CentralApInterface read together with its
 * DeviceEntity. converToIfBuilder maps the fields back into a CentralApInterfaceBuilder. The
 * up-limit is a Long in the YANG models and a String here, converted through ApInterfaceUtil in
 * each direction. The security policy is wrapped in SecurityPolicyConfig and turned back into a
 * policy builder on output.
 */
package com.huawei.ap.commoninterface.central.model;

import com.huawei.ap.commoninterface.util.ApInterfaceUtil;
import com.huawei.campus.acm.configresource.service.model.defaultinterface.DefaultInterfaceConfigsDto;
import com.huawei.campus.acm.configresource.service.model.interfacepanel.InterfaceInfo;
import com.huawei.campus.cfgservice.spi.device.model.DeviceEntity;
import com.huawei.common.securitypolicy.model.SecurityPolicyConfig;
import com.huawei.common.util.InterfaceUtil;

import lombok.Data;

import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.centralapinterfaces.rev160628.central.ap.ifgroup.CentralApInterface;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.centralapinterfaces.rev160628.central.ap.ifgroup.CentralApInterfaceBuilder;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.cloudapif.rev170406.cloudap.ifs.config.grouping.CloudApInterface;

@Data
public class CentralApInterfaceConfig {
    /**
     * 接口名称
     **/
    private String interfaceName;

    /**
     * Set only by the InterfaceInfo and CloudApInterface constructors and never copied into the
     * builder by converToIfBuilder.
     */
    private String physicalNature;

    /**
     * Set only by the InterfaceInfo constructor and not written out by converToIfBuilder.
     */
    private Integer sort;

    /**
     * Filled from InterfaceInfo or CloudApInterface only, and not passed to the builder.
     */
    private String interfaceAbility;

    /**
     * 描述
     **/
    private String description;

    /**
     * 状态
     **/
    private Boolean interfaceStatus;

    /**
     * 业务模式
     **/
    private String scenario;

    /**
     * 链路模式
     **/
    private String transmitMode;

    /**
     * access模式下default-vlan
     **/
    private Integer vlanId;

    /**
     * 上行限制流量
     **/
    private String upLimit;

    /**
     * 上行限制流量使能
     **/
    private Boolean upLimitEnable;

    /**
     * DHCP Snooping 信任口
     **/
    private Boolean dhcpSnooping;

    /**
     * Poe使能
     **/
    private Boolean poe;

    /**
     * MAC地址学习数上限
     **/
    private Boolean macLimit;

    /**
     * MAC地址数量
     **/
    private Integer macMaxNumber;

    /**
     * 允许通过的vlan，trunk类型和hybrid类型接口使用
     **/
    private String allowThroughVlan;

    /**
     * Null unless a constructor wraps a policy; when null, converToIfBuilder sets no policy on the
     * builder.
     */
    private SecurityPolicyConfig securityPolicy;

    /**
     * 配置的来源，系统下发、默认配置还是用户配置
     **/
    private String configfrom;

    /**
     * 接口的设备类型，中心ap、中心交换机
     **/
    private String deviceType;

    /**
     * 业务模式描述信息
     **/
    private String senceDesc;

    /**
     * 工作模式描述信息
     **/
    private String transmitModeDesc;

    /**
     * Lldp的状态
     **/
    private Boolean lldpStatus;

    /**
     * 接口是否连上过AC
     **/
    private Boolean isConnectToAc;

    public CentralApInterfaceConfig() {
    }

    /**
     * A null DTO leaves every field null; otherwise only name, scenario, status, DHCP snooping and
     * default VLAN are set.
     */
    public CentralApInterfaceConfig(DefaultInterfaceConfigsDto defaultInterfaceConfigs) {
        if (null != defaultInterfaceConfigs) {
            this.interfaceName = defaultInterfaceConfigs.getIfName();
            this.scenario = defaultInterfaceConfigs.getSence();
            this.interfaceStatus = defaultInterfaceConfigs.getEnable();
            // DHCP snooping trust is forced on for default configs rather than read from the DTO.
            this.dhcpSnooping = true;
            this.vlanId = defaultInterfaceConfigs.getDefaultVlanId();
        }
    }

    /**
     * A null source leaves every field null, which converToIfBuilder then passes on as nulls.
     */
    public CentralApInterfaceConfig(CentralApInterface centralApInterface) {
        if (null != centralApInterface) {
            this.interfaceName = centralApInterface.getInterfaceName();
            this.description = centralApInterface.getDescription();
            this.interfaceStatus = centralApInterface.isInterfaceStatus();
            this.scenario = centralApInterface.getScenario();
            this.transmitMode = centralApInterface.getTransmitMode();
            this.vlanId = centralApInterface.getVlanId();
            this.upLimit = ApInterfaceUtil.convertLongToString(centralApInterface.getUpLimit());
            this.upLimitEnable = centralApInterface.isUpLimitEnable();
            this.dhcpSnooping = centralApInterface.isDhcpSnooping();
            this.allowThroughVlan = centralApInterface.getAllowThroughVlan();
            this.poe = centralApInterface.isPoe();
            this.macLimit = centralApInterface.isMacLimit();
            this.macMaxNumber = centralApInterface.getMacMaxNumber();
            // The LLDP state is read from the YANG adminStatus leaf, and converToIfBuilder writes
            // it back to the same leaf.
            this.lldpStatus = centralApInterface.isAdminStatus();
            // The policy is wrapped only when present, so securityPolicy stays null for interfaces
            // without one.
            if (null != centralApInterface.getPolicy()) {
                this.securityPolicy = new SecurityPolicyConfig(centralApInterface.getPolicy());
            }
            this.isConnectToAc = centralApInterface.isConnectToAcSign();
        }
    }

    /**
     * There is no null guard, so a null ifcfg throws NullPointerException; only the panel
     * attributes are copied, not VLAN or mode settings.
     */
    public CentralApInterfaceConfig(InterfaceInfo ifcfg) {
        this.interfaceName = ifcfg.getName();
        this.interfaceStatus = ifcfg.getEnable();
        this.interfaceAbility = ifcfg.getInterfaceAbility();
        this.physicalNature = ifcfg.getPhysicalNature();
        this.sort = ifcfg.getSort();
    }

    /**
     * 云管xml转rpc
     *
     * @param build CloudApInterface
     * @param device DeviceEntity
     */
    public CentralApInterfaceConfig(CloudApInterface build, DeviceEntity device) {
        // Unlike the single-argument CentralApInterface constructor, there is no null guard here,
        // and poe is not read.
        this.interfaceName = build.getName();
        this.interfaceStatus = build.isEnable();
        this.physicalNature = build.getPhysicalType();
        this.description = build.getDescription();
        this.vlanId = build.getSwVlanId();
        this.scenario = build.getSence();
        this.dhcpSnooping = build.isDhcpSnooping();
        this.allowThroughVlan = build.getTrunkVlan();
        // The trunk VLAN string is the fallback; a non-null result from parseTrunkVlan on the VLAN
        // list and device replaces it.
        String trunkVlan = InterfaceUtil.parseTrunkVlan(build.getVlan(), device);
        if (null != trunkVlan) {
            this.allowThroughVlan = trunkVlan;
        }
        this.interfaceAbility = build.getInterfaceAbility();
        this.macLimit = build.isMacLimit();
        this.macMaxNumber = build.getMacMaxNumber();
        this.transmitMode = build.getTransmitMode();
        // The Long port limit becomes the String form that converToIfBuilder converts back.
        this.upLimit = ApInterfaceUtil.convertLongToString(build.getPortUpLimit());
        this.upLimitEnable = build.isPortUpLimitEnable();
        // Wraps whatever getPolicy returns, without the null check used by the single-argument
        // constructor.
        this.securityPolicy = new SecurityPolicyConfig(build.getPolicy());
        this.lldpStatus = build.isAdminStatus();
        this.isConnectToAc = build.isConnectToAcSign();
    }

    /**
     * 云管xml转rpc
     *
     * @param build CentralApInterface
     * @param device DeviceEntity
     */
    public CentralApInterfaceConfig(CentralApInterface build, DeviceEntity device) {
        // Follows the CloudApInterface variant field for field, except that it reads no physical
        // type or interface ability and takes its names from the CentralApInterface leaves.
        this.interfaceName = build.getInterfaceName();
        this.interfaceStatus = build.isInterfaceStatus();
        this.description = build.getDescription();
        this.vlanId = build.getVlanId();
        this.scenario = build.getScenario();
        this.dhcpSnooping = build.isDhcpSnooping();
        this.allowThroughVlan = build.getAllowThroughVlan();
        // Same override as the cloud variant: a parsed VLAN list wins over the stored
        // allowThroughVlan when the parse yields non-null.
        String trunkVlan = InterfaceUtil.parseTrunkVlan(build.getVlan(), device);
        if (null != trunkVlan) {
            this.allowThroughVlan = trunkVlan;
        }
        this.macLimit = build.isMacLimit();
        this.macMaxNumber = build.getMacMaxNumber();
        this.transmitMode = build.getTransmitMode();
        this.upLimit = ApInterfaceUtil.convertLongToString(build.getUpLimit());
        this.upLimitEnable = build.isUpLimitEnable();
        this.securityPolicy = new SecurityPolicyConfig(build.getPolicy());
        this.lldpStatus = build.isAdminStatus();
        this.isConnectToAc = build.isConnectToAcSign();
    }

    /**
     * 转成rpc
     *
     * @return CentralApInterfaceBuilder
     */
    public CentralApInterfaceBuilder converToIfBuilder() {
        // Name, physical nature, sort, ability, config source, device type and both description
        // fields are not copied, so the builder carries only the configurable leaves.
        CentralApInterfaceBuilder centralApInterfaceBuilder = new CentralApInterfaceBuilder();
        centralApInterfaceBuilder.setAllowThroughVlan(allowThroughVlan);
        centralApInterfaceBuilder.setDescription(description);
        centralApInterfaceBuilder.setInterfaceStatus(interfaceStatus);
        centralApInterfaceBuilder.setScenario(scenario);
        centralApInterfaceBuilder.setTransmitMode(transmitMode);
        centralApInterfaceBuilder.setVlanId(vlanId);
        centralApInterfaceBuilder.setMacLimit(macLimit);
        centralApInterfaceBuilder.setMacMaxNumber(macMaxNumber);
        // Converts the String limit back to the Long the YANG leaf expects.
        centralApInterfaceBuilder.setUpLimit(ApInterfaceUtil.convertStringToLong(upLimit));
        centralApInterfaceBuilder.setUpLimitEnable(upLimitEnable);
        centralApInterfaceBuilder.setDhcpSnooping(dhcpSnooping);
        centralApInterfaceBuilder.setPoe(poe);
        centralApInterfaceBuilder.setAllowThroughVlan(allowThroughVlan);
        centralApInterfaceBuilder.setAdminStatus(lldpStatus);
        // The policy is set only when present, so a missing policy leaves the builder's policy
        // unset.
        if (null != securityPolicy) {
            centralApInterfaceBuilder.setPolicy(this.securityPolicy.convertToPolicyBuilder().build());
        }
        centralApInterfaceBuilder.setConnectToAcSign(isConnectToAc);
        return centralApInterfaceBuilder;
    }
}
