/*
 * Holds the voice VLAN and dynamic-voice setting for one named physical port and keeps the
 * device's stored interface config in step with them. updateDeviceConfig compares the wanted
 * values with the stored ones, reports when nothing changed, and records the stored values in the
 * deleted fields when a wanted value is null. getOperation and buildConfigPolicy then use those
 * fields to emit a DELETE or UPDATE entry in the policy builder. mergeConfig fills this object's
 * null values from another instance.
 */
package com.huawei.campus.fabric.netfabric.service.securityaccess.netelement;

import com.google.gson.annotations.Expose;
import com.huawei.campus.fabric.netfabric.dao.securityaccess.entity.SecurityAccessDeviceConfig;
import com.huawei.campus.fabric.netfabric.dao.securityaccess.entity.SecurityAccessInterfaceConfig;
import com.huawei.ncecommon.exceptionconvert.util.StringUtil;

import java.util.ArrayList;

import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.campus.lsw.ne.config.rev180327.ne.config.NeConfigPolicyBuilder;
import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.campus.lsw.ne.config.rev180327.ne.config.policy.param.InterfacePhoneBuilder;
import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.campus.lsw.ne.config.rev180327.ne.config.policy.param._interface.phone.InterfacePhonesBuilder;

/**
 * 电话物理端口语音VLAN配置
 *
 */
public class InterfacePhone extends AbstractConfig {

    private static final long serialVersionUID = 1L;

    /**
     * Key into the device's interface config map and the port name sent in the policy.
     */
    @Expose
    private String name;

    /**
     * Wanted voice VLAN; null means no voice VLAN is wanted, which updateDeviceConfig records as a
     * deletion.
     */
    @Expose
    private Short vlan;

    @Expose
    private String dynVoice;

    /**
     * Set only by updateDeviceConfig, when dynVoice is null, to the value the device had stored.
     */
    @Expose
    private String deletedDynVoice;

    /**
     * Set only by updateDeviceConfig, when vlan is null, to the stored voice VLAN, and it switches
     * getOperation to DELETE.
     */
    @Expose
    private Short deletedVlan;

    /**
     * Creates the interface entry if absent and overwrites both stored values, nulls included,
     * with no change tracking.
     */
    @Override
    public void createDeviceConfig(SecurityAccessDeviceConfig config) {
        SecurityAccessInterfaceConfig interfaceConfig = config.getInterfaceConfig().get(name);
        if (interfaceConfig == null) {
            interfaceConfig = new SecurityAccessInterfaceConfig();
            config.getInterfaceConfig().put(name, interfaceConfig);
        }
        interfaceConfig.setVoiceVlan(vlan);
        interfaceConfig.setDynVoice(dynVoice);
    }

    /**
     * A new interface entry always returns true without consulting needUpdate. Equal values mark
     * the item as not needing update and return false. Otherwise cleared values are remembered for
     * deletion, for example stored VLAN 100 with wanted null gives deletedVlan 100, and the result
     * follows the needUpdate flag.
     */
    @Override
    public boolean updateDeviceConfig(SecurityAccessDeviceConfig config) {
        SecurityAccessInterfaceConfig interfaceConfig = config.getInterfaceConfig().get(name);
        if (interfaceConfig == null) {
            interfaceConfig = new SecurityAccessInterfaceConfig();
            config.getInterfaceConfig().put(name, interfaceConfig);
            interfaceConfig.setVoiceVlan(vlan);
            interfaceConfig.setDynVoice(dynVoice);
            return true;
        }

        if (compareVlan(interfaceConfig.getVoiceVlan()) && StringUtil.equal(dynVoice, interfaceConfig.getDynVoice())) {
            setNeedUpdate(false);
            return false;
        }

        if (vlan == null) {
            setDeletedVlan(interfaceConfig.getVoiceVlan());
        }
        if (dynVoice == null) {
            setDeletedDynVoice(interfaceConfig.getDynVoice());
        }
        interfaceConfig.setVoiceVlan(vlan);
        interfaceConfig.setDynVoice(dynVoice);
        return isNeedUpdate();
    }

    /**
     * Null-safe equality against the wanted vlan: two nulls are equal, and one null is not.
     */
    private boolean compareVlan(Short vlanAlias) {
        if (vlanAlias == null && vlan == null) {
            return true;
        }
        if (vlanAlias == null || vlan == null) {
            return false;
        }
        return vlanAlias.equals(vlan);
    }

    /**
     * Returns false only for another type. Values already set here are kept, and only null ones
     * are filled from the other item; names are not compared. For example, vlan null and dynVoice
     * "x" merged with vlan 200 gives 200 and "x".
     */
    @Override
    public boolean mergeConfig(AbstractConfig config) {
        if (!(config instanceof InterfacePhone)) {
            return false;
        }
        InterfacePhone interfaceConfig = (InterfacePhone) config;
        if (dynVoice == null) {
            dynVoice = interfaceConfig.getDynVoice();
        }
        if (vlan == null) {
            vlan = interfaceConfig.getVlan();
        }
        return true;
    }

    @Override
    public Operation getOperation() {
        // Only a deleted VLAN makes this a DELETE, so clearing just dynVoice still reports UPDATE.
        return deletedVlan == null ? Operation.UPDATE : Operation.DELETE;
    }

    @Override
    public void buildConfigPolicy(NeConfigPolicyBuilder builder, String policy, String itemId) {
        // The container is created once per builder with the first caller's policy; later calls
        // only append entries.
        if (builder.getInterfacePhone() == null) {
            InterfacePhoneBuilder phoneBuilder = new InterfacePhoneBuilder();
            phoneBuilder.setPolicy(policy);
            phoneBuilder.setInterfacePhones(new ArrayList<>());
            builder.setInterfacePhone(phoneBuilder.build());
        }
        // Null fields are left out of the entry, and VLAN numbers are sent as decimal strings.
        InterfacePhonesBuilder phonesBuilder = new InterfacePhonesBuilder();
        phonesBuilder.setItemId(itemId);
        phonesBuilder.setName(name);
        if (vlan != null) {
            phonesBuilder.setVlan(String.valueOf(vlan));
        }
        if (deletedVlan != null) {
            phonesBuilder.setDeleteVlan(String.valueOf(deletedVlan));
        }
        if (dynVoice != null) {
            phonesBuilder.setDynVoice(dynVoice);
        }
        if (deletedDynVoice != null) {
            phonesBuilder.setDeleteDynVoice(deletedDynVoice);
        }
        builder.getInterfacePhone().getInterfacePhones().add(phonesBuilder.build());
    }

    @Override
    public String toString() {
        return "InterfacePhone [name=" + name + ", vlan=" + vlan + ", deletedVlan=" + deletedVlan + "]";
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setVlan(Short vlan) {
        this.vlan = vlan;
    }

    public void setDynVoice(String dynVoice) {
        this.dynVoice = dynVoice;
    }

    public void setDeletedDynVoice(String deletedDynVoice) {
        this.deletedDynVoice = deletedDynVoice;
    }

    public void setDeletedVlan(Short deletedVlan) {
        this.deletedVlan = deletedVlan;
    }

    public String getName() {
        return name;
    }

    public Short getVlan() {
        return vlan;
    }

    public String getDynVoice() {
        return dynVoice;
    }

    public String getDeletedDynVoice() {
        return deletedDynVoice;
    }

    public Short getDeletedVlan() {
        return deletedVlan;
    }
}
