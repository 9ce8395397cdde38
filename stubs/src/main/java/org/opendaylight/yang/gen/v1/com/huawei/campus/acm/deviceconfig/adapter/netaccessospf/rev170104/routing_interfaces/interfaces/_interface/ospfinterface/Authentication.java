// Stand-in for the generated YANG binding of the device-config model (fields and members the callers use).
package org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.adapter.netaccessospf.rev170104.routing_interfaces.interfaces._interface.ospfinterface;

public interface Authentication extends org.opendaylight.yangtools.yang.binding.DataObject {
    org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.ne.pub.type.rev160105.PasswordNoLen getCipherText();
}
