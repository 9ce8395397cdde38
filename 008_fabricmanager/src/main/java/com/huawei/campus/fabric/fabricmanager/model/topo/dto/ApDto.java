/*
 * An AP hanging under a device, bound to XML. Because the access type is NONE, only the four
 * @XmlElement fields (id, name, model, mac) are marshalled. Lombok supplies the empty and
 * all-fields constructors and the accessors.
 */
package com.huawei.campus.fabric.fabricmanager.model.topo.dto;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;

/**
 * 设备下挂的AP
 */
@XmlRootElement
@XmlAccessorType(XmlAccessType.NONE)
@Data
@NoArgsConstructor
@AllArgsConstructor
public class ApDto {
    @XmlElement
    private String id;

    @XmlElement
    private String name;

    @XmlElement
    private String model;

    @XmlElement
    private String mac;
}
