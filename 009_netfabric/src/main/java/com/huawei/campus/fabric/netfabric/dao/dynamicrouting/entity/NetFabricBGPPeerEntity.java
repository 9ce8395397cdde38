/*
 * JPA entity for one BGP peer row in t_campus_fabric_vnet_bgppeer. It holds the local identity and
 * AS number, the peer's AS and IPv4/IPv6 addresses, and session settings such as BFD, hop limit,
 * timers and authentication, plus a jsonb list of peer route policies. Getters and setters pass
 * values straight through, except time, which is cloned in both directions, and operType, which is
 * transient and lives only in memory. The class is final and has no copy method, so any duplicate
 * must be built field by field.
 */
package com.huawei.campus.fabric.netfabric.dao.dynamicrouting.entity;

import com.huawei.campus.fabric.common.util.EOperType;
import com.huawei.enterprise.naas.unified.persistence.hibernate.api.type.HWJsonbType;

import java.io.Serializable;
import java.util.Date;
import java.util.List;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.EnumType;
import javax.persistence.Enumerated;
import javax.persistence.Id;
import javax.persistence.Table;
import javax.persistence.Transient;

import org.hibernate.annotations.Type;
import org.hibernate.annotations.TypeDef;
import org.opendaylight.yang.gen.v1.urn.huawei.yang.net.fabric.dynamic.routing.cfg.rev190118.AddressFamilyType;
import org.opendaylight.yang.gen.v1.urn.huawei.yang.net.fabric.dynamic.routing.cfg.rev190118.AuthenticationType;

@Entity
@Table(name = "t_campus_fabric_vnet_bgppeer")
@TypeDef(name = "jsonb", typeClass = HWJsonbType.class)
public final class NetFabricBGPPeerEntity implements Serializable {

    private static final long serialVersionUID = -5912206151701164031L;

    /**
     * No generator is declared, so callers assign the id before saving.
     */
    @Id
    @Column(name = "id")
    private String id;

    /**
     * A single string, whereas NetFabricBGPConfigEntity stores a jsonb list under a column of the
     * same name.
     */
    @Column(name = "neId")
    private String neId;

    @Column(name = "router_id")
    private String routerId;

    @Column(name = "service_id")
    private String serviceId;

    @Column(name = "local_as_number")
    private String localAsNumber;

    /**
     * This column and authenticationType hold the enum constant's name, so renaming a constant
     * breaks reading existing rows.
     */
    @Column(name = "address_family_type")
    @Enumerated(EnumType.STRING)
    private AddressFamilyType addrFamilyType;

    @Column(name = "family_vrf_name")
    private String familyVrfName;

    /**
     * AS numbers are kept as strings here, as is localAsNumber, so this class enforces no numeric
     * range on them.
     */
    @Column(name = "peer_as")
    private String peerAs;

    @Column(name = "peer_ip")
    private String peerIp;

    @Column(name = "peer_ipv6")
    private String peerIpV6;

    @Column(name = "connect_interface")
    private String connectInterface;

    /**
     * The booleans and ints below are primitives: a new entity starts with false or 0, and they
     * cannot hold a NULL column value.
     */
    @Column(name = "bfd_enable")
    private boolean bfdEnable;

    /**
     * ebgpMaxHop, keepaliveInterval and holdInterval accept any int; nothing here checks their
     * range or how the two timers relate.
     */
    @Column(name = "ebgp_max_hop")
    private int ebgpMaxHop;

    @Column(name = "keepalive_interval")
    private int keepaliveInterval;

    @Column(name = "hold_interval")
    private int holdInterval;

    @Column(name = "authentication_type")
    @Enumerated(EnumType.STRING)
    private AuthenticationType authenticationType;

    @Column(name = "authentication_value")
    private String authenticationValue;

    @Column(name = "allow_as_loop")
    private boolean allowAsLoop;

    @Column(name = "last_oper_time")
    private Date time;

    @Column(name = "peer_route_policy")
    @Type(type = "jsonb")
    private List<PeerRoutePolicy> peerRoutePolicy;

    /**
     * Not persisted, so a loaded entity has operType null until a caller sets it.
     */
    @Transient
    private EOperType operType;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getNeId() {
        return neId;
    }

    public void setNeId(String neId) {
        this.neId = neId;
    }

    public String getFamilyVrfName() {
        return familyVrfName;
    }

    public void setFamilyVrfName(String familyVrfName) {
        this.familyVrfName = familyVrfName;
    }

    public String getServiceId() {
        return serviceId;
    }

    public void setServiceId(String serviceId) {
        this.serviceId = serviceId;
    }

    public String getRouterId() {
        return routerId;
    }

    public void setRouterId(String routerId) {
        this.routerId = routerId;
    }

    public String getLocalAsNumber() {
        return localAsNumber;
    }

    public void setLocalAsNumber(String localAsNumber) {
        this.localAsNumber = localAsNumber;
    }

    public AddressFamilyType getAddrFamilyType() {
        return addrFamilyType;
    }

    public void setAddrFamilyType(AddressFamilyType addrFamilyType) {
        this.addrFamilyType = addrFamilyType;
    }

    public String getPeerAs() {
        return peerAs;
    }

    public void setPeerAs(String peerAs) {
        this.peerAs = peerAs;
    }

    public String getPeerIp() {
        return peerIp;
    }

    public void setPeerIp(String peerIp) {
        this.peerIp = peerIp;
    }

    public String getPeerIpV6() {
        return peerIpV6;
    }

    public void setPeerIpV6(String peerIpV6) {
        this.peerIpV6 = peerIpV6;
    }

    public String getConnectInterface() {
        return connectInterface;
    }

    public void setConnectInterface(String connectInterface) {
        this.connectInterface = connectInterface;
    }

    public boolean isBfdEnable() {
        return bfdEnable;
    }

    public void setBfdEnable(boolean bfdEnable) {
        this.bfdEnable = bfdEnable;
    }

    public int getEbgpMaxHop() {
        return ebgpMaxHop;
    }

    public void setEbgpMaxHop(int ebgpMaxHop) {
        this.ebgpMaxHop = ebgpMaxHop;
    }

    public int getKeepaliveInterval() {
        return keepaliveInterval;
    }

    public void setKeepaliveInterval(int keepaliveInterval) {
        this.keepaliveInterval = keepaliveInterval;
    }

    public int getHoldInterval() {
        return holdInterval;
    }

    public void setHoldInterval(int holdInterval) {
        this.holdInterval = holdInterval;
    }

    public EOperType getOperType() {
        return operType;
    }

    public void setOperType(EOperType operType) {
        this.operType = operType;
    }

    public AuthenticationType getAuthenticationType() {
        return authenticationType;
    }

    public void setAuthenticationType(AuthenticationType authenticationType) {
        this.authenticationType = authenticationType;
    }

    public String getAuthenticationValue() {
        return authenticationValue;
    }

    public void setAuthenticationValue(String authenticationValue) {
        this.authenticationValue = authenticationValue;
    }

    public boolean isAllowAsLoop() {
        return allowAsLoop;
    }

    public void setAllowAsLoop(boolean allowAsLoop) {
        this.allowAsLoop = allowAsLoop;
    }

    public List<PeerRoutePolicy> getPeerRoutePolicy() {
        return peerRoutePolicy;
    }

    public void setPeerRoutePolicy(List<PeerRoutePolicy> peerRoutePolicy) {
        // Null is stored as null, with no empty-list default like the route-list setters of
        // NetFabricBGPConfigEntity have.
        this.peerRoutePolicy = peerRoutePolicy;
    }

    /**
     * Returns a clone, so changing the returned Date leaves the stored time unchanged.
     */
    public Date getTime() {
        if (null != time) {
            return (Date)time.clone();
        }
        return null;
    }

    public void setTime(Date time) {
        // Keeps its own clone, so the caller can reuse or change its Date afterwards without
        // affecting this entity.
        if (null != time) {
            this.time = (Date)time.clone();
        } else {
            this.time = null;
        }
    }

    @Override
    public String toString() {
        // Leaves out authenticationType, authenticationValue and peerRoutePolicy, so text produced
        // here carries none of them; time is printed from the field, without a clone.
        return "NetFabricBGPPeerEntity{"
                + "id='" + id + '\''
                + ", neId='" + neId + '\''
                + ", routerId='" + routerId + '\''
                + ", serviceId='" + serviceId + '\''
                + ", localAsNumber='" + localAsNumber + '\''
                + ", addrFamilyType=" + addrFamilyType
                + ", familyVrfName='" + familyVrfName + '\''
                + ", peerAs='" + peerAs + '\''
                + ", peerIp='" + peerIp + '\''
                + ", peerIpv6='" + peerIpV6 + '\''
                + ", connectInterface='" + connectInterface + '\''
                + ", bfdEnable=" + bfdEnable
                + ", ebgpMaxHop=" + ebgpMaxHop
                + ", keepaliveInterval=" + keepaliveInterval
                + ", holdInterval=" + holdInterval
                + ", allowAsLoop=" + allowAsLoop
                + ", time=" + time
                + ", operType=" + operType
                + '}';
    }
}
