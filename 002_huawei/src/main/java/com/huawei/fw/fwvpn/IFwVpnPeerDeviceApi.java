/*
 * Contract for resolving a VPN peer's device id from tenant, device and peer address.
 */
package com.huawei.fw.fwvpn;

public interface IFwVpnPeerDeviceApi {
    String getPeerDeviceId(String tenantId, String deviceId, String peerAdress);
}
