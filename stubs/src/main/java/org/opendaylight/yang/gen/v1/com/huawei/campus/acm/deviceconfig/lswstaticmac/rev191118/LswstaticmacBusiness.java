// Stand-in for the generated YANG binding of the device-config model (fields and members the callers use).
package org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.lswstaticmac.rev191118;

public interface LswstaticmacBusiness extends org.opendaylight.yangtools.yang.binding.DataObject {
    java.util.List<java.lang.String> getInterfaceNames();
    org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.configtype.rev150824.OperationBase getOperation();
    java.util.List<org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.lswstaticmac.rev191118.lswstaticmac.business.StaticMac> getStaticMac();
}
