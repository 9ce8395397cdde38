/*
 * JPA entity persisting one layer-3 fabric port (VLAN, IPv4/IPv6 gateway, VRF, DHCP mode and
 * server lists) in table t_campus_fabric_vnet_l3port, with the two server sets stored as jsonb
 * through HWJsonbType. Four build methods read the stored fields and produce YANG objects for the
 * VLANIF port, the VLANIF link, the bridge-domain instance and the description. The transient
 * operType is not persisted; set it before calling the port, link or instance builders, which copy
 * it into each object's operation type. Lombok @Data generates the remaining accessors.
 */
package com.huawei.campus.fabric.netfabric.dao.virtualnetwork.entity;

import com.huawei.campus.fabric.common.util.EOperType;
import com.huawei.campus.fabric.netfabric.dao.util.CommonYangModelConverter;
import com.huawei.enterprise.naas.core.util.CollectionUtil;
import com.huawei.enterprise.naas.unified.persistence.hibernate.api.type.HWJsonbType;
import com.huawei.ncecommon.exceptionconvert.util.StringUtil;

import java.io.Serializable;
import java.util.Arrays;
import java.util.Date;
import java.util.Set;
import java.util.stream.Collectors;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.EnumType;
import javax.persistence.Enumerated;
import javax.persistence.Id;
import javax.persistence.Table;
import javax.persistence.Transient;

import lombok.Data;

import org.hibernate.annotations.Type;
import org.hibernate.annotations.TypeDef;
import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.campus.lsw.vlannet.config.rev181027.OperationType;
import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.campus.lsw.vlannet.config.rev181027.port.ext.DhcpDnsListBuilder;
import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.campus.lsw.vlannet.config.rev181027.vlannet.Descps;
import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.campus.lsw.vlannet.config.rev181027.vlannet.DescpsBuilder;
import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.campus.lsw.vlannet.config.rev181027.vlannet.Instances;
import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.campus.lsw.vlannet.config.rev181027.vlannet.InstancesBuilder;
import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.campus.lsw.vlannet.config.rev181027.vlannet.Links;
import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.campus.lsw.vlannet.config.rev181027.vlannet.LinksBuilder;
import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.campus.lsw.vlannet.config.rev181027.vlannet.Ports;
import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.campus.lsw.vlannet.config.rev181027.vlannet.PortsBuilder;
import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.ne.dal.instance.rev160310.instance.L2InstanceBuilder;
import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.ne.dal.link.rev160310.LinkType;
import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.ne.dal.link.rev160310.link.SubIpConfigListBuilder;
import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.ne.dal.port.rev160310.AdminState;
import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.ne.dal.port.rev160310.PortType;
import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.ne.dal.port.rev160310.port.DhcpRelayBuilder;
import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.ne.dal.port.rev160310.port.dhcp.relay.VpnServerAddressBuilder;

/**
 * SF网络三层口数据库模型
 */
@Entity
@Table(name = "t_campus_fabric_vnet_l3port")
@TypeDef(name = "jsonb", typeClass = HWJsonbType.class)
@Data
public class NetFabricL3PortEntity implements Serializable {
    private static final long serialVersionUID = -5912206151701164031L;

    @Id
    @Column(name = "id")
    private String id;

    @Column(name = "name")
    private String name;

    @Column(name = "vlan")
    private String vlan;

    /**
     * Stored by constant name, so renaming an EPortType constant would stop existing rows from
     * loading.
     */
    @Column(name = "port_type")
    @Enumerated(EnumType.STRING)
    private EPortType type;

    @Column(name = "gateway_ip")
    private String gatewayIp;

    @Column(name = "mask")
    private String mask;

    @Column(name = "enable_ipv6")
    private boolean enableIpv6;

    @Column(name = "gateway_ipv6")
    private String gatewayIpV6;

    @Column(name = "mask_ipv6")
    private String maskV6;

    @Column(name = "vrf_name")
    private String vrfName;

    @Column(name = "dhcp_mode")
    @Enumerated(EnumType.STRING)
    private EPortDHCPMode dhcpMode;

    /**
     * The jsonb type name resolves to the HWJsonbType registered by the class-level TypeDef.
     */
    @Type(type = "jsonb")
    @Column(name = "dns_servers")
    private Set<String> dnsServers;

    @Type(type = "jsonb")
    @Column(name = "dhcp_servers")
    private Set<String> dhcpServers;

    @Column(name = "enable_arp_proxy")
    private boolean enableArpProxy;

    @Column(name = "fabric_id")
    private String fabricId;

    @Column(name = "servce_id")
    private String serviceId;

    @Column(name = "descp")
    private String descp;

    @Column(name = "deployed")
    private boolean deployed;

    @Column(name = "last_oper_time")
    private Date time;

    public Date getTime() {
        // Returns a copy so a caller changing the returned Date cannot change this entity's
        // timestamp; setTime copies on the way in for the same reason.
        return time == null ? null : (Date)time.clone();
    }

    public void setTime(Date time) {
        this.time = time == null ? null : (Date)time.clone();
    }

    /**
     * Set by the caller for each operation and lost on reload; it feeds parseOperationType in
     * three of the builders.
     */
    @Transient
    private EOperType operType;

    /**
     * 通过数据库模型生成网络VLANIF口的yang模型实例
     *
     * @return VLANIF口
     */
    public Ports buildLinePort4L3Port() {
        PortsBuilder portBuilder = new PortsBuilder();
        portBuilder.setIfName(name);
        // A null or blank vlan leaves the VLAN id unset; otherwise "100" becomes 100L, and
        // non-numeric text makes Long.parseLong throw NumberFormatException.
        if (!StringUtil.isTrimStrEmpty(vlan)) {
            portBuilder.setVlanId(Long.parseLong(vlan));
        }
        portBuilder.setDescription(descp);
        portBuilder.setPortType(PortType.LinePort);
        portBuilder.setAdminState(AdminState.Up);
        portBuilder.setBgp(true);
        portBuilder.setArpDirectRoute(enableArpProxy);

        // Must run after the enableArpProxy assignment above, so EXTERNAL ports always end with
        // ARP direct route off whatever the stored flag says.
        if (EPortType.EXTERNAL.equals(type)) {
            portBuilder.setArpDirectRoute(false);
        }

        // SERVER turns on DHCP select and adds DNS entries only when the set is non-empty; RELAY
        // builds the relay server list instead; any other mode, including null, sets no DHCP
        // settings.
        if (EPortDHCPMode.SERVER.equals(dhcpMode)) {
            portBuilder.setDhcpSelect(true);
            if (!CollectionUtil.isCollectionEmpty(dnsServers)) {
                portBuilder.setDhcpDnsList(dnsServers.stream()
                        .map(ip -> new DhcpDnsListBuilder().setDns(ip)
                        .build()).collect(Collectors.toList()));
            }
        } else if (EPortDHCPMode.RELAY.equals(dhcpMode)) {
            DhcpRelayBuilder dhcpRelay = new DhcpRelayBuilder();
            // dhcpServers is streamed with no null or empty check, so RELAY mode expects a
            // non-null set; an empty set yields a relay with an empty server list.
            dhcpRelay.setVpnServerAddress(dhcpServers.stream().map(
                    ip -> new VpnServerAddressBuilder().setServerIpAddress(ip).build())
                    .collect(Collectors.toList()));
            portBuilder.setDhcpRelay(dhcpRelay.build());
        }
        portBuilder.setOperationType(CommonYangModelConverter.parseOperationType(operType));
        return portBuilder.build();
    }

    /**
     * 通过数据库模型生成网络VLANIF的yang模型实例
     *
     * @return VLANIF
     */
    public Links buildLineLink4L3Port() {
        LinksBuilder linkBuilder = new LinksBuilder();
        linkBuilder.setIfName(name);
        // The VRF name "_public_" is never sent, leaving the link's VRF unset; any other value,
        // including null, is passed through.
        if (!"_public_".equals(vrfName)) {
            linkBuilder.setVrfName(vrfName);
        }
        linkBuilder.setLinkType(LinkType.Line);
        if (enableIpv6) {
            linkBuilder.setIfIpAddress(gatewayIpV6);
            linkBuilder.setSubnetMask(maskV6);
            if (!StringUtil.isTrimStrEmpty(gatewayIp)) {
                SubIpConfigListBuilder subIpCfg = new SubIpConfigListBuilder();
                subIpCfg.setIfIpAddress(gatewayIp);
                subIpCfg.setSubnetMask(mask);
                linkBuilder.setSubIpConfigList(Arrays.asList(subIpCfg.build()));
            }
        } else {
            linkBuilder.setIfIpAddress(gatewayIp);
            linkBuilder.setSubnetMask(mask);
        }
        linkBuilder.setOperationType(CommonYangModelConverter.parseOperationType(operType));
        return linkBuilder.build();
    }

    /**
     * 通过数据库模型生成BD域实例
     *
     * @return BD域实例
     */
    public Instances buildL2Instance() {
        InstancesBuilder instance = new InstancesBuilder();
        L2InstanceBuilder l2Inst = new L2InstanceBuilder();
        // Uses the same blank-or-numeric vlan rule as the port builder, so a port and its bridge
        // domain get the same VLAN number.
        if (!StringUtil.isTrimStrEmpty(vlan)) {
            l2Inst.setL2vlan(Long.parseLong(vlan));
        }

        l2Inst.setBdDesc(descp);
        instance.setL2Instance(l2Inst.build());
        instance.setOperationType(CommonYangModelConverter.parseOperationType(operType));
        return instance.build();
    }

    /**
     * 构建描述yang模型对象
     *
     * @return descps yang
     */
    public Descps buildLinePort4Desc() {
        DescpsBuilder descpsBuilder = new DescpsBuilder();
        // An empty description produces a Delete operation carrying the placeholder text "descp";
        // a non-empty one produces Create with the real text. This builder ignores operType.
        if (StringUtil.isStringEmpty(descp)) {
            descpsBuilder.setOperationType(OperationType.Delete);
            descpsBuilder.setDescp("descp");
        } else {
            descpsBuilder.setDescp(descp);
            descpsBuilder.setOperationType(OperationType.Create);
        }
        descpsBuilder.setVlan(vlan);
        // The interface name is "Vlanif" plus the raw vlan text, e.g. vlan "100" gives
        // "Vlanif100".
        descpsBuilder.setVlanif("Vlanif" + vlan);
        return descpsBuilder.build();
    }
}
