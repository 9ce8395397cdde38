/*
 * Holds one permitted network entry (id, IPv4 network text, name, VLAN, DHCP mode) and converts it
 * to and from the YANG-generated Network type. Only id and ipv4Network cross that conversion in
 * either direction, so name, VLAN and DHCP mode exist only on the DTO side. Equality and hashing
 * depend on ipv4Network alone, so entries with different ids but the same network collapse
 * together in sets and maps.
 */
package com.huawei.common.commonvpn.model;

import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.fwvpn.rev160314.permit.network.grouping.Network;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.fwvpn.rev160314.permit.network.grouping.NetworkBuilder;

/**
 * 总部内网相关信息
 *
 */
public class PermitNetworkDto {
    
    private String id;
    
    private String ipv4Network;
    
    private String networkName;

    private Integer vlan;

    private String dhcpMode;
    
    public PermitNetworkDto() {}

    public PermitNetworkDto(String ipv4Network) {
        this.ipv4Network = ipv4Network;
    }
    
    public PermitNetworkDto(String id, String ipv4Network, String networkName) {
        this.id = id;
        this.ipv4Network = ipv4Network;
        this.networkName = networkName;
    }
    
    public PermitNetworkDto(String id, String ipv4Network) {
        this.id = id;
        this.ipv4Network = ipv4Network;
    }

    /**
     * Reads only id and ipv4Network from the Network, leaving networkName, vlan and dhcpMode null;
     * network must be non-null or the first getter call throws.
     */
    public PermitNetworkDto(Network network) {
        this.id = network.getId();
        this.ipv4Network = network.getIpv4Network();
    }

    /**
     * Returns the builder unbuilt, filled with only id and ipv4Network, so a round trip through
     * Network drops networkName, vlan and dhcpMode.
     */
    public NetworkBuilder convertToNetworkBuilder() {
        NetworkBuilder networkBuilder = new NetworkBuilder();
        networkBuilder.setId(id);
        networkBuilder.setIpv4Network(ipv4Network);
        return networkBuilder;
    }

    @Override
    public int hashCode() {
        final int prime = 31;
        int result = 1;
        // Uses the same single field as equals, keeping equal objects on equal hashes; a null
        // network gives 31 * 1 + 0 = 31.
        result = prime * result + ((this.ipv4Network == null) ? 0 : this.ipv4Network.hashCode());
        return result;
    }

    @Override
    public boolean equals(Object obj) {

        if (this == obj) {
            return true;
        }
        if (obj == null) {
            return false;
        }
        // Exact class comparison means a subclass instance never equals a PermitNetworkDto, even
        // with the same network.
        if (getClass() != obj.getClass()) {
            return false;
        }
        PermitNetworkDto other = (PermitNetworkDto) obj;
        if (this.ipv4Network == null) {
            if (other.ipv4Network != null) {
                return false;
            }
        } else if (!this.ipv4Network.equals(other.ipv4Network)) {
            return false;
        }
        return true;
    }

    @Override
    public String toString() {
        return "PermitNetworkDto(id=" + this.getId() + ", ipv4Network=" + this.getIpv4Network() + ", networkName="
                + this.getNetworkName() + ", vlan=" + this.getVlan() + ", dhcpMode=" + this.getDhcpMode() + ")";
    }

    public PermitNetworkDto(String id, String ipv4Network, String networkName, Integer vlan, String dhcpMode) {
        super();
        this.id = id;
        this.ipv4Network = ipv4Network;
        this.networkName = networkName;
        this.vlan = vlan;
        this.dhcpMode = dhcpMode;
    }

    public String getId() {
        return id;
    }

    public String getIpv4Network() {
        return ipv4Network;
    }

    public String getNetworkName() {
        return networkName;
    }

    public Integer getVlan() {
        return vlan;
    }

    public String getDhcpMode() {
        return dhcpMode;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setIpv4Network(String ipv4Network) {
        this.ipv4Network = ipv4Network;
    }

    public void setNetworkName(String networkName) {
        this.networkName = networkName;
    }

    public void setVlan(Integer vlan) {
        this.vlan = vlan;
    }

    public void setDhcpMode(String dhcpMode) {
        this.dhcpMode = dhcpMode;
    }
}
