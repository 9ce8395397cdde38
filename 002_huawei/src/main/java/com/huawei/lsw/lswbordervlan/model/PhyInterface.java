/*
 * Describes one interface by name: its port link type, a default VLAN with its own operation
 * string, and separate tagged and untagged BorderVlanData lists. Lombok @Data adds equals and
 * hashCode over all six fields, while the explicit accessors and toString take the place of
 * generated ones.
 */
package com.huawei.lsw.lswbordervlan.model;

import java.util.List;

import lombok.Data;

@Data
public class PhyInterface {
    /**
     * Every field starts null, and nothing here checks values or fills in defaults.
     */
    private String defaultVlan;
    private String interfaceName;
    private String portLinkType;
    private String defaultVlanOper;
    private List<BorderVlanData> untaggedVlanList;
    private List<BorderVlanData> taggedVlanList;

    /**
     * Prints interfaceName first and the tagged list before the untagged one, with each entry
     * shown through BorderVlanData's Lombok toString. For example, an entry with vlanId 10 and no
     * operation appears as BorderVlanData(vlanId=10, operation=null).
     */
    @Override
    public String toString() {
        return "PhyInterface{" +
                "interfaceName='" + interfaceName + '\'' +
                ", defaultVlan='" + defaultVlan + '\'' +
                ", defaultVlanOper='" + defaultVlanOper + '\'' +
                ", portLinkType='" + portLinkType + '\'' +
                ", taggedVlanList=" + taggedVlanList +
                ", untaggedVlanList=" + untaggedVlanList +
                '}';
    }

    public String getDefaultVlan() {
        return defaultVlan;
    }

    public String getInterfaceName() {
        return interfaceName;
    }

    public String getPortLinkType() {
        return portLinkType;
    }

    public String getDefaultVlanOper() {
        return defaultVlanOper;
    }

    public List<BorderVlanData> getUntaggedVlanList() {
        return untaggedVlanList;
    }

    public List<BorderVlanData> getTaggedVlanList() {
        return taggedVlanList;
    }

    public void setDefaultVlan(String defaultVlan) {
        this.defaultVlan = defaultVlan;
    }

    public void setInterfaceName(String interfaceName) {
        this.interfaceName = interfaceName;
    }

    public void setPortLinkType(String portLinkType) {
        this.portLinkType = portLinkType;
    }

    public void setDefaultVlanOper(String defaultVlanOper) {
        this.defaultVlanOper = defaultVlanOper;
    }

    /**
     * Stores the given reference without copying, so the caller and this object share the list;
     * null is accepted.
     */
    public void setUntaggedVlanList(List<BorderVlanData> untaggedVlanList) {
        this.untaggedVlanList = untaggedVlanList;
    }

    public void setTaggedVlanList(List<BorderVlanData> taggedVlanList) {
        this.taggedVlanList = taggedVlanList;
    }
}
