/*
 * Flattens one subnet's link to its VLAN, VN, bd and vni into string fields for JAXB output.
 * Lombok @Data generates the getters, setters, equals and hashCode, while the hand-written
 * toString below takes the place of the one Lombok would generate.
 */
package com.huawei.campus.fabric.virtual.network.model.vn.query.dto;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;

import lombok.Data;

/**
 * IP/Segment/Subnet data
 */
@XmlRootElement
@XmlAccessorType(XmlAccessType.NONE)
@Data
public class QuerySubnetInfoDto
{
    @XmlElement
    private String subnetId;

    @XmlElement
    private String subnetName;

    @XmlElement
    private String vlan;

    @XmlElement
    private String vnId;

    @XmlElement
    private String vnName;

    @XmlElement
    private String subnet;

    @XmlElement
    private String bd;

    @XmlElement
    private String vni;

    @Override
    public String toString()
    {
        // Quotes every value except vnId and vnName.
        return "QuerySubnetInfoDto{" + "subnetId='" + subnetId + '\'' + ", subnetName='" + subnetName + '\'' +
            ", vlan='" + vlan + '\'' + ", vnId=" + vnId + ", vnName=" + vnName + ", subnet='" + subnet + '\'' +
            ", bd='" + bd + '\'' + ", vni='" + vni + '\'' + '}';
    }
}
