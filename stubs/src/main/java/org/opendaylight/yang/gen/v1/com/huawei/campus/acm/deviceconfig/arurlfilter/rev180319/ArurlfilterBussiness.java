// Stand-in for the generated YANG binding of the device-config model (fields and members the callers use).
package org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.arurlfilter.rev180319;

import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.arurlfilter.rev180319.arurlfilter.bussiness.UrlFilter;

public interface ArurlfilterBussiness extends org.opendaylight.yangtools.yang.binding.DataObject {
    UrlFilter getUrlFilter();
}
