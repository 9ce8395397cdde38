/*
 * Holds the VPN id, name and device ids that identify a reconfiguration request.
 */
package com.huawei.common.commonvpn.model;

import java.util.List;

import lombok.Getter;
import lombok.Setter;

/**
 * vpn reconfig params <br>
 */
@Getter
@Setter
public class VpnReconfig {
    private String vpnId;
    private String vpnName;
    private List<String> deviceIds;

    @Override
    public String toString() {
        // The VPN name is left out of this text.
        return "VpnReconfig(vpnId=" + getVpnId() + ", deviceIds=" + getDeviceIds() + ")";
    }
}
