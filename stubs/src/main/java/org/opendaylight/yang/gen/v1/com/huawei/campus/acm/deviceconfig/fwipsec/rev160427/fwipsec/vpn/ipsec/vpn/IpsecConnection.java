// Stand-in for the generated YANG binding of the device-config model (fields and members the callers use).
package org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.fwipsec.rev160427.fwipsec.vpn.ipsec.vpn;

import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.configtype.rev150824.OperationBase;

import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.fwipsec.rev160427.fwipsec.vpn.ipsec.vpn.ipsec.connection.ReverseRoute;

import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.fwipsec.rev160427.fwipsec.vpn.ipsec.vpn.ipsec.connection.RateLimit;

import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.fwipsec.rev160427.fwipsec.vpn.smart.link.SmartLinkProfile;

import java.util.List;

import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.fwipsec.rev160427.fwipsec.vpn.ipsec.vpn.ipsec.connection.IkeParam;

import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.fwipsec.rev160427.fwipsec.vpn.ipsec.vpn.ipsec.connection.LocalInformation;

/**
 * Declares key() directly instead of extending Identifiable, as the generated binding of a keyed
 * list does, so code that expects an Identifiable will not accept it.
 */
public interface IpsecConnection extends org.opendaylight.yangtools.yang.binding.DataObject {
    LocalInformation getLocalInformation();
    IpsecConnectionKey key();
    String getName();
    String getAcl();
    String getVpnId();
    IkeParam getIkeParam();
    List<String> getIpsecProposal();
    String getSmartLinkProfile();
    String getSecnario();
    List<String> getPeerAddress();
    String getPeerDeviceId();
    String getPeerDeviceName();
    String getPfs();
    Boolean isQosPreClassify();
    RateLimit getRateLimit();
    ReverseRoute getReverseRoute();
    String getTriggerMode();
    OperationBase getOperation();
    Long getLifetimeKilobytes();
    Long getLifetimeSeconds();
}
