/*
 * Describes one link change as a before-and-after pair of LinkPortDto values for XML output. With
 * XmlAccessType.NONE only the two @XmlElement fields are mapped. Each constructor fills just one
 * side, leaving the other null until it is set.
 */
package com.huawei.campus.fabric.fabricmanager.model.topo.dto;

import com.huawei.campus.fabric.fabricmanager.dao.entity.FabricLinkRefEntity;
import com.huawei.campus.fabric.fabricmanager.model.topo.common.LinkPortInfo;
import com.huawei.campus.fabric.fabricmanager.model.topo.common.TopoLinkInfo;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;

import lombok.Data;

/**
 * 拓扑变更dto
 */
@Data
@XmlRootElement
@XmlAccessorType(XmlAccessType.NONE)
public class TopoLinkChgDto {
    @XmlElement
    private LinkPortDto preLink;

    @XmlElement
    private LinkPortDto postLink;

    public TopoLinkChgDto(FabricLinkRefEntity ref) {
        // Built from a stored link reference, so this fills only the state before the change.
        this.preLink = new LinkPortDto(ref.toTopoLinkInfo());
    }

    public TopoLinkChgDto(TopoLinkInfo link) {
        this.postLink = new LinkPortDto(new LinkPortInfo(link));
    }

    /**
     * Set post link info.
     *
     * @param link link
     */
    public void setPostLink(LinkPortInfo link) {
        this.postLink = new LinkPortDto(link);
    }

    /**
     * Set post link info.
     *
     * @param link link
     */
    public void setPostLink(TopoLinkInfo link) {
        // Each setter builds a new LinkPortDto, which runs a device-name lookup for both ends.
        this.postLink = new LinkPortDto(new LinkPortInfo(link));
    }

    public TopoLinkChgDto() {
    }
}
