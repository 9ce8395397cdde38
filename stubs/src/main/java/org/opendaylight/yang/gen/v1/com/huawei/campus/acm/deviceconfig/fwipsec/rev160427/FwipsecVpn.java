// Stand-in for the generated YANG binding of the device-config model (fields and members the callers use).
package org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.fwipsec.rev160427;

import java.util.List;

import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.fwipsec.rev160427.fwipsec.vpn.AccessLists;

import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.fwipsec.rev160427.fwipsec.vpn.NatPolicy;

import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.fwipsec.rev160427.fwipsec.vpn.SmartLink;

import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.configtype.rev150824.OperationBase;

import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.fwipsec.rev160427.fwipsec.vpn.IpsecVpn;

/**
 * Read-only record tying a VPN id to its IPsec, smart-link, NAT-policy and access-list parts, an
 * operation and local device ids.
 */
public interface FwipsecVpn extends org.opendaylight.yangtools.yang.binding.DataObject {
    String getVpnId();
    IpsecVpn getIpsecVpn();
    OperationBase getOperation();
    SmartLink getSmartLink();
    NatPolicy getNatPolicy();
    AccessLists getAccessLists();
    Boolean isCloudmgrHubOffline();
    List<String> getLocalDeviceId();
}
