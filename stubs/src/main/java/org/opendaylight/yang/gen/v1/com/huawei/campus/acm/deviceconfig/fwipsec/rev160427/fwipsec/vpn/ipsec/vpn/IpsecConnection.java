// Stand-in for the generated YANG binding of the device-config model (fields and members the callers use).
package org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.fwipsec.rev160427.fwipsec.vpn.ipsec.vpn;

import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.fwipsec.rev160427.fwipsec.vpn.smart.link.SmartLinkProfile;

import java.util.List;

import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.fwipsec.rev160427.fwipsec.vpn.ipsec.vpn.ipsec.connection.IkeParam;

import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.fwipsec.rev160427.fwipsec.vpn.ipsec.vpn.ipsec.connection.LocalInformation;

public interface IpsecConnection extends org.opendaylight.yangtools.yang.binding.DataObject {
    LocalInformation getLocalInformation();
    IpsecConnectionKey key();
    String getName();
    String getAcl();
    String getVpnId();
    IkeParam getIkeParam();
    List<IpsecProposal> getIpsecProposal();
    String getSmartLinkProfile();
    String getSecnario();

    enum Collection {
        ;

        public String getName() {
            return name().substring(0, 1).toLowerCase() + name().substring(1);
        }

        public int getIntValue() {
            return ordinal();
        }

        public static Collection forValue(int value) {
            return value >= 0 && value < values().length ? values()[value] : null;
        }
    }
}
