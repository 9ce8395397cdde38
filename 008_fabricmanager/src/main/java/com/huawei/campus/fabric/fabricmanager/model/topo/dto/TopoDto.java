/*
 * Topology view returned to callers: a node list and a link list, each bound as an XML element.
 * Lombok gives both the empty and the all-fields constructors.
 */
package com.huawei.campus.fabric.fabricmanager.model.topo.dto;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;

/**
 * 拓扑图: 设备和链路
 */
@XmlRootElement
@XmlAccessorType(XmlAccessType.NONE)
@Data
@NoArgsConstructor
@AllArgsConstructor
public class TopoDto {
    @XmlElement
    private List<TopoDeviceDto> nodes;

    @XmlElement
    private List<TopoLinkDto> links;
}
