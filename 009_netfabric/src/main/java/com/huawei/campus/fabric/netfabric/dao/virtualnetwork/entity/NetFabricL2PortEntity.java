/*
 * Stores one L2 port of a service as a row of t_campus_fabric_vnet_l2port, with Lombok generating
 * the accessors. The second constructor builds a row from a YANG L2Port and marks it for creation.
 * buildL2Port turns the row into vlannet Ports entries to send to the device. The transient fields
 * carry the pending operation and the previous vlan and access type, and they only affect that
 * output.
 */
package com.huawei.campus.fabric.netfabric.dao.virtualnetwork.entity;

import com.huawei.campus.fabric.common.util.EOperType;
import com.huawei.campus.fabric.netfabric.dao.util.CommonYangModelConverter;
import com.huawei.enterprise.naas.unified.persistence.hibernate.api.type.HWJsonbType;
import com.huawei.ncecommon.exceptionconvert.util.StringUtil;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.UUID;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.EnumType;
import javax.persistence.Enumerated;
import javax.persistence.Id;
import javax.persistence.Table;
import javax.persistence.Transient;

import lombok.Data;

import org.hibernate.annotations.TypeDef;
import org.opendaylight.yang.gen.v1.urn.com.huawei.controller.net.fabric.vnet.rev181020.AccessType;
import org.opendaylight.yang.gen.v1.urn.com.huawei.controller.net.fabric.vnet.rev181020.l2.port.list.L2Port;
import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.campus.lsw.vlannet.config.rev181027.OperationType;
import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.campus.lsw.vlannet.config.rev181027.vlannet.Ports;
import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.campus.lsw.vlannet.config.rev181027.vlannet.PortsBuilder;
import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.ne.dal.port.rev160310.PortType;

@Entity
@Table(name = "t_campus_fabric_vnet_l2port")
@TypeDef(
        name = "jsonb",
        typeClass = HWJsonbType.class
)
@Data
public class NetFabricL2PortEntity implements Serializable {
    private static final long serialVersionUID = -5912206151701164031L;

    @Id
    @Column(name = "id")
    private String id;

    @Column(name = "neId")
    private String neId;

    @Column(name = "service_id")
    private String serviceId;

    /**
     * EnumType.STRING stores the constant name, INTERNAL or EXTERNAL, not the integer code.
     */
    @Column(name = "port_type")
    @Enumerated(EnumType.STRING)
    private EPortType type;

    @Column(name = "port_name")
    private String portName;

    @Column(name = "access_type")
    private AccessType accessType;

    @Column(name = "vlan")
    private String vlan;

    @Column(name = "last_oper_time")
    private Date time;

    /**
     * The transient fields are not persisted. operType sets the operation of the main port entry,
     * and a non-empty deletedVlan adds a second Delete entry.
     */
    @Transient
    private EOperType operType;

    @Transient
    private String deletedVlan;

    @Transient
    private AccessType deletedAccessType;

    public NetFabricL2PortEntity() {
    }

    /**
     * A blank port id gets a random UUID, and a null access type defaults to Dot1q. The connect
     * type's integer code goes through EPortType.forValue, so code 1 gives EXTERNAL and an unknown
     * code leaves type null. getConnectType() and getAccessVlan() must be non-null here.
     */
    public NetFabricL2PortEntity(String serviceId, L2Port port) {
        // id字段不传递时，生成随机UUID
        this.id = StringUtil.isTrimStrEmpty(port.getId()) ? UUID.randomUUID().toString() : port.getId();
        this.neId = port.getNeid();
        this.serviceId = serviceId;
        this.portName = port.getPortName();
        this.accessType = null == port.getAccessType() ? AccessType.Dot1q : port.getAccessType();
        this.type = EPortType.forValue(port.getConnectType().getIntValue());
        this.vlan = port.getAccessVlan().toString();
        this.operType = EOperType.CREATE;
    }

    /**
     * Both accessors copy the Date, so callers cannot change the stored time through a shared
     * reference.
     */
    public Date getTime() {
        return time == null ? null : (Date) time.clone();
    }

    public void setTime(Date time) {
        this.time = time == null ? null : (Date) time.clone();
    }

    /**
     * The first entry always describes the current vlan, and a null operType yields Update. vlan
     * must parse as a decimal long, or Long.parseLong throws NumberFormatException.
     */
    public List<Ports> buildL2Port() {
        PortsBuilder portBuilder = new PortsBuilder();
        portBuilder.setIfName(portName);
        portBuilder.setVlanId(Long.parseLong(vlan));
        portBuilder.setPortType(PortType.L2port);
        portBuilder.setAccessType(CommonYangModelConverter.parseAccessType(accessType));
        portBuilder.setOperationType(CommonYangModelConverter.parseOperationType(operType));
        List<Ports> ports = new ArrayList<>();
        ports.add(portBuilder.build());

        // For example, vlan "20" with deletedVlan "10" yields two entries: vlan 20 with operType's
        // operation, and vlan 10 as Delete. A null deletedAccessType becomes Dot1q.
        if (StringUtil.isNotEmpty(this.deletedVlan)) {
            PortsBuilder delPortBuilder = new PortsBuilder();
            delPortBuilder.setIfName(portName);
            delPortBuilder.setVlanId(Long.parseLong(this.deletedVlan));
            delPortBuilder.setPortType(PortType.L2port);
            delPortBuilder.setAccessType(CommonYangModelConverter.parseAccessType(this.deletedAccessType));
            delPortBuilder.setOperationType(OperationType.Delete);
            ports.add(delPortBuilder.build());
        }
        return ports;
    }
}
