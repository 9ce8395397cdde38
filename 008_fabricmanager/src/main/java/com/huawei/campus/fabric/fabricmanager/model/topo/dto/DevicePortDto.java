/*
 * A device port reduced to its id and name for XML output; with access type NONE only the
 * annotated fields are bound.
 */
package com.huawei.campus.fabric.fabricmanager.model.topo.dto;

import com.huawei.campus.fabric.fabricmanager.model.service.common.DevPortInfo;

import lombok.Data;
import lombok.NoArgsConstructor;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;

/**
 * 设备端口
 */
@XmlRootElement
@XmlAccessorType(XmlAccessType.NONE)
@Data
@NoArgsConstructor
public class DevicePortDto {
    @XmlElement
    private String id;

    @XmlElement
    private String name;

    /**
     * Copies only the id and name from the port info, so a null port throws NullPointerException.
     */
    public DevicePortDto(DevPortInfo port) {
        this.id = port.getId();
        this.name = port.getName();
    }
}
