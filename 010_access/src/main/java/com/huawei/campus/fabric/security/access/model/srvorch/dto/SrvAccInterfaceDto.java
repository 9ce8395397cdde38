package com.huawei.campus.fabric.security.access.model.srvorch.dto;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;

import lombok.Data;

import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.campus.fabric.secuacc.model.rev180305.UseStatus;
import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.campus.fabric.secuacc.model.rev180305.VirtualNetworkType;
import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.campus.fabric.secuacc.model.rev180305.VlanType;

/**
 * Orchestration access Interface information.
 *
 */
@XmlRootElement
@XmlAccessorType(XmlAccessType.NONE)
@Data
public class SrvAccInterfaceDto implements Serializable {
    private static final long serialVersionUID = 1L;

    /**
     * Device interface name
     */
    @XmlElement
    private String name;

    /**
     * Authentication type of the interface
     */
    @XmlElement
    private String authenMode;

    /**
     * Service ID of the interface
     */
    @XmlElement
    private String svcId;

    /**
     * VLAN type of the interface
     */
    @XmlElement
    private VlanType vlanType;

    /**
     * Default VLAN ID of the interface
     */
    @XmlElement
    private Integer pvid;

    /**
     * Voice VLAN ID of the interface
     */
    @XmlElement
    private Integer voiceVlan;

    /**
     * Tagged VLANs on the interface
     */
    @XmlElement
    private String taggedVlans;

    /**
     * Allowed VLANs on the interface
     */
    @XmlElement
    private String allowVlans;

    @XmlElement
    private String devId;

    /**
     * Site id
     */
    @XmlElement
    private String siteId;

    /**
     * Virtual network type
     */
    @XmlElement
    private VirtualNetworkType vnType;

    /**
     * Use status of the interface
     */
    @XmlElement
    private UseStatus useStatus;

    /**
     * Interface ID
     */
    @XmlElement
    private String itfId;

    /**
     * If interface is deleted
     */
    @XmlElement
    private boolean deleted;
}
