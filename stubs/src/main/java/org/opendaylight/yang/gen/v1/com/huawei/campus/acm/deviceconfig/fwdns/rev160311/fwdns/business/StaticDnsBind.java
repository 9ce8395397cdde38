// Stand-in for the generated YANG binding of the device-config model (fields and members the callers use).
package org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.fwdns.rev160311.fwdns.business;


public interface StaticDnsBind extends org.opendaylight.yangtools.yang.binding.DataObject {
    String getHostName();
    String getIpAddress();
}
