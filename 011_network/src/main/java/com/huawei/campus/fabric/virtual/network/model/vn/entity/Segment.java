/*
 * Segment holds one subnet of a virtual network as a serializable bean: IPv4 and IPv6 subnet and
 * gateway strings, numeric begin and end addresses for each family, VLAN settings, DHCP and
 * snooping switches, an operation type and status, and lists of static user bindings to add or
 * delete. Its comparison methods let callers decide, field by field, whether a new Segment differs
 * from an existing one. isSegEqual runs the subnet and gateway checks first and then compares DHCP
 * mode and VLAN type. isSegIpGateWayChange reports a change in subnets or gateways alone. Apart
 * from these checks the class only stores and returns values.
 */
package com.huawei.campus.fabric.virtual.network.model.vn.entity;

import com.huawei.campus.fabric.virtual.network.model.vn.enumeration.OperationType;
import com.huawei.campus.fabricservice.virtualnetwork.yaml.dto.DhcpMode;
import com.huawei.campus.fabricservice.virtualnetwork.yaml.dto.NetworkType;
import com.huawei.campus.fabricservice.virtualnetwork.yaml.dto.StatusType;
import com.huawei.campus.fabricservice.virtualnetwork.yaml.dto.SubnetVlanType;
import com.huawei.ncecommon.exceptionconvert.util.StringUtil;

import java.io.Serializable;
import java.math.BigInteger;
import java.util.List;

/**
 * Each field is mutable through its setter and none is validated, so a Segment may be only partly
 * filled; unset numeric fields read as 0, and unset objects as null.
 */
public class Segment implements Serializable {
    private static final long serialVersionUID = 1L;

    private String id;

    private String name;

    private String v6Id;

    private String seg;

    private String gateway;

    private DhcpMode dhcpMode;

    private boolean dhcpSnoopEnable;

    private boolean mdnsSnoopingEnable;

    private boolean ndSnoopingEnable;

    private boolean ipsgEnable;

    private boolean daiEnable;

    private boolean vlanReauthEnable;

    private List<String> dnsIps;

    // begin & end ip 转成long
    private long beginIp;

    private long endIp;

    private String segV6;

    private String gatewayV6;

    // begin & end ip 转成BigInteger
    private BigInteger beginIpV6;

    /**
     * This stays null unless the BigInteger constructor or setter is used, since IPv6 values need
     * up to 128 bits.
     */
    private BigInteger endIpV6;

    /**
     * Only isVlanEqual compares this field. isSegEqual ignores it, so segments with different VLAN
     * numbers but equal subnets, gateways, DHCP mode and VLAN type count as equal.
     */
    private int vlan;

    private SubnetVlanType vlanType;

    private String vlanPoolName;

    private OperationType type;

    private StatusType status;

    private String descp;

    private NetworkType networkType;

    /**
     * Both binding lists are stored and returned as the same references, so a change made through
     * a getter shows in the Segment.
     */
    private List<StaticUserBind> addList;

    private List<StaticUserBind> deleteList;

    /**
     * Builds a segment that carries only an IPv6 address range; every other field keeps its
     * default.
     */
    public Segment(BigInteger beginIpV6, BigInteger endIpV6) {
        this.beginIpV6 = beginIpV6;
        this.endIpV6 = endIpV6;
    }

    /**
     * This is the IPv4 form of the constructor above; the IPv6 range fields stay null.
     */
    public Segment(long beginIp, long endIp) {
        this.beginIp = beginIp;
        this.endIp = endIp;
    }

    public Segment() {
    }

    /**
     * Compares only the IPv4 subnet text through StringUtil.equal. The argument must not be null,
     * because its field is read directly.
     */
    public boolean isIpSegmentEqual(Segment seg) {
        return StringUtil.equal(this.seg, seg.seg);
    }

    public boolean isIpV6SegmentEqual(Segment seg) {
        return StringUtil.equal(this.segV6, seg.segV6);
    }

    public boolean isGatewayEqual(Segment seg) {
        return StringUtil.equal(this.gateway, seg.gateway);
    }

    public boolean isGatewayEqualV6(Segment seg) {
        return StringUtil.equal(this.gatewayV6, seg.gatewayV6);
    }

    public boolean isVlanEqual(Segment seg) {
        return this.vlan == seg.vlan;
    }

    /**
     * Returns true only when the IPv4 and IPv6 subnets, both gateways, the DHCP mode and the VLAN
     * type all match. The checks run in that order and stop at the first difference.
     */
    public boolean isSegEqual(Segment newSeg) {
        if (!isIpSegmentEqual(newSeg) || !isIpV6SegmentEqual(newSeg)) {
            return false;
        }

        if (!isGatewayEqual(newSeg) || !isGatewayEqualV6(newSeg)) {
            return false;
        }

        // equals is called on newSeg's values, so newSeg must have dhcpMode and vlanType set. If
        // this side's value is null, it does not match a non-null one and the method returns
        // false.
        return newSeg.getDhcpMode().equals(dhcpMode) && newSeg.getVlanType().equals(vlanType);
    }

    /**
     * Returns true when any of the four subnet or gateway strings differs; for example, equal
     * subnets with a new IPv6 gateway give true. Unlike isSegEqual, it ignores DHCP mode, VLAN
     * type and the VLAN number.
     */
    public boolean isSegIpGateWayChange(Segment newSeg) {
        return !isIpSegmentEqual(newSeg) || !isIpV6SegmentEqual(newSeg)
            || !isGatewayEqual(newSeg) || !isGatewayEqualV6(newSeg);
    }

    @Override
    public String toString() {
        // The text leaves out name, the snooping and reauth flags, dnsIps, vlanPoolName and both
        // binding lists.
        return "Segment [id=" + id
            + ", v6id=" + v6Id
            + ", seg=" + seg
            + ", gateway=" + gateway
            + ", dhcpMode=" + dhcpMode
            + ", beginIp=" + beginIp
            + ", endIp=" + endIp
            + ", segV6=" + segV6
            + ", gatewayV6=" + gatewayV6
            + ", beginIpV6=" + beginIpV6
            + ", endIpV6=" + endIpV6
            + ", vlan=" + vlan
            + ", descp=" + descp
            + ", vlanType=" + vlanType
            + ", type=" + type
            + ", status=" + status
            + ", networkType=" + networkType
            + "]";
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getV6Id() {
        return v6Id;
    }

    public String getSeg() {
        return seg;
    }

    public String getGateway() {
        return gateway;
    }

    public DhcpMode getDhcpMode() {
        return dhcpMode;
    }

    public boolean isDhcpSnoopEnable() {
        return dhcpSnoopEnable;
    }

    public boolean isMdnsSnoopingEnable() {
        return mdnsSnoopingEnable;
    }

    public boolean isNdSnoopingEnable() {
        return ndSnoopingEnable;
    }

    public boolean isIpsgEnable() {
        return ipsgEnable;
    }

    public boolean isDaiEnable() {
        return daiEnable;
    }

    public boolean isVlanReauthEnable() {
        return vlanReauthEnable;
    }

    public List<String> getDnsIps() {
        return dnsIps;
    }

    public long getBeginIp() {
        return beginIp;
    }

    public long getEndIp() {
        return endIp;
    }

    public String getSegV6() {
        return segV6;
    }

    public String getGatewayV6() {
        return gatewayV6;
    }

    public BigInteger getBeginIpV6() {
        return beginIpV6;
    }

    public BigInteger getEndIpV6() {
        return endIpV6;
    }

    public int getVlan() {
        return vlan;
    }

    public SubnetVlanType getVlanType() {
        return vlanType;
    }

    public String getVlanPoolName() {
        return vlanPoolName;
    }

    public OperationType getType() {
        return type;
    }

    public StatusType getStatus() {
        return status;
    }

    public String getDescp() {
        return descp;
    }

    public NetworkType getNetworkType() {
        return networkType;
    }

    public List<StaticUserBind> getAddList() {
        return addList;
    }

    public List<StaticUserBind> getDeleteList() {
        return deleteList;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setV6Id(String v6Id) {
        this.v6Id = v6Id;
    }

    public void setSeg(String seg) {
        this.seg = seg;
    }

    public void setGateway(String gateway) {
        this.gateway = gateway;
    }

    public void setDhcpMode(DhcpMode dhcpMode) {
        this.dhcpMode = dhcpMode;
    }

    public void setDhcpSnoopEnable(boolean dhcpSnoopEnable) {
        this.dhcpSnoopEnable = dhcpSnoopEnable;
    }

    public void setMdnsSnoopingEnable(boolean mdnsSnoopingEnable) {
        this.mdnsSnoopingEnable = mdnsSnoopingEnable;
    }

    public void setNdSnoopingEnable(boolean ndSnoopingEnable) {
        this.ndSnoopingEnable = ndSnoopingEnable;
    }

    public void setIpsgEnable(boolean ipsgEnable) {
        this.ipsgEnable = ipsgEnable;
    }

    public void setDaiEnable(boolean daiEnable) {
        this.daiEnable = daiEnable;
    }

    public void setVlanReauthEnable(boolean vlanReauthEnable) {
        this.vlanReauthEnable = vlanReauthEnable;
    }

    public void setDnsIps(List<String> dnsIps) {
        this.dnsIps = dnsIps;
    }

    /**
     * beginIp is not checked against endIp or seg, so callers must keep the range and the subnet
     * consistent.
     */
    public void setBeginIp(long beginIp) {
        this.beginIp = beginIp;
    }

    public void setEndIp(long endIp) {
        this.endIp = endIp;
    }

    public void setSegV6(String segV6) {
        this.segV6 = segV6;
    }

    public void setGatewayV6(String gatewayV6) {
        this.gatewayV6 = gatewayV6;
    }

    public void setBeginIpV6(BigInteger beginIpV6) {
        this.beginIpV6 = beginIpV6;
    }

    public void setEndIpV6(BigInteger endIpV6) {
        this.endIpV6 = endIpV6;
    }

    /**
     * The value is stored without a range check, and isVlanEqual compares it as a plain int.
     */
    public void setVlan(int vlan) {
        this.vlan = vlan;
    }

    public void setVlanType(SubnetVlanType vlanType) {
        this.vlanType = vlanType;
    }

    public void setVlanPoolName(String vlanPoolName) {
        this.vlanPoolName = vlanPoolName;
    }

    public void setType(OperationType type) {
        this.type = type;
    }

    public void setStatus(StatusType status) {
        this.status = status;
    }

    public void setDescp(String descp) {
        this.descp = descp;
    }

    public void setNetworkType(NetworkType networkType) {
        this.networkType = networkType;
    }

    public void setAddList(List<StaticUserBind> addList) {
        this.addList = addList;
    }

    public void setDeleteList(List<StaticUserBind> deleteList) {
        this.deleteList = deleteList;
    }
}
