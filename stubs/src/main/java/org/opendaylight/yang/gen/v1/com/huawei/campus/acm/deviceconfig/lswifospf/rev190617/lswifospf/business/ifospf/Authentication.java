// Stand-in for the generated YANG binding of the device-config model (fields and members the callers use).
package org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.lswifospf.rev190617.lswifospf.business.ifospf;


public interface Authentication extends org.opendaylight.yangtools.yang.binding.DataObject {
    String getAuthenticationMode();
    Short getKeyId();
    org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.pub.type.rev160115.Password getCipherText();
}
