// Stand-in for the generated YANG binding of the device-config model (fields and members the callers use).
package org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.lswvrrp.rev200428;

public interface LswvrrpLists extends org.opendaylight.yangtools.yang.binding.DataObject {
    String getBusinessId();
}
