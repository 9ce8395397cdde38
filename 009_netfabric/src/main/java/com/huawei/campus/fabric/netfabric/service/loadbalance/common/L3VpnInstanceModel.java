/*
 * Carries one VRF name and two flags saying whether its IPv4 and IPv6 VPN families are enabled;
 * LoadBalanceService builds one per L3VPN record and, for each flag set, emits one address family
 * entry for the VRF.
 */
package com.huawei.campus.fabric.netfabric.service.loadbalance.common;

/**
 * L3VPN对象
 *
 */
public class L3VpnInstanceModel {
    private String vrfName;
    private boolean ipv4Enable;
    private boolean ipv6Enable;

    public L3VpnInstanceModel(String vrfName, boolean ipv4Enable, boolean ipv6Enable) {
        this.vrfName = vrfName;
        this.ipv4Enable = ipv4Enable;
        this.ipv6Enable = ipv6Enable;
    }

    public String getVrfName() {
        return vrfName;
    }

    public void setVrfName(String vrfName) {
        this.vrfName = vrfName;
    }

    public boolean isIpv4Enable() {
        return ipv4Enable;
    }

    public void setIpv4Enable(boolean ipv4Enable) {
        this.ipv4Enable = ipv4Enable;
    }

    public boolean isIpv6Enable() {
        return ipv6Enable;
    }

    public void setIpv6Enable(boolean ipv6Enable) {
        this.ipv6Enable = ipv6Enable;
    }

    @Override
    public String toString() {
        // Gives the readable form seen when LoadBalanceService logs its device map.
        return "L3VpnInstanceModel [vrfName=" + vrfName + ",ipv4Enable=" + ipv4Enable + ",ipv6Enable=" + ipv6Enable
                + "]";
    }
}
