// Stand-in for a generated YANG binding builder of module revision rev190118.
package org.opendaylight.yang.gen.v1.urn.huawei.yang.net.fabric.dynamic.routing.cfg.rev190118.routing.param.bgp.routing;

import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.pub.type.rev160115.Password;
import org.opendaylight.yang.gen.v1.urn.huawei.yang.net.fabric.dynamic.routing.cfg.rev190118.AddressFamilyType;
import org.opendaylight.yang.gen.v1.urn.huawei.yang.net.fabric.dynamic.routing.cfg.rev190118.AuthenticationType;
import org.opendaylight.yang.gen.v1.urn.huawei.yang.net.fabric.dynamic.routing.cfg.rev190118.OperationType;
import java.util.HashMap;
import java.util.Map;
import org.opendaylight.yang.gen.BindingProxy;
import org.opendaylight.yangtools.concepts.Builder;
import org.opendaylight.yangtools.yang.binding.DataObject;

public class BgpPeersBuilder implements Builder<BgpPeers> {
    private AddressFamilyType addressFamilyType;
    private Boolean allowAsLoop;
    private AuthenticationType authenticationType;
    private Password authenticationValue;
    private Boolean bfdEnable;
    private String connectInterface;
    private Long ebgpMaxHop;
    private Integer holdInterval;
    private String id;
    private Integer keepaliveInterval;
    private String neId;
    private OperationType operType;
    private String peerAs;
    private String peerIp;
    private String peerIpv6;
    private PeerRoutePolicies peerRoutePolicies;

    /**
     * A generated binding builder also has a constructor that copies an existing BgpPeers; this
     * stub offers only the empty one, so each of the sixteen fields must be set one by one.
     */
    public BgpPeersBuilder() {
    }

    public AddressFamilyType getAddressFamilyType() {
        return addressFamilyType;
    }

    public BgpPeersBuilder setAddressFamilyType(AddressFamilyType value) {
        this.addressFamilyType = value;
        return this;
    }

    public Boolean isAllowAsLoop() {
        return allowAsLoop;
    }

    public BgpPeersBuilder setAllowAsLoop(Boolean value) {
        this.allowAsLoop = value;
        return this;
    }

    public AuthenticationType getAuthenticationType() {
        return authenticationType;
    }

    public BgpPeersBuilder setAuthenticationType(AuthenticationType value) {
        this.authenticationType = value;
        return this;
    }

    public Password getAuthenticationValue() {
        return authenticationValue;
    }

    public BgpPeersBuilder setAuthenticationValue(Password value) {
        this.authenticationValue = value;
        return this;
    }

    public Boolean isBfdEnable() {
        return bfdEnable;
    }

    public BgpPeersBuilder setBfdEnable(Boolean value) {
        this.bfdEnable = value;
        return this;
    }

    public String getConnectInterface() {
        return connectInterface;
    }

    public BgpPeersBuilder setConnectInterface(String value) {
        this.connectInterface = value;
        return this;
    }

    public Long getEbgpMaxHop() {
        return ebgpMaxHop;
    }

    public BgpPeersBuilder setEbgpMaxHop(Long value) {
        this.ebgpMaxHop = value;
        return this;
    }

    public Integer getHoldInterval() {
        return holdInterval;
    }

    public BgpPeersBuilder setHoldInterval(Integer value) {
        this.holdInterval = value;
        return this;
    }

    public String getId() {
        return id;
    }

    public BgpPeersBuilder setId(String value) {
        this.id = value;
        return this;
    }

    public Integer getKeepaliveInterval() {
        return keepaliveInterval;
    }

    public BgpPeersBuilder setKeepaliveInterval(Integer value) {
        this.keepaliveInterval = value;
        return this;
    }

    public String getNeId() {
        return neId;
    }

    public BgpPeersBuilder setNeId(String value) {
        this.neId = value;
        return this;
    }

    public OperationType getOperType() {
        return operType;
    }

    public BgpPeersBuilder setOperType(OperationType value) {
        this.operType = value;
        return this;
    }

    public String getPeerAs() {
        return peerAs;
    }

    public BgpPeersBuilder setPeerAs(String value) {
        this.peerAs = value;
        return this;
    }

    public String getPeerIp() {
        return peerIp;
    }

    public BgpPeersBuilder setPeerIp(String value) {
        this.peerIp = value;
        return this;
    }

    public String getPeerIpv6() {
        return peerIpv6;
    }

    public BgpPeersBuilder setPeerIpv6(String value) {
        this.peerIpv6 = value;
        return this;
    }

    public PeerRoutePolicies getPeerRoutePolicies() {
        return peerRoutePolicies;
    }

    public BgpPeersBuilder setPeerRoutePolicies(PeerRoutePolicies value) {
        this.peerRoutePolicies = value;
        return this;
    }

    @Override
    public BgpPeers build() {
        Map<String, Object> values = new HashMap<>();
        values.put("addressFamilyType", addressFamilyType);
        values.put("allowAsLoop", allowAsLoop);
        values.put("authenticationType", authenticationType);
        values.put("authenticationValue", authenticationValue);
        values.put("bfdEnable", bfdEnable);
        values.put("connectInterface", connectInterface);
        values.put("ebgpMaxHop", ebgpMaxHop);
        values.put("holdInterval", holdInterval);
        values.put("id", id);
        values.put("keepaliveInterval", keepaliveInterval);
        values.put("neId", neId);
        values.put("operType", operType);
        values.put("peerAs", peerAs);
        values.put("peerIp", peerIp);
        values.put("peerIpv6", peerIpv6);
        values.put("peerRoutePolicies", peerRoutePolicies);
        // A generated builder would return its own immutable implementation class; this stub
        // instead hands a map of every field, keyed by property name, to BindingProxy.of.
        return BindingProxy.of(BgpPeers.class, values);
    }
}
