// Stand-in for the generated YANG binding of the device-config model (fields and members the callers use).
package org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.fwipsec.rev160427.fwipsec.vpn;

import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.fwipsec.rev160427.fwipsec.vpn.ipsec.vpn.IpsecProposal;

import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.fwipsec.rev160427.fwipsec.vpn.ipsec.vpn.IkeProposal;

import java.util.List;

import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.configtype.rev150824.OperationBase;

import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.fwipsec.rev160427.fwipsec.vpn.ipsec.vpn.IpsecConnection;

/**
 * Read-only IPsec settings: connection, IKE-proposal and IPsec-proposal lists plus an operation.
 */
public interface IpsecVpn extends org.opendaylight.yangtools.yang.binding.DataObject {
    List<IpsecConnection> getIpsecConnection();
    List<IkeProposal> getIkeProposal();
    List<IpsecProposal> getIpsecProposal();
    OperationBase getOperation();

}
