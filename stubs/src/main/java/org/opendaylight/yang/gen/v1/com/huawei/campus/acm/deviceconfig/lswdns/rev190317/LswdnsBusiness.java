// Stand-in for the generated YANG binding of the device-config model (fields and members the callers use).
package org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.lswdns.rev190317;

public interface LswdnsBusiness extends org.opendaylight.yangtools.yang.binding.DataObject {
    Boolean isDnsResolveEnable();
    java.util.List<java.lang.String> getDnsServer();
    org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.configtype.rev150824.OperationBase getOperation();
}
