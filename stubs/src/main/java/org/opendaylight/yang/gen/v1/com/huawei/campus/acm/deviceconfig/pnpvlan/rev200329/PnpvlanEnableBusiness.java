// Stand-in for the generated YANG binding of the device-config model (fields and members the callers use).
package org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.pnpvlan.rev200329;


public interface PnpvlanEnableBusiness extends org.opendaylight.yangtools.yang.binding.DataObject {
    Boolean isPnpStartEnable();
}
