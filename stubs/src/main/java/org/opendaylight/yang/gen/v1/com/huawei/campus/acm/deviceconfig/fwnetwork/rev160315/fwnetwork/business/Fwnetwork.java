// Stand-in for the generated YANG binding of the device-config model (fields and members the callers use).
package org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.fwnetwork.rev160315.fwnetwork.business;

import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.fwnetwork.rev160315.fwnetwork.business.fwnetwork.DhcpCfg;

import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.fwnetwork.rev160315.fwnetwork.business.fwnetwork.IpPoolValues;

import java.util.List;

/**
 * Getter-only contract for one keyed network entry: key() gives its identifier, and the other
 * getters give addressing, DHCP, IP pool and zone values.
 */
public interface Fwnetwork extends org.opendaylight.yangtools.yang.binding.DataObject {
    FwnetworkKey key();


    org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.configtype.rev150824.OperationBase getOperation();

    Integer getVlanId();

    String getDeviceId();
    DhcpCfg getDhcpCfg();
    String getName();
    String getIpAddress();
    String getMaskAddress();
    String getId();
    String getIpPoolResourceId();
    Boolean isIsFastconfig();
    String getDescription();
    String getZoneProfileId();
    List<IpPoolValues> getIpPoolValues();
    String getSource();
    Boolean isPingEnable();
    Boolean isDhcpEnable();
    String getZoneProfileName();
    Integer getMaskLength();
    String getSegment();
    Boolean isOption148();
    String getExceptFitAp();
    String getAcAddressType();
    String getOldZoneProfileId();
}
