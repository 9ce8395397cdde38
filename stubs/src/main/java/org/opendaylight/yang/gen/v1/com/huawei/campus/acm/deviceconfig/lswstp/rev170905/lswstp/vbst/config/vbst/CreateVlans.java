// Stand-in for the generated YANG binding of the device-config model (fields and members the callers use).
package org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.lswstp.rev170905.lswstp.vbst.config.vbst;

public interface CreateVlans extends org.opendaylight.yangtools.yang.binding.DataObject {
    Boolean isEnable();
    java.lang.Integer getPriority();
    java.lang.String getVlanIds();
}
