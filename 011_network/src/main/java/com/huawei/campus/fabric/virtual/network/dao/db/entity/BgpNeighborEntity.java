/*
 * Maps one BGP neighbor row in t_campus_uvf_bgp_neighbor: the device, the VLAN or BD used to reach
 * the peer, the IPv4 and IPv6 peer addresses, the peer AS number, a password with its type, the
 * authentication type, and the hold and keepalive intervals. The @Id on getId selects property
 * access, so the persistence provider uses the getter/setter pairs, and each @Column on a getter
 * names its column. Unlike BgpEntity, values are stored and returned as given, with no copying and
 * no null handling.
 */
package com.huawei.campus.fabric.virtual.network.dao.db.entity;

import com.huawei.campus.fabric.virtual.network.model.vn.enumeration.AuthenticationType;
import com.huawei.campus.fabric.virtual.network.model.vn.enumeration.PwdType;

import java.io.Serializable;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.EnumType;
import javax.persistence.Enumerated;
import javax.persistence.Id;
import javax.persistence.Table;

/**
 * BGP邻居实体类
 */
@Entity
@Table(name = "t_campus_uvf_bgp_neighbor")
public class BgpNeighborEntity implements Serializable {
    /**
     * Pins the serialization version so it is not derived from the shape of the class.
     */
    private static final long serialVersionUID = 5216303861700410698L;

    /**
     * BGP id
     */
    private String id;

    /**
     * Reference extented id
     */
    private String extId;

    /**
     * Device id
     */
    private String devId;

    /**
     * 连接外部网关不带flow的连接
     */
    private String connectVlan;

    /**
     * 连接外部网关迭代已有bd，bd id or name
     */
    private String connectBd;

    /**
     * peerIp ipv4
     */
    private String peerIp;

    /**
     * peer ipv6
     */
    private String peerIpv6Address;

    /**
     * peerAsNum
     */
    private String peerAsNum;

    /**
     * 密码
     */
    private String pwd;

    /**
     * 密码类型
     */
    private PwdType pwdType;

    /**
     * 认证类型
     */
    private AuthenticationType authenticationType;

    /**
     * holdInterval
     */
    private int holdInterval;

    /**
     * keepaliveInterval
     */
    private int keepaliveInterval;

    @Id
    @Column(name = "id")
    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    @Column(name = "ext_Id")
    public String getExtId() {
        return extId;
    }

    public void setExtId(String extId) {
        this.extId = extId;
    }

    @Column(name = "dev_Id")
    public String getDevId() {
        return devId;
    }

    public void setDevId(String devId) {
        this.devId = devId;
    }

    @Column(name = "connect_vlan")
    public String getConnectVlan() {
        return connectVlan;
    }

    public void setConnectVlan(String connectVlan) {
        this.connectVlan = connectVlan;
    }

    @Column(name = "connect_bd")
    public String getConnectBd() {
        return connectBd;
    }

    public void setConnectBd(String connectBd) {
        this.connectBd = connectBd;
    }

    /**
     * IPv4 and IPv6 peer addresses are separate columns and are set and read independently of each
     * other.
     */
    @Column(name = "peer_ip")
    public String getPeerIp() {
        return peerIp;
    }

    public void setPeerIp(String peerIp) {
        this.peerIp = peerIp;
    }

    @Column(name = "peer_ipv6")
    public String getPeerIpv6Address() {
        return peerIpv6Address;
    }

    public void setPeerIpv6Address(String peerIpv6Address) {
        this.peerIpv6Address = peerIpv6Address;
    }

    /**
     * The peer AS number is kept as a string, so nothing here checks its format or range.
     */
    @Column(name = "peer_as_num")
    public String getPeerAsNum() {
        return peerAsNum;
    }

    public void setPeerAsNum(String peerAsNum) {
        this.peerAsNum = peerAsNum;
    }

    /**
     * EnumType.STRING stores the name of the constant, so renaming an AuthenticationType constant
     * makes rows already written unreadable; the same holds for PwdType below.
     */
    @Column(name = "authentication_type")
    @Enumerated(EnumType.STRING)
    public AuthenticationType getAuthenticationType() {
        return authenticationType;
    }

    public void setAuthenticationType(AuthenticationType authenticationType) {
        this.authenticationType = authenticationType;
    }

    /**
     * The password is returned and stored exactly as set; this class neither transforms nor checks
     * it.
     */
    @Column(name = "pwd")
    public String getPwd() {
        return pwd;
    }

    public void setPwd(String pwd) {
        this.pwd = pwd;
    }

    @Column(name = "pwd_type")
    @Enumerated(EnumType.STRING)
    public PwdType getPwdType() {
        return pwdType;
    }

    public void setPwdType(PwdType pwdType) {
        this.pwdType = pwdType;
    }

    /**
     * A primitive int, so an entity whose interval was never set stores 0, and a NULL in this
     * column cannot be assigned to it on load; the same holds for the keepalive interval.
     */
    @Column(name = "hold_interval")
    public int getHoldInterval() {
        return holdInterval;
    }

    public void setHoldInterval(int holdInterval) {
        this.holdInterval = holdInterval;
    }

    @Column(name = "keep_alive_interval")
    public int getKeepaliveInterval() {
        return keepaliveInterval;
    }

    public void setKeepaliveInterval(int keepaliveInterval) {
        this.keepaliveInterval = keepaliveInterval;
    }

    @Override
    public String toString() {
        // Leaves out pwd, pwdType and authenticationType, so the password never appears in this
        // string.
        return "BgpNeighborEntity{" +
                "id='" + id + '\'' +
                ", extId='" + extId + '\'' +
                ", devId='" + devId + '\'' +
                ", connectVlan='" + connectVlan + '\'' +
                ", connectBd='" + connectBd + '\'' +
                ", peerIp='" + peerIp + '\'' +
                ", peerIpv6Address='" + peerIpv6Address + '\'' +
                ", peerAsNum='" + peerAsNum + '\'' +
                ", holdInterval=" + holdInterval +
                ", keepaliveInterval=" + keepaliveInterval +
                '}';
    }
}
