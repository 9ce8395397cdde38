// Stand-in for the generated YANG binding of the device-config model (fields and members the callers use).
package org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.fwnetwork.rev160315.fwnetwork.business.fwnetwork;


public interface DhcpCfg extends org.opendaylight.yangtools.yang.binding.DataObject {
    String getDhcpMode();
}
