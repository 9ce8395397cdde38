// Stand-in for the generated YANG binding of the device-config model (fields and members the callers use).
package org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.dns.rev150910.dns.business;


public interface ServerIp extends org.opendaylight.yangtools.yang.binding.DataObject {
    String getIp();
}
