/*
 * Holds one cloud AP interface's settings as a plain bean and converts them to and from the
 * generated YANG CloudApInterface model. Three constructors fill it: from a stored
 * CloudApInterface, copying its VLAN entries into permitVlanList; from the same model plus a
 * DeviceEntity, which turns the VLAN entries into a trunk VLAN string instead; or from a panel
 * InterfaceInfo, which sets only identity fields. converToIfBuilder runs the other way, producing
 * a CloudApInterfaceBuilder keyed by name, with processVlan rebuilding the VLAN and AP tag entries
 * from permitVlanList. The uplink limit is held as a string here and as a long in the model, and
 * ApInterfaceUtil converts it in each direction.
 */
package com.huawei.ap.commoninterface.cloudinterface.model;

import com.huawei.ap.commoninterface.util.ApInterfaceUtil;
import com.huawei.campus.acm.configresource.service.model.interfacepanel.InterfaceInfo;
import com.huawei.campus.cfgservice.spi.device.model.DeviceEntity;
import com.huawei.common.securitypolicy.model.SecurityPolicyConfig;
import com.huawei.common.util.InterfaceUtil;
import com.huawei.enterprise.naas.core.util.CollectionUtil;

import java.util.ArrayList;
import java.util.List;

import lombok.Data;

import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.cloudapif.rev170406.cloudap.ifs.config.grouping.CloudApInterface;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.cloudapif.rev170406.cloudap.ifs.config.grouping.CloudApInterfaceBuilder;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.cloudapif.rev170406.cloudap.ifs.config.grouping.CloudApInterfaceKey;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.cloudapif.rev170406.vlan.grouging.Vlan;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.cloudapif.rev170406.vlan.grouging.VlanBuilder;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.cloudapif.rev170406.vlan.grouging.vlan.ApTag;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.cloudapif.rev170406.vlan.grouging.vlan.ApTagBuilder;

@Data
public class CloudApInterfaceConfig {

    /**
     * interface name
     */
    private String name;

    /**
     * enable or disable
     */
    private Boolean enable;

    /**
     * physical nature
     */
    private String physicalNature;

    /**
     * port description
     */
    private String description;

    /**
     * max speed
     */
    private Integer maxSpeed;

    /**
     * default vlan
     */
    private Integer defaultVlanId;

    /**
     * scene
     */
    private String sence;

    /**
     * DHCP Snooping
     */
    private Boolean dhcpSnooping;

    /**
     * Permit vlan list
     */
    private List<VlanConfig> permitVlanList;

    /**
     * trunk vlan
     */
    private String trunkVlan;

    /**
     * interface ability
     */
    private String interfaceAbility;

    /**
     * MAC address limit
     */
    private Boolean macLimit;

    /**
     * max MAC numbers
     */
    private Integer macMaxNumber;

    /**
     * transmit mode
     */
    private String transmitMode;

    /**
     * uplink rate limit
     */
    private String upLimit;

    /**
     * enable or disable the uplink rate limit
     */
    private Boolean upLimitEnable;

    /**
     * security policy
     */
    private SecurityPolicyConfig securityPolicy;

    /**
     * config from
     */
    private String configfrom;

    /**
     * sort order
     */
    private Integer sort;

    /**
     * scene description
     */
    private String senceDesc;

    /**
     * transmitModeDesc
     */
    private String transmitModeDesc;

    /**
     * LLDP status
     */
    private Boolean lldpStatus;

    /**
     * is connected to ac
     */
    private Boolean isConnectToAc;

    /**
     * Copies each model leaf into the matching field. permitVlanList stays null unless the model
     * has VLAN entries; when it does, each Vlan becomes one VlanConfig in the same order.
     */
    public CloudApInterfaceConfig(CloudApInterface build) {
        this.name = build.getName();
        this.enable = build.isEnable();
        this.physicalNature = build.getPhysicalType();
        this.description = build.getDescription();
        this.maxSpeed = build.getMaxSpeed();
        this.defaultVlanId = build.getSwVlanId();
        this.sence = build.getSence();
        this.dhcpSnooping = build.isDhcpSnooping();
        List<Vlan> vlanList = build.getVlan();
        if (!CollectionUtil.isCollectionEmpty(vlanList)) {
            this.permitVlanList = new ArrayList<>();
            VlanConfig vlanConfig = null;
            for (Vlan vlan : vlanList) {
                vlanConfig = new VlanConfig(vlan);
                this.permitVlanList.add(vlanConfig);
            }
        }
        this.trunkVlan = build.getTrunkVlan();
        this.interfaceAbility = build.getInterfaceAbility();
        this.macLimit = build.isMacLimit();
        this.macMaxNumber = build.getMacMaxNumber();
        this.transmitMode = build.getTransmitMode();
        // The model stores the port uplink limit as a long, and it is kept here in string form.
        this.upLimit = ApInterfaceUtil.convertLongToString(build.getPortUpLimit());
        this.upLimitEnable = build.isPortUpLimitEnable();
        // A new SecurityPolicyConfig is built from build.getPolicy() on every call, so
        // securityPolicy is non-null after this constructor.
        this.securityPolicy = new SecurityPolicyConfig(build.getPolicy());
        // lldpStatus is read from the model's admin status leaf, and converToIfBuilder writes it
        // back to that same leaf.
        this.lldpStatus = build.isAdminStatus();
        this.isConnectToAc = build.isConnectToAcSign();
    }

    /**
     * Builds a sparse entry from a panel InterfaceInfo. Only name, enable, interface ability,
     * physical nature and sort are set; every other field, including securityPolicy and
     * permitVlanList, stays null.
     */
    public CloudApInterfaceConfig(InterfaceInfo ifcfg) {
        this.name = ifcfg.getName();
        this.enable = ifcfg.getEnable();
        this.interfaceAbility = ifcfg.getInterfaceAbility();
        this.physicalNature = ifcfg.getPhysicalNature();
        this.sort = ifcfg.getSort();
    }

    /**
     * Performs the same copy as the single-argument constructor with two differences:
     * permitVlanList is left null, and the VLAN entries are condensed into trunkVlan by
     * InterfaceUtil.parseTrunkVlan using the device.
     */
    public CloudApInterfaceConfig(CloudApInterface build, DeviceEntity device) {
        this.name = build.getName();
        this.enable = build.isEnable();
        this.physicalNature = build.getPhysicalType();
        this.description = build.getDescription();
        this.maxSpeed = build.getMaxSpeed();
        this.defaultVlanId = build.getSwVlanId();
        this.sence = build.getSence();
        this.dhcpSnooping = build.isDhcpSnooping();
        this.trunkVlan = build.getTrunkVlan();
        String trunkVlanTmp = InterfaceUtil.parseTrunkVlan(build.getVlan(), device);
        // A null result keeps the model's own trunkVlan leaf, while any non-null result replaces
        // it.
        if (null != trunkVlanTmp) {
            this.trunkVlan = trunkVlanTmp;
        }
        this.interfaceAbility = build.getInterfaceAbility();
        this.macLimit = build.isMacLimit();
        this.macMaxNumber = build.getMacMaxNumber();
        this.transmitMode = build.getTransmitMode();
        this.upLimit = ApInterfaceUtil.convertLongToString(build.getPortUpLimit());
        this.upLimitEnable = build.isPortUpLimitEnable();
        this.securityPolicy = new SecurityPolicyConfig(build.getPolicy());
        this.lldpStatus = build.isAdminStatus();
        this.isConnectToAc = build.isConnectToAcSign();
    }

    /**
     * Returns a new CloudApInterfaceBuilder on each call, keyed by name. setName is not called
     * here, so only the key carries the name. Callers such as CloudInterfaceConfigBox rekey the
     * returned builder for each interface.
     */
    public CloudApInterfaceBuilder converToIfBuilder() {
        CloudApInterfaceBuilder ap = new CloudApInterfaceBuilder();
        ap.withKey(new CloudApInterfaceKey(this.name));
        ap.setEnable(this.enable);
        ap.setPhysicalType(this.physicalNature);
        ap.setDescription(this.description);
        ap.setMaxSpeed(this.maxSpeed);
        ap.setSwVlanId(this.defaultVlanId);
        ap.setSence(this.sence);
        ap.setDhcpSnooping(this.dhcpSnooping);

        // VLAN entries are set only when permitVlanList has entries, so a config built by the
        // device constructor yields a builder with no Vlan list.
        if (!CollectionUtil.isCollectionEmpty(this.permitVlanList)) {
            List<Vlan> vlanList = new ArrayList<Vlan>();
            processVlan(vlanList);
            ap.setVlan(vlanList);
        }
        ap.setTrunkVlan(this.trunkVlan);
        ap.setInterfaceAbility(this.interfaceAbility);
        ap.setMacLimit(this.macLimit);
        ap.setMacMaxNumber(this.macMaxNumber);
        ap.setTransmitMode(this.transmitMode);
        // Converts the string uplink limit back to the model's long form.
        ap.setPortUpLimit(ApInterfaceUtil.convertStringToLong(this.upLimit));
        ap.setPortUpLimitEnable(this.upLimitEnable);
        // The policy is written only when securityPolicy is present; the InterfaceInfo constructor
        // leaves it null.
        if (null != this.securityPolicy) {
            ap.setPolicy(this.securityPolicy.convertToPolicyBuilder().build());
        }
        ap.setAdminStatus(this.lldpStatus);
        ap.setConnectToAcSign(this.isConnectToAc);
        return ap;
    }

    /**
     * Appends one Vlan to vlanList for each VlanConfig, in list order, copying priority and VLAN
     * section. For example, two VlanConfigs, the first with two AP tags and the second with none,
     * yield two Vlan entries: the first holds two ApTag ids and the second has no ApTag list set.
     */
    private void processVlan(List<Vlan> vlanList) {
        VlanBuilder vlan;
        for (VlanConfig vlanConfig : this.permitVlanList) {
            vlan = new VlanBuilder();
            vlan.setPriority(vlanConfig.getPriority());
            vlan.setVlanSection(vlanConfig.getVlanSection());

            List<ApTagConfig> apTagConfigList = vlanConfig.getVlanApTags();
            ApTagBuilder apTagBuilder = null;
            if (!CollectionUtil.isCollectionEmpty(apTagConfigList)) {
                List<ApTag> apTagList = new ArrayList<ApTag>();
                for (ApTagConfig apTagConfig : apTagConfigList) {
                    apTagBuilder = new ApTagBuilder();
                    apTagBuilder.setId(apTagConfig.getId());
                    apTagList.add(apTagBuilder.build());
                }
                vlan.setApTag(apTagList);
            }

            vlanList.add(vlan.build());
        }

    }
}
