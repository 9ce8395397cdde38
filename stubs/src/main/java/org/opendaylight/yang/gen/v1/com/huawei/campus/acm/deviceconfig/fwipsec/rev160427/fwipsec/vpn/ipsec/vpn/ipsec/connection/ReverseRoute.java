// Stand-in for the generated YANG binding of the device-config model (fields and members the callers use).
package org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.fwipsec.rev160427.fwipsec.vpn.ipsec.vpn.ipsec.connection;


public interface ReverseRoute extends org.opendaylight.yangtools.yang.binding.DataObject {
    Boolean isAutoMode();
    String getMode();
}
