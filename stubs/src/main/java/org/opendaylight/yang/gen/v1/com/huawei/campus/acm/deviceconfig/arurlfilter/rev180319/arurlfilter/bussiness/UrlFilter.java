// Stand-in for the generated YANG binding of the device-config model (fields and members the callers use).
package org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.arurlfilter.rev180319.arurlfilter.bussiness;

import java.util.List;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.arurlfilter.rev180319.arurlfilter.bussiness.url.filter.Categories;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.configtype.rev150824.OperationBase;

public interface UrlFilter extends org.opendaylight.yangtools.yang.binding.DataObject {
    Boolean isEnableFilter();
    String getFilterMode();
    List<String> getUrlList();
    List<String> getDomainList();
    List<Categories> getCategories();
    OperationBase getOperation();

}
