/*
 * Serializable, JAXB-bound record of one OSPF process setting. It carries identifiers, two import
 * flags, three dnBs flags and a list of AreaDto. Lombok @Data supplies the accessors, equals,
 * hashCode and toString.
 */
package com.huawei.campus.fabric.virtual.network.model.ospf.dto;

import java.io.Serializable;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;

import lombok.Data;

/**
 * Represent OSPF DTO.
 **/
@XmlRootElement
@XmlAccessorType(XmlAccessType.NONE)
@Data
public class OspfDto implements Serializable {

    private static final long serialVersionUID = 959358999113271223L;

    @XmlElement(name = "id")
    private String id;

    @XmlElement(name = "extId")
    private String extId;

    @XmlElement(name = "processId")
    private String processId;

    @XmlElement(name = "routeId")
    private String routeId;

    /**
     * Primitive boolean, so if the element is absent in the XML, the field stays false rather than
     * null.
     */
    @XmlElement(name = "importDirect")
    private boolean importDirect;

    @XmlElement(name = "importStatic")
    private boolean importStatic;

    @XmlElement(name = "dnBsDisSummary")
    private boolean dnBsDisSummary;

    @XmlElement(name = "dnBsDisAse")
    private boolean dnBsDisAse;

    @XmlElement(name = "dnBsDisNssa")
    private boolean dnBsDisNssa;

    @XmlElement(name = "areas")
    private List<AreaDto> areas;

    private String optType;

}
