// Stand-in for the generated YANG binding of the device-config model (fields and members the callers use).
package org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.categoryurl.rev180528;

import java.util.List;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.categoryurl.rev180528.categoryurl.business.Categoryurl;

public interface CategoryurlBusiness extends org.opendaylight.yangtools.yang.binding.DataObject {
    List<Categoryurl> getCategoryurl();
}
