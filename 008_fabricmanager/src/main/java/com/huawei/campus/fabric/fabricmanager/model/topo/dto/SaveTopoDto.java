/*
 * Request body for saving topology positions: a page number plus the devices whose coordinates are
 * stored under that page, bound to XML through the annotated fields only.
 */
package com.huawei.campus.fabric.fabricmanager.model.topo.dto;

import lombok.Data;

import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;

/**
 * 保存拓扑图中设备的坐标
 */
@XmlRootElement
@XmlAccessorType(XmlAccessType.NONE)
@Data
public class SaveTopoDto {
    @XmlElement
    private Integer pageNum;

    @XmlElement
    private List<TopoDeviceDto> device;
}
