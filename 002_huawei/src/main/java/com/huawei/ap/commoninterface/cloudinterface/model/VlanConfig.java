/*
 * Converts a YANG Vlan into an editable VLAN model by copying its priority and VLAN section and
 * turning each ApTag into an ApTagConfig.
 */
package com.huawei.ap.commoninterface.cloudinterface.model;

import com.huawei.enterprise.naas.core.util.CollectionUtil;

import java.util.ArrayList;
import java.util.List;

import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.cloudapif.rev170406.vlan.grouging.Vlan;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.cloudapif.rev170406.vlan.grouging.vlan.ApTag;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class VlanConfig {

    private static final Logger LOGGER = LoggerFactory.getLogger(VlanConfig.class);
    private Integer priority;

    private String vlanSection;

    private List<ApTagConfig> vlanApTags;

    /**
     * Leaves every field null, including vlanApTags.
     */
    public VlanConfig() {
        LOGGER.debug("VlanConfig");
    }

    public VlanConfig(Vlan vlan) {
        this.priority = vlan.getPriority();
        this.vlanSection = vlan.getVlanSection();
        List<ApTag> apTagList = vlan.getApTag();
        // When the source tag list is empty, vlanApTags stays null rather than an empty list, so
        // readers of getVlanApTags must handle null.
        if (!CollectionUtil.isCollectionEmpty(apTagList)) {
            this.vlanApTags = new ArrayList<>();
            ApTagConfig apTagConfig = null;
            for (ApTag apTag : apTagList) {
                apTagConfig = new ApTagConfig();
                // Only the tag id is carried over. The tags keep the order of the source list.
                apTagConfig.setId(apTag.getId());
                vlanApTags.add(apTagConfig);
            }
        }
    }

    public Integer getPriority() {
        return priority;
    }

    public String getVlanSection() {
        return vlanSection;
    }

    public List<ApTagConfig> getVlanApTags() {
        return vlanApTags;
    }

    public void setPriority(Integer priority) {
        this.priority = priority;
    }

    public void setVlanSection(String vlanSection) {
        this.vlanSection = vlanSection;
    }

    public void setVlanApTags(List<ApTagConfig> vlanApTags) {
        this.vlanApTags = vlanApTags;
    }
}
