/*
 * JPA entity for table t_campus_uvf_subnet_segment describing one subnet segment of a virtual
 * network. It holds the IPv4/IPv6 segment and gateway, the VLAN with its pool and type, the DHCP
 * mode, DNS servers, status, and per-protocol snooping and inspection switches. Lombok
 * @Getter/@Setter generate accessors for every field except dnsIps, whose hand-written pair copies
 * the array in both directions. @Id on the field gives field access, so the provider reads and
 * writes fields directly and bypasses those accessors. The StringArray type declared on the class
 * lets dns_ips map to a String[] column.
 */
package com.huawei.campus.fabric.virtual.network.dao.db.entity;

import com.huawei.campus.fabric.virtual.network.model.vn.enumeration.OperationType;
import com.huawei.campus.fabricservice.virtualnetwork.yaml.dto.DhcpMode;
import com.huawei.campus.fabricservice.virtualnetwork.yaml.dto.NetworkType;
import com.huawei.campus.fabricservice.virtualnetwork.yaml.dto.StatusType;
import com.huawei.campus.fabricservice.virtualnetwork.yaml.dto.SubnetVlanType;
import com.huawei.enterprise.naas.unified.persistence.hibernate.api.type.StringArrayType;
import com.huawei.ncecommon.exceptionconvert.util.StringUtil;

import java.io.Serializable;
import java.util.List;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.EnumType;
import javax.persistence.Enumerated;
import javax.persistence.Id;
import javax.persistence.Table;

import lombok.Getter;
import lombok.Setter;

import org.hibernate.annotations.Type;
import org.hibernate.annotations.TypeDef;
import org.hibernate.annotations.TypeDefs;

/**
 * 子网段DB实体类
 *
 */
@Entity
@Getter
@Setter
@Table(name = "t_campus_uvf_subnet_segment")
@TypeDefs({@TypeDef(name = "StringArray", typeClass = StringArrayType.class)})
public class SubnetSegmentEntity implements Serializable {
    private static final long serialVersionUID = 5257253835836157617L;

    /**
     * subnet ID
     */
    @Id
    @Column(name = "id")
    private String id;

    /**
     * subnet name
     */
    @Column(name = "name")
    private String name;

    /**
     * V6 Subnet Reference ID
     */
    @Column(name = "v6_id")
    private String v6Id;

    /**
     * SUBNET Reference ID
     */
    @Column(name = "subnet_id")
    private String subnetId;

    /**
     * VN ID
     */
    @Column(name = "virtual_network_id")
    private String virtualNetworkId;

    /**
     * 网段，对应CIDR的ipv4
     */
    @Column(name = "segment")
    private String segment;

    /**
     * 网关，对应CIDR的ipv4
     */
    @Column(name = "gateway")
    private String gateway;

    /**
     * 网段，对应CIDR的ipv6
     */
    @Column(name = "segment_v6")
    private String segmentV6;

    /**
     * 网关，对应CIDR的ipv6
     */
    @Column(name = "gateway_v6")
    private String gatewayV6;

    /**
     * vlan ID
     */
    @Column(name = "vlan")
    private int vlan;

    /**
     * VLAN资源池
     */
    @Column(name = "vlan_pool_name")
    private String vlanPoolName;

    /**
     * vlan type
     */
    @Column(name = "vlan_type")
    @Enumerated(EnumType.STRING)
    private SubnetVlanType vlanType;

    /**
     * 子网段类型
     */
    @Column(name = "segment_type")
    @Enumerated(EnumType.STRING)
    private OperationType type;

    /**
     * subnet DHCP model
     */
    @Column(name = "dhcp_mode")
    @Enumerated(EnumType.STRING)
    private DhcpMode dhcpMode;

    /**
     * subnet DNS ips
     */
    @Column(name = "dns_ips")
    @Type(type = "StringArray")
    private String[] dnsIps;

    // Never returns null: an unset array yields a new empty array, and otherwise a clone is
    // returned, so callers cannot change the stored array through the result.
    public String[] getDnsIps() {
        if (null == dnsIps) {
            return new String[0];
        }
        return dnsIps.clone();
    }

    public void setDnsIps(String[] dnsIps) {
        // A null argument is ignored, so this setter cannot clear dnsIps; the stored array is a
        // copy of the caller's.
        if (null != dnsIps) {
            this.dnsIps = dnsIps.clone();
        }
    }

    /**
     * 租户id
     */
    @Column(name = "tenant_id")
    private String tenantId;

    /**
     * 状态
     */
    @Column(name = "status")
    @Enumerated(EnumType.STRING)
    private StatusType status;

    /**
     * 操作时间
     */
    @Column(name = "op_time")
    private Long opTime;

    /**
     * 原因
     */
    @Column(name = "reason")
    private String reason;

    /**
     * 描述
     */
    @Column(name = "descp")
    private String descp;

    /**
     * 网络类型
     */
    @Column(name = "network_type")
    @Enumerated(EnumType.STRING)
    private NetworkType networkType;

    /**
     * dhcp协议报文检测使能状态
     */
    @Column(name = "dhcp_snooping_enable")
    private boolean dhcpSnoopingEnable;

    /**
     * mdns协议报文检测使能状态
     */
    @Column(name = "mdns_snooping_enable")
    private boolean mdnsSnoopingEnable;

    /**
     * nd协议报文检测使能状态
     */
    @Column(name = "nd_snooping_enable")
    private boolean ndSnoopingEnable;

    /**
     * 动态ARP检测使能状态
     */
    @Column(name = "dai_enable")
    private boolean daiEnable;

    /**
     * IP源地址检测使能状态
     */
    @Column(name = "ipsg_enable")
    private boolean ipsgEnable;

    /**
     * vlan重协商认证使能状态
     */
    @Column(name = "vlan_reauth_enable")
    private boolean vlanReauthEnable;

    // Only a subset of fields is printed; the DNS list, gateways, VLAN data and snooping switches
    // are left out.
    @Override
    public String toString() {
        return "SubnetSegmentEntity{" + "id='" + id + '\'' + ", name='" + name + '\'' + ", v6Id='" + v6Id + '\''
            + ", virtualNetworkId='" + virtualNetworkId + '\'' + ", segment='" + segment + '\'' + ", status=" + status
            + ", opTime=" + opTime + ", reason='" + reason + '\'' + ", networkType=" + networkType + '}';
    }

    public void setSegmentAndV6(List<String> segments, List<String> segmentV6s) {
        if (StringUtil.isNotEmpty(segment)) {
            segments.add(segment);
        }

        if (StringUtil.isNotEmpty(segmentV6)) {
            segmentV6s.add(segmentV6);
        }
    }

}
