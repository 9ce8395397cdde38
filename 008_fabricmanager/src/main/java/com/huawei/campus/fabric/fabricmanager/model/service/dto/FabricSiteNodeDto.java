/*
 * Holds one site node's ID and tenant, a list of string entries to add and a list of device DTOs
 * to modify. Lombok @Data supplies the accessors, and only the @XmlElement fields are bound.
 */
package com.huawei.campus.fabric.fabricmanager.model.service.dto;

import java.io.Serializable;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;

import lombok.Data;

@XmlRootElement
@XmlAccessorType(XmlAccessType.NONE)
@Data
public class FabricSiteNodeDto implements Serializable {
    private static final long serialVersionUID = 6844008581180912131L;

    @XmlElement
    private String id;

    @XmlElement
    private String tenantId;

    @XmlElement
    private List<String> addList;

    @XmlElement
    private List<FabricDeviceDto> modifyList;
}
