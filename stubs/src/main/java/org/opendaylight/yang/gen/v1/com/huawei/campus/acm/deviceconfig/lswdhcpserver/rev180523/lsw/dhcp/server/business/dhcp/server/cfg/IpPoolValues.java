// Stand-in for the generated YANG binding of the device-config model (fields and members the callers use).
package org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.lswdhcpserver.rev180523.lsw.dhcp.server.business.dhcp.server.cfg;

public interface IpPoolValues extends org.opendaylight.yangtools.yang.binding.DataObject {
    java.lang.String getIpPoolValue();
}
