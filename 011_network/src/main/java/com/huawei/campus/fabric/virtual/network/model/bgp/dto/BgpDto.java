/*
 * Carries one BGP configuration between XML and Java: identifiers, two pairs of route lists and
 * the neighbor list. With XmlAccessType.NONE, only fields marked @XmlElement are bound, and each
 * of them has its element name fixed in the annotation. The accessors store and return list
 * references as given, and toString prints every field.
 */
package com.huawei.campus.fabric.virtual.network.model.bgp.dto;

import java.io.Serializable;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;

/**
 * The type Bgp dto.
 *
 **/
@XmlRootElement
@XmlAccessorType(XmlAccessType.NONE)
public class BgpDto implements Serializable {
    private static final long serialVersionUID = 196312494305162131L;

    @XmlElement(name = "id")
    private String id;

    @XmlElement(name = "extId")
    private String extId;

    @XmlElement(name = "importNetworks")
    private List<String> importNetworks;

    @XmlElement(name = "aggregateRoutes")
    private List<String> aggregateRoutes;

    /**
     * The element name netWorksIpv6 is fixed by the annotation, so renaming the field alone does
     * not change the XML that is read or written.
     */
    @XmlElement(name = "netWorksIpv6")
    private List<String> netWorksIpv6;

    @XmlElement(name = "aggRoutesIpv6")
    private List<String> aggRoutesIpv6;

    /**
     * Each neighbor is bound through BgpNeighborDto's own annotated fields.
     */
    @XmlElement(name = "bgpNeighbors")
    private List<BgpNeighborDto> bgpNeighbors;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getExtId() {
        return extId;
    }

    public void setExtId(String extId) {
        this.extId = extId;
    }

    /**
     * Returns the stored list itself, not a copy, so changes made through the returned list alter
     * this object; the value is null until it is set.
     */
    public List<String> getImportNetworks() {
        return importNetworks;
    }

    public void setImportNetworks(List<String> importNetworks) {
        this.importNetworks = importNetworks;
    }

    public List<String> getAggregateRoutes() {
        return aggregateRoutes;
    }

    public void setAggregateRoutes(List<String> aggregateRoutes) {
        this.aggregateRoutes = aggregateRoutes;
    }

    public List<String> getNetWorksIpv6() {
        return netWorksIpv6;
    }

    public void setNetWorksIpv6(List<String> netWorksIpv6) {
        this.netWorksIpv6 = netWorksIpv6;
    }

    public List<String> getAggRoutesIpv6() {
        return aggRoutesIpv6;
    }

    public void setAggRoutesIpv6(List<String> aggRoutesIpv6) {
        this.aggRoutesIpv6 = aggRoutesIpv6;
    }

    public List<BgpNeighborDto> getBgpNeighbors() {
        return bgpNeighbors;
    }

    public void setBgpNeighbors(List<BgpNeighborDto> bgpNeighbors) {
        this.bgpNeighbors = bgpNeighbors;
    }

    @Override
    public String toString() {
        // The neighbor list is printed with BgpNeighborDto.toString, which leaves out the password
        // and authentication fields.
        return "BgpDto{"
                + "id='"
                + id
                + '\''
                + ", extId='"
                + extId
                + '\''
                + ", importNetworks="
                + importNetworks
                + ", aggregateRoutes="
                + aggregateRoutes
                + ", netWorksIpv6="
                + netWorksIpv6
                + ", aggRoutesIpv6="
                + aggRoutesIpv6
                + ", bgpNeighbors="
                + bgpNeighbors
                + '}';
    }
}
