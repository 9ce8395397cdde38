/*
 * Holds an LLDP enable flag and the tagged and untagged VLAN id strings. It is filled from the
 * generated LldpBusiness object or copied from another LldpConfig. Both constructors copy a VLAN
 * id only when the flag is TRUE and the id is non-empty, so a disabled config always carries null
 * VLAN ids. VlanValidator may later overwrite the tagged id through its setter.
 */
package com.huawei.common.lldp.model;

import com.huawei.ncecommon.exceptionconvert.util.StringUtil;

import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.lldp.rev171227.LldpBusiness;

public class LldpConfig {
    // lldp config
    private Boolean lldpEnable;

    // tagged vlanId
    private String taggedVlanId;

    // untagged vlanId
    private String untaggedVlanId;

    public LldpConfig() {
    }

    /**
     * A null source leaves all three fields null, and LldpValidator then rejects the object
     * because the flag is missing.
     */
    public LldpConfig(LldpBusiness config) {
        if (config == null) {
            return;
        }
        lldpEnable = config.isLldpEnable();
        // When the flag is null or false, the method returns early and the VLAN ids stay null even
        // if the source has values.
        if (config.isLldpEnable() == null || !config.isLldpEnable()) {
            return;
        }
        // An empty string is not copied, so the field stays null rather than "".
        if (StringUtil.isNotEmpty(config.getTaggedVlanId())) {
            this.taggedVlanId = config.getTaggedVlanId();
        }
        if (StringUtil.isNotEmpty(config.getUntaggedVlanId())) {
            this.untaggedVlanId = config.getUntaggedVlanId();
        }
    }

    /**
     * The source must not be null, because getLldpEnable is called on it with no check.
     */
    public LldpConfig(LldpConfig config) {
        this.lldpEnable = config.getLldpEnable();
        if (config.getLldpEnable() == null || !config.getLldpEnable()) {
            return;
        }
        if (StringUtil.isNotEmpty(config.getTaggedVlanId())) {
            this.taggedVlanId = config.getTaggedVlanId();
        }
        if (StringUtil.isNotEmpty(config.getUntaggedVlanId())) {
            this.untaggedVlanId = config.getUntaggedVlanId();
        }
    }

    public void setLldpEnable(Boolean lldpEnable) {
        this.lldpEnable = lldpEnable;
    }

    public void setTaggedVlanId(String taggedVlanId) {
        this.taggedVlanId = taggedVlanId;
    }

    public void setUntaggedVlanId(String untaggedVlanId) {
        this.untaggedVlanId = untaggedVlanId;
    }

    public Boolean getLldpEnable() {
        return lldpEnable;
    }

    public String getTaggedVlanId() {
        return taggedVlanId;
    }

    public String getUntaggedVlanId() {
        return untaggedVlanId;
    }
}
