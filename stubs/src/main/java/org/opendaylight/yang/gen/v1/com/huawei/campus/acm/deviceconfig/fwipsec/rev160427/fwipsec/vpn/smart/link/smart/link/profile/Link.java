// Stand-in for the generated YANG binding of the device-config model (fields and members the callers use).
package org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.fwipsec.rev160427.fwipsec.vpn.smart.link.smart.link.profile;


public interface Link extends org.opendaylight.yangtools.yang.binding.DataObject {
    Long getId();
    String getInterface();
    String getLocalAddress();
    String getNextHop();
    String getRemoteAddress();
    String getRemoteDeviceName();
    String getDeviceId();
}
