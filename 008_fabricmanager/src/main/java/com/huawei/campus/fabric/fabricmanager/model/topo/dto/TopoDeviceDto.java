/*
 * A node of the topology view, bound to XML. It holds the device identity, role and site, whether
 * the node belongs to the page being shown, its coordinates and its AP count.
 */
package com.huawei.campus.fabric.fabricmanager.model.topo.dto;

import com.huawei.campus.fabric.fabricmanager.dao.entity.FabricDeviceEntity;

import lombok.Data;
import lombok.NoArgsConstructor;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;

/**
 * 拓扑图中的设备
 */
@XmlRootElement
@XmlAccessorType(XmlAccessType.NONE)
@Data
@NoArgsConstructor
public class TopoDeviceDto {
    @XmlElement
    private String id;

    @XmlElement
    private String name;

    @XmlElement
    private String esn;

    @XmlElement
    private String model;

    @XmlElement
    private Integer status;

    @XmlElement
    private String role;

    @XmlElement
    private String siteId;

    @XmlElement
    private boolean currentPage;

    @XmlElement
    private Integer axisX;

    @XmlElement
    private Integer axisY;

    @XmlElement
    private int apNum;

    /**
     * Builds a node from a stored device. The role enum becomes its string, or stays null when
     * there is no role. axisX, axisY and apNum are left at null, null and 0 for the caller to
     * fill.
     */
    public TopoDeviceDto(FabricDeviceEntity dev, boolean isCurrentPage) {
        this.id = dev.getId();
        this.name = dev.getName();
        this.esn = dev.getEsn();
        this.model = dev.getModel();
        this.status = dev.getStatus();
        this.role = dev.getRole() == null ? null : dev.getRole().toString();
        this.siteId = dev.getSiteId();
        this.currentPage = isCurrentPage;
    }
}
