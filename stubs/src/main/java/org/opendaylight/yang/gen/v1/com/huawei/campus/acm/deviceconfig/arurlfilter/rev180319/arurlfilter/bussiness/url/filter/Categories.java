// Stand-in for the generated YANG binding of the device-config model (fields and members the callers use).
package org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.arurlfilter.rev180319.arurlfilter.bussiness.url.filter;


public interface Categories extends org.opendaylight.yangtools.yang.binding.DataObject {
    Integer getCategoryId();
}
