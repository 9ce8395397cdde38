/*
 * Holds one topology link as a flat record with a local end and a peer end, each carrying a device
 * ID and name, an interface ID and name, and an optional Eth-Trunk name, plus the link ID and
 * status. Because the access type is NONE, JAXB marshals only the fields marked @XmlElement.
 * Lombok supplies the accessors and the no-argument constructor that JAXB uses to build instances.
 * The second constructor fills the record from a TopoLinkInfo.
 */
package com.huawei.campus.fabric.fabricmanager.model.topo.dto;

import com.huawei.campus.fabric.fabricmanager.model.topo.common.TopoLinkInfo;

import lombok.Data;
import lombok.NoArgsConstructor;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;

/**
* 拓扑链路信息，由拓扑链路实体转化后再返回
*
*/
@XmlRootElement
@XmlAccessorType(XmlAccessType.NONE)
@NoArgsConstructor
@Data
public class TopoLinkDto {
    /**
     * topo链路ID
     */
    @XmlElement
    private String id;
    /**
     * 本端设备ID
     */
    @XmlElement
    private String localDeviceId;
    /**
     * 本端设备名称
     */
    @XmlElement
    private String localDeviceName;
    /**
     * 本端接口ID
     */
    @XmlElement
    private String localInterfaceId;
    /**
     * 本端接口名称
     */
    @XmlElement
    private String localInterfaceName;
    /**
     * 本端Eth-Trunk名称，如果存在
     */
    @XmlElement
    private String localEthTrunkName;
    /**
     * 对端设备ID
     */
    @XmlElement
    private String peerDeviceId;
    /**
     * 对端设备名称
     */
    @XmlElement
    private String peerDeviceName;
    /**
     * 对端接口ID
     */
    @XmlElement
    private String peerInterfaceId;
    /**
     * 对端接口名称
     */
    @XmlElement
    private String peerInterfaceName;
    /**
     * 对端Eth-Trunk名称，如果存在
     */
    @XmlElement
    private String peerEthTrunkName;
    /**
     * 当前链路的状态
     */
    @XmlElement
    private String linkStatus;

    /**
     * Copies the left side of the link info into the local fields and the right side into the peer
     * fields, so the orientation follows TopoLinkInfo; linkInfo must not be null, or the first
     * getter call throws NullPointerException.
     */
    public TopoLinkDto(TopoLinkInfo linkInfo) {
        this.localDeviceId = linkInfo.getLeftResourceId();
        this.localDeviceName = linkInfo.getLeftNodeName();
        this.localInterfaceId = linkInfo.getLeftLtpId();
        this.localInterfaceName = linkInfo.getLeftLtpName();
        this.localEthTrunkName = linkInfo.getLeftEthtrunk();
        this.peerDeviceId = linkInfo.getRightResourceId();
        this.peerDeviceName = linkInfo.getRightNodeName();
        this.peerInterfaceId = linkInfo.getRightLtpId();
        this.peerInterfaceName = linkInfo.getRightLtpName();
        this.peerEthTrunkName = linkInfo.getRightEthtrunk();
        // The DTO ID comes from getL2topoLinkId, not from either end's resource ID.
        this.id = linkInfo.getL2topoLinkId();
        // Status is converted with toString only when present; otherwise linkStatus stays null
        // and, by JAXB default, its element is left out.
        if (null != linkInfo.getStatus()) {
            this.linkStatus = linkInfo.getStatus().toString();
        }
    }

}
