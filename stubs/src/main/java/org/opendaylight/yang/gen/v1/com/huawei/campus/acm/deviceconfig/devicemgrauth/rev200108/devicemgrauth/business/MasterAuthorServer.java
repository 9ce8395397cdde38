// Stand-in for the generated YANG binding of the device-config model (fields and members the callers use).
package org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.devicemgrauth.rev200108.devicemgrauth.business;


public interface MasterAuthorServer extends org.opendaylight.yangtools.yang.binding.DataObject {
    String getServerAdd();
    Integer getPort();
}
